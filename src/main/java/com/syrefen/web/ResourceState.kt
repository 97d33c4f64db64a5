package com.syrefen.web

/**
 * The state of a web page's resource while the screen prepares it: loading progress, then ready.
 */
interface ResourceState

/**
 * [progress] of the resource loaded so far, from 0 to 1.
 */
data class ProgressValue(val progress: Float) : ResourceState {
    override fun toString() = "Progress(value=$progress)"
}
