/*
 * Builds the same four-view binding as CompactWebView, adding a SystemBarsController for the
 * window obtained from the flow key and a configuration listener. That listener is a WebCallback
 * of kind 0: in portrait it shows the toolbar and system bars, otherwise it hides both. The
 * listener is registered in onAttachedToWindow and removed in onDetachedFromWindow. On each attach
 * a WebCallback of kind 1 is also added as a back-press handler; it clicks the toolbar's start
 * button.
 */
package com.syrefen.web

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.syrefen.ui.view.ErrorView
import com.syrefen.view.addBackPressedHandler
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.squareup.picasso.y_2

import systembars.SystemBarsController

/**
 * A web view [BaseWebView] that hides its toolbar and the system bars in landscape.
 *
 * @param key Flow context the view is created in.
 */
class FullWebView(
    key: flow.o_2
) : BaseWebView(key, null, 0) {

    val binding: y_2

    /**
     * Gives access to the system bars.
     */
    val systemBars: SystemBarsController

    /**
     * Handles the configuration changes.
     */
    val configListener: WebCallback

    init {
        LayoutInflater
            .from(context)
            .inflate(2131558897, this)

        // Binds the inflated child views; fails naming the first one that is missing
        binding = run bind@{
            // Same fail-fast binding as CompactWebView: missingId always holds the ID of the
            // lookup that just ran, so the exception names the first absent child.
            var missingId = 2131363043
            val layout = a5_2.a(2131363043, this) as FrameLayout?
            if (layout != null) {
                missingId = 2131363413
                val error = a5_2.a(2131363413, this) as ErrorView?
                if (error != null) {
                    missingId = 2131365645
                    val indicator = a5_2.a(2131365645, this) as LinearProgressIndicator?
                    if (indicator != null) {
                        missingId = 2131366435
                        val webToolbar = a5_2.a(2131366435, this) as WebToolbar?
                        if (webToolbar != null) {
                            return@bind y_2(this, layout, error, indicator, webToolbar, 6)
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the view cannot work without all four
            // children.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        // The window comes from the object Y3_2.b returns for the flow key; systemBars is set
        // here, so WebCallback may use it on any later configuration change.
        val window = Y3_2.b(key).window
        systemBars = SystemBarsController(
            window
        )

        // Created once and kept in a field so that onDetachedFromWindow removes the same instance
        // it registered; a fresh WebCallback would not match the one in the listener list.
        configListener = WebCallback(
            this, 0
        )

        // Applied before setUp(), so the background is already in place during BaseWebView's
        // setup.
        setBackgroundResource(2131100562)
        setUp()
    }

    override val containerView: FrameLayout
        get() = binding.w as FrameLayout

    override val errorView: ErrorView
        get() = binding.x as ErrorView

    override val progressView: LinearProgressIndicator
        get() = binding.y as LinearProgressIndicator

    override val toolbar: WebToolbar
        get() = binding.z as WebToolbar

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registered on every attach, and paired with the removal in onDetachedFromWindow, so the
        // listener lives only while the view is in a window.
        Y3_2.b(context).addOnConfigurationChangedListener(configListener)

        // Kind 1 makes the callback click the toolbar's start button, so a back press acts like
        // tapping that button.
        addBackPressedHandler(this,
            WebCallback (
                this, 1
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Uses the same configListener instance registered on attach, so the removal matches.
        Y3_2.b(context).removeOnConfigurationChangedListener(configListener)
    }
}
