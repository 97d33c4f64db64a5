package androidx.collection

/** Shrunk name of androidx.collection.LongSparseArray (Room's relation maps keyed by a long id, Compose's pointer changes). */
typealias n_2<E> = LongSparseArray<E>
