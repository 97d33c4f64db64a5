package androidx.collection

/**
 * Shrunk name of androidx.collection.SparseArrayCompat, as the dynamic values use it (Java and
 * Kotlin): [d] is put, [c] is get, [w] the size.
 */
class L_2<E> @JvmOverloads constructor(initialCapacity: Int = 10) : SparseArrayCompat<E>(initialCapacity) {

    fun d(key: Int, value: E) = put(key, value)

    fun c(key: Int): E? = get(key)

    val w: Int
        get() = size()
}
