package com.syrefen.api.common

/**
 * The format of the personal-data report; sent by its name.
 */
enum class ProfileReportFormat {
    DEFAULT
}
