package com.syrefen.ui.apppath;

import Oc.s_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.syrefen.app.AppMarkerD;

import com.google.android.gms.internal.mlkit_vision_common.t3_2;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AppPathRouter implements AppMarkerD {

    /**
     * Order matters: the first handler whose canHandle accepts the uri wins, so specific handlers
     * must come before broader ones.
     */
    // The handlers of tracks, attendees, schedule, events, menu, catalogs, courses and profiles
    // join this list, in this order, as the screens they open come into the build.
    public final ArrayList handlers = CollectionsKt.arrayListOf(new AppPathHandler[]{new MiscUriHandler(), new PollUriHandler(), new ImageUriHandler(), new MediaUriHandler(), new UriHandlerAttendee(), new ScheduleUriHandler(), new MenuUriHandler(), new UriHandlerCatalog(), new CourseUriHandler(), new UriHandlerWeb()});

    // Passes the path to the first handler that accepts it.
    public final Object open(Context context, String path, Bundle bundle, Continuation continuation) {
        Object match;
        // Every canHandle check and the chosen handler see this same uri, not the raw path.
        Uri uri = t3_2.h(Uri.parse(path));
        Iterator iterator = this.handlers.iterator();
        while (true) {
            // A null match means no handler accepted the uri; this ends with the exception below.
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((AppPathHandler) match).canHandle(uri)) {
                break;
            }
        }
        AppPathHandler appPathHandler = (AppPathHandler) match;
        if (appPathHandler != null) {
            Object handle = appPathHandler.handle(context, uri, bundle, continuation);
            // A suspending handler's marker must be passed up unchanged so the caller suspends.
            // Any other result is replaced with s_2.a.
            if (handle == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return handle;
            }
            return s_2.a;
        }
        // An unsupported path is an error, not a silent no-op.
        throw new IllegalArgumentException(StringUtils.concat("Path ", path, " is not supported"));
    }
}
