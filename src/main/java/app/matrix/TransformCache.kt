package app.matrix

import android.graphics.Matrix
import androidx.compose.ui.graphics.H_2
import androidx.compose.ui.graphics.M_2
import androidx.compose.ui.platform.d0_2

/**
 * Caches the values of the Matrix calculated by the given [block] and their inverse,
 * invalidating the previously cached values each time [invalidate] is called.
 */
class TransformCache<T>(private val block: (T, Matrix) -> Unit) {
    /**
     * The two Matrix fields are swapped rather than copied, so after the first two rebuilds no new
     * Matrix is allocated.
     */
    private var cachedMatrix: Matrix? = null
    private var scratchMatrix: Matrix? = null
    private var matrixDirty = true

    private var matrixValues: FloatArray? = null
    private var inverseDirty = true
    private var inverseValid = true
    private var inverseValues: FloatArray? = null

    fun getTransform(target: T): FloatArray {
        if (matrixValues == null) {
            matrixValues = M_2.a()
        }
        if (matrixDirty) {
            if (scratchMatrix == null) {
                scratchMatrix = Matrix()
            }
            val scratchMatrix = scratchMatrix!!
            block(target, scratchMatrix)
            // Values are rewritten only when the new matrix differs from the cached one. An
            // unchanged result skips the conversion.
            if (cachedMatrix == null || scratchMatrix != cachedMatrix) {
                H_2.D(scratchMatrix, matrixValues!!)
                // Swap the cached value.
                this.scratchMatrix = cachedMatrix
                cachedMatrix = scratchMatrix
            }
            matrixDirty = false
        }
        return matrixValues!!
    }

    fun getInverseMatrix(target: T): FloatArray? {
        if (inverseValues == null) {
            inverseValues = M_2.a()
        }
        if (inverseDirty) {
            // This goes through getTransform, so a dirty matrix is rebuilt first. The returned
            // flag decides whether callers get the values or null.
            inverseValid = d0_2.i(getTransform(target), inverseValues!!)
            inverseDirty = false
        }
        return if (inverseValid) inverseValues else null
    }

    /**
     * Indicates that the data used to generate the Matrix may have changed, so the matrix
     * should be recalculated on next use.
     */
    fun invalidate() {
        // Both flags are set because the inverse is derived from the matrix.
        matrixDirty = true
        inverseDirty = true
    }
}
