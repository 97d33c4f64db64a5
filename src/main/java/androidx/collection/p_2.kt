package androidx.collection

/** Shrunk name of androidx.collection.LruCache, as the Kotlin callers use it. */
typealias p_2<K, V> = LruCache<K, V>
