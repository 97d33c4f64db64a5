/*
 * Inflates a location row into itself and checks that three child views exist, throwing with the
 * missing view's resource name otherwise. Only the label is kept in the binding. setEmpty hides
 * the label with INVISIBLE, so the label keeps its space in the row.
 */
package app.locations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View as CompatView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import app.ui.binding2.ViewHolderBinding

internal class LocationItemView(context: Context) : ConstraintLayout(context, null, 0) {

    internal val binding: ViewHolderBinding

    init {

        LayoutInflater.from(context).inflate(2131558693, this)

        val button: CompatView? = a5_2.a(2131362113, this)
        val label: TextView? = a5_2.a(2131363249, this)
        val urls: TextView? = a5_2.a(2131363700, this)

        if (button == null || label == null || urls == null) {

            // Views are checked in the order button, label, then the third view, so only the first
            // missing one is named.
            val missingId = when {

                button == null -> 2131362113
                label == null -> 2131363249
                else -> 2131363700
            }

            val name = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $name")
        }

        this.binding = ViewHolderBinding(this, label)

        // The row fills the parent's width and wraps its content height.
        this@LocationItemView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setEmpty(empty: Boolean) {
        binding.label.setVisibility(if (empty) INVISIBLE else VISIBLE)
    }
}
