/*
 * Inflates a menu resource through a delegate, then hands each top-level action view that is a
 * MenuItemView its own item so it can set its text and send clicks back to the menu. For
 * MenuBuilder menus it first registers one lazily created MenuPresenterImpl, which later inflate
 * calls reuse.
 */
package app.menu2

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import menusupport.MenuBuilder
import viewsupport.MenuInflaterDelegate

class AppMenuInflater(context: Context) : MenuInflater(context) {

    val delegate = MenuInflaterDelegate(context)

    var presenter: MenuPresenterImpl? = null

    override fun inflate(menuRes: Int, menu: Menu) {

        // one shared presenter keeps checkable action views in sync with their items
        @Suppress("RestrictedApi")
        if (menu is MenuBuilder) {
            // The presenter is built only from the first MenuBuilder seen, so its menu field keeps
            // pointing at that menu for all later inflates.
            if (presenter == null) {
                presenter = MenuPresenterImpl(menu)
            }
            menu.addMenuPresenter(presenter, menu.context)
        }

        delegate.inflate(menuRes, menu)

        // Binding must follow inflation, because the items exist only afterwards; a menu that is
        // not a MenuBuilder skips the presenter but is still bound.
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val actionView = item.actionView
            if (actionView is MenuItemView) {
                actionView.setMenuItem(item)
            }
        }
    }
}
