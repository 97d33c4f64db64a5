/*
 * Room queries on the downloads table that map a URI to its system download id; findIdFlowByUri
 * re-emits on every table change and drives status updates.
 */
package com.syrefen.downloader

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
internal interface DownloadDao {
    /**
     * The default conflict strategy aborts, so inserting a URI that is already stored throws.
     */
    @Insert
    fun insert(download: DownloadRecord)

    @Query("delete from downloads where downloadId = :downloadId")
    fun deleteById(downloadId: Long)

    @Query("select downloadId from downloads where uri = :uri limit 1")
    fun findIdByUri(uri: String): Long?

    @Query("select downloadId from downloads where uri = :uri limit 1")
    fun findIdFlowByUri(uri: String): Flow<Long?>
}
