/*
 * Holds four unrelated string slots, each read and written on its own.
 */
package app.course.model;

public class FourStrings {
    /**
     * Only the default constructor exists, so every slot starts null until its setter runs.
     */
    private String first, second, third, fourth;

    public String getFourth() {
        return fourth;
    }

    public String getThird() {
        return third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
