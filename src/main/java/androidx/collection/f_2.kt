package androidx.collection

/** Shrunk name of androidx.collection.ArrayMap (the keyed maps of Room's relation loaders). */
typealias f_2<K, V> = ArrayMap<K, V>
