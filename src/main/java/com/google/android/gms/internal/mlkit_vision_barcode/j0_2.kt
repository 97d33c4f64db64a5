package com.google.android.gms.internal.mlkit_vision_barcode

import com.google.android.material.tabs.TabLayout

/** Shrunk name of the app's tab lookup in a TabLayout. */
object j0_2 {

    /** TabLayout.getTabAt(index); throws for an index with no tab. */
    @JvmStatic
    fun a(tabs: TabLayout, index: Int): TabLayout.Tab =
        requireNotNull(tabs.getTabAt(index)) { "No tab at $index" }
}
