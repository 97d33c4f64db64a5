/*
 * Shows a profile image, or an add-photo icon with a prompt when there is none, inside a
 * full-width row. Setting imageUrl drives everything: it cancels any pending load into the image
 * view, then either shows the empty state or starts a Picasso load and tells
 * onImageChangedListener about the new URL. field only holds the model, which is read when
 * imageUrl is set, and validation always passes.
 */
package app.profile.fields

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.ImageFieldBinding
import com.syrefen.profile.R
import com.syrefen.profile.ui.edit.ImageFieldModel
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.squareup.picasso.Picasso

class ImageFieldView(context: Context) : LinearLayout(context, null, 0), FieldView<ImageFieldModel> {

    private val binding: ImageFieldBinding
    /**
     * Called with the new URL only when a non-empty URL is set; clearing the image does not call
     * it.
     */
    var onImageChangedListener: ((url: String?) -> Unit)? = null

    init {
        // Inflates the layout and looks up its required child views
        LayoutInflater.from(context).inflate(2131558549, this)
        val text = a5_2.a(2131364224, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131364224))
        val image = a5_2.a(2131365532, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365532))
        binding = ImageFieldBinding(this, text, image, 21)

        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(S_2.b(context, android.R.attr.selectableItemBackground))
    }

    var imageUrl: String? = null
        set(value) {
            field = value

            // Cancels an earlier load first, so a slower previous request cannot replace the new
            // image or the empty state.
            Picasso.get().cancelRequest(binding.image as ImageView)
            val image = binding.image as ImageView
            val text = binding.text as TextView
            if (value.isNullOrEmpty()) {
                image.setImageResource(R.drawable.ic_add_photo)
                text.setText(R.string.profile_add_image)
            } else {
                text.setText(R.string.profile_change_image)
                // Read-only models get no caption. field must already be set before imageUrl for
                // this to take effect.
                if (this.field?.readOnly == true) text.text = null

                val request = Picasso.get().load(value)
                request.fit()
                request.centerCrop()
                // The current drawable, if any, stays visible as the placeholder while loading.
                // The add-photo icon is used only when the view is empty, and an
                // IllegalArgumentException is thrown when that lookup returns null.
                request.placeholder(
                    image.drawable
                        ?: J4_2.a(context, R.drawable.ic_add_photo)
                        ?: throw IllegalArgumentException("Unable to find drawable resource")
                )
                // A failed load shows the add-photo icon again.
                request.error(J4_2.a(context, R.drawable.ic_add_photo)
                    ?: throw IllegalArgumentException("Unable to find drawable resource"))
                request.into(image, null)
                onImageChangedListener?.invoke(value)
            }
        }

    override var field: ImageFieldModel? = null

    /**
     * Nothing in this view can be invalid, so validation always succeeds.
     */
    override fun validate() = true
}
