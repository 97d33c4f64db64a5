/*
 * Holds the recipient address and subject line that send passes along.
 */
package com.syrefen.feedback

data class Feedback(val address: String, val subject: String)
