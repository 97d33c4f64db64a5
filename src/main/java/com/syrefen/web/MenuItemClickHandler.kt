package com.syrefen.web

import android.view.MenuItem

import com.google.android.gms.internal.mlkit_vision_common.Z3_2

import menu.MenuWrapper

/**
 * Handles a click on a menu item.
 *
 * @param kind    0 or 1 act on the URL of a web view, any other value forwards the click
 *                with the item wrapped by a [MenuWrapper].
 * @param owner   The web view, or the listener the click is forwarded to.
 * @param payload The URL, or the [MenuWrapper].
 */
class MenuItemClickHandler private constructor(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : MenuItem.OnMenuItemClickListener {

    /**
     * The caller's kind decides between opening (0) and downloading (1) the URL.
     */
    constructor (webView: BaseWebView, url: String, kind: Int) : this (kind, webView, url)

    /**
     * Kind is fixed at 2, so the click is always forwarded.
     */
    @Suppress("MemberVisibilityCanPrivate")
    constructor (adapter: MenuWrapper, listener: MenuItem.OnMenuItemClickListener) : this (
        2,
        listener,
        adapter
    )

    @Suppress("MemberVisibilityCanPrivate")
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The URL kinds always consume the click. Forwarding returns whatever the listener
        // returns.
        when (this.kind) {
            0 -> {
                val presenter = (owner as BaseWebView).presenter as WebPresenter
                Z3_2.j(presenter.activity, this.payload as String)
                return true
            }

            1 -> {
                ((owner as BaseWebView).presenter as WebPresenter)
                    .onDownloadStart(this.payload as String)
                return true
            }

            else -> {
                // The item is wrapped before forwarding, so the listener receives the wrapper's
                // item and not the raw one.
                val adapter = this.payload as MenuWrapper
                val adaptedItem =
                    adapter.wrapMenuItem (
                        item
                    )
                return (this.owner as MenuItem.OnMenuItemClickListener).onMenuItemClick (
                    adaptedItem
                )
            }
        }
    }
}
