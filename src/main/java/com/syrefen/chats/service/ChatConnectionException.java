/*
 * Checked exception for chat connection failures, built from either a text message or a wrapped
 * cause, and kept outside the ChatException hierarchy.
 */
package com.syrefen.chats.service;

public final class ChatConnectionException extends Exception {
    public ChatConnectionException(String msg) {
        super(msg);
    }

    public ChatConnectionException(Throwable cause) {
        super(cause);
    }
}
