package com.syrefen.mediaviewer.pip

/** The overlay player view under the name the media viewer gives it. */
typealias PipVideoView = VideoOverlayView

/** The overlay player's view model under the name the media viewer and its module give it. */
typealias PipViewModel = VideoOverlayViewModel
