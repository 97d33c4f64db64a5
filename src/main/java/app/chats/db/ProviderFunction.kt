/*
 * Turns one captured object and an integer kind into a zero-argument function, so a single class
 * can serve as many different lazy factories and callbacks. Calling the function casts the target
 * to the type that kind expects, then either builds an object from it or runs an action on it. The
 * built objects include DAOs, view models, parameter holders, a system service and a log
 * directory. Kind 2 is the largest: a full two-pass bitmap decode that samples, scales and
 * EXIF-corrects an image. No state is kept between calls, apart from what the target itself holds.
 */
package app.chats.db

import analytics.AnalyticsDispatcher
import android.app.DownloadManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.graphics.B_2
import androidx.lifecycle.G_2
import coil.size.Scale
import com.syrefen.api.NetworkApiFactory
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.attendees.AttendeesPagerProvider
import com.syrefen.attendees.ui.pager.attendees.AttendeesScreen
import com.syrefen.attendees.ui.pager.common.AttendeesViewModel
import com.syrefen.attendees.ui.pager.common.PagerComponent
import com.syrefen.attendees.ui.pager.speakers.SpeakersFlowFactory
import com.syrefen.auth.data.AuthDataStore
import com.syrefen.auth.data.AuthDatabase_Impl
import com.syrefen.auth.root.AuthRootView
import com.syrefen.auth.root.RootPresenter
import com.syrefen.catalogs.search.CatalogSearchKey
import com.syrefen.catalogs.search.SearchPageKey
import com.syrefen.data.QuestionDao
import com.syrefen.data.ScheduleDatabase_Impl
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.downloader.DownloadDao
import com.syrefen.downloader.DownloaderDatabase_Impl
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.feed.FeedScreenKey
import com.syrefen.feeds.ui.theme.FeedTheme
import com.syrefen.feeds.ui.theme.FeedThemeParams
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.maps.google.location.LocationOverlay
import com.syrefen.mediaviewer.MediaViewerPresenter
import com.syrefen.mediaviewer.db.CloseableUtils
import com.syrefen.mediaviewer.db.MediaPositionsDao
import com.syrefen.mediaviewer.db.MediaViewerDatabase_Impl
import com.syrefen.mediaviewer.pip.VideoOverlayView
import com.syrefen.meetings.domain.MeetingsRepository
import com.syrefen.multievent.data.EventsDao_Impl
import com.syrefen.multievent.data.EventsDatabase_Impl
import com.syrefen.notifications.data.NotificationsDao
import com.syrefen.notifications.data.NotificationsDatabase_Impl
import com.syrefen.profile.ui.notifications.NotificationsSettingsModel
import com.syrefen.profile.ui.settings.SettingsModel
import com.syrefen.service.update.db.EventUpdaterDatabase_Impl
import com.syrefen.streams.ui.selector.StreamSelectorArgs
import com.syrefen.streams.ui.selector.StreamSelectorKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.e6_2
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import com.google.android.gms.internal.mlkit_vision_barcode.v7
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import compat.ContextServices
import database.DatabaseQueries
import device.DeviceId
import exif.ExifReader
import exifstream.ExifSourceStream
import imagerequest.ImageLoadRequest
import imagesize.TargetSize
import iosource.ByteSources
import iosource.SourceInputStream
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Job as u0_2
import labels.ResourcePair
import launcher.Launcher
import media.MediaItem
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import parameters.ParametersHolder
import quest.QuestData

/**
 * Holds only the target and the kind; each kind that builds an object constructs a new instance on
 * every invoke, so callers wanting a shared instance must cache the result themselves.
 */
class ProviderFunction(val target: Any, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> ApiData(target as EventUpdaterDatabase_Impl)
        // Reads the current value of the target's L holder at call time, so later calls can return
        // a different request.
        1 -> (target as coil.compose.l_2).L.value as ImageLoadRequest
        // Decodes in two passes: bounds and MIME type first, then choices of EXIF handling, pixel
        // config and scaling, then the real decode, then an optional flip or rotation.
        2 -> {
            val options = BitmapFactory.Options()
            val decoder = target as coil.decode.d_2
            val imageSource = decoder.a
            // Reads go through this wrapper, which stores a read failure in its w field; that
            // field is checked and rethrown after each BitmapFactory pass.
            val exceptionCatchingSource = coil.decode.b_2(imageSource.k())
            val buffered = ByteSources.buffer(exceptionCatchingSource)
            // First pass only reads the image bounds and mime type.
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, no bitmap is returned; outWidth, outHeight, outMimeType
            // and, on API 26+, outConfig are filled in. The bytes are read through peek(), and
            // only the last decode reads buffered itself.
            BitmapFactory.decodeStream(SourceInputStream(buffered.peek(), 1), null, options)
            (exceptionCatchingSource.w as Exception?)?.let { throw it }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Ordinal 0 never reads EXIF. Ordinal 1 reads it only when the MIME type is known and
            // contained in h_2.a. Ordinal 2 always reads it.
            val policy = decoder.d.ordinal
            val exifData = if (policy == 0 ||
                (policy == 1 && (mimeType == null || !coil.decode.h_2.a.contains(mimeType)))
            ) {
                coil.decode.f_2.c
            } else if (policy == 1 || policy == 2) {
                val exif = ExifReader(ExifSourceStream(SourceInputStream(buffered.peek(), 1)))
                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                val orientation = exif.readInt(1, "Orientation")
                val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                // Per the EXIF orientation values: 3 and 4 need 180 degrees, 6 and 7 need 90, 5
                // and 8 need 270. Orientation 4 is therefore a flip plus 180.
                val degrees = when (exif.readInt(1, "Orientation")) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                coil.decode.f_2(flipped, degrees)
            } else {
                throw NoWhenBranchMatchedException()
            }
            (exceptionCatchingSource.w as Exception?)?.let { throw it }
            // inMutable is set false.
            options.inMutable = false
            val sdk = Build.VERSION.SDK_INT
            val decodeOptions = decoder.b
            // Color spaces in BitmapFactory.Options exist only from API 26, so older devices skip
            // this step.
            if (sdk >= 26) {
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    B_2.r(options, colorSpace)
                }
            }
            options.inPremultiplied = decodeOptions.premultiplied
            val rotation = exifData.b
            var config = decodeOptions.config
            val isFlipped = exifData.a
            // Flipping or rotating needs a software bitmap.
            if ((isFlipped || rotation > 0) && (config == null || v7.b(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // JPEG carries no alpha channel, so RGB_565 halves the memory of ARGB_8888 without
            // losing transparency.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // A source whose bounds pass reported RGBA_F16 keeps that config unless HARDWARE was
            // asked for.
            options.inPreferredConfig = if (sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) Bitmap.Config.RGBA_F16 else config
            val metadata = imageSource.j()
            val context = decodeOptions.context
            val size = decodeOptions.size
            // When the metadata has type l_2 and the original size is wanted, no sampling is done.
            // The bitmap is instead scaled from the density in metadata.a to the display density.
            if (metadata is coil.decode.l_2 && size == TargetSize.ORIGINAL) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.a
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 or 270 degrees the decoded width becomes the final height, so the
                    // sizes are compared after swapping.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val scale: Scale = decodeOptions.scale
                    val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else coil.util.e_2.d(size.width, scale)
                    val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else coil.util.e_2.d(size.height, scale)
                    // highestOneBit keeps the sample a power of two. Example: a 4000x3000 source
                    // with a 1000x1000 target gives 4 and highestOneBit(3) = 2. Ordinal 0 takes
                    // the min, 2, so both sides still reach the target.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // Continuing the example: sampled sizes are 2000x1500, so the percents are 0.5
                    // and about 0.667. Ordinal 0 takes the max, 0.667, giving a result of about
                    // 1333x1000, which covers the target. Ordinal 1 takes the min instead, so the
                    // result fits within it.
                    val widthPercent = dstWidth / (srcWidth / sample)
                    val heightPercent = dstHeight / (srcHeight / sample)
                    var multiplier = when (scale.ordinal) {
                        0 -> Math.max(widthPercent, heightPercent)
                        1 -> Math.min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When an inexact size is allowed, the image is never enlarged past its
                    // sampled size.
                    if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val unscaled = multiplier == 1.0
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        if (multiplier > 1.0) {
                            // BitmapFactory scales by inTargetDensity / inDensity. Putting
                            // Int.MAX_VALUE on one side keeps that ratio as exact as an integer
                            // pair allows, here equal to multiplier.
                            options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    // Unknown dimensions, such as a failed bounds read, fall back to decoding at
                    // full size unscaled.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }
            // The buffered source is closed on both paths: with the error attached when decoding
            // throws, and normally afterwards.
            var bitmap: Bitmap? = try {
                BitmapFactory.decodeStream(SourceInputStream(buffered, 1), null, options)
            } catch (e: Throwable) {
                CloseableUtils.closeFinally(buffered, e)
                throw e
            }
            CloseableUtils.closeFinally(buffered, null)
            (exceptionCatchingSource.w as Exception?)?.let { throw it }
            // BitmapFactory reports undecodable data by returning null rather than throwing, so
            // null is turned into an exception here.
            if (bitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // The bitmap's density is set to the screen density.
            bitmap.density = context.resources.displayMetrics.densityDpi
            // Apply the EXIF flip and rotation to the decoded bitmap.
            if (isFlipped || rotation > 0) {
                // Flip and rotation both pivot on the center. Flipping first means mirrored
                // orientations such as 7 (flip plus 90) are applied in that order.
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), centerX, centerY)
                }
                // Maps the bitmap bounds through the matrix, then shifts the result so its
                // top-left lands at the origin. Example: 400x300 rotated 90 degrees about
                // (200,150) maps to left 50, top -50, so the translate is (-50, 50).
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                val left = rect.left
                if (left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-left, -rect.top)
                }
                // A 90 or 270 rotation swaps the output's width and height, so a 400x300 bitmap
                // becomes 300x400.
                val transformed = if (rotation != 90 && rotation != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(transformed).drawBitmap(bitmap, matrix, coil.decode.g_2.a)
                // The untransformed bitmap is recycled once drawn, and only the transformed one is
                // kept.
                bitmap.recycle()
                bitmap = transformed
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The flag is true whenever the pixels differ from the source size, through sampling
            // or density scaling.
            coil.decode.e_2(drawable, options.inSampleSize > 1 || options.inScaled)
        }
        // Cancels the job with no cause.
        3 -> { (target as u0_2).cancel(null); Unit }
        // Kinds 4 to 7 build the same view model type and differ only in the title pair, the
        // boolean flag and the pager source. Each dependency is fetched by class through
        // C5.a().get with no qualifier or parameters.
        4 -> {
            val screen = target as AttendeesScreen
            val tabTitle = ResourcePair(2131951687, 2131951686)
            val favoriteUseCase = C5.a().get<DefaultFavoriteAttendeeUseCase>(DefaultFavoriteAttendeeUseCase::class, null, null) as DefaultFavoriteAttendeeUseCase
            val pagerComponent = C5.a().get<PagerComponent>(PagerComponent::class, null, null) as PagerComponent
            val deviceId = C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId
            val networkApiFactory = C5.a().get<NetworkApiFactory>(NetworkApiFactory::class, null, null) as NetworkApiFactory
            val databaseQueries = C5.a().get<DatabaseQueries>(DatabaseQueries::class, null, null) as DatabaseQueries
            val eventsRepository = C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository
            val tokenSource = C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource
            val meetings = C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository
            val eventId = screen.eventId
            // Only this kind pages through attendeeListQueries and also passes the network API
            // factory.
            val pagerProvider = AttendeesPagerProvider(
                eventsRepository, eventId, tokenSource, networkApiFactory,
                databaseQueries.attendeeListQueries, meetings, deviceId.value,
            )
            // Kind 4 is the only one of the four that passes true as the third argument.
            AttendeesViewModel(eventId, tabTitle, true, screen.pagingParams, favoriteUseCase, pagerComponent, pagerProvider)
        }
        5 -> {
            val screen = target as AttendeesScreen
            val tabTitle = ResourcePair(2131951685, 2131951684)
            val favoriteUseCase = C5.a().get<DefaultFavoriteAttendeeUseCase>(DefaultFavoriteAttendeeUseCase::class, null, null) as DefaultFavoriteAttendeeUseCase
            val pagerComponent = C5.a().get<PagerComponent>(PagerComponent::class, null, null) as PagerComponent
            val deviceId = C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId
            val databaseQueries = C5.a().get<DatabaseQueries>(DatabaseQueries::class, null, null) as DatabaseQueries
            val eventsRepository = C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository
            val tokenSource = C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource
            val meetings = C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository
            val eventId = screen.eventId
            // Uses contactListQueries with the int argument 2. Kinds 6 and 7 use
            // participantQueries with 1 and 0.
            val pagerProvider = SpeakersFlowFactory(
                eventsRepository, eventId, tokenSource, meetings, deviceId.value,
                databaseQueries.contactListQueries, 2,
            )
            AttendeesViewModel(eventId, tabTitle, false, screen.pagingParams, favoriteUseCase, pagerComponent, pagerProvider)
        }
        6 -> {
            val screen = target as AttendeesScreen
            val tabTitle = ResourcePair(2131951687, 2131951686)
            val favoriteUseCase = C5.a().get<DefaultFavoriteAttendeeUseCase>(DefaultFavoriteAttendeeUseCase::class, null, null) as DefaultFavoriteAttendeeUseCase
            val pagerComponent = C5.a().get<PagerComponent>(PagerComponent::class, null, null) as PagerComponent
            val deviceId = C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId
            val databaseQueries = C5.a().get<DatabaseQueries>(DatabaseQueries::class, null, null) as DatabaseQueries
            val eventsRepository = C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository
            val tokenSource = C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource
            val meetings = C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository
            val eventId = screen.eventId
            val pagerProvider = SpeakersFlowFactory(
                eventsRepository, eventId, tokenSource, meetings, deviceId.value,
                databaseQueries.participantQueries, 1,
            )
            AttendeesViewModel(eventId, tabTitle, false, screen.pagingParams, favoriteUseCase, pagerComponent, pagerProvider)
        }
        7 -> {
            val screen = target as AttendeesScreen
            val tabTitle = ResourcePair(2131951685, 2131951684)
            val favoriteUseCase = C5.a().get<DefaultFavoriteAttendeeUseCase>(DefaultFavoriteAttendeeUseCase::class, null, null) as DefaultFavoriteAttendeeUseCase
            val pagerComponent = C5.a().get<PagerComponent>(PagerComponent::class, null, null) as PagerComponent
            val deviceId = C5.a().get<DeviceId>(DeviceId::class, null, null) as DeviceId
            val databaseQueries = C5.a().get<DatabaseQueries>(DatabaseQueries::class, null, null) as DatabaseQueries
            val eventsRepository = C5.a().get<EventsRepository>(EventsRepository::class, null, null) as EventsRepository
            val tokenSource = C5.a().get<TokenSource>(TokenSource::class, null, null) as TokenSource
            val meetings = C5.a().get<MeetingsRepository>(MeetingsRepository::class, null, null) as MeetingsRepository
            val eventId = screen.eventId
            val pagerProvider = SpeakersFlowFactory(
                eventsRepository, eventId, tokenSource, meetings, deviceId.value,
                databaseQueries.participantQueries, 0,
            )
            AttendeesViewModel(eventId, tabTitle, false, screen.pagingParams, favoriteUseCase, pagerComponent, pagerProvider)
        }
        8 -> AuthDataStore(target as AuthDatabase_Impl)
        // Looks up the analytics dispatcher from the view's presenter dependencies and records the
        // not-now tap; the cast fails if the presenter isn't a RootPresenter.
        9 -> {
            val view = target as AuthRootView
            ((view.presenter as RootPresenter).dependencies.analytics.value as AnalyticsDispatcher).trackNotNowTapped()
            Unit
        }
        // Kinds 10, 14, 15, 24 and 27 each wrap a single argument in a ParametersHolder with the
        // same second argument, 2.
        10 -> ParametersHolder(arrayListOf<Any?>(SearchPageKey((target as CatalogSearchKey).id)), 2)
        11 -> QuestionDao(target as ScheduleDatabase_Impl)
        // Looks up the system DownloadManager through the downloader's context.
        12 -> ContextServices.get((target as DefaultFileDownloader).context, DownloadManager::class.java) as DownloadManager
        13 -> DownloadDao(target as DownloaderDatabase_Impl)
        14 -> {
            val key = target as FeedScreenKey
            ParametersHolder(
                arrayListOf<Any?>(FeedParams(key.eventId, key.feedId, key.viewMode, key.postId, key.title, key.subtitle)),
                2,
            )
        }
        15 -> {
            val theme = target as FeedTheme
            ParametersHolder(arrayListOf<Any?>(FeedThemeParams(theme.eventId, theme.title, theme.feedId, theme.themeId)), 2)
        }
        16 -> G_2(target as FlowLifecycleOwner)
        // Creates the provider from the overlay's own context.
        17 -> { val overlay = target as LocationOverlay; overlay.createProvider(overlay.context) }
        18 -> { MediaViewerPresenter.updateView(target as MediaViewerPresenter); Unit }
        19 -> MediaPositionsDao(target as MediaViewerDatabase_Impl)
        20 -> e6_2.a(target as MediaItem)
        21 -> {
            val overlay = target as VideoOverlayView
            // Closes the overlay's view model first, then calls b() on the object obtained from
            // the overlay's context.
            overlay.viewModel.close()
            k5_2.b(overlay.context).b()
            Unit
        }
        22 -> EventsDao_Impl(target as EventsDatabase_Impl)
        23 -> NotificationsDao(target as NotificationsDatabase_Impl)
        24 -> ParametersHolder(arrayListOf<Any?>(target as NotificationsSettingsModel), 2)
        // Launches whatever Y3_2.b returns for the settings host.
        25 -> { Launcher.launch(Y3_2.b((target as SettingsModel).host)); Unit }
        26 -> {
            // Returns the "logs" folder under the first external cache directory, without creating
            // it. The result is null when there is no such directory, or when that entry is null
            // because its storage is unavailable.
            val externalCacheDirs = (target as Scope).androidContext().externalCacheDirs
            val file = if (externalCacheDirs.isEmpty()) null else externalCacheDirs[0]
            if (file != null) File(file, "logs") else null
        }
        27 -> ParametersHolder(arrayListOf<Any?>(StreamSelectorArgs((target as StreamSelectorKey).eventId)), 2)
        // Goes through the same e6_2.a call as kind 20, but with a QuestData target instead of a
        // MediaItem.
        28 -> e6_2.a(target as QuestData)
        else -> { (target as ManagedActivityResultLauncher<String, *>).launch("*/*"); Unit }
    }
}
