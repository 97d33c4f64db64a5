/*
 * Adapts an item-based content type function to the index-based form that LazyRow expects, by
 * looking each index up in the list.
 */
package com.syrefen.profile.ui.features

internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
