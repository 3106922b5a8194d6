/*
 * Copies a view's transformation matrix into a caller-supplied Matrix through one shared function
 * instance.
 */
package o

import android.graphics.Matrix
import android.view.View
import kotlin.jvm.internal.Lambda

class ViewMatrixCopier private constructor() :
    Lambda<Unit>(2),
    Function2<View, Matrix, Unit> {

    companion object {
        @JvmField
        val read = ViewMatrixCopier()
    }

    override fun invoke(view: View, matrix: Matrix) {
        // Overwrites every value previously held in matrix.
        matrix.set(view.matrix)
    }
}
