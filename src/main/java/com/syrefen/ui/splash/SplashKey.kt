/*
 * A parcelable navigation key for the splash screen: it builds a new SplashView and is neither
 * modal nor stateful.
 */
package com.syrefen.ui.splash

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import kotlinx.parcelize.Parcelize

/**
 * The first screen of the app.
 */
@Parcelize
class SplashKey : ViewKey {

    override fun createView(context: Context): View = SplashView(context)

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() = Unit

    /**
     * Every SplashKey equals every other, so hashCode uses the class alone.
     */
    override fun equals(other: Any?) = other is SplashKey

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "Splash"
}
