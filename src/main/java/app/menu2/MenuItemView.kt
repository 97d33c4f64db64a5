/*
 * Base FrameLayout for custom menu action views. setMenuItem stores the item, derives its tooltip
 * or title text and installs a mode-0 MenuClickDispatcher. A later click reaches the menu through
 * the parent view, if that parent implements MenuItemInvoker.
 */
package app.menu2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.core.view.r_2
import com.google.android.gms.internal.mlkit_vision_barcode.p0_2
import itemsupport.TooltipMenuItem
import menusupport.MenuItemImpl
import menusupport.MenuItemInvoker

abstract class MenuItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    private var menuItem: MenuItem? = null
    private var itemInvoker: MenuItemInvoker? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The invoker is taken only from a direct parent that implements MenuItemInvoker, and
        // nothing here clears it; with no such parent, clicks do nothing.
        val parentView = parent
        if (parentView is MenuItemInvoker) {
            itemInvoker = parentView
        }
    }

    open fun setTint(color: ColorStateList) = Unit

    open fun onMenuItemSet(menuItem: MenuItem) {
        // The text comes first from a TooltipMenuItem, then on API 26 and later from r_2.f;
        // otherwise it is null.
        val tooltipText = if (menuItem is TooltipMenuItem) {
            menuItem.tooltipText
        } else if (Build.VERSION.SDK_INT >= 26) {
            r_2.f(menuItem)
        } else {
            null
        }

        // Without tooltip text the title is used only for items with an icon; an item with no icon
        // passes null.
        if (!tooltipText.isNullOrEmpty()) {
            p0_2.e(this, tooltipText)
        } else {
            val title = if (menuItem.icon != null) menuItem.title else null
            p0_2.e(this, title)
        }
    }

    fun setMenuItem(menuItem: MenuItem) {
        this.menuItem = menuItem
        onMenuItemSet(menuItem)

        // Each call installs a new mode-0 dispatcher in place of any earlier listener, so clicks
        // go to invokeItem for this view.
        setOnClickListener(MenuClickDispatcher(this, 0))
    }

    companion object {

        @JvmStatic
        fun invokeItem(v: MenuItemView) {
            val invoker = v.itemInvoker
            if (invoker != null) {
                // Only a MenuItemImpl is forwarded; any other item type, or no item yet, makes the
                // click a no-op.
                when (v.menuItem) {
                    is MenuItemImpl -> invoker.invokeItem(v.menuItem as MenuItemImpl?)
                }
            }
        }
    }
}
