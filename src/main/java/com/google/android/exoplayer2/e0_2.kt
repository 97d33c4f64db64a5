package com.google.android.exoplayer2

/** Shrunk name of com.google.android.exoplayer2.Player. */
typealias e0_2 = Player
