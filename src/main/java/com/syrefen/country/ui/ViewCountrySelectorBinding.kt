package com.syrefen.country.ui

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of layout view_country_selector (the shrinker's M_2 of three slots): [v] its root,
 * [w] the search input, [x] the country list; [type] is the shrunk class's kind.
 */
class ViewCountrySelectorBinding(
    @JvmField val v: View,
    @JvmField val w: Any?,
    @JvmField val x: Any?,
    @JvmField val type: Int,
) : ViewBinding {

    override fun getRoot(): View = v
}
