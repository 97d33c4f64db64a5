package com.syrefen.catalogs.catalog;

import android.content.Context;

import com.syrefen.app.LinkViewMode;
import com.syrefen.media.MediaType;

import flow.o_2;
import media.MediaSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Does not extend CatalogElement. The catalog's router (DefaultCatalogRouter): the screens a catalog's rows open. The suspending
 * ones take the caller's continuation last, as Kotlin's suspend functions do.
 */
public interface CatalogMarker {

    Object openAttendee(Context context, long attendeeId, Continuation<? super Unit> continuation);

    Object openFile(Context context, String fileUrl, Continuation<? super Unit> continuation);

    void openSchedule(o_2 key, long parentId, long catalogId, String title, boolean isAllowMine);

    Object openMedia(Context context, long mediaId, MediaType mediaType, MediaSource mediaSource, String name, String cover, Continuation<? super Unit> continuation);

    Object openLink(Context context, String link, String name, LinkViewMode mode, Continuation<? super Unit> continuation);

    Object openImage(Context context, String imageUrl, Continuation<? super Unit> continuation);

    Object openPoll(Context context, long pollId, Continuation<? super Unit> continuation);
}
