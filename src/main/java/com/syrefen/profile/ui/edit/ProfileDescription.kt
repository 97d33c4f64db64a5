/*
 * Holds an editable spannable copy of a CharSequence's text. Equality and hash use only the plain
 * text of the original value, ignoring spans and any later edits to the builder.
 */
package com.syrefen.profile.ui.edit

import android.text.SpannableStringBuilder

class ProfileDescription(val value: CharSequence) : SpannableStringBuilder(value.toString()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ProfileDescription

        if (this.value.toString() != other.value.toString()) return false

        return true
    }

    override fun hashCode(): Int {
        return value.toString().hashCode()
    }

}
