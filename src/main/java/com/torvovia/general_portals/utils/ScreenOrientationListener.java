/*
 * Turns raw sensor angles into portrait and landscape switches, using separate thresholds for each
 * direction so small wobbles near a boundary do not flip back and forth. One shared instance keeps
 * the last reported orientation and the previous angle between events. Each switch is reported to
 * whichever callback was set last. release stops events only for the screen that is still
 * registered.
 */
package com.torvovia.general_portals.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

public class ScreenOrientationListener extends OrientationEventListener {
    private static final String TAG = "com.torvovia.general_portals.utils.d";

    /**
     * Created by the first getInstance call. A context passed on any later call is ignored.
     */
    private static ScreenOrientationListener instance;

    private Context context;

    /**
     * An int field starts at 0, which equals ORIENTATION_UNDEFINED, so the first usable event
     * seeds it from the configuration.
     */
    private int orientation;
    private int lastAngle;

    private OrientationCallback callback;

    private ScreenOrientationListener(Context context) {
        super(context);

        this.context = context;
    }

    public static ScreenOrientationListener getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenOrientationListener(context);
        }
        return instance;
    }

    @Override
    public void onOrientationChanged(int angle) {
        // The device is flat and no orientation can be determined.
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // Unset, so it is seeded from the current configuration and reported once.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            orientation = context.getResources().getConfiguration().orientation;
            if (callback != null)
                callback.onRotationChanged(orientation);
        }

        // Landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, going from 95 to 8 crosses down through 10, and going from 300 to 355
            // crosses up through 350. Either one switches to portrait.
            if ((lastAngle > 10 && angle <= 10) ||
                    (lastAngle < 350 && lastAngle > 270 && angle >= 350)) {
                if (callback != null)
                    callback.onRotationChanged(Configuration.ORIENTATION_PORTRAIT);
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }

        // Portrait
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // From portrait, rising from 60 to 100 or falling from 290 to 275 switches to
            // landscape. None of the angles that end in portrait (10 or less, 350 or more) falls
            // in either of these ranges, so a switch made just above cannot be undone in the same
            // event.
            if ((lastAngle < 90 && angle >= 90 && angle < 270) ||
                    (lastAngle > 280 && angle <= 280 && angle > 180)) {
                if (callback != null)
                    callback.onRotationChanged(Configuration.ORIENTATION_LANDSCAPE);
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        // Stored only after both checks, so each event compares against the angle of the previous
        // one.
        lastAngle = angle;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Passing ORIENTATION_UNDEFINED makes the next event re-read the configuration and report it
     * again.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops the listener when the given screen is still the one it reports to; a screen that took
     * it over since keeps it running.
     */
    public void release(OrientationCallback owner) {
        if (callback == owner) {
            callback = null;
            // After this, no events arrive until enable is called again.
            disable();
        }
    }

    public interface OrientationCallback {
        void onRotationChanged(int orientation);
    }
}
