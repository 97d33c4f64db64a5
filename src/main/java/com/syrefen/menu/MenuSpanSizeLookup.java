/*
 * Gives each BaseItem one grid span and any other adapter item the layout manager's full span
 * count, so non-BaseItem entries fill a whole row.
 */
package com.syrefen.menu;

import androidx.recyclerview.widget.GridLayoutManager;

import app.menu3.BaseItem;

public final class MenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  public final androidx.compose.ui.text.platform.j adapter;
  public final MenuView menuView;

  public MenuSpanSizeLookup(
      androidx.compose.ui.text.platform.j adapter,
      MenuView menuView
  ) {
    this.adapter = adapter;
    this.menuView = menuView;
  }

  @Override
  public final int getSpanSize(int position) {
    Object item = adapter.getItem(position);

    // A null item is not a BaseItem, so it also spans the full row.
    return item instanceof BaseItem ? 1 : menuView.getLayoutManager().getSpanCount();
  }
}
