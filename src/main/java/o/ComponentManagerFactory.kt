/*
 * Supplies a new ComponentManager each time this object is invoked as a function.
 */
package o

import com.prirero.android.di.ComponentManager

internal object ComponentManagerFactory : () -> ComponentManager {
    override fun invoke(): ComponentManager {
        return ComponentManager()
    }
}
