package com.syrefen.tracks.dashboard

// Content type used when none is given: always null.
internal object DefaultContentType : (Any?) -> Any? {

    /**
     * The argument is ignored, so every item shares one content type.
     */
    override fun invoke(p1: Any?) = null
}
