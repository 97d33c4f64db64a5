/*
 * The common type for download failures; HttpError implements it.
 */
package com.syrefen.downloader;

public interface DownloadError {
}
