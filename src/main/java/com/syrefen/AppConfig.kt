package com.syrefen

/**
 * Choices made for the build. Written by part BC in its smallest form (the start part owns the
 * top-level files): only what the list of events reads.
 */
object AppConfig {

    /** The promotion at the end of the list of events; None shows none. */
    enum class Advertisement { None, TalentRocks }
}
