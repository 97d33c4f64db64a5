package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as RequestOptions

/**
 * A [KeyFactory] for [Uri]s.
 */
class UriKeyer : KeyFactory {
    override fun createKey(data: Any, options: RequestOptions): String {
        // data must be a Uri. Any other type throws ClassCastException.
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource keys carry the night-mode bits of the current configuration
            "$uri-${options.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)}"
        } else {
            // Other schemes key on the full URI string, so equal URIs share one cache entry.
            uri.toString()
        }
    }
}
