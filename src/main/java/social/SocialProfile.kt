/*
 * Pairs a social profile type with its value, both required.
 */
package social

data class SocialProfile(
    val type: String,
    val value: String
)
