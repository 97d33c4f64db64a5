/*
 * Serves as a content type function that returns null for every item.
 */
package com.syrefen.profile.ui.features

internal object NullContentType : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? = null
}
