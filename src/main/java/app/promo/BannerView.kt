/*
 * Inflates a layout holding one image view, then loads a remote image into it with Picasso, scaled
 * to a fixed width.
 */
package app.promo

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.y_2
import com.squareup.picasso.Picasso
import io.sentry.Z0_2

class BannerView(context: Context) : FrameLayout(context, null, 0) {

	val binding: Z0_2

	init {
		// Inflating with this as root attaches the layout's views under this frame, so the lookup
		// below can find them.
		LayoutInflater.from(getContext()).inflate(2131558704, this)
		// The layout must contain the image view
		val imageView = a5_2.a(2131364452, this) as ImageView?
				?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364452))
		binding = Z0_2(14, this, imageView)
	}

	fun setImage(image: String?) {
		// Cancelling first stops an earlier load, still running when the view is reused, from
		// later replacing the cleared or new image.
		Picasso.get().cancelRequest(binding.w as ImageView)

		with(binding.w as ImageView) {
			if (image.isNullOrEmpty()) {
				setImageDrawable(null)
			} else {
				// A height of 0 lets Picasso keep the image's aspect ratio for the given width.
				Picasso.get()
						.load(image)
						.resize(resources.getDimensionPixelOffset(2131165825), 0)
						.apply { y_2.b(this) }
						.into(this, null)
			}
		}
	}

}
