package com.syrefen

/**
 * Whether a screen's view is recreated when the screen shows again: never, once, or always.
 */
enum class RecreateStrategy { NEVER, ONCE, ALWAYS }
