/*
 * Fixed-index callback that forwards to the view's presenter: index 0 calls onSyrefenLogoClicked
 * and ignores the item, while 1, 2 and any other index cast it to ComponentItem, SectionItem or
 * FooterItem for onItemClick, so a mismatched item throws ClassCastException.
 */
package com.syrefen.menu

import app.menu3.ComponentItem
import app.menu3.FooterItem
import app.menu3.SectionItem

class ItemEventHandler(
  private val menuView: MenuView,
  private val index: Int,
) : (Any?, Int) -> Unit {

  override operator fun invoke(item: Any?, position: Int) {
    when (index) {
      0 -> (menuView.presenter as MenuPresenter).onSyrefenLogoClicked()
      1 -> (menuView.presenter as MenuPresenter).onItemClick(item as ComponentItem)
      2 -> (menuView.presenter as MenuPresenter).onItemClick(item as SectionItem)
      else -> (menuView.presenter as MenuPresenter).onItemClick(item as FooterItem)
    }
  }
}
