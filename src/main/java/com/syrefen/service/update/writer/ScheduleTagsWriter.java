/*
 * Turns the tags of a read schedule into database Tag rows for one event and locale, then hands
 * the whole list to a ReplaceRowsTransaction, which is run through i7_2.a against tagDatabase. run
 * walks the schedule's tags in order and keeps only those that have an id, a name and a color. It
 * maps each tag's visibility flag to a TagVisibility and appends one fixed extra row before the
 * write.
 */
package com.syrefen.service.update.writer;

import com.syrefen.api.content.entities.Schedule;
import com.syrefen.db.MapQueries;
import com.syrefen.db.SuspendAction;
import com.syrefen.db.Tag;
import com.syrefen.db.TagVisibility;
import com.syrefen.service.update.EventDataRequest;
import com.syrefen.service.update.reader.AdvertisementDataUpdate;
import com.syrefen.service.update.reader.ScheduleReadResult;
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ScheduleTagsWriter implements SuspendAction {

    public final ScheduleReadResult scheduleSource;
    public final EventDataRequest updateParams;
    public final MapQueries tagDatabase;

    @Override
    public final Object run(Continuation continuation) {
        Tag dbTag;
        Object obj;
        TagVisibility tagVisibility;
        // scheduleSource must be an AdvertisementDataUpdate at run time, or this cast throws
        // ClassCastException.
        Iterator it = ((Iterable) ((AdvertisementDataUpdate) this.scheduleSource).getSchedule().getTags()).iterator();
        ArrayList arrayList = new ArrayList();
        while (true){
            boolean hasNext = it.hasNext();
            EventDataRequest eventDataRequest = this.updateParams;
            if (!hasNext) {
                break;
            }
            Schedule.Tag tag = (Schedule.Tag) it.next();
            Long id = tag.getId();
            // Reset for each tag, so a tag that fails a check below adds nothing instead of adding
            // the previous tag's row again.
            obj = null;
            if (id != null) {
                long longValue = id;
                long eventId = eventDataRequest.getEventId();
                Integer visibilityFlag = tag.getVisibilityFlag();

                if (visibilityFlag != null && visibilityFlag == 1) {
                    tagVisibility = TagVisibility.VISIBLE_IN_SCHEDULE;
                } else {
                    // Flag 1 is handled above; 0 gives INVISIBLE_IN_SCHEDULE, while -1, any other
                    // number or null all give NEVER, so for example flag 2 maps to NEVER.
                    tagVisibility = !(visibilityFlag != null && visibilityFlag == 0) ? !(visibilityFlag != null && visibilityFlag == -1) ? TagVisibility.NEVER : TagVisibility.NEVER : TagVisibility.INVISIBLE_IN_SCHEDULE;
                }
                String name = tag.getName();
                if (name != null) {
                    Integer color = tag.getColor();
                    if (color != null) {
                        int colorValue = color;
                        obj = new Tag(longValue, eventId, eventDataRequest.getContentLocale(), name, colorValue, tagVisibility);
                    }
                }
            }
            if (obj != null) {
                arrayList.add(obj);
            }
        }

        EventDataRequest eventDataRequest = this.updateParams;
        // Always appended, even when no schedule tag survives the checks, so the written list
        // holds at least this row: id -1, empty name, color 16777215, visibility NEVER.
        dbTag = new Tag(-1L, eventDataRequest.getEventId(), eventDataRequest.getContentLocale(), "", 16777215, TagVisibility.NEVER);
        final ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.plus(arrayList, dbTag));

        i7_2.a(tagDatabase, new ReplaceRowsTransaction(tagDatabase, list, eventDataRequest, 3));
        return Unit.INSTANCE;
    }

    public ScheduleTagsWriter(ScheduleReadResult scheduleSource, EventDataRequest updateParams, MapQueries tagDatabase) {
        this.scheduleSource = scheduleSource;
        this.updateParams = updateParams;
        this.tagDatabase = tagDatabase;
    }
}
