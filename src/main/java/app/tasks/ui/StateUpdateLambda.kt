/*
 * Backs many small state lambdas with one class: caseIndex selects whether the captured
 * MutableState is written with a fixed value, toggled, or read.
 */
package app.tasks.ui

import android.widget.TextView
import androidx.compose.runtime.MutableState

/**
 * Writes to or reads from the captured state, depending on [caseIndex].
 */
class StateUpdateLambda(
    val stateHolder: MutableState<Any?>,
    val caseIndex: Int
    ) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {

            0 -> stateHolder.value = true
            1 -> stateHolder.value = false
            // Fails with an exception when the current value is null or not a Boolean.
            2 -> stateHolder.value = !(stateHolder.value as Boolean)
            3 -> return stateHolder.value as TextView?
            4 -> stateHolder.value = -1
            5 -> stateHolder.value = false
            6 -> stateHolder.value = true
            7 -> stateHolder.value = null
            8 -> stateHolder.value = null
            9 -> return stateHolder.value as Boolean
            10, 11, 12, 13, 14 -> stateHolder.value = null
            15 -> stateHolder.value = true
            16 -> stateHolder.value = false
            else -> stateHolder.value = false
        }
        // Write cases return Unit; only cases 3 and 9 return the stored value.
        return Unit
    }
}
