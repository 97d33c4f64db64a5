/*
 * Handles app path uris: canHandle says whether this handler accepts a uri, and handle opens it.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle

interface AppPathHandler {
    fun canHandle(uri: Uri): Boolean

    suspend fun handle(context: Context, uri: Uri, args: Bundle?)
}
