package com.syrefen.auth.common.toolbar

import android.content.Context
import com.syrefen.auth.AuthInfo

/**
 * What the toolbar of a sign-in screen works with: the screen's flow context and its sign-in info.
 */
class AuthToolbarModel(
    val context: Context,
    val eventId: Long,
    val info: AuthInfo
)
