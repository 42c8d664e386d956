package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * A simple class to represent a string that is available in a default language, and possibly English.
 */
public class LocalizedText {

    /**
     * Either value may be null when its key is missing; callers choose which one to show.
     */
    @Expose
    @SerializedName("default_lang")
    private String defaultLang;
    /**
     * The JSON key is "en"; only the field name is spelled out.
     */
    @Expose
    @SerializedName("en")
    private String english;
    
    /**
     * 
     * @return
     *     The defaultLang
     */
    public String getDefaultLang() {
        return defaultLang;
    }

    /**
     * 
     * @return
     *     The english
     */
    public String getEnglish() {
        return english;
    }

    /**
     * 
     * @param defaultLang
     *     The default_lang
     */
    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    /**
     * 
     * @param english
     *     The en
     */
    public void setEnglish(String english) {
        this.english = english;
    }


}
