/*
 * Works out the device's fingerprint state from the fingerprint manager and the keyguard, and
 * compares it with the state the caller asks about.
 */
package com.torvovia.general_portals.utils;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Tells whether the device can sign the user in with a fingerprint.
 */
public class FingerprintAvailability {

    public enum State {
        /** No fingerprint reader. */
        NOT_SUPPORTED,
        /** The device has no screen lock, which the key store needs. */
        NOT_SECURED,
        /** No fingerprint is enrolled. */
        NO_FINGERPRINTS,
        READY
    }

    public static boolean checkState(State state, Context context) {
        // The state is worked out afresh on every call, so settings changed since the last call
        // are taken into account.
        return currentState(context) == state;
    }

    /**
     * The checks run in order and the first failing one decides the result: a device without a
     * reader reports NOT_SUPPORTED even if it has no screen lock.
     */
    private static State currentState(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            return State.NOT_SUPPORTED;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unsecured.
        if (keyguard == null || !keyguard.isKeyguardSecure()) {
            return State.NOT_SECURED;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return State.NO_FINGERPRINTS;
        }
        return State.READY;
    }
}
