/*
 * Shows ImageOption items as cards: g inflates the card layout and checks that the three child
 * views exist, and e binds one option by setting the stroke, loading the image URL through a
 * ViewAction and showing the answer icon only when one is set.
 */
package app.gallery.ui

import actions.ViewAction
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.B_2
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.card.MaterialCardView
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2
import databinding.ImageOptionBinding

class ImageOptionAdapter(
	function : Function2<*, *, *>,
	callbacks : Any? = null,
	flags : Int = 2
) : a_2<BindingViewHolder, ImageOption>(function, callbacks, flags) {
	override fun e(vh: BindingViewHolder, item: ImageOption) {
		val holder = vh as BindingViewHolder
		val option = item as ImageOption

		with(holder.binding as ImageOptionBinding) {
			// Here let yields Unit, so the block after the elvis runs only when strokeColor is
			// null; setting the width there stops a reused card from keeping an earlier stroke.
			option.strokeColor?.let {
				root.setStrokeColor(it)
				root.strokeWidth = H_2.e(1, 2f).toInt()
			} ?: {
				root.strokeWidth = H_2.e(1, 0f).toInt()
			}()
			B_2.a(image, ViewAction(image, this, option.imageUrl, 11))
			answerIcon.isVisible = option.answerIcon != null
			option.answerIcon?.let(answerIcon::setImageResource)
		}
	}

	override fun g(parent : ViewGroup) : BindingViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// The layout is inflated with no parent, so the card's MATCH_PARENT width and WRAP_CONTENT
		// height are set explicitly below.
		val view = inflater.inflate(2131558789, null, false)
		var id = 2131362009
		val answerIcon = a5_2.a(2131362009, view) as ImageView?
		if (answerIcon != null) {
			id = 2131363776
			val image = a5_2.a(2131363776, view) as ImageView?
			if (image != null) {
				id = 2131363784
				if (a5_2.a(2131363784, view) as ImageView? != null) {
					val root = view as MaterialCardView
					val binding = ImageOptionBinding(root, answerIcon, image)
					root.layoutParams = ViewGroup.LayoutParams(-1, -2)
					return BindingViewHolder(binding)
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
