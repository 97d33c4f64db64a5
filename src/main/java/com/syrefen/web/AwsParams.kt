/*
 * Holds the three signed-url query values Policy, Signature and Key-Pair-Id: the secondary
 * constructor reads them from one uri, and appendParams copies them onto another.
 */
package com.syrefen.web

import android.net.Uri

data class AwsParams(
    val policy: String?,
    val signature: String?,
    val keyPairId: String?
) {

    constructor(uri: Uri) : this(
        uri.getQueryParameter("Policy"),
        uri.getQueryParameter("Signature"),
        uri.getQueryParameter("Key-Pair-Id")
    )

    fun appendParams(uri: Uri): Uri {
        return with(uri.buildUpon()) {
            // Null or empty values are skipped, so a source uri with no Signature gives a result
            // without one.
            if (!policy.isNullOrEmpty()) {
                appendQueryParameter("Policy", policy)
            }
            if (!signature.isNullOrEmpty()) {
                appendQueryParameter("Signature", signature)
            }
            if (!keyPairId.isNullOrEmpty()) {
                appendQueryParameter("Key-Pair-Id", keyPairId)
            }
            build()
        }
    }
}
