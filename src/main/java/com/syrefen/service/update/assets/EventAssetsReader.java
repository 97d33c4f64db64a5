/*
 * Reads an event's assets from EventData by delegating to ReadEventAssetsKt.readEventAssets,
 * passing in this reader so that the helper has access to its Android context and Picasso image
 * loader.
 */
package com.syrefen.service.update.assets;

import Oc.s_2;

import android.content.Context;

import com.syrefen.picasso.PicassoLoader;
import com.syrefen.service.update.reader.EventData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class EventAssetsReader {
    public final Context context;
    public final PicassoLoader imageLoader;

    public EventAssetsReader(Context context, PicassoLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public final Object read(EventData data, Continuation continuation) {
        Object result = ReadEventAssetsKt.readEventAssets(data, this, continuation);
        // The suspension marker goes back as is so the caller can resume later; a finished call
        // yields s_2.a whatever the helper returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return s_2.a;
    }
}
