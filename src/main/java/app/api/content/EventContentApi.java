/*
 * Declares Retrofit GET endpoints that fetch per-locale event JSON: event info, settings and
 * strings, the outdoor map, indoor maps, the attendee profile model and the schedule. Each method
 * is a Kotlin suspend function seen from Java. The trailing Continuation receives the decoded
 * body, and the Object return is either that value or the coroutine suspension marker. Every call
 * also takes a value sent as the X-Base-URL header and a locale that fills the {locale} path
 * segment.
 */
package app.api.content;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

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

public interface EventContentApi {
    /**
     * The relative path resolves against the Retrofit base URL, so locale "en" requests
     * event-settings/en/EventInfo.json, and the body decodes into EventVersion.
     */
    @GET("event-settings/{locale}/EventInfo.json")
    Object getEventInfo(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super EventVersion> continuation);

    @GET("event-settings/{locale}/EventSettings.json")
    Object getEventSettings(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super EventSettings> continuation);

    @GET("event-settings/{locale}/EventStrings.json")
    Object getEventStrings(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super EventStrings> continuation);

    @GET("maps/{locale}/GlobalMap.json")
    Object getGlobalMap(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super OutdoorMap> continuation);

    @GET("maps/{locale}/IndoorMap.json")
    Object getIndoorMap(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super Maps<IndoorMap>> continuation);

    @GET("maps/{locale}/IndoorMapCollection.json")
    Object getIndoorMapCollection(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super Maps<IndoorMap.Info>> continuation);

    @GET("attendees/{locale}/ProfileModel.json")
    Object getProfileModel(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super List<ProfileFieldGroup>> continuation);

    @GET("schedule/{locale}/Schedule.json")
    Object getSchedule(@Header("X-Base-URL") String baseUrl, @Path("locale") String locale, Continuation<? super Schedule> continuation);
}
