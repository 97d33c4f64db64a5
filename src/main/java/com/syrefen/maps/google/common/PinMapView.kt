/*
 * Shows a Google map inside a themed frame, with a bottom sheet for pin details, an error panel
 * and a retry button, and passes pin and button events to the presenter. The init block inflates
 * the layout, binds the child views, registers a launcher for resolving Play services problems and
 * wires the sheet callbacks. Flow callbacks drive the map: onResume hands this view to the
 * presenter, sets gesture exclusion and calls loadMapIfAvailable, which either reports a Play
 * services problem or starts the MapView and waits for onMapReady. presenter is lateinit, so it
 * must be set before onResume, a sheet click or onMapReady.
 */
package com.syrefen.maps.google.common

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.H_2
import com.bumptech.glide.d_2
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.R
import com.syrefen.network.ApiException
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * resultKey names the launcher's registration in the activity result registry, so the result of a
 * Play services resolution comes back to this instance and triggers loadMapIfAvailable.
 */
abstract class PinMapView(
    context: Context,
    resultKey: String
) : FrameLayout(ContextThemeWrapper(context, R.style.GoogleMapTheme)),
    FlowNavigator,
    OnMapReadyCallback,
    LifecycleOwner
{

    // Built once in init from the inflated layout; construction throws if any required child view
    // cannot be found.
    internal val binding: MapsViewBinding

    private val googleServicesResolutionLauncher: ActivityResultLauncher<IntentSenderRequest>

    private val bottomSheet: BottomSheetBehavior<LinearLayout>

    // Backs the lifecycle property, and that lifecycle is what the launcher registration in init
    // is tied to, since this is passed there as the LifecycleOwner.
    private val lifecycleRegistry = FlowLifecycleOwner()

    lateinit var presenter: MapView2

    // Null until onMapReady runs and again after onRemove; loadMapIfAvailable uses null to choose
    // between creating the MapView from scratch and only resuming it.
    protected var map: GoogleMap? = null

    private var visibleRect: Rect? = null

    init {
        val inflater = LayoutInflater.from(this.context)
        inflater.inflate(R.layout.maps, this)

        // Holds the id about to be looked up, so when a lookup returns null and run exits early,
        // the exception names the view that was not found.
        var missingId = 2131363368
        val binding = run {
            val view1 = a5_2.a(2131363368, this) as TextView? ?: return@run null
            missingId = 2131363405
            val view2 = a5_2.a(2131363405, this) as TextView? ?: return@run null
            missingId = 2131363413
            val view3 = a5_2.a(2131363413, this) as LinearLayout? ?: return@run null
            missingId = 2131364481
            val view4 = a5_2.a(2131364481, this) as ViewStub? ?: return@run null
            missingId = 2131364483
            val view5 = a5_2.a(2131364483, this) as MapView? ?: return@run null
            missingId = 2131365541
            val view6 = a5_2.a(2131365541, this) as View? ?: return@run null
            // The sheet view is wrapped by PinSheetBinding, which makes its texts, buttons and
            // scroll view reachable as binding.sheet.
            val sheet = PinSheetBinding.bind(view6)
            missingId = 2131365645
            val view7 = a5_2.a(2131365645, this) as FrameLayout? ?: return@run null
            missingId = 2131365737
            val view8 = a5_2.a(2131365737, this) as Button? ?: return@run null

            MapsViewBinding(this, view1, view2, view3, view4, view5, sheet, view7, view8)
        }
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")

        this.binding = binding

        // Whatever the resolution flow returns, the callback calls loadMapIfAvailable again, so
        // availability is checked anew after the user leaves the dialog.
        googleServicesResolutionLauncher = Y3_2.b(context)
            .activityResultRegistry
            .register(resultKey, this, ActivityResultContracts.StartIntentSenderForResult()) { loadMapIfAvailable() }

        // Retry reruns the whole onResume path: presenter registration, gesture exclusion and the
        // availability check with map load.
        binding.retryButton.setOnClickListener { onResume() }

        val sheet = binding.sheet
        // The sheet starts hidden; showPinInfo raises it to collapsed when a pin is shown.
        bottomSheet = BottomSheetBehavior.from(sheet.sheetLayout).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // While the sheet is dragged, onSlide makes the schedule button
                            // invisible; reaching the collapsed state shows it again.
                            BottomSheetBehavior.STATE_COLLAPSED -> sheet.scheduleButton.isInvisible = false
                            BottomSheetBehavior.STATE_HIDDEN -> sheet.scheduleButton.run {
                                isVisible = false
                                isInvisible = false
                            }
                        }
                    }

                    // INVISIBLE keeps the button's space, so the sheet's layout does not shift
                    // during the drag.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        sheet.scheduleButton.isInvisible = true
                    }
                }
            )
        }
        sheet.scheduleButton.setOnClickListener {
            presenter.onSessionsClicked()
        }
        sheet.directionsButton.setOnClickListener {
            presenter.onDirectionsClicked()
        }
        // On each scroll of the sheet content, this view's on-screen rect is measured again and,
        // on API 29 and later, set as the window's system gesture exclusion area.
        sheet.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val rect = Rect()
            getGlobalVisibleRect(rect)

            val window = Y3_2.b(context).window
            if (Build.VERSION.SDK_INT >= 29) {
                window.setSystemGestureExclusionRects(d_2.d(rect))
            }
        }
    }

    final override fun onEnter() {
        // Clears presenter state and sets an empty exclusion list, so no area of the window is
        // excluded from system gestures.
        presenter.clear()

        val window = Y3_2.b(context).window
        if (Build.VERSION.SDK_INT >= 29) {
            window.setSystemGestureExclusionRects(emptyList())
        }
    }

    final override fun onResume() {
        // The view registers itself with the presenter on every resume, including retries from the
        // retry button.
        presenter.setPinsPresenter(this)

        val window = Y3_2.b(context).window
        if (Build.VERSION.SDK_INT >= 29) {
            val rect = Rect()
            getGlobalVisibleRect(rect)
            window.setSystemGestureExclusionRects(d_2.d(rect))
        }

        loadMapIfAvailable()
    }

    final override fun onPause() {
    }

    final override fun onExit() {
        hideMap()
    }

    final override fun onRemove() {
        // The MapView is stopped and destroyed only when onMapReady has delivered a map; setting
        // map to null then makes the next load create the MapView again.
        map?.let {
            binding.mapView.onStop()
            binding.mapView.onDestroy()
        }

        map = null
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    final override suspend fun prepare() {
    }

    fun loadMapIfAvailable() {
        val availability = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context.applicationContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        // Zero is the success code of GoogleApiAvailability; any other result hides the map and
        // progress bar before the problem is reported.
        if (availability != 0) {
            hideMap()
            hideProgress()

            when (availability) {
                // Errors the user can resolve through Google Play services
                1, 2, 3, 9 -> {
                    val activity = Y3_2.b(context)
                    // Passing the launcher makes the resolution result go to the callback
                    // registered in init rather than to the activity.
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(
                        activity,
                        availability,
                        googleServicesResolutionLauncher,
                        null
                    )
                }
                else -> {
                    // Codes outside the listed ones get the library's error text in a plain
                    // dialog, with no resolution flow.
                    showErrorMessage(GoogleApiAvailability.getInstance().getErrorString(availability))
                }
            }

            return
        }

        val map = map

        // First load drives the MapView lifecycle by hand with no saved state and requests the map
        // asynchronously; later loads only resume it and reattach the presenter's click listener.
        if (map == null) {
            binding.mapView.run {
                onCreate(null)
                onStart()
                onResume()
                getMapAsync(this@PinMapView)
            }
        } else {
            binding.mapView.onResume()
            presenter.setClickListener(map)
        }
    }

    @CallSuper
    open fun setDirectionsButtonVisible(visible: Boolean) {
        binding.sheet.run {
            directionsButton.isVisible = visible
            // The actions row is shown while at least one of its two buttons is visible; for
            // example, hiding directions while schedule is visible keeps the row.
            actions.isVisible = scheduleButton.isVisible || directionsButton.isVisible
        }
    }

    @CallSuper
    open fun setSessionsButtonVisible(visible: Boolean) {
        binding.sheet.run {
            scheduleButton.isVisible = visible
            actions.isVisible = scheduleButton.isVisible || directionsButton.isVisible
        }
    }

    fun collapseSheet() {
        // Only a sheet resting in one of these three states is hidden; dragging, settling or
        // already hidden sheets are left as they are.
        if (bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED
            || bottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED
            || bottomSheet.state == BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Hides map view, but does not remove it.
     */
    fun hideMap() {
        // Alpha 0 keeps the MapView laid out and running, so showing it again needs no reload.
        binding.mapView.alpha = 0f
    }

    /**
     * Hides progress bar, but does not remove it.
     */
    fun hideProgress() {
        binding.progressView.isVisible = false
    }

    /**
     * Shows the map loading error message.
     *
     * @param message A user-friendly map loading error message.
     */
    fun showErrorMessage(message: String) {
        val context = context
        val builder = H_2.j(context, "getContext(...)", context, 0)
        builder.setMessage(message)
        H_2.A(builder, R.string.ok, null, "setPositiveButton(textId, null)").show()
    }

    /**
     * Shows [error] information.
     *
     * @param error An occurred error.
     */
    fun showError(error: Throwable) {
        binding.errorText.text = y3_2.a(error, context)
        // The icon above the text is warn_icon for an ApiException and cloud_error for any other
        // throwable.
        binding.errorText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (error is ApiException) R.drawable.warn_icon else R.drawable.cloud_error,
            0,
            0
        )

        binding.errorLayout.isVisible = true
    }

    /**
     * Hides the error shown by [showError].
     */
    fun hideMessage() {
        binding.errorLayout.isVisible = false
    }

    fun setPresenter(presenter: MapPresenter) {
        this.presenter = presenter
    }

    // The map the MapView got: the presenter sets it up and listens to its clicks.
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        presenter.setClickListener(googleMap)
        (presenter as MapPresenter).onMapReady(MapInstance(googleMap))
    }

    fun showPinInfo(pin: MapPin) {
        with(binding.sheet) {
            titleText.text = pin.title
            subtitleText.text = pin.subtitle

            // Only a hidden sheet is raised to collapsed; an expanded sheet stays expanded and
            // just shows the new title and subtitle.
            if (bottomSheet.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
