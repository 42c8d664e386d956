/*
 * Top-level catalog payload that Gson fills from JSON: page metadata strings plus the list of
 * Course objects under the courses key. Each entry in that list is built through Course's own
 * @SerializedName mappings. The getters hand back the stored references, so changes to the
 * returned list are seen by the catalog.
 */
package app.course.model5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseCatalog {
    @SerializedName("id")
    @Expose
    private String catalogId;
    
    @SerializedName("metaTitle")
    @Expose
    private String metaTitle;
    
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double, an object becomes a map, an array becomes a list, and null stays
     * null.
     */
    @SerializedName("metaTitleExtended")
    @Expose
    private Object metaTitleExtended;
    
    @SerializedName("metaKeywords")
    @Expose
    private String metaKeywords;
    
    @SerializedName("metaDescription")
    @Expose
    private String metaDescription;
    
    /**
     * Null when the payload has no courses key, so check getCourses for null before iterating.
     */
    @SerializedName("courses")
    @Expose
    private List<Course> courses = null;

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public Object getMetaTitleExtended() {
        return metaTitleExtended;
    }

    public void setMetaTitleExtended(Object metaTitleExtended) {
        this.metaTitleExtended = metaTitleExtended;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public List<Course> getCourses() {
        return courses;
    }
    
    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
