/*
 * Shows the attachment picked for the next message. Its views are found once, at construction, and
 * kept in binding. setMedia then switches between an image preview and a file's name and size.
 */
package com.syrefen.messaging

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import bindings.PickedMediaBinding
import com.syrefen.R

/**
 * The media picked for the next message: an image preview, or a file's name and size.
 */
class PickedMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: PickedMediaBinding

    init {
        // Inflated with attachToRoot false and then added, so the layout's root sits as this
        // view's only child and the ids below are looked up in it.
        val root = LayoutInflater.from(context).inflate(R.layout.view_picked_media, this, false) as FrameLayout
        addView(root)
        binding = PickedMediaBinding(
            root,
            root.findViewById(R.id.pickedMediaPreview),
            root.findViewById(R.id.pickedMediaFileName),
            root.findViewById(R.id.pickedMediaFileSize),
            root.findViewById(R.id.pickedMediaRemove),
        )
    }

    fun setMedia(media: MessageMarker) {
        with(binding) {
            val image = media as? ImageAttachment
            val file = media as? FileAttachment
            // Media that is neither an ImageAttachment nor a FileAttachment hides all three views.
            previewView.isVisible = image != null
            previewView.setImageURI(image?.uri)
            fileName.isVisible = file != null
            fileName.text = file?.name
            fileSize.isVisible = file?.size != null
            fileSize.text = file?.size?.let { Formatter.formatShortFileSize(context, it) }
        }
    }
}
