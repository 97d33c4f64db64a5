/*
 * Format whose output is always the constructor's string, whatever object is given; parsing
 * returns that string and marks the whole source consumed.
 */
package com.syrefen.ui.text

import java.text.FieldPosition
import java.text.Format
import java.text.ParsePosition

class IdentityFormat(private val string: String) : Format() {

	final override fun format(
		obj: Any,
		toAppendTo: StringBuffer,
		pos: FieldPosition,
	): StringBuffer = toAppendTo.append(string)

	final override fun parseObject(
		source: String,
		pos: ParsePosition,
	): Any = string.also { pos.index = source.length }
}
