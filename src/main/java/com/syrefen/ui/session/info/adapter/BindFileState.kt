/*
 * Maps each download state to the row's widgets: which of the action and cancel buttons shows,
 * what infoText says and how the progress indicator behaves. FileAdapter calls it with the holder
 * for every state that the holder's flow emits, so the row follows the download as it changes.
 * Idle and failed states put back the holder's statusText, which the adapter set from the item's
 * file info.
 */
package com.syrefen.ui.session.info.adapter

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import com.syrefen.R
import com.syrefen.downloader.DownloadCancelled
import com.syrefen.downloader.DownloadError2
import com.syrefen.downloader.DownloadState
import com.syrefen.downloader.ErrorStatus
import com.syrefen.downloader.IdleStatus
import com.syrefen.downloader.Paused
import com.syrefen.downloader.Running
import com.syrefen.view.restartIndeterminate
import java.util.NoSuchElementException

/**
 * Shows the download state of an attachment in its row.
 */
internal suspend fun bindFileState(holder: AttachmentViewHolder, state: DownloadState) {
	when (state) {
		is DownloadCancelled,
		is Paused -> {
			holder.binding.actionButton.visibility = View.INVISIBLE
			holder.binding.cancelButton.visibility = View.INVISIBLE

			// Cancelled and paused both hide the buttons and keep an indeterminate indicator
			// running; only the message differs.
			if (state is DownloadCancelled) {
				holder.binding.infoText.text = holder.rootView.context.getText(R.string.session_info_download_cancelled)

			} else {
				holder.binding.infoText.text = holder.rootView.context.getText(R.string.session_info_download_paused)
			}
			holder.binding.progressIndicator.restartIndeterminate()
			holder.binding.progressIndicator.show()
		}

		/**
		 * Running == file is downloading now
		 */
		is Running -> {
			holder.binding.actionButton.visibility = View.INVISIBLE
			holder.binding.cancelButton.isVisible = true
			holder.binding.infoText.text = holder.rootView.context.getText(R.string.session_info_download_running)

			// A positive percent makes the indicator determinate and animates it to that value, so
			// 40 animates to progress 40; a null or 0 percent restarts the indeterminate
			// animation.
			if (state.percent != null && state.percent > 0) {
				with(holder.binding.progressIndicator) {
					isIndeterminate = false
					setProgressCompat(state.percent, true)
				}
			} else {
				holder.binding.progressIndicator.restartIndeterminate()
			}
			holder.binding.progressIndicator.show()
		}

		is IdleStatus -> {
			holder.binding.actionButton.setImageResource(R.drawable.ic_download)
			// Idle shows the download icon tinted with the primary colour; if the colour state
			// list is missing, this throws instead of keeping the earlier tint.
			ImageViewCompat.setImageTintList(
				holder.binding.actionButton,
				AppCompatResources.getColorStateList(
					holder.itemView.context,
					R.color.colorPrimary_1
				) ?: throw NoSuchElementException("ColorStateList for id = 2131099845 not found")
			)

			holder.binding.actionButton.isVisible = true
			holder.binding.cancelButton.visibility = View.INVISIBLE
			holder.binding.infoText.text = holder.statusText

			holder.binding.progressIndicator.hide()
		}

		is DownloadError2 -> {
			// An error state puts a yellow error icon in the action button slot.
			holder.binding.actionButton.setImageResource(R.drawable.ic_error)
			ImageViewCompat.setImageTintList(
				holder.binding.actionButton,
				AppCompatResources.getColorStateList(
					holder.itemView.context,
					R.color.yellow
				) ?: throw NoSuchElementException("ColorStateList for id = 2131099692 not found")
			)

			holder.binding.actionButton.isVisible = true
			holder.binding.cancelButton.visibility = View.INVISIBLE
			holder.binding.infoText.text = holder.statusText
			if (holder.binding.progressIndicator.visibility != View.INVISIBLE) {
				holder.binding.progressIndicator.hide()
			}
		}
		is ErrorStatus -> {
			// Unlike DownloadError2, this keeps the download icon and primary tint, so the row
			// looks like an idle one apart from how the indicator is reset.
			holder.binding.actionButton.setImageResource(R.drawable.ic_download)
			ImageViewCompat.setImageTintList(
				holder.binding.actionButton,
				AppCompatResources.getColorStateList(
					holder.itemView.context,
					R.color.colorPrimary_1
				) ?: throw NoSuchElementException("ColorStateList for id = 2131099845 not found")
			)

			holder.binding.actionButton.isVisible = true
			holder.binding.cancelButton.visibility = View.INVISIBLE
			holder.binding.infoText.text = holder.statusText

			with (holder.binding.progressIndicator) {
				// The indicator is hidden at once, without hide(), and its progress is set back to
				// 0 so that a later determinate run starts from empty; an indicator that is
				// already invisible keeps its progress.
				if (visibility != View.INVISIBLE) {
					visibility = View.INVISIBLE
					progress = 0
				}
			}
		}
	}
}
