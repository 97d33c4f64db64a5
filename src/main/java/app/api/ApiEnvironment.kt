package app.api

import headers.ApiHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * Where the mobile API lives, where its HTTP cache goes, and the values that its headers carry.
 */
class ApiEnvironment(
    baseUrl: String,
    val cacheDir: File?,
) {
    /** The API's base URL, ending with "/", with a placeholder host resolved by [resolve]. */
    val baseUrl: String = resolve(baseUrl).let { if (it.endsWith("/")) it else "$it/" }

    /** The values of the headers that ApiInterceptors add. */
    val headers = ApiHeaders(this.baseUrl)

    constructor(baseUrl: String, cacheDir: File?, installationId: String) : this(baseUrl, cacheDir) {
        headers.installationId = installationId
    }

    companion object {
        /**
         * The setting (a Java system property) that points the placeholder hosts of the code
         * (`*.example`) at a server on this machine, e.g. `http://127.0.0.1:8765`.
         */
        const val SERVER_PROPERTY = "syrefen.server"

        /**
         * Gives [url] with its scheme, host and port taken from the [SERVER_PROPERTY] setting when
         * its host is a placeholder (`*.example`) and the setting is given; else [url] unchanged.
         */
        @JvmStatic
        fun resolve(url: String): String {
            val server = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() } ?: return url
            val parsed = runCatching { url.toHttpUrl() }.getOrNull() ?: return url
            if (!parsed.host.endsWith(".example")) return url
            val target = server.toHttpUrl()
            return parsed.newBuilder()
                .scheme(target.scheme)
                .host(target.host)
                .port(target.port)
                .build()
                .toString()
        }
    }
}
