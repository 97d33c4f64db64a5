/*
 * Binds attachment rows to FileItems and keeps each row's progress in step with a flow of download
 * states. Binding an item fills in the title and file info, wires the cancel button, cancels
 * whatever the holder's scope was collecting, and stores a new flow from statusProvider. h
 * collects the stored flow on the main dispatcher into bindFileState, and i cancels that
 * collection. Items count as the same row when their fileId matches, and as unchanged only when
 * they are fully equal.
 */
package com.syrefen.ui.session.info.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.syrefen.R
import com.syrefen.ui.session.info.SessionInfoActionHandler
import com.syrefen.ui.session.info.SessionInfoClickHandler
import com.minyushov.adapter.a_2
import com.syrefen.downloader.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

internal class FileAdapter(
	clickHandler: SessionInfoClickHandler?,
	private val statusProvider: SessionInfoActionHandler,
	private val cancelAction: SessionInfoActionHandler
): a_2<AttachmentViewHolder, FileItem>(clickHandler) {

	override fun a(oldItem: FileItem, newItem: FileItem): Boolean =
		oldItem == newItem

	override fun b(oldItem: FileItem, newItem: FileItem): Boolean =
		oldItem.fileId == newItem.fileId

	override fun h(holder: AttachmentViewHolder) {
		val flow = holder.flow
		if (flow != null) {
			flow.onEach { bindFileState(holder, it) }.launchIn(holder.scope + Dispatchers.Main)
		}
	}

	override fun e(holder: AttachmentViewHolder, item: FileItem) {
		with(holder.binding) {
			titleText.text = item.name
			holder.statusText = item.fileInfo
			infoText.text = holder.statusText
			// An empty file info hides the info line.
			infoText.isVisible = holder.statusText.isNotEmpty()

			cancelButton.setOnClickListener { holder.cancelAction(item) }
		}

		// Cancelling before the new flow is stored stops a reused row from also applying the
		// previous item's download states.
		holder.scope.coroutineContext.cancelChildren()
		holder.flow = statusProvider(item) as Flow<DownloadState>?
	}

	override fun g(parent: ViewGroup): AttachmentViewHolder =
		LayoutInflater.from(parent.context).inflate(R.layout.item_attachment, parent, false).let {
			AttachmentViewHolder(it, cancelAction)
		}

	override fun i(holder: AttachmentViewHolder) {
		holder.scope.coroutineContext.cancelChildren()
	}
}
