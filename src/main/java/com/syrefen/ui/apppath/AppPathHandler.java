package com.syrefen.ui.apppath;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import kotlin.coroutines.Continuation;

/**
 * canHandle decides routing. handle runs only on the first handler that accepts the uri.
 */
public interface AppPathHandler {
    boolean canHandle(Uri uri);

    Object handle(Context context, Uri uri, Bundle bundle, Continuation continuation);
}
