package com.syrefen.ui.apppath

import android.content.Context
import android.os.Bundle

/**
 * Opens path (e.g. "syrefen://poll/12") with the first handler that accepts it; args are the
 * path's extras (eventId, title, ...). Throws IllegalArgumentException when no handler does.
 */
suspend fun AppPathRouter.openPath(context: Context, path: String, args: Bundle?) {
    open(context, path, args)
}
