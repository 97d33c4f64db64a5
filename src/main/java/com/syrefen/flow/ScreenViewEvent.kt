/*
 * A screen name and optional arguments, sent to screen tracking when a view appears.
 */
package com.syrefen.flow

import android.os.Bundle

class ScreenViewEvent(
    val screenName: String,
    val arguments: Bundle?
)
