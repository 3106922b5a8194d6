package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues

interface RowPreCalculator<I : RowInfo> {

    /**
     * Init this object with given NavDoc and a RowRenderType
     */
    fun init(navDoc: RenderableNavDoc, rowType: RowRenderType)

    /**
     * Pre calculate the appearance of the rows in renderValues
     */
    fun preCalculateRow(renderValues: RenderValues): I
}
