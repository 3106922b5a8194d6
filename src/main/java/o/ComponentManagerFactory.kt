package o

import com.prirero.android.di.ComponentManager
import kotlin.jvm.functions.Function0

internal object ComponentManagerFactory : Function0<ComponentManager> {
    override fun invoke(): ComponentManager {
        // Every call yields a separate ComponentManager; callers wanting one must keep it.
        return ComponentManager(0.toByte())
    }
}
