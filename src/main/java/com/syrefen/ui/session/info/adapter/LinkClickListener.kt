package com.syrefen.ui.session.info.adapter

import android.view.View

/**
 * A new listener is made on each bind and keeps that item, so a recycled row reports its current
 * item.
 */
internal class LinkClickListener(
    private val adapter: LinkAdapter2,
    private val item: LinkItem2,
    private val clickTarget: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 is the main button, any other value the copy button
        when (clickTarget) {
            0 -> adapter.onButtonClick(item)
            else -> adapter.onLinkClick(item)
        }
    }
}
