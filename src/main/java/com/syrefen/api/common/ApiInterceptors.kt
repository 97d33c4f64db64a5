package com.syrefen.api.common

import app.api.ApiEnvironment
import com.syrefen.network.NetworkException
import headers.ApiHeaders
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptors of the API client: the network error one first, then the X-Base-URL one, then
 * the one that adds the headers of [environment].
 */
class ApiInterceptors(private val environment: ApiEnvironment) {

    val interceptors: List<Interceptor> = listOf(NetworkErrorInterceptor, BaseUrlInterceptor(environment), HeadersInterceptor(environment.headers))

    /**
     * A request that got no answer (okhttp's IOException: a failed connection, a timeout) reaches
     * every caller of the client as a NetworkException.
     */
    object NetworkErrorInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw e as? NetworkException ?: NetworkException(e)
        }
    }

    /**
     * A request with an X-Base-URL header goes to that base URL instead of the API's: its path
     * relative to the API's base URL is resolved against it. The header itself is not sent.
     */
    class BaseUrlInterceptor(private val environment: ApiEnvironment) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val base = request.header(HEADER) ?: return chain.proceed(request)
            val target = ApiEnvironment.resolve(base).let { if (it.endsWith("/")) it else "$it/" }
            val relative = request.url.toString().removePrefix(environment.baseUrl)
            val url = target.toHttpUrl().resolve(relative) ?: return chain.proceed(request)
            return chain.proceed(request.newBuilder().removeHeader(HEADER).url(url).build())
        }

        companion object {
            const val HEADER = "X-Base-URL"
        }
    }

    /**
     * X-Installation-Id and Accept-Language go to every host; X-API-Token, X-User-Id and
     * Authorization only to URLs under the API's base URL. Empty values are not sent. (The same
     * rules as BranchingFunction's header branch over [ApiHeaders].)
     */
    class HeadersInterceptor(private val headers: ApiHeaders) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val builder = original.newBuilder()
            // A header that the call itself sets (e.g. the token of another event) is kept.
            fun set(name: String, value: String?) {
                if (!value.isNullOrEmpty() && original.header(name) == null) builder.header(name, value)
            }
            with(headers) {
                set("X-Installation-Id", installationId)
                set("Accept-Language", language)
                if (original.url.toString().startsWith(baseUrl)) {
                    set("X-API-Token", apiToken)
                    set("X-User-Id", userId?.toString())
                    set("Authorization", authorization)
                }
            }
            return chain.proceed(builder.build())
        }
    }
}
