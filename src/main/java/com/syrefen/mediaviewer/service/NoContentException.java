/*
 * IOException thrown when an HTTP response has status 204, No Content.
 */
package com.syrefen.mediaviewer.service;

import java.io.IOException;

public final class NoContentException extends IOException {

    public NoContentException(Throwable cause) {
        super(cause);
    }
}
