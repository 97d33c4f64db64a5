package com.syrefen.view

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Takes the back presses of the view's activity while the view is attached to the window; the
 * handler is dropped when the view is detached.
 */
fun addBackPressedHandler(view: View, handler: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handler()
    }
    view.context.findActivity()?.onBackPressedDispatcher?.addCallback(callback)
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            callback.remove()
            v.removeOnAttachStateChangeListener(this)
        }
    })
    return callback
}

private fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}
