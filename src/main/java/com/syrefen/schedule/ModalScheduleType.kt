package com.syrefen.schedule

/**
 * What a modal schedule is filtered by: one tag or one location.
 */
enum class ModalScheduleType {
    TAG,
    LOCATION,
}
