package o

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The root of a regular agenda row (row_agenda_regular): holds the row's times, title, subtitle,
 * registration check, tags and inline images.
 */
class AgendaContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
