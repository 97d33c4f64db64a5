package calls

import com.syrefen.network.ApiException
import okhttp3.Call
import okhttp3.Response

/**
 * Executes the call and reads its successful response with [block]. A response outside 2xx is
 * closed and throws; the response is also closed when [block] throws. Otherwise it stays open, so
 * a stream that [block] returns can still be read; a block that returns Unit has its body drained unless it closed it.
 */
fun <T> Call.toResult(block: Response.() -> T): T {
    val response = execute()
    try {
        if (!response.isSuccessful) {
            throw ApiException(response.code, "HTTP ${response.code} ${response.message} for ${response.request.url}")
        }
        val result = response.block()
        if (result === Unit) {
            // A block that takes nothing from the body: the body is read to its end and closed,
            // which is what lets OkHttp's cache store the response. A block that read it closed it.
            response.body?.source()?.takeIf { it.isOpen }?.use { it.readAll(okio.blackholeSink()) }
        }
        return result
    } catch (e: Throwable) {
        response.close()
        throw e
    }
}
