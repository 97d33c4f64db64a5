package com.google.common.collect

/** Shrunk name of Guava's ImmutableList.Builder (the player's media period queue, the parsed cues). */
typealias E_2<E> = ImmutableList.Builder<E>
