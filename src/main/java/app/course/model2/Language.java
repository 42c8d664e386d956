/*
 * Reads a two-key JSON object, default_lang and en, into strings, each with a plain getter and
 * setter and no checks.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("default_lang")
    @Expose
    private String defaultLang;
    @SerializedName("en")
    @Expose
    private String en;

    public String getDefaultLang() {
        return defaultLang;
    }

    public String getEn() {
        return en;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
