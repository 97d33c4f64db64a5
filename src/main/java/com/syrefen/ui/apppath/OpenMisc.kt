package com.syrefen.ui.apppath

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a mailto uri in the mail app and a tel uri in the dialer.
 */
internal fun openMisc(context: Context, uri: Uri) {
    val action = if (uri.scheme == "tel") Intent.ACTION_DIAL else Intent.ACTION_SENDTO
    val intent = Intent(action, uri)
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
