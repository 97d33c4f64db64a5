/*
 * Fixed-index callback: index 0 casts the item to MenuLogoItem and passes its targetUrl, and any
 * other index casts it to BannerItem and passes url, with the flow, to Z3_2.j.
 */
package com.syrefen.menu

import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import flow.o_2
import app.promo.BannerItem
import app.promo.MenuLogoItem

internal class ItemBinder(
  private val flow: o_2,
  private val index: Int,
) : (Any?, Int) -> Unit {

  override fun invoke(item: Any?, position: Int) {
    when (index) {
      0 -> Z3_2.j(flow, (item as MenuLogoItem).targetUrl)
      else -> Z3_2.j(flow, (item as BannerItem).url)
    }
  }
}
