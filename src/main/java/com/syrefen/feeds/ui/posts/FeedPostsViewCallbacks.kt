/*
 * Routes the posts screen's input-bar and media-picker callbacks to its FeedPostsViewModel. It
 * sends text or picked media, fills the input from a link, opens an attachment action sheet,
 * clears the reply or the media, and reports picker errors. Each callback casts view.viewModel to
 * FeedPostsViewModel, so a different view model type throws ClassCastException. Work that may
 * suspend runs on IO in that view model's scope.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.syrefen.R
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.mediapicker.PickerCallback
import com.syrefen.messaging.MessageActionListener
import com.syrefen.ui.widget.ActionSheetBuilder
import com.google.android.gms.internal.mlkit_vision_common.G3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedPostsViewCallbacks(
	val view: FeedPostsView,
	val context: Context
) : MessageActionListener,
	PickerCallback {

	/**
	 * Sends a message and ignores the query argument. It sends the view model's current input
	 * text, trimmed, only if that text is non-empty or media is picked; input "  " with no media
	 * sends nothing.
	 */
	override fun onQueryChanged(query: String?) {
		val viewModel = view.viewModel as FeedPostsViewModel
		val inputText = viewModel.messageText.value
		val text = inputText.orEmpty().trim()
		if (text.isNotEmpty() or (viewModel.pickedMedia.value != null)) {
			viewModel.viewModelScope.launch(Dispatchers.IO) {
				viewModel.sendMessage(context, text)
			}
		}
	}

	override fun onResult(media: PickedMedia) {
		val viewModel = view.viewModel as FeedPostsViewModel
		viewModel.viewModelScope.launch(Dispatchers.IO) {
			viewModel.mediaSelected(media, context)
		}
	}

	/**
	 * Replaces the input text with the trimmed link.
	 */
	override fun onLinkClicked(link: String) {
		val viewModel = view.viewModel as FeedPostsViewModel
		val text = link.trim()
		viewModel.messageText.value = text
	}

	/**
	 * Builds the attachment sheet. The camera item appears only if some app handles image capture,
	 * and the gallery item if G3.b(context) is true or some app handles picking external images.
	 * The file item appears always.
	 */
	override fun onDeleteClicked() {
		val context = context
		val builder = ActionSheetBuilder()

		val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		val canTakePhoto = captureIntent.resolveActivity(context.packageManager) != null
		if (canTakePhoto) builder.addTextItem(R.string.take_photo, R.drawable.ic_picker_camera, action = TakePhotoAction(view.mediaPicker))

		val supportsGallery =
			G3.b(context) ||
					(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(
						context.packageManager
					) != null)

		if (supportsGallery) builder.addTextItem(R.string.select_image, R.drawable.ic_picker_gallery, action = view.mediaPicker::pickImage)
		builder.addTextItem(R.string.select_file, R.drawable.ic_picker_file_picker, action = PickFileAction(view.mediaPicker))

		builder.show(context, R.style.ErrorAwareBottomSheetMaterialDialogTheme)
	}

	/**
	 * The reply bar's cancel: drops the post replied to.
	 */
	override fun onRetryClicked() {
		(view.viewModel as FeedPostsViewModel).repliedMessage.value = null
	}

	/**
	 * Clears the picked media on IO.
	 */
	override fun onCancelClicked() {
		val viewModel = view.viewModel as FeedPostsViewModel
		viewModel.viewModelScope.launch(Dispatchers.IO) {
			viewModel.mediaCleared()
		}
	}

	override fun onCloseClicked() = Unit

	override fun onCancel() = Unit

	/**
	 * Passes the picker error, which may be null, to the view model on IO.
	 */
	override fun onError(e: Throwable?) {
		val viewModel = view.viewModel as FeedPostsViewModel
		viewModel.viewModelScope.launch(Dispatchers.IO) {
			viewModel.onMediaPickError(e)
		}
	}
}
