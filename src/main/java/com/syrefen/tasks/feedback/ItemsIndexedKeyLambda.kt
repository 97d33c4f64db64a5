/*
 * Supplies lazy-list item keys by passing the index and item to key; a null key throws.
 */
package com.syrefen.tasks.feedback

import com.syrefen.events.KoinDefinitions

internal class ItemsIndexedKeyLambda(
  private val key: KoinDefinitions,
  private val items: List<Any?>,
) : Function1<Int, Any> {

  override fun invoke(index: Int): Any {
    return key(index, items[index])!!
  }
}
