/*
 * Holds the three string values of a certificate reply, file, license and date, each bound to the
 * JSON key of the same name.
 */
package app.api.response.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Certificate {
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("license")
    @Expose
    private String license;
    /**
     * Kept as the raw JSON string, and no date parsing happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return(date);
    }

    public String getFile() {
        return(file);
    }

    public String getLicense() {
        return(license);
    }

    public void setDate(String date) {
        this.date=date;
    }

    public void setFile(String file) {
        this.file=file;
    }

    public void setLicense(String license) {
        this.license=license;
    }

}
