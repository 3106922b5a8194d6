/*
 * Row description holding optional body text, with equality and hashing based only on that body.
 */
package com.prirero.android.ui.inflaters

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class TextRowInfo(
    var body: String?
) : BaseRowInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextRowInfo) return false

        return body == other.body
    }

    override fun hashCode(): Int {
        // A null body gives 0, which stays consistent with two null bodies comparing equal.
        return body?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TextRowInfo(body=$body)"
    }
}
