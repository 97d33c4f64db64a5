/*
 * Holds one attachment row and the state that the adapter and bindFileState share for it.
 * Construction looks up the row's buttons, progress indicator, image and texts, builds the binding
 * from all of them except the image, and gives the row a borderless selectable background. The
 * adapter rewrites the flow and statusText fields each time it binds a new item, and cancelAction
 * is kept for the cancel button's listener.
 */
package com.syrefen.ui.session.info.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.R
import com.syrefen.createIoScope
import com.syrefen.downloader.DownloadState
import com.syrefen.ui.session.info.SessionInfoActionHandler
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ItemAttachmentBinding
import kotlinx.coroutines.flow.Flow

internal class AttachmentViewHolder(
	val rootView: View,
	val cancelAction: SessionInfoActionHandler
) : RecyclerView.ViewHolder(rootView) {

	// Looks up the row's views; the first missing one is reported by its resource name
	val binding: ItemAttachmentBinding = run {
		// missingId is set just before each lookup, so whichever lookup returns null leaves its
		// own ID here for the error message.
		var missingId = 2131362628
		val cancelButton = a5_2.a(2131362628, rootView) as ImageButton?
		if (cancelButton != null) {
			missingId = 2131363195
			val actionButton = a5_2.a(2131363195, rootView) as ImageButton?
			if (actionButton != null) {
				missingId = 2131363199
				val progressIndicator = a5_2.a(2131363199, rootView) as CircularProgressIndicator?
				if (progressIndicator != null) {
					missingId = 2131363754
					if (a5_2.a(2131363754, rootView) as ImageView? != null) {
						missingId = 2131366160
						val infoText = a5_2.a(2131366160, rootView) as TextView?
						if (infoText != null) {
							missingId = 2131366422
							val titleText = a5_2.a(2131366422, rootView) as TextView?
							if (titleText != null) {
								return@run ItemAttachmentBinding(
									rootView as ConstraintLayout,
									cancelButton,
									actionButton,
									progressIndicator,
									infoText,
									titleText,
									4
								)
							}
						}
					}
				}
			}
		}
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	/**
	 * It is linked with the viewHolder and will be active during whole a viewHolder's lifecycle
	 */
	val scope = createIoScope()

	/**
	 * Download states for the bound item, or null when the status provider gave none; the adapter
	 * collects this flow in scope.
	 */
	var flow: Flow<DownloadState>? = null

	/**
	 * The item's file info; infoText shows it again when the row goes idle or fails after a
	 * running state replaced it.
	 */
	var statusText = ""

	init {
		rootView.setBackgroundResource(S_2.b(rootView.context, R.attr.selectableItemBackgroundBorderless))
	}
}
