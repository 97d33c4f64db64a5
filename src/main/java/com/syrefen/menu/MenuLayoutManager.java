/*
 * Three-column grid layout manager that swaps its reported width for a computed menu width when
 * one applies. Otherwise it keeps the width it inherits.
 */
package com.syrefen.menu;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.H_2;

import com.google.android.gms.internal.mlkit_vision_barcode.S_2;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

public final class MenuLayoutManager extends GridLayoutManager {

  public static final int NO_WIDTH = 0;

  public final Context context;

  public MenuLayoutManager(Context context) {
    super(context, 3);
    this.context = context;
  }

  public final int computeMenuWidth() {
    int menuWidth;

    // When u_2.a(context) holds, the width is H_2.e(1, 480) truncated to int, with no display-size
    // check.
    if (u_2.a(context)) {
      menuWidth = (int) H_2.e(1, 480);
    } else {
      int displayWidth = S_2.c(context).getWidth();
      int standardWidth = (int) H_2.e(1, 360);

      // A display narrower than H_2.e(1, 360) yields NO_WIDTH (0), which getWidth treats as no
      // override. Any non-positive result falls back to super.getWidth().
      if (displayWidth < standardWidth) {
        return NO_WIDTH;
      }

      menuWidth = standardWidth;
    }

    return menuWidth;
  }

  @Override
  public final int getWidth() {
    int computedWidth = computeMenuWidth();

    return computedWidth > 0 ? computedWidth : super.getWidth();
  }

}
