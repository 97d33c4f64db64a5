/*
 * Quoted message preview: its text, optional author and image, and a file flag.
 */
package com.syrefen.messaging

data class RepliedMessage(
    val text: CharSequence,
    val author: String?,
    val image: String?,
    val hasFile: Boolean) {

    override fun toString(): String = "RepliedMessage(text=$text, author=$author, image=$image, file=$hasFile)"
}
