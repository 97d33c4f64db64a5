package com.mercdev.syrefen.ui

import android.app.Activity

/**
 * The host of the navigation: the activity in which the screens are shown.
 */
interface Navigator {

    /** The activity whose context the screens' contexts are built on. */
    val activity: Activity
}
