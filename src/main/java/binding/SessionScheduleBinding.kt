/*
 * Holds the session screen's app bar, header, toolbar, title and view shifter as plain Java fields
 * through @JvmField. The root stays private and is reached only through getRoot.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.syrefen.pager.ViewShifter
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.session.SessionDetailsHeaderView

/**
 * View binding of layout item_session_screen (the session screen).
 */
class SessionScheduleBinding(
    private val rootView: View,
    @JvmField val appBar: AppBarLayout,
    @JvmField val header: SessionDetailsHeaderView,
    @JvmField val toolbar: Toolbar,
    @JvmField val title: TextView,
    @JvmField val shifter: ViewShifter,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
