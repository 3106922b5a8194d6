/*
 * Maps an ANRException to whatever its AudioAttributesCompatParcelizer() returns, typed as Any.
 */
package com.prirero.android.homefeed

import o.ANRException

internal object HomeFeedContentErrorMessage : (ANRException) -> Any {
    override fun invoke(content: ANRException): Any {
        return content.AudioAttributesCompatParcelizer()
    }
}
