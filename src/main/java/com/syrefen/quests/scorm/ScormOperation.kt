package com.syrefen.quests.scorm

/**
 * The SCORM stage button action in progress: launch the package, view it again, or continue to the
 * next stage.
 */
enum class ScormOperation {
    LAUNCH,
    VIEW,
    CONTINUE
}
