package com.syrefen.app

import android.content.Context
import androidx.annotation.StringRes

/** Gives view models and mappers the app's strings without holding a view. */
class ResourceProvider(val context: Context) {

    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    /** The string [id] with [args] put into its format specifiers. */
    fun format(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)
}
