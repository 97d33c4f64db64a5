/*
 * Tracks downloads handed to the Android system DownloadManager, with a Room table that maps each
 * request URI to its system download id. enqueue adds a system request and records its id, cancel
 * removes both, and getDownloadedFile resolves a finished file, dropping records whose file is
 * gone. status shares one replaying flow per URL: it watches the stored id, and for each id merges
 * a one-time read of the system state with live system updates, passing every item to listeners.
 * An LRU cache of 20 flows decides which collecting jobs stay alive.
 */
package com.syrefen.downloader

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import android.util.LruCache
import com.syrefen.createMainScope
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformWhile
import logging.Logger

internal class DefaultFileDownloader(
    private val context: Context,
    private val database: DownloaderDatabase
) {
    /**
     * Resolved on first use; null when the service is absent or is not a DownloadManager, which
     * the downloadManager getter turns into an error.
     */
    private val systemManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
    }
    private val scope = createMainScope()
    /**
     * Collecting job per URL, kept beside cache so that eviction can cancel it; status writes both
     * maps.
     */
    private val jobs = ConcurrentHashMap<String, Job>()
    /**
     * Holds at most 20 shared flows. Only removal to make room (evicted true) cancels and forgets
     * the URL's job; explicit put or remove calls leave the job alone.
     */
    private val cache = object : LruCache<String, MutableSharedFlow<DownloadItem>>(20) {
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: MutableSharedFlow<DownloadItem>, newValue: MutableSharedFlow<DownloadItem>?) {
            if (evicted) jobs.remove(key)?.cancel()
        }
    }
    /**
     * Called for every item of every active status flow; the copy-on-write set allows adding or
     * removing callbacks while items are being dispatched.
     */
    val listeners = CopyOnWriteArraySet<(DownloadItem) -> Unit>()

    /**
     * Throws IllegalStateException on each access when the service is missing, so
     * getDownloadedFile, enqueue and cancel fail before touching the database.
     */
    private val downloadManager: DownloadManager
        get() = systemManager ?: error("System DownloadManager is missing")

    /**
     * Returns a file only when a record exists, the system gives a URI and that URI opens. Any
     * other outcome with a record deletes the record and returns null, with a
     * FileNotFoundException counted as unreadable, so later calls find nothing.
     */
    fun getDownloadedFile(url: String): DownloadedFile? {
        val manager = downloadManager

        val downloadId = database.downloadDao().findIdByUri(url)

        if (downloadId != null) {
            val fileUri = manager.getUriForDownloadedFile(downloadId)

            if (fileUri != null) {
                try {
                    // openInputStream may return null; use closes the stream when there is one,
                    // and only whether it existed is kept.
                    val isReadable = context.contentResolver.openInputStream(fileUri).use { stream -> stream != null }

                    if (isReadable) {
                        val mimeType = manager.getMimeTypeForDownloadedFile(downloadId)

                        return DownloadedFile(fileUri, mimeType)
                    }

                    // The file can't be read, so its record is dropped.
                    database.downloadDao().deleteById(downloadId)
                } catch (ex: FileNotFoundException) {
                    database.downloadDao().deleteById(downloadId)
                }
            } else {
                database.downloadDao().deleteById(downloadId)
            }
        }

        return null
    }

    /**
     * A cache hit returns the existing flow and starts no new work. On a miss the flow replays its
     * last item to late subscribers and its job runs in scope. Example: asking for a 21st distinct
     * URL evicts the least recently used one and cancels its job, and a later call for that URL
     * starts afresh.
     */
    fun status(url: String): SharedFlow<DownloadItem> {
        return cache[url] ?: MutableSharedFlow<DownloadItem>(replay = 1).also { sharedFlow ->
            val job = downloadFlow(url)
                .onEach { item -> sharedFlow.emit(item) }
                .launchIn(scope)
            jobs[url] = job
            cache.put(url, sharedFlow)
        }
    }

    /**
     * At most one download per URI: when a record already exists nothing is enqueued, whatever the
     * state of that system download.
     */
    fun enqueue(request: DownloadRequest) {
        Logger.log("FileDownloader", "[${request.uri}] adding request")

        val manager = downloadManager
        val uri = request.uri.toString()

        val downloadId = database.downloadDao().findIdByUri(uri)

        if (downloadId != null) {
            Logger.log("FileDownloader", "[${request.uri}] request is already in queue")
        } else {
            val downloadDao = database.downloadDao()

            val systemRequest = DownloadManager.Request(request.uri).apply {
                setTitle(request.name)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file is saved in the public Downloads folder under request.name, which is
                // also the notification title.
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, request.name)

                for ((key, value) in request.headers) {
                    addRequestHeader(key, value)
                }
            }

            val newDownloadId = manager.enqueue(systemRequest)
            val newDownload = DownloadRecord(uri, newDownloadId)

            // This record, keyed by the URI string, is what status, cancel and getDownloadedFile
            // later look up.
            downloadDao.insert(newDownload)

            Logger.log("FileDownloader", "[${request.uri}] request added")
        }
    }

    /**
     * Removes the system download and then its record, and does nothing when there is no record.
     * Deleting the record makes findIdFlowByUri emit null, so an open status flow switches to an
     * Idle Cancelled item.
     */
    fun cancel(url: String) {
        val manager = downloadManager

        val downloadId = database.downloadDao().findIdByUri(url)

        if (downloadId != null) {
            manager.remove(downloadId)
            database.downloadDao().deleteById(downloadId)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private fun downloadFlow(url: String): Flow<DownloadItem> {
        // Room re-emits on every change to the table; distinctUntilChanged stops unrelated writes
        // from restarting the inner flow for the same id.
        val downloadIdFlow = database.downloadDao().findIdFlowByUri(url).distinctUntilChanged()

        // flatMapLatest cancels the previous id's flow when a new id arrives; a null id, meaning
        // no record, yields a single Idle Cancelled item.
        return downloadIdFlow.flatMapLatest { downloadId ->
            downloadId ?: return@flatMapLatest flowOf(DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Cancelled)))

            val manager = downloadManager

            // Each emission is a collection of statuses. Live updates stop at the first success or
            // error, and that item is still passed on.
            val downloadFlow = manager.status(downloadId).flatMapMerge { allStatus ->
                val actualStatuses = allStatus.mapNotNull { status ->
                    when (status) {
                        is DownloadStatus.Running -> {
                            // A running download that already has a file URI is reported as a
                            // success with that file instead of as progress.
                            val uriForDownloadedFile = manager.getUriForDownloadedFile(downloadId)

                            if (uriForDownloadedFile != null) {
                                DownloadItem(url, DownloadSuccessStatus, file = DownloadedFile(
                                    uri = uriForDownloadedFile,
                                    mimeType = manager.getMimeTypeForDownloadedFile(downloadId)
                                ))
                            } else {
                                DownloadItem(url, RunningStatus(status))
                            }
                        }
                        is DownloadStatus.Successful -> {
                            val newUri = manager.getUriForDownloadedFile(downloadId)
                            val newMimeType = manager.getMimeTypeForDownloadedFile(downloadId)

                            val file = if (newUri != null) {
                                DownloadedFile(newUri, newMimeType)
                            } else {
                                null
                            }

                            DownloadItem(url, DownloadSuccessStatus, file = file)
                        }
                        is DownloadStatus.Failed -> DownloadItem(url, ErrorStatus(status.reason))
                        is DownloadStatus.Paused -> null
                        is DownloadStatus.Pending -> null
                    }
                }.distinct().takeIf {
                    // Duplicates within one batch are dropped; if nothing is left, for example
                    // when a batch holds only Paused and Pending, a single Idle Started item is
                    // used.
                    it.isNotEmpty()
                } ?: listOf(DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Started)))

                // Flattens each batch into single items in list order, so transformWhile checks
                // them one at a time.
                flowOf(*actualStatuses.toTypedArray())
            }.transformWhile { item ->
                emit(item)
                // Returning false ends live updates after the success or error has been emitted.
                // Example: a batch of Running without a URI, then Successful, emits a running item
                // and a success, then stops.
                item.status !is DownloadSuccessStatus && item.status !is ErrorStatus
            }

            // The current state of the system download comes first.
            val currentStatusFlow = flow {
                // Runs on the IO dispatcher through flowOn; a missing system download deletes the
                // record, which also makes the id flow emit null.
                val currentSystemStatus = manager.getDownloadById(downloadId)

                if (currentSystemStatus != null) {
                    val currentStatus = when (currentSystemStatus.status) {
                        is DownloadStatus.Running, is DownloadStatus.Paused -> {
                            // Paused is reported as running here, while the live flow drops Paused
                            // entries.
                            DownloadItem(url, RunningStatus(currentSystemStatus.status))
                        }
                        is DownloadStatus.Successful -> {
                            val fileUri = manager.getUriForDownloadedFile(downloadId)
                            val mimeType = manager.getMimeTypeForDownloadedFile(downloadId)

                            if (fileUri != null) {
                                DownloadItem(url, DownloadSuccessStatus, file = DownloadedFile(
                                    uri = fileUri,
                                    mimeType = mimeType
                                ))
                            } else {
                                // A success without a file URI is treated as gone: the record is
                                // deleted and Idle Cancelled is emitted.
                                database.downloadDao().deleteById(downloadId)

                                DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Cancelled))
                            }
                        }
                        is DownloadStatus.Pending -> {
                            DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Pending))
                        }
                        is DownloadStatus.Failed -> {
                            DownloadItem(url, ErrorStatus(currentSystemStatus.status.reason))
                        }
                    }

                    emit(currentStatus)
                } else {
                    // The system download doesn't exist.
                    database.downloadDao().deleteById(downloadId)

                    emit(DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Cancelled)))
                }
            }.flowOn(Dispatchers.IO)

            // distinctUntilChanged drops an item equal to the one before it, such as a live
            // success repeating the snapshot's success.
            merge(currentStatusFlow, downloadFlow).distinctUntilChanged()
                .onCompletion { error ->
                    if (error != null && error !is CancellationException) {
                        // An error other than cancellation (a new id arriving or the scope
                        // ending) deletes this id's record.
                        database.downloadDao().deleteById(downloadId)
                    }
                }
        }.distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { item ->
                // The observers (a toast among them) hear each item on the main thread.
                listeners.forEach { observer -> observer(item) }
            }
    }
}
