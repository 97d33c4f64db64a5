/*
 * Inflates three child views and switches between them by logo type: setLogoType decides which are
 * visible, and setImage, setIcon and setTitle fill them through Picasso or plain text. The type
 * should be set first so the filled view is the one shown, which is the order the adapter uses.
 * The view also sizes itself to full width with a fixed top margin and a bottom margin that
 * depends on the context.
 */
package app.promo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.room.H_2
import com.syrefen.api.content.entities.EventSettings.Branding.MenuLogo.Type
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.y_2
import com.google.firebase.messaging.r_2
import com.squareup.picasso.Picasso

/**
 * Menu logo view with two modes: a full image logo, or a logo icon with a title.
 */
class MenuLogoView(context: Context) : FrameLayout(context, null, 0) {

	val binding: r_2

	init {
		// Each lookup below throws a NullPointerException naming the missing resource, rather than
		// failing later in a cast.
		LayoutInflater.from(getContext()).inflate(2131558702, this)
		// The layout must contain the icon, the image and the title views
		val icon = a5_2.a(2131363754, this) as ImageView?
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363754))
		val image = a5_2.a(2131363776, this) as ImageView?
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363776))
		val title = a5_2.a(2131366422, this) as TextView?
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131366422))
		binding = r_2(this, icon, image, title, 22)

		// Width fills the parent and height wraps content; run returns the MarginLayoutParams
		// copy, which keeps the zero left and right margins of the fresh params, with the bottom
		// built from 36f or 12f as u_2.a(context) decides.
		layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).run {
			ViewGroup.MarginLayoutParams(this).apply {
				setMargins(
						leftMargin,
						H_2.e(1, 10f).toInt(),
						rightMargin,
						H_2.e(1, if (u_2.a(context)) 36f else 12f).toInt()
				)
			}
		}
	}

    /**
     * Icon mode hides the view setImage loads and shows the ones setIcon and setTitle fill; Image
     * mode does the reverse. GONE drops hidden views from layout.
     */
    fun setLogoType(type: Type) {
        when (type) {
            Type.Icon -> {
                (binding.x as ImageView).visibility = GONE
                (binding.w as ImageView).visibility = VISIBLE
                (binding.y as TextView).visibility = VISIBLE
            }
            Type.Image -> {
                (binding.x as ImageView).visibility = VISIBLE
                (binding.w as ImageView).visibility = GONE
                (binding.y as TextView).visibility = GONE
            }
            else -> Unit
        }
    }

	fun setIcon(icon: String?) {
        Picasso.get().cancelRequest(binding.w as ImageView)

        with(binding.w as ImageView) {
            if (icon.isNullOrEmpty()) {
                setImageDrawable(null)
            } else {
				val iconSize = resources.getDimensionPixelOffset(2131165826)

                Picasso.get()
                        .load(icon)
						.resize(iconSize, iconSize)
                        .apply {
                            y_2.b(this)
                            // centerInside needs the square resize above and fits the icon within
                            // it without cropping.
                            centerInside()
                        }
                        .into(this, null)
            }
        }
    }

	fun setTitle(title: String?) {
		(binding.y as TextView).text = title
	}

	fun setImage(image: String?) {
        // Cancelling first keeps a load started for an earlier item from landing after this one.
        Picasso.get().cancelRequest(binding.x as ImageView)

        with(binding.x as ImageView) {
            if (image.isNullOrEmpty()) {
                setImageDrawable(null)
            } else {
                Picasso.get()
						.load(image)
						.resize(resources.getDimensionPixelOffset(2131165827), 0)
						.apply { y_2.b(this) }
						.into(this, null)
            }
        }
    }

}
