package com.syrefen.downloader

/**
 * The states a download takes in the items of DefaultFileDownloader.status.
 */
internal interface FileDownloader {
    interface Status : DownloadState {
        object Idle {
            enum class Reason { Cancelled, Started, Pending }
        }

        object Paused {
            /**
             * DownloadManager's PAUSED_* reasons, in their order.
             */
            enum class Reason { WaitingToRetry, WaitingForNetwork, QueuedForWifi, Unknown }
        }
    }
}
