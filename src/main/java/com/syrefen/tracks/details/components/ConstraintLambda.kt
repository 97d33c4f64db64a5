/*
 * Selects one of four fixed constraint sets for a single layout item, chosen by the integer type
 * given at construction. The chosen branch runs each time the instance is invoked with a
 * ConstrainScope, reading edges from that scope, from the scope's member the code names parent,
 * and from the stored reference.
 */
package com.syrefen.tracks.details.components

import androidx.compose.runtime.i_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.k_2
import kotlin.jvm.functions.Function1

class ConstraintLambda(
    @JvmField val constraintReference: ConstrainedLayoutReference,
    @JvmField val type: Int,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constraintScope: ConstrainScope) {
        // Only 0, 1 and 2 have their own branches; any other type value, negative ones included,
        // takes the else branch.
        when (type) {
            // Type 0 is the only branch with zero margins and a final argument of 6 on every call;
            // the other branches pass 4.
            0 -> {
                val parent = constraintScope.c
                i_2.m(constraintScope.d, parent.c, 0.0f, 6)
                i_2.m(constraintScope.f, parent.e, 0.0f, 6)
                i_2.n(constraintScope.e, parent.d, 0.0f, 6)
                // Here g is tied to the reference's d, while branch 2 ties g to parent.f instead.
                i_2.n(constraintScope.g, constraintReference.d, 0.0f, 6)
                constraintScope.b(k_2(null, "spread"))
                constraintScope.a(k_2(null, "spread"))
            }
            1 -> {
                val parent = constraintScope.c
                val margin = 16f
                i_2.m(constraintScope.d, parent.c, margin, 4)
                i_2.m(constraintScope.f, parent.e, margin, 4)
                // This call uses 10f rather than the shared 16f margin used by the two calls above
                // it.
                i_2.n(constraintScope.e, constraintReference.f, 10f, 4)
                constraintScope.b(k_2(null, "spread"))
                constraintScope.a(k_2(null, "wrap"))
            }
            2 -> {
                val parent = constraintScope.c
                val margin = 16f
                i_2.m(constraintScope.d, parent.c, margin, 4)
                i_2.m(constraintScope.f, parent.e, margin, 4)
                i_2.n(constraintScope.e, constraintReference.f, margin, 4)
                i_2.n(constraintScope.g, parent.f, margin, 4)
                constraintScope.b(k_2(null, "spread"))
                constraintScope.a(k_2(null, "wrap"))
            }
            else -> {
                // The else branch makes only two calls and passes neither "spread" nor "wrap",
                // unlike the other three branches.
                val margin = 16f
                i_2.m(constraintScope.d, constraintScope.c.c, margin, 4)
                i_2.n(constraintScope.g, constraintReference.f, margin, 4)
            }
        }
    }

}
