package o

import android.view.ViewGroup

/**
 * Lets the clap view draw outside the bounds of its parent.
 */
object DisableClipChildren : (ClapSession) -> Unit {
     override fun invoke(view: ClapSession) {
        // Only a ViewGroup parent is changed; any other parent is left as is.
        val _parent = view.parent as? ViewGroup
        _parent?.clipChildren = false
    }
}
