/*
 * Inflates a fixed layout into this view and binds its four required children (a frame layout, an
 * ErrorView, a LinearProgressIndicator and a WebToolbar) into one binding object, then hands them
 * to BaseWebView through overridden properties. Binding runs in init before setUp(), so the
 * getters can be used once setUp starts.
 */
package com.syrefen.web

import android.view.LayoutInflater
import android.widget.FrameLayout

import com.syrefen.ui.view.ErrorView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.squareup.picasso.y_2

/**
 * A web view [BaseWebView] without system bars handling.
 *
 * @param key Flow context the view is created in.
 */
class CompactWebView(key: flow.o_2) : BaseWebView(key, null, 0) {

    /**
     * Assigned exactly once in init; every overridden view getter below reads through it, so
     * nothing may touch those getters before init has assigned it.
     */
    val binding: y_2

    init {
        LayoutInflater
            .from(context)
            .inflate(2131558896, this)

        // Binds the inflated child views; fails naming the first one that is missing
        binding = run bind@{
            // missingId is moved forward before each lookup, so when a lookup returns null the
            // exception names that view; if only the ErrorView is absent, it still holds the
            // second ID.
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
                            return@bind y_2(this, layout, error, indicator, webToolbar, 5)
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null; the resource name makes the
            // missing child clear in the crash message.
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Called last because BaseWebView's setup goes through the overridden getters, which would
        // fail on an unassigned binding.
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
}
