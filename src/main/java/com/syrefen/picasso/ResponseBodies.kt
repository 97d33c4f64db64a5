package com.syrefen.picasso

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The body of a response, which a response read by Call.execute always has.
 */
internal fun Response.safeBody(): ResponseBody = body ?: throw IOException("Response has no body")

/**
 * The file name from a Content-Disposition "filename" when there is one, else the last path
 * segment of the URL.
 */
internal fun extractFilename(url: String, contentDisposition: String?): String {
    val fromHeader = contentDisposition
        ?.let { Regex("filename\\*?=(?:UTF-8'')?\"?([^\";]+)\"?").find(it) }
        ?.groupValues?.get(1)
    if (!fromHeader.isNullOrBlank()) return fromHeader
    val segment = url.toHttpUrlOrNull()?.pathSegments?.lastOrNull { it.isNotEmpty() }
    return segment ?: url.substringAfterLast('/').substringBefore('?')
}
