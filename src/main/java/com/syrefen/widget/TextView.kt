/*
 * Text view whose scrolling can be turned off through a styled attribute, and whose setText falls
 * back to simpler text when the base class throws.
 */
package com.syrefen.widget

import logging.Logger2
import android.content.Context
import android.util.AttributeSet
import android.text.Spanned
import androidx.appcompat.widget.AppCompatTextView
import com.syrefen.R

class TextView(context: Context, set: AttributeSet?, style: Int) : AppCompatTextView(context, set, style) {

  constructor(context: Context, set: AttributeSet?) : this(context, set, android.R.attr.textViewStyle)

  var scrollEnabled = true

  init {
    context.obtainStyledAttributes(set, R.styleable.SyrefenTextView, style, 0).let {
      // Index 0 is the first attribute of the styleable; scrolling stays on when it is absent.
      scrollEnabled = it.getBoolean(0, true)
      it.recycle()
    }
  }

  override fun scrollTo(x: Int, y: Int) {
    if (scrollEnabled) super.scrollTo(x, y)
  }

  override fun setText(text: CharSequence?, type: android.widget.TextView.BufferType?) {
    try {
      try {
        super.setText(text, type)
      } catch (npe: NullPointerException) {
        if (this.autoLinkMask != 0) {
          this.autoLinkMask = 0
          super.setText(text, type)
        }
      } catch (e: Exception) {
        Logger2.log("TextView", 2, "Unable to set a text with a link", e)
        this.autoLinkMask = 0
        super.setText(text, type)
      }
    } catch (aoobe: ArrayIndexOutOfBoundsException) {
      // Only spanned text falls back to its plain string; other text rethrows. This outer catch
      // also covers the inner retries.
      if (text as? Spanned != null) {
        Logger2.log("TextView", 4, "Unable to set a spanned text", aoobe)
        super.setText(text.toString(), type)
      } else {
        throw aoobe
      }
    }
  }
}
