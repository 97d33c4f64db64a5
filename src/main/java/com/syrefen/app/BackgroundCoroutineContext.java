package com.syrefen.app;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * A coroutine scope.
 */
public final class BackgroundCoroutineContext implements CoroutineScope {

    /**
     * Shared scope instance; every caller reads the same static context below.
     */
    public static final BackgroundCoroutineContext instance = new BackgroundCoroutineContext();

    public static final CoroutineContext context;

    static {
        // Built once at class initialisation, so every user of this scope shares one context.
        CompletableJob job = kotlinx.coroutines.D_2.e();
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        context = job.plus(new androidx.compose.ui.text.font.h_2(key, 1));
    }

    @Override
    public final CoroutineContext getCoroutineContext()
    {
        return context;
    }
}
