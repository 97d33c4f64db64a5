/*
 * Value object for a snackbar message identified by its text resource id; two instances are equal
 * when textRes matches.
 */
package com.syrefen.tasks.details;

public final class SnackbarMessage implements UiMessage {

    public final int textRes;

    public SnackbarMessage(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public final String toString() {
        return "Snackbar(text=" + this.textRes + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof SnackbarMessage) && this.textRes == ((SnackbarMessage) obj).textRes);
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, which agrees with equals, since equals compares only textRes.
        return this.textRes;
    }
}
