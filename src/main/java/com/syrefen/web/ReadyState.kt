/*
 * Resource state holding the uri that is ready to load; two instances are equal exactly when their
 * uris are equal.
 */
package com.syrefen.web

import android.net.Uri

class ReadyState(val uri: Uri) : ResourceState {

    override fun toString() = "Ready(uri=$uri)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyState) return false

        return uri == other.uri
    }

    override fun hashCode() = uri.hashCode()
}
