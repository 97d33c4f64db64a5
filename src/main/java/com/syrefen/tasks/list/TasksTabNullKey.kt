/*
 * Key function that returns null for every item, whatever its value.
 */
package com.syrefen.tasks.list

object TasksTabNullKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
