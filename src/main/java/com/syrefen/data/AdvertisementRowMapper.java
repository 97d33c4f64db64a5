/*
 * Turns one advertisement row, given as fifteen raw column values, into an Advertisement and
 * attaches the tag list that tagsById holds for the row id. The tag map is supplied at
 * construction and is only read during map.
 */
package com.syrefen.data;

import com.syrefen.db.AdvertisementBackgroundStyle;
import com.syrefen.db.AdvertisementOnTapAction;

import functions.FifteenArgMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

import app.agenda.Advertisement;

public final class AdvertisementRowMapper implements FifteenArgMapper {
    /**
     * Tag lists keyed by advertisement id as a Long; a missing key yields an empty list.
     */
    public final Map tagsById;

    public AdvertisementRowMapper(Map tagsById) {
        this.tagsById = tagsById;
    }

    public final Object map(
            Object rawId,
            Object rawEventId,
            Object rawTitle,
            Object rawStartDate,
            Object rawEndDate,
            Object rawLogo,
            Object rawShowTitle,
            Object rawTitleColor,
            Object rawSubtitle,
            Object rawDescription,
            Object rawBgColor,
            Object rawBgEndColor,
            Object rawOnTapAction,
            Object rawBgStyle,
            Number rawImageId
    ) {
        // The id stays boxed for the map lookup and is unboxed for the constructor. A null id,
        // event id or show-title flag fails on unboxing, while the colors and image id may stay
        // null.
        Long key = (Long) rawId;
        long id = key;
        long eventId = (Long) rawEventId;
        String title = (String) rawTitle;
        Date startDate = (Date) rawStartDate;
        Date endDate = (Date) rawEndDate;
        String logo = (String) rawLogo;
        boolean showTitle = (Boolean) rawShowTitle;
        Integer titleColor = (Integer) rawTitleColor;
        String subtitle = (String) rawSubtitle;
        String description = (String) rawDescription;
        Integer bgColor = (Integer) rawBgColor;
        Integer bgEndColor = (Integer) rawBgEndColor;
        AdvertisementOnTapAction onTapAction = (AdvertisementOnTapAction) rawOnTapAction;
        AdvertisementBackgroundStyle bgStyle = (AdvertisementBackgroundStyle) rawBgStyle;
        Long imageId = (Long) rawImageId;
        List cached = (List) tagsById.get(key);
        List cache = cached == null ? EmptyList.INSTANCE : cached;
        // Constructor order differs from column order: the tags and image id follow the end date,
        // and the tap action comes before subtitle.
        return new Advertisement(id, eventId, title, startDate, endDate, cache, imageId, logo, showTitle, titleColor, onTapAction, subtitle, description, bgStyle, bgColor, bgEndColor);
    }
}
