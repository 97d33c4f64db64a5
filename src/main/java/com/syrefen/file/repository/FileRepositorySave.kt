/*
 * Saves data for a key into a cache file. A new key gets a random UUID file name recorded in
 * dataStore, while an existing key's file is deleted and recreated empty. saveAction then writes
 * into that file.
 */
package com.syrefen.file.repository

import java.io.File
import java.util.UUID

internal suspend fun FileRepository.save(key: RepositoryFilter, saveAction: suspend (File) -> Unit) {
    val file = if (!containsKey(key)) {
        val id = UUID.randomUUID().toString()
        dataStore.put(key, id)
        File(cache, "$id.evf").apply { createNewFile() }
    } else {
        get(key)?.apply {
            delete()
            createNewFile()
        } ?: throw Exception("Could not get a file contained in repository")
    }
    saveAction(file)
}
