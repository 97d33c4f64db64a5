/*
 * Content type lookup that ignores the index and returns null.
 */
package com.syrefen.courses.dashboard

private object ItemsContentTypeNone : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? = null
}
