package app.api.content;

import be.f_2;
import be.i_2;
import be.s_2;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.api.content.entities.EventStrings;
import com.syrefen.api.content.entities.IndoorMap;
import com.syrefen.api.content.entities.Maps;
import com.syrefen.api.content.entities.OutdoorMap;
import com.syrefen.api.content.entities.ProfileFieldGroup;
import com.syrefen.api.content.entities.Schedule;
import com.syrefen.api.mobile.entities.EventVersion;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Each method fetches one JSON document whose path has a {locale} placeholder matching the locale
 * argument. baseUrl travels as the X-Base-URL header, not in the path. The Continuation parameter
 * makes these Kotlin suspend functions, so the Object return is the result or a suspension marker.
 */
public interface EventContentApi {
    @f_2("event-settings/{locale}/EventInfo.json")
    Object getEventInfo(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super EventVersion> continuation);

    @f_2("event-settings/{locale}/EventSettings.json")
    Object getEventSettings(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super EventSettings> continuation);

    @f_2("event-settings/{locale}/EventStrings.json")
    Object getEventStrings(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super EventStrings> continuation);

    @f_2("maps/{locale}/GlobalMap.json")
    Object getGlobalMap(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super OutdoorMap> continuation);

    @f_2("maps/{locale}/IndoorMap.json")
    Object getIndoorMap(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super Maps<IndoorMap>> continuation);

    /**
     * Yields Maps<IndoorMap.Info>, whereas getIndoorMap yields Maps<IndoorMap> from a different
     * file.
     */
    @f_2("maps/{locale}/IndoorMapCollection.json")
    Object getIndoorMapCollection(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super Maps<IndoorMap.Info>> continuation);

    @f_2("attendees/{locale}/ProfileModel.json")
    Object getProfileModel(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super List<ProfileFieldGroup>> continuation);

    @f_2("schedule/{locale}/Schedule.json")
    Object getSchedule(@i_2("X-Base-URL") String baseUrl, @s_2("locale") String locale, Continuation<? super Schedule> continuation);
}
