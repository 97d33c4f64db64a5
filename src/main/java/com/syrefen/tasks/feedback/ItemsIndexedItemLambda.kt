package com.syrefen.tasks.feedback

internal class ItemsIndexedItemLambda(
  private val items: List<Any?>,
) : Function1<Int, Any?> {

  // Items have no content type.
  override fun invoke(index: Int): Any? {
    // Reading the item makes an out-of-range index throw.
    items[index]
    return null
  }
}
