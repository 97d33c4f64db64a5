/*
 * Runs one of twenty jobs on whatever thread executes it, chosen by the integer kind and fed by
 * the three untyped slots first, second and third. Each constructor fills those slots, and run
 * casts them back to the types its branch expects, so a slot holding the wrong type fails with
 * ClassCastException only when the job runs. Most branches forward work to measurement,
 * image-loading, lifecycle or job-service objects. The network branch hands its outcome to
 * onFetchResult, which posts it to a scheduler. The app-instance-id branches wake waiters through
 * a shared monitor or pass the id to a receiver.
 */
package app.tasks

import android.app.Service
import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import callbacks.ResultCallback
import checks.Preconditions

import com.syrefen.catalogs.catalog.module.ThumbnailAdapter
import com.syrefen.catalogs.catalog.module.ThumbnailItem
import com.syrefen.meetings.ui.intervals.DeferredTask
import com.syrefen.messaging.MessageImageHolder
import com.syrefen.ui.schedule.common.view.SchedulePlaceholderView
import com.syrefen.ui.schedule.favorites.FavoritesPresenter
import com.syrefen.ui.schedule.favorites.FavoritesSchedule
import com.syrefen.ui.schedule.favorites.FavoritesView
import com.syrefen.ui.widget.ImageLoader
import com.syrefen.view.ViewAnimations
import com.google.android.gms.common.api.internal.K_2
import com.google.android.gms.common.api.internal.L_2
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.measurement.H0_2
import com.google.android.gms.internal.measurement.M_2
import com.google.android.gms.internal.measurement.S_2
import com.google.android.gms.internal.measurement.X0_2
import com.google.android.gms.internal.measurement.a1_2
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.mlkit_vision_barcode.b0_2
import com.google.android.gms.internal.mlkit_vision_common.H4_2
import com.google.android.gms.internal.mlkit_vision_common.S0_2
import com.google.android.gms.internal.mlkit_vision_common.h4_2
import com.google.android.gms.internal.mlkit_vision_common.zziv
import com.google.android.gms.internal.mlkit_vision_common.zzp
import com.google.android.gms.measurement.internal.zzin
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import holders.BannerHolder
import holders.PhotoHolder

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import jobs.JobServiceCallbacks
import jobs.ServiceHolder

import listeners.CompletionListener

import logging.LogEventBuilder

import measurement.AppInfo
import measurement.ConditionalProperty
import measurement.DispatchTask
import measurement.EventNames
import measurement.EventParams
import measurement.EventRecord
import measurement.FetchCallback
import measurement.Logger
import measurement.MeasurementBinder
import measurement.MeasurementHost
import measurement.NetworkFetcher
import measurement.ServiceClient
import measurement.UserProperty

import reporting.SentryDefaults

import requests.RequestCallable

import state.StateHolder
import state.StateSource
import state.States

/**
 * Runnable whose work is selected by [kind]; [first], [second] and [third] hold the arguments of that work.
 */
class TaskRunner2 : Runnable {
    /**
     * Selects the branch of run; 6, 12 and 14 go to private helpers, and any value outside 0 to 19
     * runs the state-resolving else branch.
     */
    val kind: Int
    /**
     * Third argument slot; its type depends on kind, e.g. a ThumbnailAdapter for kind 1 or a
     * ServiceClient for kinds 13 to 15.
     */
    var third: Any? = null
    /**
     * First argument slot; for kind 14 it is also the monitor that fetchAppInstanceId locks and
     * notifies.
     */
    var first: Any? = null
    /**
     * Second argument slot; holds a ResultCallback for kind 17, an IntArray for the default branch
     * and other types elsewhere.
     */
    var second: Any? = null

    /**
     * Leaves all three slots null, so the caller must assign first, second and third before run,
     * or the casts in the chosen branch fail.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the arguments in the order third, first, second, which differs from the four-argument
     * constructor below; the flag is not stored.
     */
    constructor(kind: Int, third: Any?, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Builds a kind 1 thumbnail load; the first ImageView parameter is not stored, and only the
     * second becomes the load target.
     */
    constructor(view: ImageView?, imageView: ImageView?, item: ThumbnailItem?, adapter: ThumbnailAdapter?) {
        this.kind = 1
        this.first = imageView
        this.second = item
        this.third = adapter
    }

    /**
     * Builds a kind 6 job whose slots are read back by buildAndSendRequest in the same order:
     * detector, context, model name.
     */
    constructor(detector: H4_2?, mlKitContext: com.google.android.gms.internal.location.b_2?, modelName: String?) {
        this.kind = 6
        this.first = detector
        this.second = mlKitContext
        this.third = modelName
    }

    /**
     * General form with slots in natural order followed by kind; used when no typed constructor
     * matches.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds the kind 12 network fetch; fetchUrlResponse and onFetchResult both read the fetcher
     * back from third.
     */
    constructor(fetcher: NetworkFetcher?, appId: String?, url: URL?, callback: FetchCallback?) {
        this.kind = 12
        this.third = fetcher
        // appId is only validated here and is never stored, so an empty or null id fails at
        // construction, before any request exists.
        Preconditions.checkNotEmpty(appId)
        this.first = url
        this.second = callback
    }

    /**
     * Fills a LogEventBuilder from the detector and context in the slots and passes the context,
     * now holding the event, to detector.c.
     */
    private fun buildAndSendRequest() {
        val detector = this.first as H4_2
        val mlKitContext = this.second as com.google.android.gms.internal.location.b_2
        // The stage is written into the context's state before the event is built, so the state
        // reflects input-image construction when detector.c receives it.
        val stage = zziv.INPUT_IMAGE_CONSTRUCTION
        val modelName = this.third as String?
        val state = mlKitContext.v as androidx.compose.ui.text.platform.j
        state.w = stage
        // The SDK version comes from this optional options object and falls back to "NA" when the
        // object is absent or its value is null or empty.
        val options = state.v as h4_2?
        var sdkVersion: String?
        if (options != null) {
            S0_2.a
            sdkVersion = options.d
            if (sdkVersion == null || sdkVersion.isEmpty()) {
                sdkVersion = "NA"
            }
        } else {
            sdkVersion = "NA"
        }
        // The event collects source fields, locale tags, SDK version, model name, instance id and
        // detector.h before it is attached to the context.
        val event = LogEventBuilder(3)
        event.source = detector.a
        event.sourceVersion = detector.b
        // Language tags of the system locales, built once and cached on the detector class
        val languages = synchronized(H4_2::class.java) {
            // H4_2.j is read and written only while holding the class lock, so concurrent runs
            // build the tag list at most once, and later calls reuse it.
            var cached = H4_2.j
            if (cached == null) {
                // Uses the system configuration rather than an app context, so the tags follow the
                // device locales.
                val localeList = b0_2.b(Resources.getSystem().configuration)
                var tags = arrayOfNulls<Any>(4)
                var index = 0
                var count = 0
                // Copies each locale's language tag into a growable array; count is both the next
                // free index and the final length given to zzp.k.
                while (index < localeList.impl.size()) {
                    val locale = localeList.impl.get(index)
                    SentryDefaults.instance
                    val tag: String = locale.toLanguageTag()
                    val next = count + 1
                    val length = tags.size
                    // Grow the array by about half when it is full
                    if (length < next) {
                        // Grows by half plus one: with 4 slots full and next 5, the new length is
                        // 4 + 2 + 1 = 7.
                        var newLength = length + (length shr 1) + 1
                        if (newLength < next) {
                            val highestOneBit = Integer.highestOneBit(count)
                            newLength = highestOneBit + highestOneBit
                        }
                        // Once the doubled length overflows to a negative value, it is clamped to
                        // Int.MAX_VALUE.
                        if (newLength < 0) {
                            newLength = Int.MAX_VALUE
                        }
                        tags = Arrays.copyOf(tags, newLength)
                    }
                    tags[count] = tag
                    index++
                    count = next
                }
                // Only the first count entries are meaningful; the array may have trailing null
                // capacity.
                cached = zzp.k(count, tags)
                H4_2.j = cached
            }
            cached
        }
        event.languages = languages
        event.enabled = true
        event.sdkVersion = sdkVersion
        event.modelName = modelName
        // Uses the result of task f when that task completed successfully; otherwise it asks d.a()
        // for the value.
        event.instanceId = if (detector.f.isSuccessful) detector.f.result as String? else detector.d.a()
        event.apiVersion = 10
        event.extra = detector.h
        // The event must be set on the context before the hand-off on the next line, since that
        // call receives only the context.
        mlKitContext.w = event
        detector.c.a(mlKitContext)
    }

    /**
     * Runs a blocking HTTP GET on the calling thread and calls onFetchResult exactly once on every
     * path: with the body on success, with the IOException on I/O failure, and with null error and
     * body before rethrowing any other throwable.
     */
    private fun fetchUrlResponse() {
        val scheduler = ((this.third as NetworkFetcher).host as MeasurementHost).scheduler
        // Both checks run before the try, so a scheduler that is inactive or a wrong thread fails
        // without reaching onFetchResult.
        MeasurementHost.checkActive(scheduler)
        scheduler.verifyThread()
        var responseCode = 0
        var connection: HttpURLConnection? = null
        var headers: Map<*, *>? = null
        var body: ByteArray? = null
        try {
            val url = this.first as URL
            // Takes and releases the class lock without doing any work
            synchronized(M_2::class.java) {}
            // If openConnection throws, connection is still null and responseCode is 0, so the
            // callback gets code 0 with the exception.
            val urlConnection = url.openConnection()
            if (urlConnection !is HttpURLConnection) {
                throw IOException("Failed to obtain HTTP connection")
            }
            urlConnection.defaultUseCaches = false
            // Timeouts are in milliseconds: 60 seconds to connect and 61 seconds per read.
            urlConnection.connectTimeout = 60000
            urlConnection.readTimeout = 61000
            // Redirects are not followed, so a 3xx status reaches onFetchResult as the response
            // code instead of the target's body.
            urlConnection.instanceFollowRedirects = false
            urlConnection.doInput = true
            connection = urlConnection
            // Reading the code sends the request; headers and body are read only after it returns,
            // so on a failed body read they may still be set.
            responseCode = urlConnection.responseCode
            headers = urlConnection.headerFields
            body = NetworkFetcher.readBody(urlConnection)
        } catch (e: IOException) {
            connection?.disconnect()
            onFetchResult(responseCode, e, null, headers)
            return
        } catch (e: Throwable) {
            connection?.disconnect()
            onFetchResult(responseCode, null, null, headers)
            throw e
        }
        // Reached only on success; the connection is closed before the callback so it is not held
        // while the result is queued.
        connection?.disconnect()
        onFetchResult(responseCode, null, body, headers)
    }

    /**
     * Fetches the app instance id while holding the AtomicReference in first, stores the outcome
     * in it and always notifies it, so a thread waiting on that reference wakes after every
     * outcome, including a RemoteException.
     */
    private fun fetchAppInstanceId() {
        // Holding this monitor is required for the notify in the finally block; waiters blocked on
        // the same reference resume only after this block exits.
        synchronized(this.first as AtomicReference<*>) {
            try {
                // Without analytics-storage consent, the id is cleared in identity, settings and
                // the reference instead of being fetched.
                if ((this.third as ServiceClient).settings().consentState().isGranted(zzin.zza.ANALYTICS_STORAGE)) {
                    val client = this.third as ServiceClient
                    val service = client.service
                    // A null service is logged, and the reference is left unchanged, so a waiter
                    // sees whatever value it held before.
                    if (service == null) {
                        client.zzj().error.log("Failed to get app instance id")
                    } else {
                        val appInfo = this.second as AppInfo
                        (this.first as AtomicReference<Any?>).set(service.fetchAppInstanceId(appInfo))
                        // The value is read back from the reference; a null id is left
                        // unpropagated but afterInstanceIdUpdate still runs.
                        val appInstanceId = (this.first as AtomicReference<*>).get() as String?
                        if (appInstanceId != null) {
                            (this.third as ServiceClient).identity().setAppInstanceId(appInstanceId)
                            (this.third as ServiceClient).settings().appInstanceId.set(appInstanceId)
                        }
                        (this.third as ServiceClient).afterInstanceIdUpdate()
                    }
                } else {
                    (this.third as ServiceClient).zzj().info.log("Analytics storage consent denied; will not get app instance id")
                    (this.third as ServiceClient).identity().setAppInstanceId(null)
                    (this.third as ServiceClient).settings().appInstanceId.set(null)
                    (this.first as AtomicReference<Any?>).set(null)
                }
            } catch (e: RemoteException) {
                (this.third as ServiceClient).zzj().error.logArg(e, "Failed to get app instance id")
            } finally {
                (this.first as java.lang.Object).notify()
            }
        }
    }

    /**
     * Wraps the fetch outcome in a DeferredTask with this runner as source and posts it to the
     * fetcher's scheduler, so the result is processed there rather than on the network thread.
     */
    fun onFetchResult(responseCode: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        val scheduler = (this.third as NetworkFetcher).zzl()
        val task = DeferredTask(1)
        task.source = this
        task.responseCode = responseCode
        task.error = error
        task.body = body
        task.headers = headers
        // Posting is the only action here; any handling of code, error, body or headers happens in
        // the DeferredTask when the scheduler runs it.
        scheduler.post(task)
    }

    /**
     * Dispatches on kind; each branch casts the slots to the types its constructor stored, and no
     * branch checks kind against the slot contents.
     */
    override fun run() {
        when (this.kind) {
            // Acknowledges a message and hands the latch in third to the CompletionListener for
            // both the empty and the sent case.
            0 -> {
                val envelope = this.second as MessageEnvelope
                val intent = envelope.intent
                // The id comes from "google.message_id" and falls back to "message_id"; if both
                // are missing or empty, an already-completed task with a null result is used
                // instead of sending.
                val messageId = intent.getStringExtra("google.message_id")
                val empty = TextUtils.isEmpty(messageId ?: intent.getStringExtra("message_id"))
                var productId: Int? = null
                val task: Task<Bundle>
                if (empty) {
                    task = Tasks.forResult(null)
                } else {
                    val bundle = Bundle()
                    val messageIntent = envelope.intent
                    val googleMessageId = messageIntent.getStringExtra("google.message_id")
                    bundle.putString("google.message_id", googleMessageId ?: messageIntent.getStringExtra("message_id"))
                    val productIntent = envelope.intent
                    if (productIntent.hasExtra("google.product_id")) {
                        productId = productIntent.getIntExtra("google.product_id", 0)
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId)
                    }
                    bundle.putBoolean("supports_message_handled", true)
                    // The product id is added only when the intent carries that extra; otherwise
                    // the bundle has no product key.
                    val client = IpcClient.getInstance(this.first as Context)
                    // The counter is read and incremented under the client's lock, so concurrent
                    // senders get distinct request ids.
                    val requestId = synchronized(client) {
                        client.nextRequestId++
                    }
                    task = client.send(IpcRequest(requestId, 2, bundle, 0))
                }
                // The listener runs on InlineExecutor, i.e. on whichever thread completes the
                // task.
                task.addOnCompleteListener(InlineExecutor.INSTANCE, CompletionListener(this.third as CountDownLatch, 5))
            }
            // Loads the thumbnail URL into the ImageView using the adapter's configured width and
            // a height of 0.
            1 -> {
                val imageUrl = (this.second as ThumbnailItem).imageUrl
                val width = (this.third as ThumbnailAdapter).imageWidth
                ImageLoader.loadImage(this.first as ImageView, imageUrl, 2131232089, null, false, false, false, width, 0, false, null, null, 7868)
            }
            // Loads only after the first view has a positive height; before layout its height is
            // 0, and the load is skipped, not retried.
            2 -> {
                val imageView = this.first as ImageView
                // The measured width and height of the first view size the load into the holder's
                // image view; e.g. a 320 by 180 view requests 320 by 180.
                if (imageView.height > 0) {
                    val target = (this.second as MessageImageHolder).imageView()
                    val height = imageView.height
                    val width = imageView.width
                    ImageLoader.loadImage(target, this.third as String?, 2131232088, null, true, false, false, width, height, false, null, null, 7308)
                }
            }
            // Toggles between the list and the placeholder according to whether the schedule has
            // items; nothing happens if the presenter has no view.
            3 -> {
                val presenter = (this.second as FavoritesView).getPresenter() as FavoritesPresenter
                val schedule = this.third as FavoritesSchedule
                val view = presenter.view
                if (view != null) {
                    val empty = schedule.items.isEmpty()
                    val binding = view.binding
                    // An empty schedule hides the RecyclerView and shows the placeholder; any item
                    // reverses this.
                    if (empty) {
                        ViewAnimations.hide(binding.y as RecyclerView, 0L, null, 15)
                        ViewAnimations.show(binding.w as SchedulePlaceholderView, 0L, 0L, null, 7)
                    } else {
                        ViewAnimations.hide(binding.w as SchedulePlaceholderView, 0L, null, 15)
                        ViewAnimations.show(binding.y as RecyclerView, 0L, 0L, null, 7)
                    }
                }
            }
            // Replays lifecycle callbacks on a late-added callback, in order, up to the host's
            // stored stage in v; e.g. v = 3 gives onCreate, onStart, onResume, and v = 0 calls
            // nothing.
            4 -> {
                val host = this.third as K_2
                val state: Int = host.v
                val lifecycleCallback = this.first as LifecycleCallback
                // onCreate receives the sub-bundle saved under the key in second, or null when the
                // host has no saved bundle.
                if (state > 0) {
                    val saved: Bundle? = host.w
                    lifecycleCallback.onCreate(if (saved != null) saved.getBundle(this.second as String?) else null)
                }
                // Each later threshold re-reads host.v, so all the calls compare against the
                // host's current value.
                if (host.v >= 2) {
                    lifecycleCallback.onStart()
                }
                if (host.v >= 3) {
                    lifecycleCallback.onResume()
                }
                if (host.v >= 4) {
                    lifecycleCallback.onStop()
                }
                if (host.v >= 5) {
                    lifecycleCallback.onDestroy()
                }
            }
            // Same replay as kind 4 for an L_2 host, using G3 as the stage and H3 as the saved
            // bundle.
            5 -> {
                val host = this.third as L_2
                val state = host.G3
                val lifecycleCallback = this.first as LifecycleCallback
                if (state > 0) {
                    val saved: Bundle? = host.H3
                    lifecycleCallback.onCreate(if (saved != null) saved.getBundle(this.second as String?) else null)
                }
                if (host.G3 >= 2) {
                    lifecycleCallback.onStart()
                }
                if (host.G3 >= 3) {
                    lifecycleCallback.onResume()
                }
                if (host.G3 >= 4) {
                    lifecycleCallback.onStop()
                }
                if (host.G3 >= 5) {
                    lifecycleCallback.onDestroy()
                }
            }
            // All of the work is in buildAndSendRequest; kind 6 is set by the detector
            // constructor.
            6 -> buildAndSendRequest()
            // Validates and serialises default event parameters for the app id in second and
            // writes them as one row of default_event_params.
            7 -> {
                val store = (this.first as MeasurementBinder).core.w
                com.google.android.gms.measurement.internal.b_2.u(store)
                store.checkOnWorker()
                store.checkInitialized()
                val appId = this.second as String?
                Preconditions.checkNotEmpty(appId)
                Preconditions.checkNotEmpty("dep")
                TextUtils.isEmpty("")
                val parameters = this.third as Bundle?
                val host = store.host as MeasurementHost
                val eventParams: EventParams
                // Null or empty parameters skip the loop and store an empty parameter set, so the
                // row is still written and replaces any earlier one.
                if (parameters != null && !parameters.isEmpty) {
                    // The loop works on a copy, so removals and normalised values do not change
                    // the caller's Bundle in third.
                    val bundle = Bundle(parameters)
                    val iterator = bundle.keySet().iterator()
                    while (iterator.hasNext()) {
                        val key: String? = iterator.next()
                        // A null key is logged and removed through the iterator, which keeps the
                        // iteration valid while the key set shrinks.
                        if (key == null) {
                            val logger = host.logger
                            MeasurementHost.checkActive(logger)
                            logger.error.log("Param name can't be null")
                            iterator.remove()
                            continue
                        }
                        val paramUtils = host.paramUtils
                        MeasurementHost.checkComponent(paramUtils)
                        // Each value is normalised; a value that normalises to null is dropped
                        // with a warning instead of stored.
                        val value = paramUtils.normalizeValue(bundle.get(key), key)
                        if (value == null) {
                            val logger = host.logger
                            MeasurementHost.checkActive(logger)
                            val paramName = host.nameFormatter.formatParam(key)
                            logger.warning.logArg(paramName, "Param value can't be null")
                            iterator.remove()
                            continue
                        }
                        val putUtils = host.paramUtils
                        MeasurementHost.checkComponent(putUtils)
                        // Writes the normalised value back under the same key, replacing the raw
                        // one.
                        putUtils.putParam(bundle, key, value)
                    }
                    eventParams = EventParams(bundle)
                } else {
                    val bundle = Bundle()
                    eventParams = EventParams(bundle)
                }
                // Each remaining key becomes one param entry added to the builder; the builder is
                // first given the value 0 through X0_2.A.
                val converter = store.converter()
                val builder = X0_2.D()
                builder.c()
                X0_2.A(0L, builder.v as X0_2)
                val paramsBundle = eventParams.bundle
                for (key in paramsBundle.keySet()) {
                    val param = a1_2.E()
                    param.f(key)
                    val value = paramsBundle.get(key)
                    // Keys with null values were removed above, so this check should not trigger
                    // for keys kept by the loop.
                    Preconditions.checkNotNull(value)
                    converter.z1(param, value)
                    builder.e(param)
                }
                // The built message is turned into the byte array stored in the parameters column.
                val data: ByteArray = (builder.a() as X0_2).c()
                val logger = store.zzj()
                val loggedAppId = host.nameFormatter.formatAppId(appId)
                logger.verbose.logArgs(loggedAppId, data.size, "Saving default event parameters, appId, data size")
                // The row is keyed by app_id, and conflict mode 5 is
                // SQLiteDatabase.CONFLICT_REPLACE, so saving again for the same app overwrites the
                // earlier row.
                val contentValues = ContentValues()
                contentValues.put("app_id", appId)
                contentValues.put("parameters", data)
                try {
                    // insertWithOnConflict returns -1 on failure; that case and an SQLiteException
                    // are both logged and not rethrown.
                    if (store.database().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        store.zzj().error.logArg(Logger.safeId(appId), "Failed to insert default event parameters (got -1). appId")
                    }
                } catch (e: SQLiteException) {
                    val errorLogger = store.zzj()
                    val loggedId = Logger.safeId(appId)
                    errorLogger.error.logArgs(loggedId, e, "Error storing default event parameters. appId")
                }
            }
            // Calls W on the core and then picks the core method by the property's value: q when
            // it is null, E otherwise.
            8 -> {
                val binder = this.third as MeasurementBinder
                binder.core.W()
                val property = this.first as ConditionalProperty
                val value = property.property.zza()
                val appInfo = this.second as AppInfo
                if (value == null) {
                    binder.core.q(property, appInfo)
                } else {
                    binder.core.E(property, appInfo)
                }
            }
            // Calls W on the core and then passes the event record and the string in second to
            // core.r.
            9 -> {
                val binder = this.third as MeasurementBinder
                binder.core.W()
                binder.core.r(this.first as EventRecord, this.second as String?)
            }
            // Dispatches an event after optional filtering and evaluation; every path ends in at
            // least one binder.dispatchEvent call for this event.
            10 -> {
                val binder = this.third as MeasurementBinder
                var event = this.first as EventRecord
                // A "_cmp" event whose "_cis" value is "referrer broadcast" or "referrer API" is
                // renamed to "_cmpx", keeping params, origin and timestamp.
                val isConsentEvent = "_cmp" == event.name
                val core = binder.core
                if (isConsentEvent) {
                    val params = event.params
                    if (params != null) {
                        val bundle = params.bundle
                        if (bundle.size() != 0) {
                            val source = bundle.getString("_cis")
                            if ("referrer broadcast" == source || "referrer API" == source) {
                                val logger = core.zzj()
                                logger.debug.logArg(event.toString(), "Event has been filtered ")
                                event = EventRecord("_cmpx", event.params, event.origin, event.timestamp)
                            }
                        }
                    }
                }
                // The name is captured after any rename, so later logs and the name lookup use
                // "_cmpx" for filtered events.
                val name = event.name
                val configStore = core.u
                val converter = core.A
                com.google.android.gms.measurement.internal.b_2.u(configStore)
                val appInfo = this.second as AppInfo
                val packageName = appInfo.packageName
                // With an empty package name, or with no config or q() equal to 0, evaluation is
                // skipped and the event is dispatched at the end unchanged.
                if (!TextUtils.isEmpty(packageName)) {
                    val config = configStore.configs[packageName] as H0_2?
                    if (config != null && config.q() != 0) {
                        val verbose = core.zzj().verbose
                        val configKey = appInfo.packageName
                        verbose.logArg(configKey, "EES config found for")
                        val evaluatorStore = core.u
                        com.google.android.gms.measurement.internal.b_2.u(evaluatorStore)
                        val evaluator: com.google.android.gms.internal.measurement.v_2?
                        if (TextUtils.isEmpty(configKey)) {
                            evaluator = null
                        } else {
                            evaluator = evaluatorStore.evaluators[configKey] as com.google.android.gms.internal.measurement.v_2?
                        }
                        // A config without a loaded evaluator dispatches the event unchanged and
                        // returns.
                        if (evaluator == null) {
                            core.zzj().verbose.logArg(configKey, "EES not loaded for")
                            binder.dispatchEvent(event, appInfo)
                            return
                        }
                        var applied: Boolean
                        // Parameters are converted to a map and the name is translated through
                        // EventNames, keeping the original name when no translation exists.
                        try {
                            com.google.android.gms.measurement.internal.b_2.u(converter)
                            val map = com.google.android.gms.measurement.internal.c_2.r1(event.params.toBundle(), true)
                            val mappedName = EventNames.translate(EventNames.publicNames, EventNames.internalNames, name)
                            val eventName = mappedName ?: name
                            applied = evaluator.b(com.google.android.gms.internal.measurement.c_2(eventName, event.timestamp, map))
                        } catch (e: zzc) {
                            val logger = core.zzj()
                            logger.error.logArgs(appInfo.appId, name, "EES error. appId, eventName")
                            applied = false
                        }
                        // When evaluation threw zzc or returned false, the original event is
                        // dispatched unchanged.
                        if (!applied) {
                            core.zzj().verbose.logArg(name, "EES was not applied to event")
                            binder.dispatchEvent(event, appInfo)
                            return
                        }
                        // When the two events held by evaluator.c are equal, the original is
                        // dispatched; otherwise the converted w event is dispatched in its place.
                        val evaluation = evaluator.c
                        val unchanged = (evaluation.w as com.google.android.gms.internal.measurement.c_2)
                            .equals(evaluation.v as com.google.android.gms.internal.measurement.c_2?)
                        val result = evaluator.c
                        if (!unchanged) {
                            core.zzj().verbose.logArg(name, "EES edited event")
                            com.google.android.gms.measurement.internal.b_2.u(converter)
                            binder.dispatchEvent(
                                com.google.android.gms.measurement.internal.c_2.t1(result.w as com.google.android.gms.internal.measurement.c_2),
                                appInfo
                            )
                        } else {
                            binder.dispatchEvent(event, appInfo)
                        }
                        // Every extra event collected in evaluator.c.x is converted and dispatched
                        // after the main event.
                        if (!(evaluator.c.x as ArrayList<*>).isEmpty()) {
                            for (created in result.x as ArrayList<com.google.android.gms.internal.measurement.c_2>) {
                                val logger = core.zzj()
                                val createdName = created.a
                                logger.verbose.logArg(createdName, "EES logging created event")
                                com.google.android.gms.measurement.internal.b_2.u(converter)
                                binder.dispatchEvent(com.google.android.gms.measurement.internal.c_2.t1(created), appInfo)
                            }
                        }
                        // Returns so the final dispatch below does not send the event a second
                        // time.
                        return
                    }
                }
                binder.dispatchEvent(event, appInfo)
            }
            // Calls W on the core and then picks the core method by the property's value: o with
            // the name when it is null, v with the property otherwise.
            11 -> {
                val binder = this.third as MeasurementBinder
                binder.core.W()
                val property = this.first as UserProperty
                val value = property.zza()
                val appInfo = this.second as AppInfo
                if (value == null) {
                    binder.core.o(property.name, appInfo)
                } else {
                    binder.core.v(property, appInfo)
                }
            }
            // All of the work is in fetchUrlResponse; kind 12 is set by the fetcher constructor,
            // which also checked appId.
            12 -> fetchUrlResponse()
            // Same fetch as fetchAppInstanceId, but the id goes to the receiver in second instead
            // of a shared reference, and no monitor is used.
            13 -> {
                val appInfo = this.first as AppInfo
                val receiver = this.second as S_2
                val client = this.third as ServiceClient
                var appInstanceId: String? = null
                try {
                    try {
                        // Without consent, the id stays null and is cleared in identity and
                        // settings, so the receiver is given null.
                        if (client.settings().consentState().isGranted(zzin.zza.ANALYTICS_STORAGE)) {
                            val service = client.service
                            if (service == null) {
                                client.zzj().error.log("Failed to get app instance id")
                            } else {
                                appInstanceId = service.fetchAppInstanceId(appInfo)
                                if (appInstanceId != null) {
                                    client.identity().setAppInstanceId(appInstanceId)
                                    client.settings().appInstanceId.set(appInstanceId)
                                }
                                client.afterInstanceIdUpdate()
                            }
                        } else {
                            client.zzj().info.log("Analytics storage consent denied; will not get app instance id")
                            client.identity().setAppInstanceId(null)
                            client.settings().appInstanceId.set(null)
                        }
                    } catch (e: RemoteException) {
                        client.zzj().error.logArg(e, "Failed to get app instance id")
                    }
                } catch (th: Throwable) {
                    client.utils().deliverString(appInstanceId, receiver)
                    throw th
                }
                // Normal path: delivers the fetched id, or null when consent was denied, the
                // service was missing or the remote call failed.
                client.utils().deliverString(appInstanceId, receiver)
            }
            // All of the work is in fetchAppInstanceId, which notifies the AtomicReference in
            // first when done.
            14 -> fetchAppInstanceId()
            // Sends the Bundle in second as default event parameters to the connected service; a
            // missing service or RemoteException is only logged.
            15 -> {
                val appInfo = this.first as AppInfo
                val client = this.third as ServiceClient
                val service = client.service
                if (service == null) {
                    client.zzj().error.log("Failed to send default event parameters to service")
                } else {
                    try {
                        service.setDefaultEventParameters(this.second as Bundle?, appInfo)
                    } catch (e: RemoteException) {
                        client.zzj().error.logArg(e, "Failed to send default event parameters to service")
                    }
                }
            }
            // Logs completion and then finishes the job with the parameters in third, through the
            // holder's service cast to JobServiceCallbacks.
            16 -> {
                val holder = this.first as ServiceHolder
                (this.second as Logger).verbose.log("AppMeasurementJobService processed last upload request.")
                ((holder.service as Service) as JobServiceCallbacks).finishJob(this.third as JobParameters?)
            }
            // Runs the callable on this thread and posts the result, null after any exception, to
            // the Handler in third, so the callback runs on that Handler's thread.
            17 -> {
                var result: Any? = null
                try {
                    result = (this.first as RequestCallable<*>).call()
                } catch (e: Exception) {
                    // a failed call posts a null result
                }
                val callback = this.second as ResultCallback
                (this.third as Handler).post(DispatchTask(10, callback, result, false))
            }
            // Loads the URL in third into the banner image at the image's current height with
            // width 0.
            18 -> {
                val image = (this.second as BannerHolder).image
                val height = image.height
                ImageLoader.loadImage(image, this.third as String?, 2131232088, null, true, false, false, 0, height, false, null, null, 7564)
            }
            // Loads the URL in third into the photo image with width and height both 0.
            19 -> {
                val image = (this.second as PhotoHolder).image
                ImageLoader.loadImage(image, this.third as String?, 2131232090, null, false, false, false, 0, 0, false, null, null, 8188)
            }
            else -> {
                // Any other kind resolves a state from the optional source and the optional
                // IntArray and stores it in the holder's current field.
                val values = this.second as IntArray?
                val holder = this.third as StateHolder
                val source = this.first as StateSource?
                if (source == null) {
                    holder.current = States.resolve(source, values)
                } else {
                    holder.current = States.resolve(source, values)
                }
            }
        }
    }
}
