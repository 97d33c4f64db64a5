/*
 * Room row linking a request URI, the primary key, to its system download id, so each URI has at
 * most one tracked download.
 */
package com.syrefen.downloader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
internal data class DownloadRecord(
    @PrimaryKey
    @ColumnInfo(name = "uri")
    val uri: String,
    @ColumnInfo(name = "downloadId")
    val downloadId: Long
) {
    override fun toString(): String = "Download(uri=$uri, downloadId=$downloadId)"
}
