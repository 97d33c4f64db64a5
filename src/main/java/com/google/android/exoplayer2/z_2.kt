package com.google.android.exoplayer2

/** Shrunk name of com.google.android.exoplayer2.Format. */
typealias z_2 = Format
