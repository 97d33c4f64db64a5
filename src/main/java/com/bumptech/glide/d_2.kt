package com.bumptech.glide

/** Shrunk name of kotlin.collections.listOf(element) (CollectionsKt). */
object d_2 {

    /** listOf(element): an immutable list of the one element. */
    @JvmStatic
    fun <T> d(element: T): List<T> = listOf(element)
}
