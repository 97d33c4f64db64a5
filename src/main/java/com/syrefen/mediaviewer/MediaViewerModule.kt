/*
 * Registers the media viewer with Koin: the player, database and positions repository are
 * singletons built by the factory functions, and the player also resolves as MediaPlayback.
 */
package com.syrefen.mediaviewer

import com.syrefen.mediaviewer.pip.PipViewModel
import com.syrefen.ui.apppath.MediaSource
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import media.MediaService as MediaPlayback

val koinModuleMediaViewer = module {
    single { MediaViewerDefaults() }
    single { MediaPlayerController(this) } bind MediaPlayback::class
    single { MediaViewerDb(this) }
    single { MediaPositionsRoomRepository(this) }
    viewModelOf(::PipViewModel)
    // The image and video/audio app paths open through it.
    single<MediaSource> { MediaViewerSource(get(), get()) }
}
