/*
 * Declares the mobile server's endpoints as suspend Retrofit calls, grouped by feature. Retrofit
 * builds each request from the annotations: @Path values fill the braces of the relative path,
 * @Query values are appended to the URL and null ones are dropped, @Header values are sent as
 * headers, and @Body is serialized by the converter Retrofit was built with. Each call suspends
 * until the response arrives and returns the decoded body. A non-2xx status makes the call throw
 * HttpException instead of returning, including for calls that return Unit.
 */
package app.api

import com.syrefen.api.common.ProfileReportFormat
import com.syrefen.api.mobile.entities.AcceptanceData
import com.syrefen.api.mobile.entities.Attendee
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Catalog
import com.syrefen.api.mobile.entities.ChatsAttendees
import com.syrefen.api.mobile.entities.Complaint
import com.syrefen.api.mobile.entities.ConfirmNotificationRequest
import com.syrefen.api.mobile.entities.Course
import com.syrefen.api.mobile.entities.CourseMode
import com.syrefen.api.mobile.entities.EventStorageSettings
import com.syrefen.api.mobile.entities.Events
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.api.mobile.entities.FeedDate
import com.syrefen.api.mobile.entities.Image
import com.syrefen.api.mobile.entities.Language
import com.syrefen.api.mobile.entities.Meeting
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingCoordinateResponse
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingCreateResponse
import com.syrefen.api.mobile.entities.MeetingDate
import com.syrefen.api.mobile.entities.MeetingDayIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.api.mobile.entities.MeetingDuration
import com.syrefen.api.mobile.entities.MeetingLocation
import com.syrefen.api.mobile.entities.MeetingLocationResponse
import com.syrefen.api.mobile.entities.MeetingScheduledDay
import com.syrefen.api.mobile.entities.MeetingUnavailableInterval
import com.syrefen.api.mobile.entities.MeetingsAvailability
import com.syrefen.api.mobile.entities.MeetingsCancelResponse
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.api.mobile.entities.Page
import com.syrefen.api.mobile.entities.PollAnswer
import com.syrefen.api.mobile.entities.PollData
import com.syrefen.api.mobile.entities.PollStatistic
import com.syrefen.api.mobile.entities.Profile
import com.syrefen.api.mobile.entities.Quest
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.api.mobile.entities.SessionRatings
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Date

/**
 * The mobile REST API (Retrofit). Paths are relative to the API's base URL; the installation,
 * language, event token and user go in the headers that ApiInterceptors add, and calls that name
 * a token take it as an argument. Auth calls are in [impl.FullService].
 */
interface MobileApi {

    // Events

    @GET("installations/{installId}/events")
    suspend fun getInstallEvents(@Path("installId") installId: String): Events

    /**
     * Takes no token argument, unlike the profile calls below; eventId is placed in the path as
     * text.
     */
    @GET("events/{eventId}/storage")
    suspend fun getEventStorageSettings(@Path("eventId") eventId: String): EventStorageSettings

    // Profile

    @GET("profile/{profileId}")
    suspend fun getProfile(
        @Header("X-API-Token") apiToken: String,
        @Header("Authorization") authToken: String,
        @Path("profileId") profileId: Long,
    ): Profile

    /**
     * Same resource as getProfile, but the path has no id, so the request names a profile only
     * through its two headers.
     */
    @GET("profile")
    suspend fun getProfileWithAuth(
        @Header("X-API-Token") apiToken: String,
        @Header("Authorization") authToken: String,
    ): Profile

    /**
     * Sends the list of changes as the body and parses the reply as the profile after the PATCH;
     * an empty list still makes a request.
     */
    @PATCH("profile")
    suspend fun updateProfile(@Header("X-API-Token") apiToken: String, @Body changes: List<Profile.ValueChange>): Profile

    /**
     * Sends only the X-API-Token header. The result is Unit, so a success body is discarded and
     * only a failure status surfaces, as HttpException.
     */
    @DELETE("profile")
    suspend fun deleteProfile(@Header("X-API-Token") apiToken: String)

    /**
     * Has no parameters, so the POST goes out with an empty body and no per-call token.
     */
    @POST("profile/hide")
    suspend fun withdrawProfile()

    /**
     * AcceptanceData is serialized by Retrofit's converter, and the caller must pass both tokens.
     */
    @POST("profile/privacy")
    suspend fun agreePrivacy(
        @Header("X-API-Token") apiToken: String,
        @Header("Authorization") authToken: String,
        @Body data: AcceptanceData,
    )

    /**
     * PUT sends the serialized Language as the body; nothing is returned.
     */
    @PUT("profile/language")
    suspend fun updateLanguage(
        @Header("X-API-Token") apiToken: String,
        @Header("Authorization") authToken: String,
        @Body language: Language,
    )

    @Multipart
    @POST("profile/avatar")
    suspend fun updateAvatar(@Part image: MultipartBody.Part): Image

    @DELETE("profile/avatar")
    suspend fun deleteAvatar()

    /**
     * Returns the raw report unconverted, so the caller reads its bytes in the requested format
     * and must close the ResponseBody. The format value becomes query text through Retrofit's
     * string converter, or its toString otherwise.
     */
    @GET("profile/report")
    suspend fun getProfileReport(
        @Header("X-API-Token") apiToken: String,
        @Query("format") format: ProfileReportFormat,
    ): ResponseBody

    // Notifications

    @GET("profile/notifications")
    suspend fun getNotificationSettings(): NotificationsSettings

    /**
     * Same path as getNotificationSettings, but the caller supplies the Authorization header for
     * this one request.
     */
    @GET("profile/notifications")
    suspend fun getNotificationSettingsWithAuth(@Header("Authorization") authToken: String): NotificationsSettings

    /**
     * Reads the settings of one profile by id; unlike the two calls above, both tokens are passed
     * explicitly.
     */
    @GET("profile/{profileId}/notifications")
    suspend fun getNotificationSettingsForUser(
        @Path("profileId") profileId: Long,
        @Header("X-API-Token") apiToken: String,
        @Header("Authorization") authToken: String,
    ): NotificationsSettings

    /**
     * PUT sends the complete settings object as the body, not a list of changes as updateProfile
     * does.
     */
    @PUT("profile/notifications")
    suspend fun updateNotificationSettings(@Body settings: NotificationsSettings)

    @POST("notifications/confirm")
    suspend fun confirmNotification(@Body request: ConfirmNotificationRequest)

    // Attendees

    @GET("events/{eventId}/attendees")
    suspend fun getAttendees(
        @Path("eventId") eventId: String,
        @Header("X-API-Token") token: String,
        @Query("ids") attendeeIds: String,
    ): Attendees

    /** A page of the current event's attendees (the event of the X-API-Token header), by name query. */
    @GET("attendees/{locale}")
    suspend fun getAttendeesPage(
        @Path("locale") locale: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("query") query: String?,
    ): Page<Attendees.Item>

    /**
     * Returns the same Attendees shape as getAttendees, here for the event's speakers.
     */
    @GET("events/{eventId}/speakers")
    suspend fun getSpeakers(@Path("eventId") eventId: String, @Header("X-API-Token") token: String): Attendees

    @GET("events/{eventId}/attendees/{attendeeId}")
    suspend fun getAttendee(
        @Path("eventId") eventId: String,
        @Header("X-API-Token") token: String,
        @Path("attendeeId") attendeeId: Long,
    ): Attendee

    /**
     * chatId is a path segment even though it is declared last, because Retrofit places values by
     * annotation name and not by argument order. page and perPage are sent as query values.
     */
    @GET("events/{eventId}/chats/{chatId}/attendees")
    suspend fun getChatAttendees(
        @Path("eventId") eventId: String,
        @Header("X-API-Token") token: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Path("chatId") chatId: String,
    ): ChatsAttendees

    // Complaints

    @POST("events/{eventId}/complaints")
    suspend fun sendMessage(
        @Body complaint: Complaint,
        @Path("eventId") eventId: String,
        @Header("X-API-Token") token: String,
        @Query("chatId") chatId: Long?,
    )

    // Feeds

    @GET("feeds/dates")
    suspend fun getFeedDates(@Header("X-API-Token") token: String): List<FeedDate>

    @GET("feeds/{feedId}")
    suspend fun getFeed(@Path("feedId") feedId: Long): Feed

    @GET("feeds/{feedId}/unread")
    suspend fun getFeedUnread(@Path("feedId") feedId: Long): List<Feed.Unread>

    /**
     * before is left out of the query when null, so the request then carries only count. A
     * non-null Date becomes query text through the string converter, or through Date.toString
     * otherwise.
     */
    @GET("feeds/{feedId}/themes/{themeId}/posts")
    suspend fun getPosts(
        @Path("feedId") feedId: Long,
        @Path("themeId") themeId: Long,
        @Query("before") before: Date?,
        @Query("count") count: Int,
    ): Feed.Posts

    /**
     * Posts the CreateRequest under the feed and theme given in the path; the reply is parsed as
     * CreateResponse, not as a full Post.
     */
    @POST("feeds/{feedId}/themes/{themeId}/posts")
    suspend fun createPost(
        @Path("feedId") feedId: Long,
        @Path("themeId") themeId: Long,
        @Body request: Feed.Post.CreateRequest,
    ): Feed.Post.CreateResponse

    @DELETE("feeds/{feedId}/themes/{themeId}/posts/{postId}")
    suspend fun deletePost(@Path("feedId") feedId: Long, @Path("themeId") themeId: Long, @Path("postId") postId: Long)

    /**
     * Adds a like of likeType and parses the reply as the post's Feed.Likes after the change.
     */
    @POST("feeds/{feedId}/themes/{themeId}/posts/{postId}/likes")
    suspend fun addLike(
        @Path("feedId") feedId: Long,
        @Path("themeId") themeId: Long,
        @Path("postId") postId: Long,
        @Query("type") likeType: Int,
    ): Feed.Likes

    /**
     * Uses the same path and type query as addLike but with DELETE, so the two calls differ only
     * by HTTP method.
     */
    @DELETE("feeds/{feedId}/themes/{themeId}/posts/{postId}/likes")
    suspend fun deleteLike(
        @Path("feedId") feedId: Long,
        @Path("themeId") themeId: Long,
        @Path("postId") postId: Long,
        @Query("type") likeType: Int,
    ): Feed.Likes

    /**
     * date is required here and becomes query text in the same way as the Date of getPosts.
     */
    @POST("feeds/{feedId}/themes/{themeId}/read")
    suspend fun readFeed(@Path("feedId") feedId: Long, @Path("themeId") themeId: Long, @Query("date") date: Date)

    /**
     * A multipart upload whose part must name itself; the reply is parsed as Feed.Post.Image.
     */
    @Multipart
    @POST("feeds/attachments/image")
    suspend fun uploadPostImage(@Part image: MultipartBody.Part): Feed.Post.Image

    /**
     * The file name is sent as a query value beside the part, not inside it.
     */
    @Multipart
    @POST("feeds/attachments/file")
    suspend fun uploadPostFile(@Part file: MultipartBody.Part, @Query("name") name: String): Feed.Post.File

    // Courses

    @GET("courses/mode")
    suspend fun getCourseModeRequest(@Query("projectId") projectId: Long, @Query("userId") userId: Long?): CourseMode

    @GET("courses")
    suspend fun getCoursesRequest(): List<Course>

    /**
     * userId is dropped from the query when null.
     */
    @POST("courses/{courseId}/open")
    suspend fun openCourseRequest(@Path("courseId") courseId: Long, @Query("userId") userId: Long?)

    /**
     * projectId is always sent, while userId may be null and is then omitted.
     */
    @POST("courses/stages/{stageId}/complete")
    suspend fun completeCourseStageRequest(
        @Path("stageId") stageId: Long,
        @Query("projectId") projectId: Long,
        @Query("userId") userId: Long?,
    )

    @POST("courses/stages/{stageId}/open")
    suspend fun openCourseStageRequest(
        @Path("stageId") stageId: Long,
        @Query("projectId") projectId: Long,
        @Query("userId") userId: Long?,
    )

    // Catalogs

    @GET("catalogs/{catalogId}")
    suspend fun getCatalogRequest(@Path("catalogId") catalogId: Long): Catalog

    @GET("media/{mediaId}")
    suspend fun getMediaRequest(@Path("mediaId") mediaId: Long): com.syrefen.api.mobile.entities.CatalogMedia

    // Polls

    @GET("events/{eventId}/polls/sessions")
    suspend fun getSessionPollsRequest(@Path("eventId") eventId: Long, @Query("updatedDate") updatedDate: Date): List<SessionPoll>

    @GET("events/{eventId}/ratings")
    suspend fun getSessionRatingsRequest(@Path("eventId") eventId: Long, @Query("updatedDate") updatedDate: Date): SessionRatings

    /**
     * trackId is optional for this call and the next three poll calls; when it is null it is
     * omitted from the query.
     */
    @GET("polls/{pollId}")
    suspend fun getPollRequest(@Path("pollId") pollId: Long, @Query("trackId") trackId: Long?): PollData

    @POST("polls/{pollId}/answers")
    suspend fun setPollAnswersRequest(@Path("pollId") pollId: Long, @Query("trackId") trackId: Long?, @Body answers: List<@JvmSuppressWildcards PollAnswer>)

    @POST("polls/{pollId}/retake")
    suspend fun retakePollRequest(@Path("pollId") pollId: Long, @Query("trackId") trackId: Long?)

    @GET("polls/{pollId}/statistics")
    suspend fun getPollStatisticsRequest(@Path("pollId") pollId: Long, @Query("trackId") trackId: Long?): List<PollStatistic>

    // Quests

    @GET("quests/{questId}")
    suspend fun getQuestRequest(@Path("questId") questId: Long, @Query("trackId") trackId: Long?): Quest

    /**
     * Reads only the Quest.Status of a quest, not the whole Quest that getQuestRequest returns.
     */
    @GET("quests/{questId}/status")
    suspend fun getQuestStatusRequest(@Path("questId") questId: Long, @Query("trackId") trackId: Long?): Quest.Status

    // Meetings

    @GET("meetings")
    suspend fun meetingsRequest(@Query("projectId") projectId: Long, @Query("userId") userId: String): List<Meeting>

    @POST("meetings")
    suspend fun createMeetingRequest(@Body request: MeetingCreateRequest): MeetingCreateResponse

    @POST("meetings/coordinate")
    suspend fun coordinateMeetingRequest(@Body request: MeetingCoordinateRequest): MeetingCoordinateResponse

    /**
     * Returns MeetingsCancelResponse rather than Unit, so the reply body of a cancel is parsed.
     */
    @POST("meetings/{meetingId}/cancel")
    suspend fun cancelMeetingRequest(@Path("meetingId") meetingId: Long): MeetingsCancelResponse

    /**
     * partnerId is omitted when null, while projectId and userId are always sent.
     */
    @GET("meetings/date-suggestion")
    suspend fun getDateSuggestionRequest(
        @Query("projectId") projectId: Long,
        @Query("userId") userId: Long,
        @Query("partnerId") partnerId: Long?,
    ): MeetingDate

    @GET("meetings/locations")
    suspend fun getLocationsRequest(): List<MeetingLocation>

    /**
     * date is required and becomes query text as described for getPosts.
     */
    @GET("meetings/locations/available")
    suspend fun getAvailableLocationsRequest(@Query("date") date: Date): List<MeetingLocation>

    @GET("meetings/locations/suggestion")
    suspend fun getLocationSuggestionRequest(): MeetingLocationResponse

    @GET("meetings/availability")
    suspend fun getMeetingsAvailabilityRequest(): MeetingsAvailability

    @GET("meetings/duration")
    suspend fun getMeetingDurationRequest(): MeetingDuration

    /**
     * Returns the per-day intervals of one project as a list; getAllDayIntervalsRequest takes no
     * project and returns a single MeetingDaysIntervals.
     */
    @GET("meetings/intervals/days")
    suspend fun getDayIntervalsRequest(@Query("projectId") projectId: Long): List<MeetingDayIntervals>

    @GET("meetings/intervals")
    suspend fun getAllDayIntervalsRequest(): MeetingDaysIntervals

    /**
     * PUTs the request body to the same path that getAllDayIntervalsRequest reads.
     */
    @PUT("meetings/intervals")
    suspend fun setDayIntervalsRequest(@Body request: MeetingDaysIntervalsRequest)

    @GET("meetings/intervals/scheduled")
    suspend fun getScheduledIntervalsRequest(@Query("projectId") projectId: Long): List<MeetingScheduledDay>

    @GET("meetings/intervals/unavailable")
    suspend fun getUnavailableIntervalsRequest(@Query("projectId") projectId: Long): List<MeetingUnavailableInterval>

    // Favourites

    @GET("events/{eventId}/favorites")
    suspend fun getFavoritesRequest(@Path("eventId") eventId: Long, @Query("updatedAfter") updatedAfter: Date): com.syrefen.api.mobile.entities.Favorites.Response

    // SCORM stages and course polls

    @GET("scorm/{scormId}/state")
    suspend fun getScormStateRequest(@Path("scormId") scormId: Long, @Query("trackId") trackId: Long?): ResponseBody

    /**
     * The state is a raw RequestBody that is passed through without the converter, and the reply
     * is a raw ResponseBody that the caller must close.
     */
    @PUT("scorm/{scormId}/state")
    suspend fun setScormStateRequest(@Path("scormId") scormId: Long, @Query("trackId") trackId: Long?, @Body state: okhttp3.RequestBody): ResponseBody

    @GET("scorm/{scormId}/url")
    suspend fun getScormUrlRequest(@Path("scormId") scormId: Long, @Query("trackId") trackId: Long?): com.syrefen.api.ApiProvider.ScormUrl

    @GET("courses/content/{contentId}/poll-link")
    suspend fun getPollLinkRequest(@Path("contentId") contentId: Long): com.syrefen.api.ApiProvider.PollLink

    // Metrics

    @POST("metrics/activity")
    suspend fun sendActivityRequest(@Header("X-API-Token") apiToken: String, @Body metrics: com.syrefen.api.mobile.entities.UserMetrics)

    // Dashboard

    @GET("dashboard")
    suspend fun getDashboardRequest(): List<com.syrefen.api.mobile.entities.DashboardBlock>

    @GET("dashboard/rating")
    suspend fun getDashboardRatingRequest(): com.syrefen.api.mobile.entities.DashboardRating

    @GET("dashboard/tracks")
    suspend fun getDashboardTracksRequest(): List<com.syrefen.api.mobile.entities.TrackItem>
}
