package o

import android.view.View

object ViewHolderHelper {

    /**
     * Returns the [ViewModelStoreProvider] given to the current composition, or else the one
     * attached to the current view.
     */
    @JvmStatic
    fun viewModelStore(composer: Composer): ViewModelStoreProvider? {
        // The fixed key identifies this group to the composer; each start needs its matching end.
        composer.startReplaceableGroup(-420916950)
        val provided = composer.consume(viewModelStoreKey) as ViewModelStoreProvider?
        val result = provided
            ?: ViewTreeViewModelStoreOwner.get(composer.consume(AndroidCompositionLocals.getLocalView()) as View)
        composer.endReplaceableGroup()
        return result
    }

    /**
     * Defaults to null, so an unprovided local lets the view tree answer.
     */
    private val viewModelStoreKey: ProvidableCompositionLocal<ViewModelStoreProvider?> =
        CompositionLocals.compositionLocalOf(NullProvider)
}
