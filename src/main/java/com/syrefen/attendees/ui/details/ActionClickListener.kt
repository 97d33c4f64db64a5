package com.syrefen.attendees.ui.details

import android.view.View
import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.downloader.DownloadItem
import com.syrefen.downloader.DownloadedFile
import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import com.google.android.material.snackbar.Snackbar
import us.zoom.proguard.jw
import us.zoom.uicommon.widget.recyclerview.ZMQuickSearchAdapter
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zmsg.view.adapter.MultipartFilesAdapter

/**
 * Click listener shared by several views; [mode] selects what a click does.
 *
 * @param target the object whose method is invoked
 * @param first first argument
 * @param second second argument
 * @param mode 0 = header photo click, 1 = open a downloaded file, 2 = quick search item click,
 * 3 = threads fragment click, any other value = multipart files click
 */
internal class ActionClickListener(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The strings are taken as (second, first) and forwarded in that same order, so the
     * IMThreadsFragment.h4 call in mode 3 receives them as passed here.
     */
    constructor(target: IMThreadsFragment, second: String, first: String) : this(target, first, second, 3)

    /**
     * Each branch casts target, first and second to the types its mode expects. A mismatched mode
     * fails on click with ClassCastException, not at construction.
     */
    override fun onClick(view: View) {
        when (mode) {
            // photoClickListener is nullable, so with no listener set the click does nothing.
            0 -> (target as AttendeeDetailsHeaderView).photoClickListener?.invoke(
                (first as AttendeeHeaderData).name, second as String
            )
            // After this cast first is smart-cast to DownloadedFile, so uri and mimeType come from
            // the same object.
            1 -> Z3_2.e(
                (target as Snackbar).context,
                (first as DownloadedFile).uri,
                first.mimeType,
                (second as DownloadItem).name
            )
            2 -> ZMQuickSearchAdapter.c(
                target as us.zoom.uicommon.widget.recyclerview.a_2.c_2,
                first as ZMQuickSearchAdapter,
                second as ZMQuickSearchAdapter.h_2,
                view
            )
            3 -> IMThreadsFragment.h4(
                target as IMThreadsFragment, second as String, first as String, view
            )
            else -> MultipartFilesAdapter.c_2.b(
                target as jw,
                first as MultipartFilesAdapter,
                second as MultipartFilesAdapter.c_2,
                view
            )
        }
    }
}
