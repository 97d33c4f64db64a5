/*
 * TaskRunner2 packs many unrelated one-shot jobs into a single Runnable. Each instance holds an
 * integer kind and two untyped slots, target and payload, and run() switches on kind, casting the
 * slots to whatever types that branch expects. The branches cover delivering future results to
 * callbacks, messenger connection setup and request timeouts, committing list diffs, scrolling,
 * sizing and image loading for views, fade animations, coroutine resumption, a batched task loop,
 * an install-referrer call and the long measurement start-up in initMeasurement. Callers must pair
 * each kind with slot values of the matching types, because a mismatch surfaces only as a
 * ClassCastException when run() executes. toString() also switches on kind and gives special
 * output for kinds 0 and 15.
 */
package app.analytics.init

import android.app.Application
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.view.i0
import androidx.fragment.app.L0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2
import com.syrefen.catalogs.catalog.module.ImageItem
import com.syrefen.catalogs.catalog.module.Image2
import com.syrefen.mediaviewer.service.ServiceRequest
import com.syrefen.multievent.ui.list.MultiEventListView
import com.syrefen.picasso.ImageTransformation
import com.syrefen.ui.schedule.modal.ScheduleModalView
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleSessionsView
import com.syrefen.ui.session.SessionDetailsHeaderView
import com.syrefen.ui.widget.ImageViews
import com.syrefen.view.ViewAnimations
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.internal.measurement.I2_2
import com.google.android.gms.internal.measurement.I_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.measurement.internal.zzim
import com.google.android.gms.measurement.internal.zzin
import com.google.common.util.concurrent.s_2
import com.squareup.picasso.B_2
import app.compat.r_2
import io.reactivex.internal.schedulers.p_2
import io.sentry.Z0_2
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext
import app.measurement.F0_2
import app.measurement.G0_2
import app.measurement.O_2
import app.measurement.P_2
import app.measurement.Q0_2
import app.measurement.U_2
import app.measurement.l0_2
import app.measurement.m0_2
import app.measurement.p0_2
import app.measurement.t1_2
import app.measurement.v0_2
import app.measurement.w0_2
import app.measurement.w_2
import app.measurement.x0_2
import app.measurement.y0_2

/**
 * Runnable that performs one of several small tasks, selected by [kind].
 */
class TaskRunner2 : Runnable {
    /**
     * Chooses the branch in run() and toString(). Kinds 0 to 28 have their own branches, and any
     * other value falls into the else branch, which treats payload as an event runner and target
     * as an event.
     */
    @JvmField
    val kind: Int

    /**
     * This is the only mutable slot. Kind 25 overwrites it with each next task it pulls, and every
     * other branch only reads it.
     */
    @JvmField
    var target: Any?

    @JvmField
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Same result as the first constructor, except that payload comes before target in the
     * argument list. Callers must check which slot each argument ends up in.
     */
    constructor(kind: Int, payload: Any?, target: Any?, flag: Boolean) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Stores view1 as target and takes kind as the last argument, so the branch that runs depends
     * on that trailing value.
     */
    constructor(view: ImageView, view1: ImageView, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = view1
        this.payload = payload
    }

    /**
     * Fixes kind at 27, so run() takes the install-referrer branch, with request in payload and
     * referrerService in target.
     */
    constructor(
        request: ServiceRequest,
        referrerService: com.google.android.gms.internal.measurement.H_2,
        other: ServiceRequest
    ) {
        this.kind = 27
        this.target = referrerService
        this.payload = request
    }

    /**
     * Fails a pending request by id. If the id is no longer in the client's y map, for example
     * because a reply already removed it, nothing happens. Otherwise the entry is removed, failed
     * with a timeout exception and the client is notified through c().
     */
    private fun timeoutRequest() {
        val client = target as F8.n_2
        val requestId = (payload as F8.o_2).a

        // Holding the client's lock makes the lookup, removal and failure a single step with
        // respect to any other code that synchronizes on the same client, so the request cannot be
        // taken twice.
        synchronized(client) {
            val request = client.y.get(requestId) as F8.o_2?
            if (request != null) {
                Log.w("MessengerIpcClient", "Timing out request: $requestId")
                client.y.remove(requestId)
                request.b(zzt("Timed out waiting for response", null))
                client.c()
            }
        }
    }

    /**
     * Builds and starts the measurement components in a fixed order: storage, identity and the
     * local and remote services are created first, then utils, prefs and appIdentity are each
     * initialized once. Next come logging and the completeness check, then the default consent
     * choices, the TCF listener, the first-open time, reconciliation of stored app ids, and
     * finally the K flag on prefs. Later steps read fields that earlier steps set, such as
     * identity on service.Q and prefs.x, so the order cannot be rearranged freely.
     */
    private fun initMeasurement() {
        val service = payload as m0_2
        val scheduler = service.D
        m0_2.d(scheduler)
        scheduler.a1()

        val storage = m9.o_2(service)
        storage.c1()
        service.P = storage

        val config = target as y0_2
        val dynamiteVersion = config.f
        val identity = P_2(service)
        identity.J = 0L
        identity.K = null
        identity.C = dynamiteVersion
        identity.f1()
        service.Q = identity

        val localService = O_2(service)
        localService.f1()
        service.N = localService

        val remoteService = Q0_2(service)
        remoteService.f1()
        service.O = remoteService

        val utils = service.F
        // Each one-time component carries a w flag. Running this method a second time on the same
        // service throws here, before any state is changed.
        if (utils.w) throw IllegalStateException("Can't initialize twice")

        utils.a1()
        val random: Random = SecureRandom()
        // A zero draw is treated as unusable. It is retried once, and a second zero only produces
        // a log message before the value is stored.
        var nextLong = random.nextLong()
        if (nextLong == 0L) {
            nextLong = random.nextLong()
            if (nextLong == 0L) {
                utils.zzj().D.c("Utils falling back to Random for random id")
            }
        }
        utils.y.set(nextLong)
        (utils.v as m0_2).a0.incrementAndGet()
        // Incrementing a0 and setting w mark utils as done. a0 is later compared with service.Y to
        // detect components that never finished initializing.
        utils.w = true

        val prefs = service.B
        if (prefs.w) throw IllegalStateException("Can't initialize twice")

        // Mode 0 is Context.MODE_PRIVATE. prefs.x stays the handle that later code reads, such as
        // the deferred-collection check.
        prefs.x = (prefs.v as m0_2).u.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        // The flag is read before it is written. N is therefore false only on the first start that
        // finds no stored flag, and from then on the stored value is true.
        prefs.N = prefs.x.getBoolean("has_been_opened", false)
        if (!prefs.N) {
            val edit = prefs.x.edit()
            edit.putBoolean("has_been_opened", true)
            edit.apply()
        }

        // A negative configured value is clamped to 0 before being used as the health monitor's
        // limit.
        val max = Math.max(0L, w_2.d.a(null) as Long)
        val healthMonitor = Z2.O_2()
        healthMonitor.y = prefs
        G_2.f("health_monitor")
        G_2.b(max > 0L)
        healthMonitor.v = "health_monitor:start"
        healthMonitor.u = "health_monitor:count"
        healthMonitor.w = "health_monitor:value"
        healthMonitor.x = max
        prefs.A = healthMonitor
        (prefs.v as m0_2).a0.incrementAndGet()
        prefs.w = true

        val appIdentity = service.Q
        if (appIdentity.w) throw IllegalStateException("Can't initialize twice")

        val owner = appIdentity.v as m0_2
        val context = owner.u
        val customPackage = owner.M
        val packageName = context.packageName
        val packageManager = context.packageManager
        // These defaults remain in place when PackageManager is null or a lookup fails.
        // Int.MIN_VALUE marks an unknown version code.
        var installer: String? = "unknown"
        var versionName: String? = "Unknown"
        var versionCode = Int.MIN_VALUE

        if (packageManager == null) {
            appIdentity.zzj().A.b(U_2.g1(packageName), "PackageManager is null, app identity information might be inaccurate. appId")
        } else {
            try {
                installer = packageManager.getInstallerPackageName(packageName)
            } catch (illegalArgumentException: IllegalArgumentException) {
                appIdentity.zzj().A.b(U_2.g1(packageName), "Error retrieving app installer package name. appId")
            }
            // Normalizes the installer: null becomes "manual_install", "com.android.vending"
            // becomes an empty string, and any other package name is kept as it is.
            if (installer == null) {
                installer = "manual_install"
            } else if ("com.android.vending" == installer) {
                installer = ""
            }
            var appName = "Unknown"
            try {
                val packageInfo: PackageInfo? = packageManager.getPackageInfo(context.packageName, 0)
                if (packageInfo != null) {
                    val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                    appName = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel.toString() else "Unknown"
                    versionName = packageInfo.versionName
                    versionCode = packageInfo.versionCode
                }
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                // When the package lookup fails, versionName and versionCode keep their defaults.
                // appName is used only in this log line and is never stored.
                appIdentity.zzj().A.a(U_2.g1(packageName), appName, "Error retrieving package info. appId, appName")
            }
        }

        appIdentity.x = packageName
        appIdentity.A = installer
        appIdentity.y = versionName
        appIdentity.z = versionCode
        appIdentity.B = 0L

        val adMobAppId = owner.v
        // Both conditions are needed: a non-empty owner.v and owner.w equal to "am". With "am" but
        // an empty id, no AdMob id is preset.
        val useAdMobAppId = !TextUtils.isEmpty(adMobAppId) && "am" == owner.w

        // Only state 0 counts as enabled. Codes 1 to 8 each log their own reason, and any other
        // code also logs an invalid-state error.
        val state = owner.g()
        when (state) {
            0 -> appIdentity.zzj().I.c("App measurement collection enabled")
            1 -> appIdentity.zzj().G.c("App measurement deactivated via the manifest")
            2 -> appIdentity.zzj().I.c("App measurement deactivated via the init parameters")
            3 -> appIdentity.zzj().G.c("App measurement disabled by setAnalyticsCollectionEnabled(false)")
            4 -> appIdentity.zzj().G.c("App measurement disabled via the manifest")
            5 -> appIdentity.zzj().I.c("App measurement disabled via the init parameters")
            6 -> appIdentity.zzj().F.c("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
            7 -> appIdentity.zzj().G.c("App measurement disabled via the global data collection setting")
            8 -> appIdentity.zzj().G.c("App measurement disabled due to denied storage consent")
            else -> {
                appIdentity.zzj().G.c("App measurement disabled")
                appIdentity.zzj().B.c("Invalid scion state in identity")
            }
        }
        val measurementEnabled = state == 0

        // Both ids start out empty. H may be preset from the owner's AdMob id, but it is
        // overwritten below, possibly with null, whenever a google_app_id resource is found.
        appIdentity.G = ""
        appIdentity.H = ""
        if (useAdMobAppId) {
            appIdentity.H = adMobAppId
        }

        try {
            val resources = context.resources
            // Resources are looked up in customPackage when it is set, and otherwise in the
            // package that x0_2.b returns. getIdentifier returns 0 when nothing matches, which
            // leads to a null id.
            val identifier = resources.getIdentifier(
                "google_app_id", "string",
                if (!TextUtils.isEmpty(customPackage)) customPackage else x0_2.b(context)
            )
            val googleAppId: String? = if (identifier != 0) {
                try {
                    resources.getString(identifier)
                } catch (notFoundException: Resources.NotFoundException) {
                    null
                }
            } else null

            appIdentity.G = if (!TextUtils.isEmpty(googleAppId)) googleAppId else ""

            // admob_app_id is read only when google_app_id exists. A missing admob resource then
            // clears H to null even if an AdMob id was preset.
            if (!TextUtils.isEmpty(googleAppId)) {
                val adMobIdentifier = resources.getIdentifier(
                    "admob_app_id", "string",
                    if (TextUtils.isEmpty(customPackage)) x0_2.b(context) else customPackage
                )
                appIdentity.H = if (adMobIdentifier != 0) {
                    try {
                        resources.getString(adMobIdentifier)
                    } catch (notFoundException: Resources.NotFoundException) {
                        null
                    }
                } else null
            }
            if (measurementEnabled) {
                // Logs the google app id, or H when G is empty.
                appIdentity.zzj().I.a(appIdentity.x, if (TextUtils.isEmpty(appIdentity.G)) appIdentity.H else appIdentity.G, "App measurement enabled for app package, google app id")
            }
        } catch (illegalStateException: IllegalStateException) {
            appIdentity.zzj().A.a(U_2.g1(packageName), illegalStateException, "Fetching Google App Id failed with exception. appId")
        }
        // Cleared before the safelist is parsed, so D stays null unless a valid non-empty list is
        // accepted below.
        appIdentity.D = null

        val ownerFlags = owner.A
        G_2.f("analytics.safelisted_events")
        // The metadata value under this key is itself a resource id, which is then resolved to a
        // string array.
        val metadata: BaseBundle? = ownerFlags.q1()
        var resourceId: Int? = null
        if (metadata == null) {
            ownerFlags.zzj().A.c("Failed to load metadata: Metadata bundle is null")
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = metadata.getInt("analytics.safelisted_events")
        }

        var safelistedEvents: List<String>? = null
        if (resourceId != null) {
            try {
                val stringArray: Array<String>? = (ownerFlags.v as m0_2).u.resources.getStringArray(resourceId)
                if (stringArray != null) {
                    safelistedEvents = Arrays.asList(*stringArray)
                }
            } catch (notFoundException: Resources.NotFoundException) {
                ownerFlags.zzj().A.b(notFoundException, "Failed to load string array from metadata: resource not found")
            }
        }
        // The list is only kept when every event name is valid
        if (safelistedEvents == null) {
            appIdentity.D = safelistedEvents
        } else if (safelistedEvents.isEmpty()) {
            appIdentity.zzj().F.c("Safelisted event list is empty. Ignoring")
        } else if (safelistedEvents.all { appIdentity.Z0().Y1("safelisted event", it) }) {
            appIdentity.D = safelistedEvents
        }

        // F is 1 only when a PackageManager exists and Q8.a_2.b(context) is true. In every other
        // case it is 0.
        appIdentity.F = if (packageManager != null) {
            if (Q8.a_2.b(context)) 1 else 0
        } else 0

        owner.a0.incrementAndGet()
        appIdentity.w = true

        val logger = service.C
        m0_2.d(logger)
        val version: Long = 97001L
        val infoLog = logger.G
        infoLog.b(version, "App measurement initialized, version")
        m0_2.d(logger)
        infoLog.c("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")

        val debugAppId = identity.h1()
        val flags = service.A
        // The debug hints are logged only when service.v is empty. c2 compares debugAppId with
        // flags.x to pick which hint to show.
        if (TextUtils.isEmpty(service.v)) {
            if (utils.c2(debugAppId, flags.x)) {
                m0_2.d(logger)
                infoLog.c("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
            } else {
                m0_2.d(logger)
                infoLog.c("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app $debugAppId")
            }
        }

        m0_2.d(logger)
        logger.H.c("Debug-level message logging enabled")

        val initializedCount = service.a0
        // Y is the expected count of components and a0 the number that actually incremented it. A
        // mismatch is logged but does not stop initialization.
        if (service.Y != initializedCount.get()) {
            m0_2.d(logger)
            logger.A.a(service.Y, initializedCount.get(), "Not all components initialized")
        }

        // R is set after the completeness check whatever its outcome, and before any consent work
        // starts.
        service.R = true

        val initParams = config.g
        val workerScheduler = service.D
        m0_2.d(workerScheduler)
        workerScheduler.a1()

        K3_2.a()
        // The receiver is registered only when flag A0 is on and utils.h2() returns 1. The same
        // gate starts the trigger thread at the end of this method.
        if (flags.l1(null, w_2.A0)) {
            m0_2.b(utils)
            utils.a1()
            if (utils.h2() == 1L) {
                utils.a1()
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
                val utilsOwner = utils.v as m0_2
                val receiver = D7.l_2(11, utilsOwner, false)
                d1.g_2.g(utilsOwner.u, receiver, intentFilter, 2)
                utils.zzj().H.c("Registered app receiver")
            }
        }

        m0_2.b(prefs)
        val storedConsent = prefs.l1()
        I2_2.a()
        val consentFlag = w_2.Q0
        val analyticsStorage = zzin.zza.ANALYTICS_STORAGE
        val uninitialized = zzim.UNINITIALIZED
        val firstOpenTime = service.b0
        val consentManager = service.J
        val storedSource = storedConsent.b

        // Default storage consent declared in the manifest
        val manifestConsent: w0_2? = if (flags.l1(null, consentFlag)) {
            val adStorage = flags.h1("google_analytics_default_allow_ad_storage", false)
            val analytics = flags.h1("google_analytics_default_allow_analytics_storage", false)
            if ((adStorage != uninitialized || analytics != uninitialized) && prefs.f1(-10)) {
                val map = EnumMap<zzin.zza, zzim>(zzin.zza::class.java)
                map[zzin.zza.AD_STORAGE] = adStorage
                map[analyticsStorage] = analytics
                w0_2(map, -10)
            } else null
        } else {
            val adStorage = flags.j1("google_analytics_default_allow_ad_storage")
            val analytics = flags.j1("google_analytics_default_allow_analytics_storage")
            if ((adStorage != null || analytics != null) && prefs.f1(-10)) {
                w0_2(adStorage, analytics, -10)
            } else null
        }

        // Picks the default in this order: the manifest consent if there is one. Otherwise, with a
        // GMP app id and a stored source of 0, 10, 30 or 40, an empty -10 consent is pushed
        // directly and defaultConsent stays null. Otherwise, with no GMP app id and init params
        // present, consent parsed with source 30 is used if its q() returns true.
        var defaultConsent: w0_2? = null
        if (manifestConsent != null) {
            defaultConsent = manifestConsent
        } else if (!TextUtils.isEmpty(service.j().i1()) &&
            (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)
        ) {
            m0_2.c(consentManager)
            consentManager.t1(w0_2(null, null, -10), firstOpenTime, false)
        } else if (TextUtils.isEmpty(service.j().i1()) && initParams != null) {
            val params = initParams.A
            if (params != null && prefs.f1(30)) {
                val paramsConsent = w0_2.e(30, params)
                if (paramsConsent.q()) {
                    defaultConsent = paramsConsent
                }
            }
        }

        // t1 runs only for a newly chosen default. When nothing is chosen, the stored consent is
        // reused and passed only to s1.
        if (defaultConsent != null) {
            m0_2.c(consentManager)
            consentManager.t1(defaultConsent, firstOpenTime, flags.l1(null, w_2.T0))
        } else {
            defaultConsent = storedConsent
        }
        m0_2.c(consentManager)
        consentManager.s1(defaultConsent)

        prefs.a1()
        // dmaSource is the a field parsed from the stored "dma_consent_settings". getString yields
        // null when that key was never written.
        val dmaSource = m9.n_2.c(prefs.j1().getString("dma_consent_settings", null)).a
        I2_2.a()
        // The labelled block lets an applied manifest ad-user-data default return early and skip
        // the fallback steps below.
        run applyDmaDefaults@{
            if (flags.l1(null, consentFlag)) {
                // The ad personalization default is only logged here and is never applied.
                val adPersonalization = flags.h1("google_analytics_default_allow_ad_personalization_signals", true)
                if (adPersonalization != uninitialized) {
                    m0_2.d(logger)
                    logger.I.b(adPersonalization, "Default ad personalization consent from Manifest")
                }
                val adUserData = flags.h1("google_analytics_default_allow_ad_user_data", true)
                if (adUserData != uninitialized && w0_2.h(-10, dmaSource)) {
                    m0_2.c(consentManager)
                    val map = EnumMap<zzin.zza, zzim>(zzin.zza::class.java)
                    map[zzin.zza.AD_USER_DATA] = adUserData
                    consentManager.r1(m9.n_2(map, -10, null, null), flags.l1(null, w_2.T0))
                    return@applyDmaDefaults
                }
            } else {
                val adUserData = flags.j1("google_analytics_default_allow_ad_user_data")
                if (adUserData != null && w0_2.h(-10, dmaSource)) {
                    m0_2.c(consentManager)
                    consentManager.r1(m9.n_2(adUserData, -10, null, null), flags.l1(null, w_2.T0))
                    return@applyDmaDefaults
                }
            }
            // Fallback order: with a GMP app id and a stored DMA source of 0 or 30, an empty -10
            // DMA consent is pushed. Without a GMP app id, the init params may provide both a DMA
            // consent and the allow_personalized_ads property.
            if (!TextUtils.isEmpty(service.j().i1()) && (dmaSource == 0 || dmaSource == 30)) {
                m0_2.c(consentManager)
                consentManager.r1(m9.n_2(null as Boolean?, -10, null as Boolean?, null as String?), flags.l1(null, w_2.T0))
            } else {
                if (TextUtils.isEmpty(service.j().i1()) && initParams != null) {
                    val params = initParams.A
                    if (params != null && w0_2.h(30, dmaSource)) {
                        val dmaConsent = m9.n_2.b(30, params)
                        // The params consent is applied only if at least one of its values is
                        // something other than UNINITIALIZED.
                        if (dmaConsent.e.values.any { it != uninitialized }) {
                            m0_2.c(consentManager)
                            consentManager.r1(dmaConsent, flags.l1(null, w_2.T0))
                        }
                    }
                }
                if (TextUtils.isEmpty(service.j().i1()) && initParams != null) {
                    val params = initParams.A
                    // allow_personalized_ads is set from the params only when prefs.I holds no
                    // value yet, so a stored value is never overwritten here.
                    if (params != null && prefs.I.x() == null) {
                        val allowPersonalizedAds = m9.n_2.a(params)
                        if (allowPersonalizedAds != null) {
                            m0_2.c(consentManager)
                            consentManager.p1(initParams.y, "allow_personalized_ads", allowPersonalizedAds.toString(), false)
                        }
                    }
                }
            }
        }

        val tcfDataEnabled = flags.j1("google_analytics_tcf_data_enabled")
        // TCF stays enabled when the manifest flag is absent or true. Only an explicit false turns
        // it off.
        if (tcfDataEnabled == null || tcfDataEnabled) {
            m0_2.d(logger)
            logger.H.c("TCF client enabled.")
            m0_2.c(consentManager)
            consentManager.a1()
            consentManager.zzj().H.c("Register tcfPrefChangeListener.")
            // The listener is created once and then reused. Registering the same object again on
            // later runs keeps a single listener for it.
            if (consentManager.N == null) {
                val consentOwner = consentManager.v as m0_2
                consentManager.O = G0_2(consentManager, consentOwner, 1)
                val listener = F0_2()
                listener.a = consentManager
                consentManager.N = listener
            }
            consentManager.Y0().i1().registerOnSharedPreferenceChangeListener(consentManager.N)
            m0_2.c(consentManager)
            consentManager.A1()
        }

        val firstOpen = prefs.B
        // The first-open time is persisted only while the stored value is 0. After that it changes
        // only when app ids change below.
        if (firstOpen.f() == 0L) {
            m0_2.d(logger)
            logger.I.b(firstOpenTime, "Persisting first open")
            firstOpen.g(firstOpenTime)
        }

        m0_2.c(consentManager)
        val tcfHandler = consentManager.K
        if (tcfHandler.c() && tcfHandler.d()) {
            val handlerPrefs = tcfHandler.a.B
            m0_2.b(handlerPrefs)
            handlerPrefs.S.y(null)
        }

        // The f() branch reconciles ids, consent and uploads. When f() is false but e() is true,
        // the else branch only reports missing permissions and components.
        if (service.f()) {
            run checkAppIds@{
                val noGmpAppId = TextUtils.isEmpty(service.j().i1())
                val appIdSetting = prefs.C
                run compareAppIds@{
                    // With no GMP app id, the ids are compared and stored only when an AdMob id
                    // exists. Otherwise the whole comparison is skipped.
                    if (noGmpAppId) {
                        val currentIdentity = service.j()
                        currentIdentity.e1()
                        if (TextUtils.isEmpty(currentIdentity.H)) return@compareAppIds
                    }
                    service.n()
                    val gmpAppId = service.j().i1()
                    prefs.a1()
                    val storedGmpAppId = prefs.j1().getString("gmp_app_id", null)
                    val currentIdentity = service.j()
                    currentIdentity.e1()
                    val currentAdMobAppId = currentIdentity.H
                    prefs.a1()
                    // When N1 reports a change between the current and stored ids, the preference
                    // file is wiped. measurement_enabled is read first and restored afterwards, so
                    // a stored false survives the wipe and an absent key stays absent.
                    if (t1_2.N1(gmpAppId, storedGmpAppId, currentAdMobAppId, prefs.j1().getString("admob_app_id", null))) {
                        m0_2.d(logger)
                        logger.G.c("Rechecking which service to use due to a GMP App Id change")
                        prefs.a1()
                        prefs.a1()
                        val storedMeasurementEnabled: Boolean? = if (prefs.j1().contains("measurement_enabled")) {
                            prefs.j1().getBoolean("measurement_enabled", true)
                        } else null
                        val clearEditor = prefs.j1().edit()
                        clearEditor.clear()
                        clearEditor.apply()
                        if (storedMeasurementEnabled != null) {
                            prefs.a1()
                            val editor = prefs.j1().edit()
                            editor.putBoolean("measurement_enabled", storedMeasurementEnabled)
                            editor.apply()
                        }
                        service.k().j1()
                        service.O.n1()
                        service.O.m1()
                        // After the reset, the first-open time is written again with firstOpenTime
                        // and the app id setting is cleared.
                        firstOpen.g(firstOpenTime)
                        appIdSetting.y(null)
                    }
                    // The current ids are stored on every pass, so the next start compares against
                    // these values.
                    val newGmpAppId = service.j().i1()
                    prefs.a1()
                    val gmpEditor = prefs.j1().edit()
                    gmpEditor.putString("gmp_app_id", newGmpAppId)
                    gmpEditor.apply()
                    val newIdentity = service.j()
                    newIdentity.e1()
                    val newAdMobAppId = newIdentity.H
                    prefs.a1()
                    val adMobEditor = prefs.j1().edit()
                    adMobEditor.putString("admob_app_id", newAdMobAppId)
                    adMobEditor.apply()
                }
                // The app id setting is cleared whenever the stored consent does not grant
                // analytics storage.
                if (!prefs.l1().i(analyticsStorage)) {
                    appIdSetting.y(null)
                }
                m0_2.c(consentManager)
                consentManager.E1(appIdSetting.x())

                m0_2.b(utils)
                var hasRemoteConfig = false
                // Loading the class by name detects whether Remote Config is in the app. When it
                // is absent, any stored rollouts are cleared.
                try {
                    (utils.v as m0_2).u.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                    hasRemoteConfig = true
                } catch (e: ClassNotFoundException) {
                    // Remote Config is not part of the app
                }
                if (!hasRemoteConfig) {
                    val rollouts = prefs.R
                    if (!TextUtils.isEmpty(rollouts.x())) {
                        m0_2.d(logger)
                        logger.D.c("Remote config removed with active feature rollouts")
                        rollouts.y(null)
                    }
                }

                // Without either a GMP or an AdMob app id, the collection and upload steps below
                // are skipped.
                if (TextUtils.isEmpty(service.j().i1())) {
                    val currentIdentity = service.j()
                    currentIdentity.e1()
                    if (TextUtils.isEmpty(currentIdentity.H)) return@checkAppIds
                }

                val collectionEnabled = service.e()
                val sharedPreferences = prefs.x
                // The deferred flag is written only if it was never stored and the manifest does
                // not deactivate collection. It stores the inverse of e(), so enabled collection
                // stores false.
                if (sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) {
                    val deactivated = flags.j1("firebase_analytics_collection_deactivated")
                    if (!(deactivated != null && deactivated)) {
                        prefs.h1(!collectionEnabled)
                    }
                }
                if (collectionEnabled) {
                    m0_2.c(consentManager)
                    consentManager.x1()
                }
                val uploader = service.E
                m0_2.c(uploader)
                uploader.z.t()
                // Resets the remote side with an empty reference and then hands it a task built
                // from fresh app info and the stored consent bundle.
                service.m().i1(AtomicReference())
                val remote = service.m()
                val consentBundle = prefs.U.W()
                remote.a1()
                remote.e1()
                val appInfo = remote.t1(false)
                remote.h1(F8.j(15, remote, appInfo, consentBundle, false))
            }
        } else if (service.e()) {
            m0_2.b(utils)
            // This branch only logs. It reports missing INTERNET and ACCESS_NETWORK_STATE
            // permissions, missing components when both Q8.c_2 and flags.p1() are false, and
            // always the final message that uploading is not possible.
            if (!utils.d2("android.permission.INTERNET")) {
                m0_2.d(logger)
                logger.A.c("App is missing INTERNET permission")
            }
            if (!utils.d2("android.permission.ACCESS_NETWORK_STATE")) {
                m0_2.d(logger)
                logger.A.c("App is missing ACCESS_NETWORK_STATE permission")
            }
            val appContext = service.u
            if (!Q8.c_2.a(appContext).c() && !flags.p1()) {
                if (!t1_2.H1(appContext)) {
                    m0_2.d(logger)
                    logger.A.c("AppMeasurementReceiver not registered/enabled")
                }
                if (!t1_2.S1(appContext)) {
                    m0_2.d(logger)
                    logger.A.c("AppMeasurementService not registered/enabled")
                }
            }
            m0_2.d(logger)
            logger.A.c("Uploading is not possible. App measurement disabled")
        }

        K3_2.a()
        // Uses the same gate as the receiver registration above. The trigger work then runs on a
        // new thread so that it does not block this method.
        if (flags.l1(null, w_2.A0)) {
            m0_2.b(utils)
            utils.a1()
            if (utils.h2() == 1L) {
                m0_2.c(consentManager)
                val triggerTask = l0_2(0)
                triggerTask.v = consentManager
                Thread(triggerTask).start()
            }
        }
        // The last step: prefs.K is set to true only after everything above has completed.
        prefs.K.a(true)
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Gets the future's value through k_2.b. An ExecutionException is replaced by its
                // cause, or passed whole when the cause is null, while RuntimeException and Error
                // are passed as they are. onSuccess runs only when nothing was thrown.
                val callback = payload as c_2
                val result: Any? = try {
                    k_2.b(target as com.google.common.util.concurrent.w_2)
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    if (cause == null) {
                        callback.onFailure(e)
                        return
                    }
                    callback.onFailure(cause)
                    return
                } catch (e2: RuntimeException) {
                    callback.onFailure(e2)
                    return
                } catch (e3: Error) {
                    callback.onFailure(e3)
                    return
                }
                callback.onSuccess(result)
            }
            1 -> {
                // The whole branch holds the connection's lock. A return inside synchronized still
                // releases it, because the Kotlin block is inline.
                val connection = target as F8.n_2
                val binder = payload as IBinder?
                synchronized(connection) {
                    // A null binder and a failed wrap both end in a(0, message). Only a successful
                    // wrap sets u to 2 and schedules F8.l_2 on the connection's executor.
                    if (binder == null) {
                        connection.a(0, "Null service connection")
                    } else {
                        try {
                            connection.w = Z0_2(binder)
                        } catch (e: RemoteException) {
                            connection.a(0, e.message)
                            return
                        }
                        connection.u = 2
                        (connection.z.c as ScheduledExecutorService).execute(F8.l_2(connection, 0))
                    }
                }
            }
            2 -> {
                timeoutRequest()
            }
            3 -> {
                try {
                    // The value from k_2.c goes to the completer when one exists. Cancellation
                    // cancels the future without interrupting it, and an ExecutionException passes
                    // its cause. The finally block clears A on every path, including exceptions
                    // that propagate.
                    val future = payload as b_2
                    val value = k_2.c(target as com.google.common.util.concurrent.w_2)
                    val completer = future.v
                    completer?.b(value)
                } catch (e: CancellationException) {
                    (payload as b_2).cancel(false)
                } catch (e: ExecutionException) {
                    val future = payload as b_2
                    val cause = e.cause
                    val completer = future.v
                    completer?.d(cause)
                } finally {
                    (payload as b_2).A = null
                }
            }
            4 -> {
                val result = payload as L0_2
                val differ = result.z as androidx.recyclerview.widget.h_2

                // A result is committed only if its v still equals the differ's current g, so a
                // result from an older submission is dropped. For example, when g is 4, a result
                // tagged 3 changes nothing.
                if (differ.g == result.v) {
                    val previousList = differ.f
                    // e receives the new list and f an unmodifiable view of it. The updates are
                    // dispatched before a() is called with the previous list and the completion
                    // Runnable.
                    differ.e = result.x
                    differ.f = Collections.unmodifiableList(differ.e)
                    (target as v_2).b(differ.a)
                    differ.a(previousList, result.y as Runnable)
                }
            }
            5 -> {
                (target as c1.g_2).u = payload
            }
            6 -> {
                (target as Application).unregisterActivityLifecycleCallbacks(payload as c1.g_2)
            }
            7 -> {
                // failure receives a value only from the RuntimeException catch. Success, and any
                // other Throwable once logged, return before the check below.
                val failure: RuntimeException = try {
                    val performStop = c1.h_2.d
                    if (performStop != null) {
                        performStop.invoke(target, payload, false, "AppCompat recreation")
                    } else {
                        c1.h_2.e.invoke(target, payload, false)
                    }
                    return
                } catch (th: RuntimeException) {
                    th
                } catch (th: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th)
                    return
                }
                // Only the activity's own "Unable to stop" failure is rethrown
                val message = failure.message
                // The exact-class comparison excludes subclasses of RuntimeException, so those are
                // swallowed even when their message matches.
                if (failure.javaClass == RuntimeException::class.java && message != null && message.startsWith("Unable to stop")) {
                    throw failure
                }
            }
            8 -> {
                val scrollView = payload as ScrollView
                // Without children the content height is the view's own height and maxScroll is 0.
                // With children it is the last child's bottom plus the bottom padding.
                var height = scrollView.height
                val maxScroll: Int
                if (scrollView.childCount > 0) {
                    height = i0.f(scrollView, scrollView.childCount - 1).bottom + scrollView.paddingBottom
                    maxScroll = height - scrollView.height
                } else {
                    maxScroll = 0
                }

                val scrollY = scrollView.scrollY
                val visibleBottom = scrollView.height + scrollY
                // Scrolls so that the content bottom meets the visible bottom. For example, a
                // height of 500 with the last child ending at 1200 and padding 20 gives 1220. At
                // scrollY 300 the visible bottom is 800, so delta is 420, landing on the maximum
                // of 720. A negative delta pulls back an over-scrolled view.
                if ((maxScroll < scrollY) || (height > visibleBottom)) {
                    val delta = height - visibleBottom
                    if (delta != 0) {
                        if (scrollView.isSmoothScrollingEnabled) {
                            scrollView.smoothScrollBy(0, delta)
                        } else {
                            scrollView.scrollBy(0, delta)
                        }
                    }
                }
            }
            9 -> {
                val imageView = target as ImageView
                val width = imageView.width.toFloat()
                val image = payload as Image2
                // Keeps the image's aspect ratio at the view's width. For example, a 300-pixel
                // view and a 600x400 image give a scale of 0.5 and a height of 200. A view that
                // has not been laid out yet has width 0 and gets height 0.
                val scale = width / image.width
                val scaledHeight = (image.height * scale).toInt()
                // A view without layout params throws here, before the image load starts.
                val layoutParams = imageView.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = scaledHeight
                imageView.layoutParams = layoutParams
                ImageViews.loadImage(imageView, image.url, 2131232089, null, false, false, false, imageView.width, scaledHeight, false, null, null, 7356)
            }
            10 -> {
                val imageView = target as ImageView
                val width = imageView.width.toFloat()
                val image = payload as ImageItem
                // Same aspect-ratio sizing as kind 9, but for ImageItem. For example, width 300
                // with a 600x400 item gives height 200.
                val scale = width / image.width
                val scaledHeight = (image.height * scale).toInt()
                val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.height = scaledHeight
                imageView.layoutParams = layoutParams
                ImageViews.loadImage(imageView, image.url, 2131232089, null, false, false, false, imageView.width, scaledHeight, false, null, null, 7356)
            }
            11 -> {
                // Fades target in only while the list's recycler is not visible, so an already
                // shown list does not fade again.
                if (((payload as MultiEventListView).binding.recyclerView as RecyclerView).visibility != View.VISIBLE) {
                    ViewAnimations.fadeIn(target as View, 200L, null, 6)
                }
            }
            12 -> {
                ViewAnimations.fadeOut((payload as ScheduleModalView).binding.recyclerView as RecyclerView, 0L, 0L, null, 7)
            }
            13 -> {
                ViewAnimations.fadeIn((payload as RegularScheduleSessionsView).binding.recyclerView as RecyclerView, 0L, null, 7)
            }
            14 -> {
                // The image is requested only once target has a positive width, because that width
                // is passed to the request.
                if ((target as ImageView).width > 0) {
                    val headerView = payload as SessionDetailsHeaderView
                    val request = B_2.e().f(headerView.imageUrl)
                    val binding = headerView.binding
                    val width = (binding.y as ImageView).width
                    request.b.d(width, 0)
                    request.e(binding.y as ImageView, null)
                }
            }
            15 -> {
                val future = target as com.google.common.util.concurrent.w_2
                val hasFailureAccess = future is ga.a_2
                val callback = payload as s_2
                // Fast path: when the future exposes its failure and its stored u is a failure
                // record, that Throwable is delivered without calling t_2.g.
                if (hasFailureAccess) {
                    // Fast path: read the stored failure without blocking
                    var failure: Throwable? = null
                    val abstractFuture = (future as ga.a_2) as com.google.common.util.concurrent.o_2
                    if (abstractFuture is com.google.common.util.concurrent.g_2) {
                        val value = abstractFuture.u
                        if (value is com.google.common.util.concurrent.b_2) {
                            failure = value.a
                        }
                    }
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                // Otherwise t_2.g gets the value. An ExecutionException delivers its cause, which
                // may be null, and any other Throwable is delivered as it is.
                val result: Any? = try {
                    com.google.common.util.concurrent.t_2.g(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: Throwable) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(result)
            }
            16 -> {
                // The cast only checks target's type and throws ClassCastException if it does not
                // match. On success the branch always throws, wrapping payload as the cause.
                target as ImageTransformation
                val cause = payload as RuntimeException
                throw RuntimeException("Transformation required crashed with exception.", cause)
            }
            17 -> {
                val device = payload as hc.f_2
                val listener = device.a
                // Nothing happens when the device has no listener.
                listener?.kubiDeviceFound(device, target as hc.g_2)
            }
            18 -> {
                (target as p_2).x = true
                (payload as io.reactivex.internal.schedulers.q_2).u.remove(target as p_2)
            }
            19 -> {
                // Kind 19 expects the continuation in target and the dispatcher in payload. Kind
                // 20 expects the same two values with the slots swapped.
                with(target as kotlinx.coroutines.CancellableContinuation<Unit>) { (payload as kotlinx.coroutines.CoroutineDispatcher).resumeUndispatched(Unit) }
            }
            20 -> {
                with(payload as kotlinx.coroutines.CancellableContinuation<Unit>) { (target as kotlinx.coroutines.CoroutineDispatcher).resumeUndispatched(Unit) }
            }
            21 -> {
                ((target as kotlinx.coroutines.selects.h_2) as kotlinx.coroutines.selects.g_2)
                    .g(payload as kotlinx.coroutines.selects.a_2, Oc.s_2.a)
            }
            22 -> {
                val url = (payload as l6.c_2).v
                val imageView = target as ImageView
                // Kinds 22 to 24 share this call and differ only in where the URL comes from.
                // Width 0 is passed along with the view's current height.
                ImageViews.loadImage(imageView, url, 2131232088, null, true, false, false, 0, imageView.height, false, null, null, 7564)
            }
            23 -> {
                val imageView = target as ImageView
                ImageViews.loadImage(imageView, payload as String, 2131232088, null, true, false, false, 0, imageView.height, false, null, null, 7564)
            }
            24 -> {
                val url = (payload as l6.q_2).u
                val imageView = target as ImageView
                ImageViews.loadImage(imageView, url, 2131232088, null, true, false, false, 0, imageView.height, false, null, null, 7564)
            }
            25 -> {
                // Runs queued tasks, yielding back to the dispatcher after every 16 tasks
                var runCount = 0
                while (true) {
                    // A failing task does not stop the loop: its Throwable goes to D_2.v and the
                    // next task runs. The loop ends when j0() returns null.
                    try {
                        (target as Runnable).run()
                    } catch (e: Throwable) {
                        kotlinx.coroutines.D_2.v(e, EmptyCoroutineContext)
                    }
                    val dispatcher = payload as ld.g_2
                    val next = dispatcher.j0() ?: return
                    target = next
                    // After the 16th task runCount is 16, so each later task checks whether the
                    // delegate wants a yield. When h0 is true, this same runner, whose target
                    // already holds the next task, is handed back to the delegate.
                    if (++runCount < 16) continue
                    val delegate = dispatcher.x
                    if (delegate.h0(dispatcher)) {
                        delegate.d0(dispatcher, this)
                        return
                    }
                }
            }
            26 -> {
                (target as v0_2).zzd()
                // When Q9.e_2.x() is true, this runner is passed to zzl().j1 again rather than
                // acting now.
                if (Q9.e_2.x()) {
                    (target as v0_2).zzl().j1(this)
                } else {
                    val task = payload as m9.m_2
                    // task.c() runs only if c was nonzero before being reset. For example, c=500
                    // leads to the call, while c=0 only stays 0.
                    val scheduled = task.c != 0L
                    task.c = 0L
                    if (scheduled) {
                        task.c()
                    }
                }
            }
            27 -> {
                val request = payload as ServiceRequest
                val connection = request.connection as r_2
                val measurement = connection.v as m0_2
                val scheduler = measurement.D
                m0_2.d(scheduler)
                scheduler.a1()
                val referrerService = target as com.google.android.gms.internal.measurement.H_2
                val logger = measurement.C
                val bundle = Bundle()
                // The request's package name is the only entry in the outgoing bundle, and the
                // proxy is called with code 1.
                bundle.putString("package_name", request.packageName as String)
                try {
                    val proxy = referrerService as I_2
                    val data = proxy.D()
                    com.google.android.gms.internal.measurement.E_2.c(data, bundle)
                    val reply = proxy.R0(data, 1)
                    val response = com.google.android.gms.internal.measurement.E_2.a(reply, Bundle.CREATOR) as Bundle?
                    reply.recycle()
                    // A null reply bundle and any exception during the call are only logged and
                    // never propagate from the try block.
                    if (response == null) {
                        m0_2.d(logger)
                        logger.A.c("Install Referrer Service returned a null response")
                    }
                } catch (e: Exception) {
                    m0_2.d(logger)
                    val message = e.message
                    logger.A.b(message, "Exception occurred while retrieving the Install Referrer")
                }
                val clientScheduler = (connection.v as m0_2).D
                m0_2.d(clientScheduler)
                clientScheduler.a1()
                throw IllegalStateException("Unexpected call on client side")
            }
            28 -> {
                initMeasurement()
            }
            else -> {
                // Any kind not listed above: depending on whether event.w.zza() is null, the event
                // goes to store.q or store.E. Both happen only when store.I(appId) finds app info.
                val runner = payload as p0_2
                runner.a.W()
                val event = target as m9.e_2
                val value = event.w.zza()
                val store = runner.a
                if (value == null) {
                    val appId = event.u
                    G_2.j(appId)
                    val appInfo = store.I(appId)
                    if (appInfo != null) {
                        store.q(event, appInfo)
                    }
                } else {
                    val appId = event.u
                    G_2.j(appId)
                    val appInfo = store.I(appId)
                    if (appInfo != null) {
                        store.E(event, appInfo)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 0 prints the class's simple name followed by the callback.
            0 -> TaskRunner2::class.java.simpleName + "," + (payload as c_2)
            15 -> {
                // Kind 15 appends a value holder for the callback to the helper's chain and lets
                // the helper build the text. Every other kind uses Object.toString().
                val helper = com.google.common.base.j.x(this)
                val valueHolder = androidx.compose.ui.text.platform.j(18, false)
                (helper.x as androidx.compose.ui.text.platform.j).w = valueHolder
                helper.x = valueHolder
                valueHolder.x = payload as s_2
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
