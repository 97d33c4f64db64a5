/*
 * Maps an Int index to contentType of that item; other index types fail the cast.
 */
package com.syrefen.courses.dashboard

private class ItemsContentTypeIndex(private val contentType: (Any?) -> Any?, private val items: List<*>) :
    (Any?) -> Any? {

    override fun invoke(index: Any?) = contentType(items[(index as Int)])
}
