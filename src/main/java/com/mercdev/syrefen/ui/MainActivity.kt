package com.mercdev.syrefen.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.syrefen.flow.Dispatcher
import com.syrefen.flow.FlowStateStore
import com.syrefen.flow.FrameLayout
import com.syrefen.flow.ViewKey
import com.syrefen.flow.ViewListener
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationsComponent
import com.syrefen.service.appupdate.GoogleAppUpdateService
import com.syrefen.ui.splash.SplashKey
import com.syrefen.ui.apppath.AppPathRouter
import com.syrefen.ui.apppath.openPath
import flow.Direction
import flow.Flow
import flow.History
import flow.KeyParceler
import flow.ScopedKeyServices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import androidx.core.view.LayoutInflaterCompat
import com.syrefen.ui.dynamic.DynamicViewFactory
import viewattributes.AttributeApplier

/**
 * The app's single activity: hosts the screens of the navigation history (Square Flow), starting
 * with the splash.
 */
class MainActivity : AppCompatActivity(), Navigator {

    /**
     * Shows the screens of the history in this activity's views.
     */
    lateinit var dispatcher: Dispatcher
        private set

    /**
     * Takes the system back press to the navigation history; disabled while the press is passed on
     * to close the activity.
     */
    var backCallback: OnBackPressedCallback? = null
        private set

    override val activity: Activity
        get() = this

    override fun attachBaseContext(newBase: Context) {
        dispatcher = Dispatcher(this)
        // The screens are in the language chosen in the app, when it is not the device's (the language picker recreates the activity).
        val locale = GlobalContext.getOrNull()?.getOrNull<com.syrefen.app.AppSettings>()?.config?.locale
        val base = if (locale == null || locale == java.util.Locale.getDefault().language) newBase else Y3_2.a(newBase, locale)
        val flowContext = Flow.configure(base, this)
            .dispatcher(dispatcher)
            .defaultKey(SplashKey())
            .keyParceler(ScreenParceler)
            .addServicesFactory(ScopedKeyServices { Flow.get(this).history })
            .install()
        super.attachBaseContext(flowContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The views the layouts inflate get their dynamic values (the event branding) applied.
        GlobalContext.getOrNull()?.getOrNull<AttributeApplier>()?.let { applier ->
            LayoutInflaterCompat.setFactory2(layoutInflater, DynamicViewFactory(delegate, applier))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        dispatcher.rootView = ActivityCompat.requireViewById<FrameLayout>(this, R.id.main_root)
        dispatcher.backgroundView = ActivityCompat.requireViewById<ImageView>(this, R.id.main_background)
        dispatcher.contentView = ActivityCompat.requireViewById<FrameLayout>(this, R.id.main_content)
        dispatcher.menuView = ActivityCompat.requireViewById<FrameLayout>(this, R.id.main_menu)
        // The navigation state holder hears every traversal, and the view listener follows each
        // screen's view (once Koin is started by App).
        GlobalContext.getOrNull()?.let { koin ->
            koin.getOrNull<FlowStateStore>()?.let { dispatcher.listeners.add(it) }
            dispatcher.viewListener = koin.getOrNull<ViewListener>()
            // In-app updates and the minimum-version check, for as long as this activity lives (appUpdateModule).
            koin.getOrNull<GoogleAppUpdateService>(parameters = { parametersOf(this@MainActivity) })?.start()
        }

        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack(false)
            }
        }.also { onBackPressedDispatcher.addCallback(this, it) }

        if (savedInstanceState == null) {
            openLink(intent)
            openNotification(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // A history given with the intent (Flow.addHistory) replaces the current one.
        if (!Flow.onNewIntent(intent, this)) {
            super.onNewIntent(intent)
            openLink(intent)
            openNotification(intent)
        }
    }

    /**
     * Opens the app path of a deep link (syrefen://...) the activity was started with; a path no
     * handler takes is only logged.
     */
    private fun openLink(intent: Intent) {
        val path = intent.dataString ?: return
        val router = GlobalContext.getOrNull()?.getOrNull<AppPathRouter>() ?: return
        lifecycleScope.launch {
            try {
                router.openPath(this@MainActivity, path, intent.extras)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.warn("MainActivity", "Unable to open $path: ${e.message}")
            }
        }
    }

    /**
     * Hands a tapped notification (the "notification" extra that AndroidNotificationSender puts)
     * to the notifications component, which opens what it is about.
     */
    private fun openNotification(intent: Intent) {
        val notification = IntentCompat.getParcelableExtra(intent, EXTRA_NOTIFICATION, Notification::class.java) ?: return
        val notifications = GlobalContext.getOrNull()?.getOrNull<NotificationsComponent>() ?: return
        lifecycleScope.launch {
            notifications.onNotificationClicked(this@MainActivity, notification)
        }
    }

    /**
     * Goes one screen back; on the last screen, on a screen that cannot go back, or with [force],
     * the back press closes the activity.
     */
    fun goBack(force: Boolean) {
        val top = Flow.get(this).history.top<Any>()
        val leaves = force || (top as? ViewKey)?.canGoBack() == false
        if (leaves || !Flow.get(this).goBack()) {
            val callback = backCallback
            if (callback == null) {
                supportFinishAfterTransition()
                return
            }
            // The callback is re-enabled even when the press throws.
            try {
                callback.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            } finally {
                callback.isEnabled = true
            }
        }
    }

    /**
     * Closes the screen on top.
     */
    fun closeScreen(force: Boolean) = goBack(force)

    /**
     * Back navigation asked for by a screen.
     */
    fun navOnBack(force: Boolean) = goBack(force)

    /**
     * Ends the onboarding screens: the history goes back to its first screen (or, with [force],
     * that screen is opened again).
     */
    fun completeOnboarding(force: Boolean) {
        val flow = Flow.get(this)
        val first = flow.history.peek<Any>(flow.history.size() - 1)
        flow.setHistory(History.single(first), if (force) Direction.REPLACE else Direction.BACKWARD)
    }

    /**
     * Hides the status and navigation bars, or shows them again.
     */
    fun setFullscreen(fullscreen: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !fullscreen)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (fullscreen) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Asks for the notification permission to turn notifications on; otherwise opens the app's
     * notification settings, where the user turns them on or off.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
            return
        }
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        )
    }

    /**
     * Screens are Parcelable (FlowScreen), so they are saved with the activity as they are.
     */
    private object ScreenParceler : KeyParceler {
        override fun toParcelable(key: Any): Parcelable = key as Parcelable

        override fun toKey(parcelable: Parcelable): Any = parcelable
    }

    companion object {
        /** The extra that holds a tapped notification. */
        const val EXTRA_NOTIFICATION = "notification"

        private const val REQUEST_NOTIFICATIONS = 1
    }
}
