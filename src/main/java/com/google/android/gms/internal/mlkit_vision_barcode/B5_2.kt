package com.google.android.gms.internal.mlkit_vision_barcode

/** Shrunk name of kotlin.comparisons.compareValues (ComparisonsKt). */
object B5_2 {

    /** compareValues(a, b): nulls first, else a.compareTo(b). */
    @JvmStatic
    fun <T : Comparable<*>> b(a: T?, b: T?): Int = compareValues(a, b)
}
