/*
 * Adapts a target object to a two-argument callback whose behavior is fixed by kind. Kinds 0 and 1
 * take a LayoutInflater and parent ViewGroup, inflate a row, fill it from target and return it.
 * Kind 6 takes a composer and returns a resolved string. Every other kind takes a composer and a
 * flags number, either emits content or skips, and returns Unit. Nothing is stored beyond the two
 * constructor values.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.syrefen.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.d_2
import androidx.compose.material3.D_2
import androidx.compose.material3.T_2
import androidx.compose.material3.U_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import app.ui.theme.AppTypography
import app.ui.theme.ThemeProvider
import com.syrefen.compose.ComposeScreenView
import com.syrefen.compose.ComposeViewKey
import com.syrefen.mediaviewer.db.PainterResources
import com.syrefen.network.ApiException
import com.syrefen.profile.data.ProfileStringResources
import com.syrefen.tasks.details.TextAlertMessage
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import shape.CornerShapes

// kind selects which view or composable body this instance builds for target.
class BoundFunction(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts its arguments and target to the types its kind expects, so a wrong pairing
     * of kind and target fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val inflater = p1 as LayoutInflater
                val root = p2 as ViewGroup
                // attachToRoot is false, so root only supplies layout parameters and the caller
                // must add the returned view itself.
                val rootView = inflater.inflate(2131558670, root, false)
                // A null result for any required id throws NullPointerException naming that
                // resource, before anything is filled in.
                val iconView = a5_2.a(android.R.id.icon, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(android.R.id.icon)))
                val titleView = a5_2.a(android.R.id.text1, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(android.R.id.text1)))
                val summaryView = a5_2.a(android.R.id.text2, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(android.R.id.text2)))
                val view = rootView as LinearLayout
                val item = target as AttendeeItem
                iconView.setImageResource(item.icon)
                titleView.setText(item.name)
                // first throws NoSuchElementException if no option is selected, so each
                // AttendeeItem needs one selected option.
                summaryView.text = item.options.first { it.isSelected() }.name
                return view
            }
            1 -> {
                val inflater = p1 as LayoutInflater
                val root = p2 as ViewGroup
                val rootView = inflater.inflate(2131558671, root, false)
                val markView = a5_2.a(android.R.id.checkbox, rootView) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(android.R.id.checkbox)))
                val titleView = a5_2.a(android.R.id.title, rootView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(android.R.id.title)))
                val view = rootView as LinearLayout
                val item = target as ApiData
                // INVISIBLE rather than GONE keeps the mark's space, so the title does not shift
                // when selection changes.
                markView.visibility = if (item.isSelected()) View.VISIBLE else View.INVISIBLE
                titleView.text = item.name
                return view
            }
            2 -> {
                val composer = p1 as Composer
                // Skip the body when the composer reports that nothing changed.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    (target as ComposeViewKey).Content(composer, 0)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                // Only a masked value of 2 allows skipping. For p2 = 2 or 6 the masked value is 2,
                // while p2 = 3 gives 3 and the body runs.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    // When contentState holds null, the branch emits nothing and still returns
                    // Unit.
                    val content = (target as ComposeScreenView).contentState.value as Function2<Any?, Any?, Any?>?
                    content?.invoke(composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    // target must be an Int painter resource id.
                    d_2.b(PainterResources.painter(target as Int, composer, 0), null, null, null, null, 0.0f, null,
                        composer, 48, 124)
                }
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    // An ApiException target picks one id, and any other target, null included,
                    // picks the other.
                    d_2.b(PainterResources.painter(if (target is ApiException) 2131232270 else 2131232265, composer, 0),
                        null, null, null, null, 0.0f, null, composer, 48, 124)
                }
                return Unit
            }
            6 -> {
                // This branch has no skip check and returns the String result instead of Unit.
                val composer = p1 as Composer as m_2
                // Keep startReplaceGroup and endReplaceGroup paired around the lookup.
                composer.startReplaceGroup(407079441)
                val res = (target as TextAlertMessage).textRes
                val text = ProfileStringResources.resolveString(composer, res)
                composer.endReplaceGroup()
                return text
            }
            else -> {
                // Any kind outside 0 to 6, such as 7 or -1, runs this branch.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as m_2).skipping) {
                    (composer as m_2).skipToGroupEnd()
                } else {
                    val current = composer as m_2
                    // Colors and typography are read through consume from ThemeProvider's locals,
                    // so they follow the enclosing theme.
                    val colors = current.consume(ThemeProvider.LocalEventColors) as androidx.compose.material3.n_2
                    val typography = (current.consume(ThemeProvider.LocalEventExtras) as AppTypography).material
                    val base = current.consume(U_2.a) as T_2
                    val cornerShape = CornerShapes.rounded(12)
                    // Only the first of the five shape slots becomes CornerShapes.rounded(12), and
                    // the other four are copied from base unchanged.
                    val shapes = T_2(
                        cornerShape,
                        base.b,
                        base.c,
                        base.d,
                        base.e)
                    D_2.a(colors, shapes, typography, target as androidx.compose.runtime.internal.a_2, composer, 0, 0)
                }
                return Unit
            }
        }
    }
}
