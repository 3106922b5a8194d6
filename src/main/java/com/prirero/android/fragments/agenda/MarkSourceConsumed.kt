/*
 * Marks the loader's source as consumed whenever it is invoked, ignoring the value passed in.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

class MarkSourceConsumed(private val loader: SourceLoader) {

    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }

}
