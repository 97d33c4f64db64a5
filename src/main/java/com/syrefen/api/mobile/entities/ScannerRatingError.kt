/*
 * Serializable error body whose error field holds one of the companion's string codes.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class ScannerRatingError(val error: String) {
    /**
     * Compile-time constants; the sent strings differ from some constant names.
     */
    companion object {
        const val AttendeeNotFound = "attendeeNotFound"

        const val AttendeeNotAuthorized = "attendeeNotAuthorized"

        const val NotEnoughRating = "notEnoughRating"

        const val GamificationDisabled = "gamificationIsTurnedOff"

        const val ManualRatingDisabled = "manualChargeRuleIsTurnedOff"
    }
}
