/*
 * A callable that marks the loader consumed on every call and ignores the value passed in.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.ds.SourceLoader

class SourceLoaderMarkConsumed(
	private val loader: SourceLoader,
) {
	suspend operator fun invoke(value: Any?) {
		loader.markConsumed()
	}
}
