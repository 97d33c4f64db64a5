package util

import java.util.concurrent.ConcurrentLinkedQueue

/** Listeners that may be added while others are being told. */
class ListenerList<T> {
    val value = ConcurrentLinkedQueue<T>()

    val items: List<T>
        get() = value.toList()
}
