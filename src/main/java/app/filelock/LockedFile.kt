package app.filelock

import com.vk.api.sdk.utils.i_2
import io.sentry.hints.h_2
import java.util.concurrent.locks.ReentrantLock

class LockedFile(filename: String, withStorage: Boolean) {

    // One lock per file name, shared by every instance opened for that name.
    val lock = synchronized(lockCache) {
        // Map access here is guarded by lockCache, so concurrent constructors for one name get the
        // same lock.
        locksByFile.getOrPut(filename) { ReentrantLock() }
    }

    /**
     * Left null when withStorage is false.
     */
    val storage = if (withStorage) {

        i_2(filename)
    } else {

        null
    }

    companion object {

        val locksByFile = mutableMapOf<String, ReentrantLock>()

        val lockCache = h_2(20)
    }
}
