package com.syrefen.notifications

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Navigation requests that come from outside the screens (notification taps); the main activity
 * collects them and opens their targets.
 */
object AppNavigationChannels {

    val deepLinkNavigator = MutableSharedFlow<Intent>(extraBufferCapacity = 1)
}
