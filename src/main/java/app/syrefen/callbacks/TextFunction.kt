/*
 * Turns one resource id into either an inflated TextView showing that text, or composed content
 * painted from the same id. Kind 0 does the first and takes a LayoutInflater and ViewGroup. Any
 * other kind does the second and takes a Composer and flags.
 */
package app.syrefen.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.material3.B_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import com.syrefen.mediaviewer.db.PainterResources

class TextFunction(val textRes: Int, val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val inflater = p1 as LayoutInflater
                val root = p2 as ViewGroup
                // The view is inflated unattached, and a null result throws NullPointerException
                // with the message rootView.
                val rootView = inflater.inflate(2131558672, root, false) ?: throw NullPointerException("rootView")
                val view = rootView as TextView
                view.setText(textRes)
                return view
            }
            else -> {
                val composer = p1 as Composer
                // Skip the body when the composer reports that nothing changed.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    // In this branch textRes is used as a painter resource id for
                    // PainterResources.painter.
                    B_2.b(PainterResources.painter(textRes, composer, 0), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
        }
    }
}
