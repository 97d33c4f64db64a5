/*
 * Message entry view that inflates its layout, collects the required children into
 * MessagesInputBinding, and hooks text edits and button clicks to handler classes given this view
 * and a fixed index. Picked-media preview and remove clicks both run one lambda that calls
 * listener.onCancelClicked, which does nothing while listener is null. Callers own the input state
 * and push it in through the setters, which toggle visibility, enabled state, hint and tint of the
 * bound views. The reply preview chooses its label and media icons from the RepliedMessage fields.
 */
package com.syrefen.messaging

import com.syrefen.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.text.buildSpannedString
import androidx.core.text.italic
import androidx.core.view.O_2
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import bindings.MessagesInputBinding
import com.syrefen.ui.dynamic.ColorStateLists
import com.syrefen.ui.widget.loadImage
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import compat.ContextServices
import androidx.core.widget.ImageViewCompat as ImageTinting
import watchers.InputTextWatcher

/**
 * A view for entering a message.
 */
class MessagesInputView(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

  /**
   * The `?.` call in the media lambda skips it while no listener is set.
   */
  var listener: MessageActionListener? = null
  /**
   * Assigned once in init after every required child has been found.
   */
  val binding: MessagesInputBinding

  init {
    // Children must exist before the lookups below, each of which throws naming the resource ID
    // when missing.
    LayoutInflater.from(context).inflate(R.layout.view_messages_input, this)

    val anonymousButton = requireViewOrThrow<ImageButton>(R.id.anonymousButton)
    val input = requireViewOrThrow<EditText>(R.id.input)
    requireViewOrThrow<Barrier>(2131364076)
    val inputDivider = requireViewOrThrow<View>(2131364078)
    val inputGroup = requireViewOrThrow<Group>(R.id.inputGroup)
    val inputProgress = requireViewOrThrow<FrameLayout>(R.id.inputProgress)
    val pickMediaButton = requireViewOrThrow<ImageButton>(R.id.pickMediaButton)
    val pickedMedia = requireViewOrThrow<PickedMediaView>(R.id.pickedMedia)
    val repliedAuthor = requireViewOrThrow<TextView>(R.id.repliedAuthor)
    val cancelReplyButton = requireViewOrThrow<ImageView>(2131365766)
    val repliedFileIcon = requireViewOrThrow<ImageView>(R.id.repliedFileIcon)
    val repliedGroup = requireViewOrThrow<Group>(R.id.repliedGroup)
    val repliedMedia = requireViewOrThrow<FrameLayout>(2131365769)
    val repliedImage = requireViewOrThrow<ImageView>(R.id.repliedImage)
    val replyIndicator = requireViewOrThrow<View>(R.id.replyIndicator)
    val replyText = requireViewOrThrow<TextView>(R.id.repliedText)
    val sendButton = requireViewOrThrow<ImageButton>(R.id.sendButton)

    binding = MessagesInputBinding(
      this,
      anonymousButton,
      input,
      inputDivider,
      inputGroup,
      inputProgress,
      pickMediaButton,
      pickedMedia,
      repliedAuthor,
      cancelReplyButton,
      repliedFileIcon,
      repliedGroup,
      repliedMedia,
      repliedImage,
      replyIndicator,
      replyText,
      sendButton,
    )

    // Typing is reported through InputTextWatcher with index 1 and this view.
    input.addTextChangedListener(InputTextWatcher(this, 1))

    // Indices tell the shared listener class apart: 0 send, 1 pick media, 2 cancel reply, 3
    // anonymous.
    sendButton.setOnClickListener(InputButtonClickListener(this, 0))
    pickMediaButton.setOnClickListener(InputButtonClickListener(this, 1))

    // Preview and remove listeners receive this same lambda, told apart only by the index passed
    // with it.
    val mediaActions: (Any?) -> Any? = { listener?.onCancelClicked() }
    val mediaBinding = pickedMedia.binding
    (mediaBinding.previewView as ImageView).setOnClickListener(PickedMediaClickListener(mediaActions, 0))
    (mediaBinding.removeButton as ImageButton).setOnClickListener(PickedMediaClickListener(mediaActions, 1))

    cancelReplyButton.setOnClickListener(InputButtonClickListener(this, 2))
    anonymousButton.setOnClickListener(InputButtonClickListener(this, 3))
  }

  val anonymousButton: ImageButton
    get() = binding.anonymousButton

  fun setAnonymousButtonChecked(isChecked: Boolean) {
    binding.anonymousButton.isSelected = isChecked
  }

  fun setAnonymousButtonVisible(isVisible: Boolean) {
    binding.anonymousButton.isVisible = isVisible
  }

  /**
   * Null hides the picked media view without clearing its content; non-null shows it and sets the
   * media.
   */
  fun setAttachment(attachment: MessageMarker?) {
    with(binding) {
      if (attachment != null) {
        pickedMedia.isVisible = true
        pickedMedia.setMedia(attachment)
      } else {
        pickedMedia.isVisible = false
      }
    }
  }

  fun setAttachmentButtonVisible(isVisible: Boolean) {
    binding.pickMediaButton.isVisible = isVisible
  }

  /**
   * The argument is passed to setHint(Int), which takes a string resource ID.
   */
  fun setInputHint(each: Int) {
    binding.input.setHint(each)
  }

  fun setInputVisible(isVisible: Boolean) {
    binding.inputGroup.isVisible = isVisible
  }

  /**
   * While loading, the send button becomes INVISIBLE so it keeps its space, and input is disabled;
   * false reverses all three.
   */
  fun setProgressVisible(isVisible: Boolean) {
    with(binding) {
      inputProgress.isVisible = isVisible

      with(sendButton) {
        isInvisible = isVisible
      }

      input.isEnabled = !isVisible
    }
  }

  fun setRepliedMessage(message: RepliedMessage?) {
    with(binding) {
      if (message != null) {
        repliedGroup.isVisible = true
        // A null author falls back to a string resource.
        repliedAuthor.text = message.author
          ?: context.getString(R.string.inputReplyIdAuthor)

        // Blank text gets an italic label: the attachment label when image is non-null, else the
        // file label when hasFile, else an empty string.
        repliedText.text = if (message.text.isBlank()) {
          buildSpannedString {
            italic {
              append(
                when {
                  message.image != null -> context.getString(R.string.inputReplyIdAttachment)
                  message.hasFile -> context.getString(R.string.inputReplyIdFile)
                  else -> ""
                },
              )
            }
          }
        } else {
          message.text
        }

        // The media frame shows for a non-empty image or a file; for example an image with hasFile
        // false shows the frame and image but no file icon.
        val isMediaVisible = !message.image.isNullOrEmpty() || message.hasFile
        repliedMedia.isVisible = isMediaVisible

        val isImageVisible = !message.image.isNullOrEmpty()
        repliedImage.isVisible = isImageVisible
        repliedImage.loadImage(message.image)

        repliedFileIcon.isVisible = message.hasFile
      } else {
        // Clearing both texts and hiding every reply part leaves no trace of the previous reply.
        repliedGroup.isVisible = false

        repliedAuthor.text = null
        repliedText.text = null
        repliedMedia.isVisible = false

        repliedImage.isVisible = false
        repliedFileIcon.isVisible = false
      }
    }
  }

  fun setSendButtonEnabled(isEnabled: Boolean) {
    binding.sendButton.isEnabled = isEnabled
  }

  /**
   * The reply indicator tint goes through O_2.q; the two buttons pair tint with the first state
   * set of their state list and the resource color with the second.
   */
  fun setTint(@ColorInt tint: Int) {
    with(binding) {
      O_2.q(replyIndicator, ColorStateList.valueOf(tint))
      ImageTinting.setImageTintList(
        sendButton,
        ColorStateList(
          ColorStateLists.enabledStates,
          intArrayOf(tint, ContextServices.getColor(context, 2131099743)),
        ),
      )
      ImageTinting.setImageTintList(
        anonymousButton,
        ColorStateList(
          ColorStateLists.selectedStates,
          intArrayOf(tint, ContextServices.getColor(context, 2131099743)),
        ),
      )
    }
  }

  /**
   * The unchecked cast means a view of the wrong type surfaces as ClassCastException where the
   * result is used.
   */
  private fun <T : View> View.requireViewOrThrow(@IdRes id: Int): T {
    @Suppress("UNCHECKED_CAST")
    return a5_2.a(id, this) as T? ?: throw NullPointerException(
      "Missing required view with ID: ${resources.getResourceName(id)}"
    )
  }
}
