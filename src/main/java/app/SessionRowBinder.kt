/*
 * Builds session rows from the current theme's row style, applying an override chosen by the
 * fragment's session type.
 */
package app

import android.view.View
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo

open class SessionRowBinder<H : SessionRowBinder.Holder, I : BaseSessionRowInfo> :
    RowBinder<H, I>() {

    /**
     * Final, so subclasses change only their holder and row info types, not how the row is built.
     */
    final override fun createRow(): JsonNode {
        val themeHelper = ThemeHelper.getInstance()
        val rowThemeStyle = themeHelper.getRowThemeStyle()

        return rowThemeStyle.getRow(fragment(), holder(), currentDoc().getSessionRowThemeOverride(SessionsNavFragment.SessionType.from(fragment())))
    }

    open class Holder(view: View) : RowBinder.Holder(view)

}
