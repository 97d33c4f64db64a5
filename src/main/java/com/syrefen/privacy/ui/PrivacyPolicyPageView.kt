/*
 * Inflates one policy page layout into this ConstraintLayout, gathers four required children into
 * a binding and fills the title, text and image through the setters. Construction fails fast with
 * a NullPointerException naming the first missing child's resource, so the setters never run on a
 * null binding. The view always sizes itself to match its parent.
 */
package com.syrefen.privacy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.k1
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2

internal class PrivacyPolicyPageView(context: Context) : ConstraintLayout(context, null, 0) {

    private val binding: k1

    init {
        LayoutInflater.from(context).inflate(2131558801, this)
        // Required child views are looked up in order; the first missing one is reported
        var missingId = 2131362691
        var pageBinding: k1? = null
        if (a5_2.a<Guideline>(2131362691, this) != null) {
            missingId = 2131363133
            val text = a5_2.a<TextView>(2131363133, this)
            if (text != null) {
                missingId = 2131363790
                val image = a5_2.a<ImageView>(2131363790, this)
                if (image != null) {
                    missingId = 2131366422
                    val title = a5_2.a<TextView>(2131366422, this)
                    if (title != null) {
                        pageBinding = k1(this, text, image, title, 29)
                    }
                }
            }
        }
        // Null here means a check above failed, and missingId holds the ID checked last. For
        // example, if the image check returns null, the message names 2131363790.
        binding = pageBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setTitle(title: CharSequence?) {
        (binding.y as TextView).text = title
    }

    fun setText(text: CharSequence?) {
        (binding.w as TextView).text = text
    }

    /**
     * A null image clears any drawable left from an earlier page, which matters when the pager
     * adapter reuses this view for another page.
     */
    fun setImage(@DrawableRes image: Int?) {
        if (image != null) {
            (binding.x as ImageView).setImageResource(image)
        } else {
            (binding.x as ImageView).setImageDrawable(null)
        }
    }
}
