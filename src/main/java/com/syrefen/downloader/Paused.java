/*
 * The download state for a paused download. It holds the pause reason and compares instances only
 * by that reason, using reference equality.
 */
package com.syrefen.downloader;

public final class Paused implements DownloadState {
    public final FileDownloader.Status.Paused.Reason reason;

    public Paused(FileDownloader.Status.Paused.Reason reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Paused) && this.reason == ((Paused) other).reason;
    }

    @Override
    public final int hashCode() {
        // This calls reason.hashCode() directly, so a Paused built with a null reason throws
        // NullPointerException when hashed, while equals still works.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Paused(reason=" + this.reason + ")";
    }
}
