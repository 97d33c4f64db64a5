/*
 * Groups the PIN screen's views into named fields for the layout to read, and returns the root
 * view given to the constructor as the binding's root.
 */
package com.syrefen.auth.enterpin

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.auth.enterpin.field.EnterPinView
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of the PIN screen (layout auth_enter_pin) that [EnterPinLayout] binds.
 */
class EnterPinBinding(
    private val root: View,
    val errorView: TextView,
    val listView: TextView,
    val emptyView: EnterPinView,
    val pinVisibilityButton: ImageButton,
    val progressView: CircularProgressIndicator,
    val resendButton: Button,
    val signupButton: Button,
    val footerView: AuthToolbarView,
    val titleView: TextView,
) : ViewBinding {
    /**
     * Hands back the root view passed in, so ViewBinding callers get that same view.
     */
    override fun getRoot(): View = root
}
