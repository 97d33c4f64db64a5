package flow

import android.content.Context
import android.content.ContextWrapper

/**
 * The context a screen's view is built in: the context that Flow creates for the screen's key
 * (Traversal.createContext), so that Flow.get / Flow.getKey / Flow.getService resolve from it.
 */
open class o_2(base: Context) : ContextWrapper(base)

/** The screen context under the name the keys cast it to. */
typealias FlowKey = o_2

/** The screen context under the name the Compose screens take it as. */
typealias FlowContext = o_2

/** Flow.getService from a screen context (see a_2.d). */
fun o_2.findInScope(type: Class<*>, name: String): Any? = a_2.d(this, type, name)
