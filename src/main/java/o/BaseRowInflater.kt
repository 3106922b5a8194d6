/*
 * Builds row views for a navigation document: it loads one row's data from the document's source
 * loader, turns that data into row info, and binds it into inflated rows with text, badge, image,
 * click handling and theme. rowDoc must run first, because it sets the document and render type;
 * without it the fetch calls produce no row, and onCreateView and themeRow throw. Data moves from
 * fetchView or fetchRowInfo through loadRowData and buildFlow into RowInfoFactory, then through
 * bindRows into bind and applyTheme. The node and clickable fields are set by the fetch calls and
 * read later during binding and theming.
 */
package o

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class BaseRowInflater<H : BaseRowInflater.ViewHolder, I : BaseRowInfo> private constructor(contrastModeHelper: ContrastModeHelper) {
    /**
     * Stays null until rowDoc sets it, and onCreateView asserts it is non-null.
     */
    protected var rowRenderType: RowRenderType? = null
        private set
    private var renderableNavDoc: RenderableNavDoc? = null
    /**
     * Loading, theming and click handling all read the document through this getter rather than
     * the backing field, so a subclass override changes every one of them.
     */
    open val renderableDoc: RenderableNavDoc?
        get() = renderableNavDoc
    @JvmField
    var node: JsonNode? = null
    /**
     * Starts false and is set true by either fetch call; bind attaches a click listener only when
     * it is true.
     */
    private var clickable: Boolean = false

    constructor() : this(ServiceLocator.contrastModeHelper())

    /**
     * Returns the layout at once and binds later on the application scope, so the caller gets a
     * layout that may still be empty. With a null inputLayout, a new vertical layout is built from
     * the held context. If there is no document or no data, the layout is left untouched.
     */
    fun fetchView(node: JsonNode?, inputLayout: ViewGroup? = null): ViewGroup {
        val layout = inputLayout ?: createLayout(ContextHolder.instance.get() as Context)
        this.node = node
        this.clickable = true
        ServiceLocator.applicationScope.launch {
            val navdoc = this@BaseRowInflater.renderableDoc ?: return@launch
            val data = loadRowData(navdoc) ?: return@launch
            // The factory result is asserted non-null, and bindRows receives a one-element list,
            // so the layout ends up with exactly one child.
            bindRows(this@BaseRowInflater, layout, mutableListOf(RowInfoFactory<BaseRowInfo>(navdoc).create(data)!!))
        }
        return layout
    }

    /**
     * Suspending counterpart of fetchView: it returns the row info instead of binding it, with the
     * same side effects on node and clickable, and returns null when there is no document or no
     * data.
     */
    suspend fun fetchRowInfo(node: JsonNode?): BaseRowInfo? {
        this.node = node
        this.clickable = true
        val navdoc = this.renderableDoc ?: return null
        val data = loadRowData(navdoc) ?: return null
        return RowInfoFactory<BaseRowInfo>(navdoc).create(data)
    }

    private suspend fun loadRowData(navdoc: RenderableNavDoc): Map<String, Any?>? {
        // The "eventslist" document skips its source loader and returns fixed title and image
        // keys.
        if (navdoc.id == "eventslist") {
            return mapOf("title" to "section_title.other_events", "img" to "icon.spotman.all-events")
        }
        val sl = navdoc.sourceLoader ?: return null
        // The consumed flag is cleared before the flow is built; the branches in buildFlow set it
        // again through markConsumed.
        sl.consumed.set(false)
        sl.getEspressoIdlingResource()
        // Exceptions thrown while the flow is being built, rather than while it is collected,
        // escape this method. Only the first emission is used, and a flow that completes without
        // emitting gives null.
        val buildFlow = buildFlow(sl, true) ?: return null
        // a failed load yields no row
        return buildFlow.catch { }.firstOrNull()
    }

    /**
     * Checks the source in this order: enum values need no event, every other type needs an
     * initialized event, JavaScript may run locally, and anything else becomes a remote GET or
     * POST. isFirstLoad selects the cache-backed path for GET.
     */
    private fun buildFlow(sourceLoader: SourceLoader, isFirstLoad: Boolean): Flow<Map<String, Any?>>? {
        if (com.prirero.android.models.DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            sourceLoader.markConsumed()
            // The enum values are read on the loader's dispatcher and emitted once.
            return flow { emit(sourceLoader.readEnumValues(typeReference)) }.flowOn(sourceLoader.getDispatcher())
        }
        else if (!sourceLoader.repository.isEventInitialized()) {
            sourceLoader.markConsumed()
            // With no event, the flow emits nothing, so loadRowData returns null.
            return emptyFlow()
        }
        val event: PrireRoEvent = sourceLoader.repository.event
        if (sourceLoader.dataSource.sourceType == com.prirero.android.models.DataSource.Type.JavaScript) {
            val localAppScriptExecutor = sourceLoader.getLocalAppScriptExecutor()
            val renderedString = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
            val renderedParams = sourceLoader.getRenderedParams()
            // A local result short-circuits the network. A null result falls through to the POST
            // branch below.
            val executeSourceLoadLocally = executeSourceLoadLocally(localAppScriptExecutor, AppScriptInfo(renderedString, renderedParams))
            if (executeSourceLoadLocally != null) {
                return flowOf(executeSourceLoadLocally)
            }
        }
        val renderedHeaders = sourceLoader.getRenderedHeaders()
        val method: String
        val url: String
        val params: Map<String, Any?>?
        when (sourceLoader.dataSource.sourceType) {
            com.prirero.android.models.DataSource.Type.JavaScript -> {
                val renderedString = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                // the script URL comes from a class resolved at runtime
                url = try {
                    val mode = View.MeasureSpec.getMode(0)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val resolved = ClassLookup.find(mode,
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                        33 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)) as Class<*>
                    resolved.getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                        .invoke(null, event.nodeUrl, event.eid, renderedString) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the target's own
                    // exception, and any other throwable is rethrown as is.
                    throw e.cause ?: e
                }
                params = sourceLoader.getRenderedParams()
                method = "POST"
            }
            null -> {
                sourceLoader.markConsumed()
                throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId} - ${sourceLoader.dataSource.sourceType}")
            }
            else -> {
                val dsMethod = sourceLoader.dataSource.method
                // The method is uppercased, so "get" becomes "GET"; a null method becomes "" and
                // ends at the unknown-method error.
                method = (dsMethod ?: "").uppercase(Locale.getDefault())
                val sb = StringBuilder()
                // the base URL comes from a class resolved at runtime
                val baseUrl = try {
                    (ClassLookup.find(ViewConfiguration.getMinimumFlingVelocity() shr 16,
                        Drawable.resolveOpacity(0, 0).toChar(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 32) as Class<*>)
                        .getMethod("write", String::class.java, String::class.java)
                        .invoke(null, event.nodeUrl, event.eid) as String?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The full URL is the base URL followed by the rendered source URL.
                url = sb.append(baseUrl).append(sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)).toString()
                // No params on this path, so a POST from here sends a body built from an empty
                // map.
                params = null
            }
        }
        if (method == "GET") {
            val repository = sourceLoader.repository
            // On first load, cached responses for this URL and the event's app id are observed and
            // converted. distinctUntilChanged drops repeated identical cache values, and onStart
            // starts the refresh when collection begins, before any cached value is read.
            val requestFlow: Flow<Map<String, Any?>> = if (isFirstLoad) {
                var appEidPid = ""
                if (repository.isEventInitialized()) {
                    appEidPid = repository.event.appEIDPID
                }
                val typeReference = object : TypeReference<Map<String, Any?>>() {}
                val cached = repository.database.responseCacheDao().observe(url, 0, appEidPid).distinctUntilChanged()
                CachedResponseFlow(cached)
                    .map { repository.convert(it, typeReference) }
                    .flowOn(repository.dispatcher)
                    .onStart { repository.refresh(url, renderedHeaders, isFirstLoad) }
            } else {
                val typeReference = object : TypeReference<Map<String, Any?>>() {}
                // Later loads fetch directly. A failure goes to onFetchFailed, and the flow then
                // completes without emitting.
                flow { emit(repository.fetch(url, renderedHeaders, isFirstLoad, typeReference)) }
                    .catch { repository.onFetchFailed(url, it) }
                    .flowOn(repository.dispatcher)
            }
            // Every emitted value marks the loader consumed.
            return requestFlow.onEach { sourceLoader.markConsumed() }
        }
        if (method == "POST") {
            val repository = sourceLoader.repository
            val body = repository.buildParams(params ?: emptyMap())
            val typeReference = object : TypeReference<Map<String, Any?>>() {}
            // The body is built from the JavaScript params, or from an empty map when params is
            // null.
            return flow { emit(repository.post(isFirstLoad, url, body, typeReference, renderedHeaders)) }.onEach { sourceLoader.markConsumed() }
        }
        else {
            // This throw happens while the flow is being built, not while it is collected, so it
            // reaches the caller of loadRowData.
            sourceLoader.markConsumed()
            throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun executeSourceLoadLocally(localAppScriptsExecutor: LocalAppScriptsExecutor, appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        if (!localAppScriptsExecutor.repository.isEventInitialized()) return null
        else if (!localAppScriptsExecutor.configurationManager.isLocalExecutionEnabled()) return null
        val navigationActionType = NavigationActionType.Companion.from(appScriptInfo.path) ?: return null
        val outcome = runCatching {
            when (navigationActionType) {
                NavigationActionType.MorselVisibility -> {
                    val navigationAction: NavigationAction = MorselVisibilityAction()
                    navigationAction.handleSourceLoad(localAppScriptsExecutor.repository.event, appScriptInfo, localAppScriptsExecutor.trHelper, localAppScriptsExecutor.configurationManager)
                }
                else -> return null
            }
        }
        val error = outcome.exceptionOrNull()
        val handleSourceLoad: Any? = if (error != null) {
            AppLog.log("Exception in executeSourceLoadLocally: $error")
            null
        } else {
            outcome.getOrNull()
        }
        // Only checks that the result is a Map; key and value types are not verified.
        return if (handleSourceLoad is Map<*, *>) handleSourceLoad as Map<String, Any?> else null
    }

    /**
     * Vertical LinearLayout (orientation 1) with width MATCH_PARENT (-1) and height WRAP_CONTENT
     * (-2).
     */
    private fun createLayout(context: Context): ViewGroup {
        val linearLayout = LinearLayout(context)
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        linearLayout.setOrientation(1)
        linearLayout.setLayoutParams(layoutParams)
        return linearLayout
    }

    fun onCreateView(viewGroup: ViewGroup): View {
        // Uses the render type's layout resource, so rowDoc must have run.
        return inflateRow(rowRenderType!!.resourceId, viewGroup)
    }

    fun createView(viewGroup: ViewGroup, layoutId: Int): View {
        return inflateRow(layoutId, viewGroup)
    }

    /**
     * Passes attachToRoot false, so the caller adds the view itself, as bindRows does with
     * addView.
     */
    protected open fun inflateRow(layoutId: Int, viewGroup: ViewGroup): View {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false)
    }

    @Suppress("UNCHECKED_CAST")
    open fun createHolder(view: View): H {
        return ViewHolder(view) as H
    }

    /**
     * Both arguments are asserted non-null. For the badge, a single space shows it with its
     * existing text; "3.7" shows "3"; empty, blank or zero-valued text makes it INVISIBLE (4).
     */
    open fun bind(viewHolder: H?, baseRowInfo: I?) {
        setText(baseRowInfo!!.title, viewHolder!!.title)
        setText(baseRowInfo.subtitle, viewHolder.subtitle)
        val badge = baseRowInfo.badge
        val badgeView = viewHolder.badge
        if (badgeView != null) {
            if (badge == " ") {
                badgeView.setVisibility(0)
            }
            else {
                val trimmed = badge?.trim { it <= ' ' } ?: ""
                val number = if (trimmed.isNotEmpty()) CouchTyper.parseFloat(trimmed) else null
                val intValue = if (number != null && number != 0.0f) number.toInt().toString() else ""
                if (intValue.isEmpty()) {
                    badgeView.setVisibility(4)
                }
                else {
                    badgeView.setText(intValue)
                    badgeView.setVisibility(0)
                }
            }
        }
        val image = baseRowInfo.image
        // Empty image and tag strings are treated as null, so bindImage sees them as absent.
        val write = if (image == null || image.isEmpty()) null else image
        val tagImage = baseRowInfo.tagImage
        val tagImg = if (tagImage != null && tagImage.isNotEmpty()) tagImage else null
        bindImage(write, viewHolder.image, baseRowInfo, tagImg)
        if (clickable) {
            val values: RenderValues = baseRowInfo.renderValues
            val itemView = viewHolder.itemView
            val context = itemView.getContext()
            // Render values are captured at bind time, while the document is read when the click
            // happens.
            itemView.setOnClickListener {
                val doc: NavDoc = renderableDoc!!
                val navEventSpecs: ArrayList<NavEvent> = doc.navEventSpecs
                NavEventDispatcher.dispatch(navEventSpecs, null, values, context)
            }
        }
        // Every bind makes the row VISIBLE (0), whatever its earlier state.
        viewHolder.itemView.setVisibility(0)
    }

    /**
     * Empty text or maxLines ≤ 0 hides the view as INVISIBLE, which keeps its space. Otherwise the
     * text is capped at 150 characters per allowed line: with maxLines 2, a 350-character title is
     * cut to 300 and ellipsized at the end. The content description is set even when the view is
     * hidden.
     */
    private fun setText(str: String, textView: TextView?) {
        var str = str
        if (textView != null) {
            if (TextUtils.isEmpty(str) || textView.maxLines <= 0) {
                textView.visibility = 4
            }
            else {
                val maxLines = textView.maxLines * 150
                // The maxLines > 0 test covers overflow: Int.MAX_VALUE times 150 wraps to -150, so
                // no cut happens.
                if (str.length > maxLines && maxLines > 0) {
                    str = str.substring(0, maxLines)
                    textView.setEllipsize(TextUtils.TruncateAt.END)
                }
                textView.text = str
                textView.visibility = 0
            }
            textView.contentDescription = str
        }
    }

    /**
     * When both image and tag are empty, the bitmap is cleared and visibility is left unchanged.
     * Otherwise the view is made visible and the image is loaded, unless the view carries the
     * no_placeholder tag, in which case it is only cleared.
     */
    open fun bindImage(str: String?, imageView: ImageView?, baseRowInfo: I, tagImg: String?) {
        if (TextUtils.isEmpty(str) && TextUtils.isEmpty(tagImg)) {
            imageView?.setImageBitmap(null)
        }
        else if (imageView != null) {
            imageView.setVisibility(0)
            if (imageView.getTag(com.samsara.beyond23.R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
            }
            else {
                ImageLoader.load(str, imageView, null, null, tagImg, false, false)
            }
        }
    }

    protected fun currentNode(): JsonNode {
        val jsonNode = this.node
        return jsonNode ?: MissingNode.getInstance()
    }

    /**
     * Looks up the event theme's row for the render type and current node, with the document's row
     * override applied; this needs rowDoc to have set a document.
     */
    protected open fun themeRow(): JsonNode {
        val eventTheme: EventTheme = themeHelper.getEventTheme()
        return eventTheme.getRow(rowRenderType, currentNode(), renderableDoc!!.getRowThemeOverride())
    }

    open fun applyTheme(viewHolder: H?, baseRowInfo: I?) {
        val themeRow = themeRow()
        val render = rowRenderType
        // Contrast colors keyed by element name for the render type; with no render type the map
        // is empty and every color argument is null.
        val map = render?.let { RowContrastColors.forType(it) } ?: emptyMap<String, ContrastModeColor>()
        // The holder is asserted non-null, and each optional view is themed only if the holder
        // found it.
        Themer.themeBackground(viewHolder!!.itemView, themeRow, map["background"])
        if (viewHolder.title != null) {
            Themer.themeTextView("title", viewHolder.title!!, themeRow, map["title"])
        }
        if (viewHolder.subtitle != null) {
            Themer.themeTextView("subtitle", viewHolder.subtitle!!, themeRow, map["subtitle"])
        }
        if (viewHolder.badge != null) {
            Themer.themeTextView("badge", viewHolder.badge!!, themeRow, map["badge"])
        }
        if (viewHolder.arrow != null) {
            Themer.themeIcon("list_row", viewHolder.arrow!!, themeRow)
        }
        if (viewHolder.image != null) {
            Themer.themeImageView("image_view", viewHolder.image!!, themeRow)
        }
        if (viewHolder.divider != null) {
            Themer.themeDivider("title", viewHolder.divider!!, themeRow, map["divider"])
        }
    }

    /**
     * Stores the document before reading it back, so the getter sees the new one. It then switches
     * the render type to a cell or row layout according to the grid setting, and only afterwards
     * stores the render type.
     */
    fun rowDoc(navdoc: RenderableNavDoc?, rowRenderType: RowRenderType) {
        this.renderableNavDoc = navdoc
        val navDoc: NavDoc = renderableDoc!!
        if (navDoc.useGridLayout()) {
            rowRenderType.renderCellLayout()
        } else {
            rowRenderType.renderRowLayout()
        }
        this.rowRenderType = rowRenderType
    }

    /**
     * Looks up the standard child views by id; any id missing from the layout leaves its field
     * null, and binding and theming skip it.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField var title: TextView? = null
        @JvmField var subtitle: TextView? = null
        @JvmField var image: ImageView? = null
        @JvmField var badge: TextView? = null
        @JvmField var arrow: ImageView? = null
        @JvmField var backgroundImage: ImageView? = null
        @JvmField var backgroundOverlay: View? = null
        @JvmField var divider: View? = null

        init {
            this.title = view.findViewById(com.datadog.android.R.id.title)
            this.subtitle = view.findViewById(com.samsara.beyond23.R.id.subtitle)
            this.image = view.findViewById(com.samsara.beyond23.R.id.image)
            this.badge = view.findViewById(com.samsara.beyond23.R.id.badge)
            this.arrow = view.findViewById(com.samsara.beyond23.R.id.image_arrow)
            this.backgroundImage = view.findViewById(com.samsara.beyond23.R.id.backgroundImage)
            this.backgroundOverlay = view.findViewById(com.samsara.beyond23.R.id.backgroundOverlay)
            this.divider = view.findViewById(com.samsara.beyond23.R.id.horizontalDivider)
        }
    }

    companion object {
        /**
         * Fetched once for the class and shared by every inflater.
         */
        private val themeHelper = ThemeHelper.Companion.getInstance()
        @JvmField
        protected val TAG: String = "BaseRowInflater"

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <H : ViewHolder, I : BaseRowInfo> bindRows(inflater: BaseRowInflater<H, I>, layout: ViewGroup, rows: List<BaseRowInfo?>) {
            val hidden = if (rows.isEmpty()) {
                true
            } else {
                val first: RowInfo? = rows[0]
                // Only the first row decides visibility; a missing or null "visible" value keeps
                // the layout shown.
                first?.renderValues?.get("visible") == false
            }
            // A hidden layout is GONE (8) and takes no space; otherwise it is VISIBLE (0).
            layout.setVisibility(if (hidden) 8 else 0)
            for (index in rows.indices) {
                val info = rows[index] as I?
                val childAt = layout.getChildAt(index)
                val holder: H
                if (childAt == null) {
                    val view = inflater.onCreateView(layout)
                    layout.addView(view)
                    holder = inflater.createHolder(view)
                } else {
                    holder = inflater.createHolder(childAt)
                    inflater.applyTheme(holder, info)
                }
                inflater.bind(holder, info)
                inflater.applyTheme(holder, info)
            }
            // drop rows left over from an earlier, longer list
            for (index in layout.childCount - 1 downTo rows.size) {
                layout.removeViewAt(index)
            }
        }
    }
}
