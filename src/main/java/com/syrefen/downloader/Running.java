/*
 * The download state for an ongoing download: the downloaded and total byte counts, plus a
 * percentage worked out once in the constructor.
 */
package com.syrefen.downloader;

public final class Running implements DownloadState {
    public final long downloadedBytes;
    public final long totalBytes;
    /** Rounded download progress in percent, or null when the total size is unknown. */
    public final Integer percent;

    public Running(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        // Uses float division, then rounding. For example, 512 of 2048 bytes gives 0.25*100 = 25.
        // A total of 0 or less leaves percent null, so no division by zero happens.
        this.percent = totalBytes > 0L ? Integer.valueOf(Math.round((float) downloadedBytes / totalBytes * 100)) : null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Running)) {
            return false;
        }
        Running running = (Running) other;
        // Percent is left out of equality and hashing because it is derived entirely from the two
        // byte counts.
        return this.downloadedBytes == running.downloadedBytes && this.totalBytes == running.totalBytes;
    }

    @Override
    public final int hashCode() {
        return (int) (this.downloadedBytes ^ (this.downloadedBytes >>> 32)) * 31 + (int) (this.totalBytes ^ (this.totalBytes >>> 32));
    }

    @Override
    public final java.lang.String toString() {
        // The string shows only the two byte counts, not percent.
        java.lang.StringBuilder sb = new java.lang.StringBuilder("Running(downloadedBytes=");
        sb.append(this.downloadedBytes);
        sb.append(", totalBytes=");
        sb.append(this.totalBytes);
        sb.append(")");
        return sb.toString();
    }
}
