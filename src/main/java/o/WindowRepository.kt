/*
 * Declares a single-method source of layout info flows for each activity, plus a factory that
 * picks a WindowBackend.
 */
package o

import android.app.Activity
import android.content.Context

import androidx.window.extensions.layout.WindowLayoutComponent

import kotlinx.coroutines.flow.Flow

fun interface WindowRepository {
    fun windowLayoutInfo(activity: Activity): Flow<SessionState.LayoutInfo>

    companion object Factory {
        private val TAG = WindowRepository::class.simpleName
        // An internal, mutable value set from DecoratorHolder.DEFAULT; create does not read it.
        internal var decorator: BackendDecorator = DecoratorHolder.DEFAULT as BackendDecorator

        @JvmStatic
        fun create(context: Context): WindowBackend {
            // Any Throwable thrown while getting or wrapping the layout component is swallowed and
            // treated like a null component. In that case create returns FallbackWindowBackend
            // instead of failing.
            val backend: LayoutComponentBackend? = try {
                val component: WindowLayoutComponent? = LayoutComponentProvider.getLayoutComponent()
                if (component != null) LayoutComponentBackend(component) else null
            } catch (e: Throwable) {
                null
            }
            return if (backend == null) {
                FallbackWindowBackend.getInstance(context) as WindowBackend
            } else {
                backend as WindowBackend
            }
        }
    }
}
