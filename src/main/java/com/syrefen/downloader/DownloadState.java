/*
 * The common type for download states; Paused and Running implement it.
 */
package com.syrefen.downloader;

public interface DownloadState {
}
