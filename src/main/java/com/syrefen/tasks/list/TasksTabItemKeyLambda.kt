/*
 * Turns a list index into a key by applying key to that item.
 */
package com.syrefen.tasks.list

class TasksTabItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = key(items[it])
}
