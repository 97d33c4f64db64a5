package navigation

import android.content.Context

/** The Flow context of a screen, as its presenter holds it to navigate from. */
class FlowContext(val context: Context)
