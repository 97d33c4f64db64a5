package flow

import android.content.Context
import android.view.View

/**
 * Base of keys equal by class (Flow's ClassKey), and the static entry points into Flow.
 */
abstract class a_2 : ClassKey() {

    companion object {

        /** Flow.get(context). */
        @JvmStatic
        fun c(context: Context): f_2 = f_2(Flow.get(context))

        /** Flow.get(view). */
        @JvmStatic
        fun c(view: View): f_2 = f_2(Flow.get(view))

        /** Flow.getService: the service bound under [name] for the context's key. */
        @JvmStatic
        fun d(context: Context, type: Class<*>, name: String): Any? = Flow.getService<Any>(name, context)

        /** History.single. */
        @JvmStatic
        fun e(key: Any): History = History.single(key)

        /** A history filled by [build] (a History.Builder's pushes), bottom first. */
        @JvmStatic
        fun e(build: (k_2) -> Unit): History = k_2(emptyList()).also(build).a()

        /** A history of [keys], bottom first. */
        @JvmStatic
        fun f(keys: List<Any?>): History = History.emptyBuilder().pushAll(keys.filterNotNull()).build()
    }
}
