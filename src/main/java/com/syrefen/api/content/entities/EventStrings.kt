/*
 * Models grouped event texts for decoding with kotlinx.serialization. Every group and every text
 * is nullable and defaults to null, so a payload may leave out any key and decoding fills in null.
 */
package com.syrefen.api.content.entities

import kotlinx.serialization.Serializable

/**
 * Callers reach a text through two safe calls, such as attendeeInfo?.title, because both the group
 * and its text may be null.
 */
@Serializable
public data class EventStrings(
    val registrationInfo: RegistrationInfo? = null,
    val onboardingInfo: OnboardingInfo? = null,
    val attendeeInfo: AttendeeInfo? = null,
    val errors: Errors? = null,
    val menu: Menu? = null,
    val authWelcome: AuthWelcome? = null,
    val profileReport: ProfileReport? = null,
    val profileDelete: ProfileDelete? = null,
) {
    /**
     * RegistrationInfo and OnboardingInfo have the same title and text shape but stay separate
     * types, each under its own key.
     */
    @Serializable
    public data class RegistrationInfo(
        val title: String? = null,
        val text: String? = null,
    )

    @Serializable
    public data class OnboardingInfo(
        val title: String? = null,
        val text: String? = null,
    )

    @Serializable
    public data class AttendeeInfo(val title: String? = null)

    @Serializable
    public data class Errors(val profileNotFound: String? = null)

    @Serializable
    public data class Menu(val exit: String? = null)

    @Serializable
    public data class AuthWelcome(val subtitle: String? = null)

    @Serializable
    public data class ProfileReport(val description: String? = null)

    @Serializable
    public data class ProfileDelete(val description: String? = null)
}
