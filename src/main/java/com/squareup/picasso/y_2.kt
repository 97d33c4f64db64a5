package com.squareup.picasso

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syrefen.R

/**
 * The shrinker's merged class of five slots (v, w, x, y, z): a view binding of a layout with four
 * bound views (w, x, y, z) below its root v; [type] tells which layout it binds.
 */
class y_2(
    @JvmField val v: Any?,
    @JvmField val w: Any?,
    @JvmField val x: Any?,
    @JvmField val y: Any?,
    @JvmField val z: Any?,
    @JvmField val type: Int,
) : ViewBinding {

    override fun getRoot(): View = v as View

    companion object {

        /**
         * Inflates the pager layout into [parent] and binds it: w the empty text, x the tabs,
         * y the toolbar, z the pages.
         */
        @JvmStatic
        fun v(inflater: LayoutInflater, parent: ViewGroup): y_2 {
            inflater.inflate(R.layout.shrunk_pager_view, parent, true)
            return y_2(
                parent,
                parent.findViewById(R.id.shrunk_pager_empty),
                parent.findViewById(R.id.shrunk_pager_tabs),
                parent.findViewById(R.id.shrunk_pager_toolbar),
                parent.findViewById(R.id.shrunk_pager_pages),
                0,
            )
        }
    }
}
