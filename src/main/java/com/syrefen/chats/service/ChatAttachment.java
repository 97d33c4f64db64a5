/*
 * Describes a file attached to a chat message by display name, MIME type and content Uri.
 */
package com.syrefen.chats.service;

import android.net.Uri;

public interface ChatAttachment {
    String getName();

    String getMimeType();

    Uri getUri();
}
