package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.image.ScaleMode

/**
 * Builds a list row's info from one row of data: the nav doc's row templates rendered with the
 * row's values. Row kinds with more fields extend it (MessageRowInfoBuilder).
 */
abstract class RowInfoBuilder : RowPreCalculator<RowInfo> {

    protected lateinit var navDoc: RenderableNavDoc
    protected var rowType: RowRenderType? = null

    // The templates the row's strings are rendered with: the nav doc's own unless a row kind sets others.
    private var mustacheTemplates: Map<String, Any?> = emptyMap()

    override fun init(navDoc: RenderableNavDoc, rowType: RowRenderType) {
        this.navDoc = navDoc
        this.rowType = rowType
        this.mustacheTemplates = navDoc.mustacheTemplates
    }

    protected fun setMustacheTemplates(templates: Map<String, Any?>?) {
        this.mustacheTemplates = templates ?: emptyMap()
    }

    open fun build(renderValues: RenderValues): BaseRowInfo {
        val info = createInfo()
        info.rawData = renderValues
        info.title = renderString(renderValues, "title")
        info.subtitle = renderString(renderValues, "subtitle")
        info.badge = renderString(renderValues, "badge")
        info.img = renderString(renderValues, "img")
        info.placeHolder = renderString(renderValues, "placeholder")
        info.backgroundImage = renderString(renderValues, "background_image")
        info.imageScaleMode = ScaleMode.fromName(renderString(renderValues, "image_scale_mode"))
        return info
    }

    override fun preCalculateRow(values: RenderValues): RowInfo = build(values)

    // The nav doc's template for key rendered with the row's values; empty without a template.
    fun renderString(renderValues: RenderValues, key: String): String =
        TemplateRenderer.render(mustacheTemplates[key] as? String ?: "", renderValues)

    abstract fun createInfo(): BaseRowInfo

    abstract fun createInfoObject(): RowInfo
}
