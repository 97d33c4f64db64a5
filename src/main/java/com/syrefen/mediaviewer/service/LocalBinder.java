/*
 * Binder that carries a MediaPlayerService reference, so in-process clients holding it can reach
 * the service directly.
 */
package com.syrefen.mediaviewer.service;

import android.os.Binder;

public final class LocalBinder extends Binder {

    public final MediaPlayerService service;

    public LocalBinder(MediaPlayerService service) {
        this.service = service;
    }
}
