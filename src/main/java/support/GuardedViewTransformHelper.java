/*
 * Runs View's matrix transforms to global and local coordinates, each guarded by its own static
 * flag that turns it off for good once the platform lacks that method.
 */
package support;

import android.graphics.Matrix;
import android.view.View;

class GuardedViewTransformHelper extends ViewTransformHelper {
    private static boolean localSupported = true;
    private static boolean globalSupported = true;

    @Override
    public void transformMatrixToGlobal(View view, Matrix globalMatrix) {
        if (globalSupported) {
            try {
                view.transformMatrixToGlobal(globalMatrix);
            } catch (NoSuchMethodError e) {
                // Because the flag is static, every later call on any instance skips the transform
                // and leaves the matrix unchanged.
                globalSupported = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix localMatrix) {
        if (localSupported) {
            try {
                view.transformMatrixToLocal(localMatrix);
            } catch (NoSuchMethodError e) {
                localSupported = false;
            }
        }
    }
}
