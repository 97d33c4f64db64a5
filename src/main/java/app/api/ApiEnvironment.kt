package app.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * Where the mobile API lives, where its HTTP cache goes, and the values that its headers carry
 * (kept in step with the current event and sign-in by the app).
 */
class ApiEnvironment(
    baseUrl: String,
    val cacheDir: File?,
) {
    /** The API's base URL, ending with "/", with a placeholder host resolved by [resolve]. */
    val baseUrl: String = resolve(baseUrl).let { if (it.endsWith("/")) it else "$it/" }

    @Volatile var installationId: String = ""

    constructor(baseUrl: String, cacheDir: File?, installationId: String) : this(baseUrl, cacheDir) {
        this.installationId = installationId
    }
    @Volatile var language: String? = null
    @Volatile var apiToken: String? = null
    @Volatile var userId: Long? = null
    @Volatile var authorization: String? = null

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
