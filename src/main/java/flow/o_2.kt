package flow

import android.content.Context
import android.content.ContextWrapper

/**
 * The context a screen's view is built in: the context that Flow creates for the screen's key
 * (Traversal.createContext), so that Flow.get / Flow.getKey / Flow.getService resolve from it.
 */
open class o_2(base: Context) : ContextWrapper(base)
