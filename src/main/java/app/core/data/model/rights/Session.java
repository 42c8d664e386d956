/*
 * A serializable set of viewing rights that the caller fills through setters before putting it in
 * an intent extra. Nothing here checks the values, so accessType takes any string, null included.
 */
package app.core.data.model.rights;

import java.io.Serializable;

/**
 * The viewing rights handed to the players as the "videoRights" extra: what the user may do with
 * a lesson (watch, preview, download; finish, rewind, forward) and the access type ("all",
 * "assigned" or "none"). The players read it under other names (app.core.portal and
 * app.shared.portal ...rights.Session), which extend this class.
 */
public class Session implements Serializable {
    /**
     * Each subclass also declares serialVersionUID 1; changing the fields here changes the
     * serialized form that all of them share.
     */
    private static final long serialVersionUID = 1L;

    /** "none" until rights are given, as the players take a missing rights extra. */
    private String accessType = "none";
    /**
     * The six flags start false, so a Session whose setters were never called allows nothing and
     * enables no player control.
     */
    private boolean watchAllowed;
    private boolean previewAllowed;
    private boolean downloadAllowed;
    private boolean finishControl;
    private boolean rewindControl;
    private boolean forwardControl;

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setWatchAllowed(boolean watchAllowed) {
        this.watchAllowed = watchAllowed;
    }

    public void setPreviewAllowed(boolean previewAllowed) {
        this.previewAllowed = previewAllowed;
    }

    public void setDownloadAllowed(boolean downloadAllowed) {
        this.downloadAllowed = downloadAllowed;
    }

    public void setFinishControl(boolean finishControl) {
        this.finishControl = finishControl;
    }

    public void setRewindControl(boolean rewindControl) {
        this.rewindControl = rewindControl;
    }

    public void setForwardControl(boolean forwardControl) {
        this.forwardControl = forwardControl;
    }
}
