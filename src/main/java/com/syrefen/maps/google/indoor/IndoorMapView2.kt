/*
 * Indoor map screen view that inflates an extended floor-title button into the title stub; the
 * button stays hidden until the presenter supplies a floor name. Tapping it opens the floor
 * picker. The presenter drives the view through setMapName and setMapSelectorEnabled.
 */
package com.syrefen.maps.google.indoor

import android.content.Context
import android.view.View
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.maps.google.common.MapPresenter
import com.syrefen.maps.google.common.PinMapView
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import io.sentry.internal.debugmeta.c_2

class IndoorMapView2(context: Context) : PinMapView(context, "maps.indoor"),
        IndoorMapScope, ScreenViewEventSource {

    /**
     * Set by setPresenter. The click listener reads it, so a tap before setPresenter throws.
     */
    lateinit var indoorMapPresenter: IndoorPresenter

    var sessionsSheet: SessionsBottomSheet? = null

    override val screenViewEvent = ScreenViewEvent("Maps: Indoor", null)

    private val titleBinding: c_2

    init {
        binding.titleStub.layoutResource = 2131558624
        val rootView = binding.titleStub.inflate() ?: throw NullPointerException("rootView")
        val fabMapsTitle = rootView as ExtendedFloatingActionButton
        titleBinding = c_2(8, fabMapsTitle, fabMapsTitle)
        fabMapsTitle.setOnClickListener(MapViewClickListener(this, context))
        binding.errorView.visibility = View.GONE
        hideMessage()
        fabMapsTitle.visibility = View.GONE
    }

    override fun setMapName(name: String?) {
        (titleBinding.w as ExtendedFloatingActionButton).apply {
            text = name
            // The floor title shows once a floor is there (it starts hidden).
            visibility = View.VISIBLE
            // Expands the button so its label shows as well as its icon.
            extend()
        }
    }

    override fun setMapSelectorEnabled(enabled: Boolean) {
        (titleBinding.w as ExtendedFloatingActionButton).isEnabled = enabled
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Dismisses the floor picker sheet if it is still showing when the view leaves the window.
        sessionsSheet?.dismiss()
    }

    fun setPresenter(presenter: IndoorPresenter) {
        // Registers with the base view first, then keeps the indoor-typed reference for the floor
        // picker.
        setPresenter(presenter as MapPresenter)

        indoorMapPresenter = presenter
    }
}
