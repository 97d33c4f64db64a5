// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs a task off the main thread and hands its result (or its failure) to the main thread;
 * cancel() drops the tasks not yet finished.
 */
class AsyncRunner(
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
) {
    private val running = mutableListOf<Future<*>>()

    fun <T> execute(task: () -> T, onUiThreadExecutionBefore: (T) -> Unit, onError: (Throwable) -> Unit) {
        synchronized(running) {
            running += executor.submit {
                val result = runCatching(task)
                if (Thread.currentThread().isInterrupted) return@submit
                mainHandler.post { result.fold(onUiThreadExecutionBefore, onError) }
            }
        }
    }

    fun cancel() {
        synchronized(running) {
            running.forEach { it.cancel(true) }
            running.clear()
        }
        mainHandler.removeCallbacksAndMessages(null)
    }
}
