/*
 * Wraps one packed color in a function that ignores its Float argument.
 */
package io.github.alexzhirkevich.qrose.options

import androidx.compose.ui.graphics.Y_2

private class SolidColorFunction(private val color: Long) : (Float) -> Y_2 {
    override fun invoke(value: Float) = Y_2(color)
}
