package com.syrefen.quests

/**
 * What a course stage shows when opened.
 */
enum class StageContentType {
    Catalog,
    Poll,
    Task,
    Scorm
}
