/*
 * Pairs an optional Android Context with an ErrorDispatcher as two read-only properties.
 */
package app.errors

import android.content.Context
import dispatch.ErrorDispatcher

class DispatchContext(
    val context: Context?,
    val errorDispatcher: ErrorDispatcher
)
