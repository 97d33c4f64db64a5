/*
 * A download failure that carries an HTTP status code. Equality and hashing use only that code, so
 * two errors with code 404 compare equal and hash alike.
 */
package com.syrefen.downloader;

public final class HttpError implements DownloadError {
    public final int code;

    public HttpError(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof HttpError) && this.code == ((HttpError) other).code;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        return "HttpError(code=" + this.code + ")";
    }
}
