package com.syrefen.ui.session.info

import android.content.Context
import androidx.core.text.HtmlCompat
import com.syrefen.R
import com.syrefen.ui.session.info.adapter.LinkItem
import com.syrefen.ui.session.info.adapter.LocationItem
import com.syrefen.ui.session.info.adapter.SpeakerItem
import com.syrefen.ui.session.info.adapter.TagItem
import com.syrefen.ui.session.info.adapter.TimeItem
import analytics.AnalyticsDispatcher
import android.text.format.Formatter
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.downloader.DownloadState
import com.syrefen.downloader.DownloadStatus
import com.syrefen.downloader.Paused
import com.syrefen.downloader.Running
import com.syrefen.downloader.RunningStatus
import com.syrefen.ui.session.info.adapter.FileItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui3.TextItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The Info tab of one session: its data from the database, as the list's rows (time, description,
 * stream links, speakers, links, files, tags, locations, rating poll).
 */
class SessionInfoModel(
    val context: Context,
    val eventId: Long,
    val sessionId: Long,
) : KoinComponent {

    val sessionInfoUseCase: DefaultGetSessionInfoUseCase by inject()

    val analytics: AnalyticsDispatcher by inject()

    internal val downloader: DefaultFileDownloader by inject()

    /**
     * A file's download as its row shows it: a running or paused system download becomes Running
     * (with its bytes) or Paused; the other states are shown as the downloader reports them.
     */
    fun downloadStatus(url: String): Flow<DownloadState> = downloader.status(url).map { item ->
        val status = item.status
        if (status is RunningStatus) {
            when (val system = status.status) {
                is DownloadStatus.Running -> Running(system.downloadedBytes, system.totalBytes)
                is DownloadStatus.Paused -> Paused(system.reason)
                else -> status
            }
        } else {
            status
        }
    }

    /**
     * The states of a file's row (the adapter's status provider).
     */
    fun openFile(url: String): Flow<DownloadState> = downloadStatus(url)

    internal suspend fun cancelDownload(item: FileItem) = withContext(Dispatchers.IO) {
        downloader.cancel(item.url)
    }

    /**
     * Session times are the event's wall-clock times, kept as GMT.
     */
    private fun format(pattern: Int) = SimpleDateFormat(context.getString(pattern), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    fun toItems(info: DefaultGetSessionInfoUseCase.SessionInfo): List<Any> = buildList {
        val day = format(R.string.endless_format_date)
        val time = format(R.string.format_time)
        with(info.details) {
            add(TimeItem("${day.format(start)}, ${time.format(start)}\u2013${time.format(end)}"))
            // The description is HTML; an empty one gets no row.
            if (!description.isNullOrBlank()) {
                add(TextItem(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT).trim(), 0))
            }
        }
        addAll(info.streams)
        info.speakers.forEach { add(SpeakerItem(it, null)) }
        // External attachments are links, opened outside the app.
        info.attachments.filter { it.isExternal && it.url != null }
            .forEach { add(LinkItem(it.serverId, it.title, it.url!!, true)) }
        // The others are files, downloaded on a tap.
        info.attachments.filter { !it.isExternal && it.url != null }
            .forEach { add(FileItem(it.serverId, it.title, it.url!!, it.size?.let { size -> Formatter.formatShortFileSize(context, size) } ?: "")) }
        info.tags.forEach { add(TagItem(it)) }
        info.locations.forEach { add(LocationItem(it)) }
        addAll(info.ratings)
    }
}
