/*
 * Full name with optional image URL, email and phone, printed as Profile.
 */
package com.syrefen.dashboard.main

data class Profile2(
    val fullName: String,
    val imageUrl: String?,
    val email: String?,
    val phone: String?
) {
    override fun toString(): String =
        "Profile(fullName=$fullName, imageUrl=$imageUrl, email=$email, phone=$phone)"
}
