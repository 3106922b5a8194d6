/*
 * A singleton function object that returns the given view's tag.
 */
package com.prirero.android.fragments

import android.view.View

internal object ViewTagReader : (View) -> Any? {
    override fun invoke(view: View): Any? {
        return view.tag
    }
}
