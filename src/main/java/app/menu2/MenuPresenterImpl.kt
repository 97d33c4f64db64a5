/*
 * Minimal MenuPresenter whose one real job is copying each non-action item's checked state onto
 * its action view when that view is Checkable. Every other callback does nothing or returns a
 * fixed value: no saved state, id 0, and false for every expand, collapse, submenu and flagging
 * request.
 */
package app.menu2

import android.content.Context
import android.os.Parcelable
import android.widget.Checkable
import menusupport.MenuBuilder
import menusupport.MenuItemImpl
import menusupport.MenuPresenter
import menusupport.SubMenuBuilder

class MenuPresenterImpl(
    val menu: MenuBuilder?
) : MenuPresenter {

    override fun onSaveInstanceState(): Parcelable? = null

    override fun updateMenuView(cleared: Boolean) {
        // A presenter built without a menu ignores every update, and the cleared argument is never
        // read.
        if (menu == null) return

        menu.flagActionItems()

        if (menu.nonActionItems != null) {
            menu.flagActionItems()

            // Each Checkable action view takes its item's isChecked value; action views that are
            // not Checkable are left unchanged.
            for (item in menu.nonActionItems) {
                val actionView = item.actionView
                if (actionView is Checkable) {
                    actionView.isChecked = item.isChecked
                }
            }
        }
    }

    override fun initForMenu(context: Context, menu: MenuBuilder) = Unit

    override fun flagActionItems(): Boolean = false

    override fun onRestoreInstanceState(state: Parcelable?) = Unit

    override fun getId(): Int = 0

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) = Unit

    override fun expandItemActionView(menu: MenuBuilder, item: MenuItemImpl): Boolean = false

    override fun onSubMenuSelected(subMenu: SubMenuBuilder): Boolean = false

    override fun collapseItemActionView(menu: MenuBuilder?, item: MenuItemImpl): Boolean = false
}
