/*
 * A row view for one location. It inflates a layout into itself, checks three required children,
 * and keeps the name text and the selection image in a ViewPairBinding. setName and setSelected
 * write through that binding.
 */
package app.locations

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewPairBinding
import android.view.View
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

class LocationItemView2(context: Context) : ConstraintLayout(context, null, 0) {

    val binding: ViewPairBinding

    init {
        val inflater = LayoutInflater.from(this.context)
        inflater.inflate(2131558696, this)
        // Id of the first required child that is missing from the inflated layout
        var missingId = 2131362113
        var created: ViewPairBinding? = null
        // The lookups run in a fixed order, and missingId is advanced just before each one. When
        // the first null appears, missingId still holds that view's id, which ends up in the
        // thrown message.
        if ((a5_2.a(2131362113, this) as View?) != null) {
            missingId = 2131364669
            val nameView = a5_2.a(2131364669, this) as TextView?
            if (nameView != null) {
                missingId = 2131365945
                val selectedView = a5_2.a(2131365945, this) as ImageView?
                if (selectedView != null) {
                    created = ViewPairBinding(this, nameView, selectedView, 1)
                }
            }
        }
        binding = created ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(missingId)
        )
        // Full width and content height, set after inflation.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setName(name: String) {
        (binding.first as TextView).text = name
    }

    /**
     * Hides the image with INVISIBLE rather than GONE, so the row keeps its size.
     */
    override fun setSelected(selected: Boolean) {
        (binding.second as ImageView).visibility = if (selected) VISIBLE else INVISIBLE
    }
}
