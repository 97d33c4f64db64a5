/*
 * Factory functions build the media viewer's objects from a Koin scope, each pulling what it needs
 * with get. The positions repository takes the Room database from that same scope, so the database
 * must be registered too.
 */
package com.syrefen.mediaviewer

import analytics.AnalyticsDispatcher

import android.content.Context

import androidx.room.Room

import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.mediaviewer.db.MediaViewerDatabase
import com.syrefen.mediaviewer.db.instantiateImpl
import com.syrefen.mediaviewer.service.DefaultMediaService as MediaPlayerController

import org.koin.core.scope.Scope

/**
 * Builds a new Room database on every call, so there is one shared instance only because the
 * module registers it as a single.
 */
internal fun MediaViewerDb(it: Scope): MediaViewerDatabase =
    Room.databaseBuilder(
        context = it.get<Context>(),
        name = "syrefen-db-mediaviewer",
        factory = MediaViewerDatabase::class::instantiateImpl,
    ).build()

internal fun MediaPlayerController(it: Scope): MediaPlayerController =
    MediaPlayerController(
        repository = it.get<AnalyticsDispatcher>(),
    )

internal fun MediaPositionsRoomRepository(it: Scope): MediaPositionsRoomRepository =
    MediaPositionsRoomRepository(
        it.get<MediaViewerDatabase>(),
    )
