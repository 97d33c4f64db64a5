package com.syrefen.mediaviewer

import com.syrefen.mediaviewer.pip.PipViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import media.MediaService as MediaPlayback

val koinModuleMediaViewer = module {
    single { MediaViewerDefaults() }
    // Also bound as MediaPlayback, so both types resolve to one singleton.
    single { MediaPlayerController(this) } bind MediaPlayback::class
    single { MediaViewerDb(this) }
    single { MediaPositionsRoomRepository(this) }
    viewModelOf(::PipViewModel)
}
