/*
 * Groups a node's per-language content by JSON key: "en" maps to EnglishContent, "es" to
 * SpanishContent and "ar" to LocalizedContent. CatalogNode and PortalNode both use it as their
 * data field.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MultiLangData implements Serializable {
    @SerializedName("en")
    @Expose
    private EnglishContent english;

    @SerializedName("es")
    @Expose
    private SpanishContent spanish;

    /**
     * A missing language key leaves its field null, so any getter here may return null.
     */
    @SerializedName("ar")
    @Expose
    private LocalizedContent arabic;

    public void setEnglish(EnglishContent english) {
        this.english = english;
    }

    public LocalizedContent getArabic() {
        return arabic;
    }

    public EnglishContent getEnglish() {
        return english;
    }

    public SpanishContent getSpanish() {
        return spanish;
    }

    public void setSpanish(SpanishContent spanish) {
        this.spanish = spanish;
    }

    public void setArabic(LocalizedContent arabic) {
        this.arabic = arabic;
    }
}
