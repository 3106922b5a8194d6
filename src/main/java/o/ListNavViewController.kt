/*
 * Drives a list-style navigation screen: it picks a grid or divided linear layout, chooses an
 * adapter and sticky-header decoration from the document's decoration type, applies theme and
 * contrast colours, and manages the empty and no-match panels, header filters and delayed search.
 * The holder, adapter and decoration are shared state, and setupAdapter must run before anything
 * that dereferences or casts the adapter, such as the footer lookup, header filtering or the
 * search handler. Filtering and searching both go to the adapter and then clear the decoration's
 * cached header views so that headers are rebuilt from the new rows. Choosing the empty-state
 * image depends on a companion routine that rebuilds strings from integer blocks through
 * reflective calls.
 */
package o

import common.AppConfig
import common.BaseNavView

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Handler
import android.os.Message
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.util.LinkedList

class ListNavViewController : FilteredDocMonitor<DecoratedNavDoc, ListNavFragment> {
    /**
     * Kept separately from the superclass copy; setupAdapter receives its own document argument,
     * while layout, header filters and the empty-state panels read this field.
     */
    private var navDoc: DecoratedNavDoc
    private lateinit var holder: NoDataHolder
    /**
     * Stays null until setupAdapter runs; applyFilters and addFooterFactory tolerate that, but the
     * footer lookup, header filtering and SearchHandler throw if they are reached first.
     */
    private var adapter: FilterableListRecyclerAdapter<DecoratedNavDoc>? = null
    /**
     * Set only for indexed or grouped documents; its cached header view holders are cleared after
     * every filter or search so stale headers are not redrawn.
     */
    private var decoration: StickyHeaderDecoration? = null
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs this controller, and message delivery runs on that thread.
     */
    private val searchHandler = SearchHandler()
    /**
     * Null until setRetryListener is called; bindNothingMatchTexts installs whatever value is
     * here, and a null value leaves the button with no click listener.
     */
    private var retryListener: View.OnClickListener? = null

    constructor(parent: ListNavFragment, navDoc: DecoratedNavDoc, root: View) :
            super(parent, navDoc, root) {

        this.navDoc = navDoc

        // Must be assigned before setupLayoutManager, which reads the recycler from it.
        holder = NoDataHolder(root)

        setupLayoutManager()

    }

    private fun setupLayoutManager() {

        val context = fragment.requireContext()

        // A grid has 3 columns on tablets and 2 elsewhere, with no divider; a linear list gets a
        // divider that matches the manager's orientation, which is vertical by default. Each call
        // adds another divider, so this runs once, from the constructor.
        if (navDoc.useGridLayout()) {
            holder.recycler.layoutManager = GridLayoutManager(
                context, if (AppConfig.getInstance().isTablet()) 3 else 2, GridLayoutManager.VERTICAL, false)
        } else {
            val manager = LinearLayoutManager(context)
            holder.recycler.layoutManager = manager
            val divider = DividerItemDecoration(context, manager.orientation)
            holder.recycler.addItemDecoration(divider)
        }
    }

    override fun getViewHolder(): BaseNavView.ViewHolder {
        // Hands the superclass the same NoDataHolder, so the superclass's viewHolder and this
        // class's holder are one object.
        return noDataHolder()
    }

    fun refreshTheme() {
        applyTheme()
    }

    override fun applyTheme() {
        super.applyTheme()

        setupToolbar()
        val contrastHelper = ServiceLocator.contrastModeHelper()

        // Any appearance other than Default paints the recycler and container with the contrast
        // Background4 colour, falling back to white; the Default appearance takes the container
        // colour from ThemeHelper instead.
        if (contrastHelper.appearance !== ContrastModeHelper.Appearance.Default) {
            Themer.applyView(
                holder.recycler,
                NullNode.instance,
                ContrastModeColor.Background4)
            holder.container.setBackgroundColor(
                contrastHelper.getColor(ContrastModeColor.Background4, Color.WHITE))
        } else {
            holder.container.setBackgroundColor(
                ThemeHelper.getInstance().parseColor("", Color.WHITE))
        }

        setupToolbar()
        if (holder.titleView != null) {
            // Title and description recolour only in contrast mode; in Default appearance they
            // keep their layout colours.
            if (contrastHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                holder.titleView.setTextColor(
                    contrastHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                holder.descriptionView.setTextColor(
                    contrastHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))
            }
            // The action button is tinted with the theme's navigation_bar background_color,
            // falling back to white, and given the navigation bar title colour, so it matches the
            // bar whatever the contrast mode.
            holder.actionButton.backgroundTintList = ColorStateList.valueOf(
                themeHelper.parseColor(
                    themeHelper.currentTheme()
                        .default
                        .path("navigation_bar")
                        .path("background_color")
                        .asText(), Color.WHITE))
            holder.actionButton.setTextColor(
                themeHelper.navigationBarTitleColor())
        }
    }

    override fun refresh() {
        super.refresh()
        // Theme colours are reapplied after every refresh, so a theme change is picked up without
        // rebuilding the view.
        applyTheme()
    }

    fun getListAdapter(): FilterableListRecyclerAdapter<DecoratedNavDoc>? {
        return adapter
    }

    fun setupAdapter(navDoc: DecoratedNavDoc) {
        // Indexed and Grouped documents both get a GroupedListRecyclerAdapter with a
        // StickyHeaderDecoration built on it. Only Indexed shows the fast scroller, with its
        // handle in the primary colour or the navigation bar background when there is none. Every
        // other type gets a plain filterable adapter and no decoration.
        when (NavFragment.DecorationType.of(navDoc)) {
            NavFragment.DecorationType.IndexedDecoration -> {
                adapter = GroupedListRecyclerAdapter(navDoc)
                decoration = StickyHeaderDecoration(adapter as StickyHeaderAdapter<*>)

                holder.recycler.adapter = adapter
                holder.recycler.addItemDecoration(decoration!!)
                holder.fastScroller.setRecyclerView(holder.recycler)
                holder.fastScroller.setHandleColor(Themer.primaryColor() ?: themeHelper.navigationBarBackground())
                holder.fastScroller.visibility = View.VISIBLE
            }
            NavFragment.DecorationType.GroupedDecoration -> {
                adapter = GroupedListRecyclerAdapter(navDoc)
                decoration = StickyHeaderDecoration(adapter as StickyHeaderAdapter<*>)
                holder.recycler.adapter = adapter
                holder.recycler.addItemDecoration(decoration!!)

                holder.fastScroller.setRecyclerView(holder.recycler)
                holder.fastScroller.visibility = View.GONE
            }
            else -> {
                adapter = FilterableListRecyclerAdapter(navDoc)
                holder.recycler.adapter = adapter
                holder.fastScroller.setRecyclerView(holder.recycler)
                holder.fastScroller.visibility = View.GONE
            }
        }

        // A row tap runs the navigation events of the document passed to this call, using that
        // row's raw data as input.
        adapter!!.setOnItemClickListener({ rowInfo ->
            fragment.executeEvents(
                navDoc.navEventSpecs, rowInfo.rawData
            )
        })

    }

    fun noDataHolder(): NoDataHolder {
        return holder
    }

    /** Puts the loading footer after the rows; the fragment hides its indicator once the data source has loaded. */
    fun addFooterFactory() {
        adapter?.setFooter(ListRecyclerAdapter.Footer(holder.recycler.context))
    }

    /** The footer after the last row. */
    fun resolveLastItemInflater(): ListRecyclerAdapter.Footer {
        // Throws if setupAdapter has not run yet.
        return adapter!!.footer
    }

    /** Tells the user that the list could not be loaded. */
    fun showGeneralErrorMessage() {
        showMessage(translations.translate("general.network_error"), Snackbar.LENGTH_SHORT)
    }

    fun showList() {
        showView(
            noDataHolder().recycler)
    }

    fun hideList() {
        hideView(
            noDataHolder().recycler)
    }

    fun setupHeaderFilters() {
        // Visibility is decided first, under the same conditions used to collect headers. Whenever
        // headers exist, the translated "all" label goes in front, so sections [A, B] reach the
        // fragment as [all, A, B]. An empty list never reaches the fragment.
        updateHeaderFiltersVisibility()

        val headers: LinkedList<String> = collectHeaderFilters()

        if (!headers.isEmpty()) {
            headers.addFirst(translations.translate("filters.all"))
            fragment.addHeaderFilters(headers)
        }
    }

    private fun collectHeaderFilters(): LinkedList<String> {
        val headers = LinkedList<String>()

        // Only indexed and grouped documents have sections; for any other type the empty list
        // tells the caller to add no filters.
        if (NavFragment.DecorationType.of(navDoc) != NavFragment.DecorationType.IndexedDecoration &&
            NavFragment.DecorationType.of(navDoc) != NavFragment.DecorationType.GroupedDecoration) {
            return headers
        }

        // This cast only succeeds if setupAdapter built a GroupedListRecyclerAdapter for a
        // document of the same decoration type.
        val sections = (adapter as GroupedListRecyclerAdapter).sections

        // Headers need more than one section, the fragment's consent and a non-grid layout. A
        // single section yields nothing, because filtering by it would change nothing.
        if (sections.size > 1 && fragment.shouldShowHeaderFilters()) {
            if (!navDoc.useGridLayout()) {
                headers.addAll(sections)
            }
        }
        return headers
    }

    private fun updateHeaderFiltersVisibility() {
        // These conditions mirror collectHeaderFilters, so the bar is shown exactly when that
        // method returns a non-empty list; every other path hides it.
        if (NavFragment.DecorationType.of(navDoc) == NavFragment.DecorationType.IndexedDecoration ||
            NavFragment.DecorationType.of(navDoc) == NavFragment.DecorationType.GroupedDecoration) {
            val sections = (adapter as GroupedListRecyclerAdapter).sections

            if (sections.size > 1 && fragment.shouldShowHeaderFilters()) {
                if (!navDoc.useGridLayout()) {
                    fragment.showHeaderFilters()
                    return
                }
            }
            fragment.hideHeaderFilters()
            return
        }
        fragment.hideHeaderFilters()
    }

    /**
     * Debounces typing. Any pending what=0 message is dropped before a new one is posted 500 ms
     * ahead, so typing "a" and then "ab" within half a second leads to a single search for "ab".
     */
    fun scheduleSearch(text: String) {
        searchHandler.removeMessages(0)
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, text), 500)
    }

    override fun applyFilters(doc: FiltersDocument) {
        // Does nothing before an adapter exists; otherwise it filters and then drops the cached
        // sticky-header views so that headers match the filtered sections.
        if (getListAdapter() != null) {
            getListAdapter()!!.filter(doc)
            val decoration = this.decoration
            if (decoration != null) {
                decoration.headerViewHolders.clear()
            }
        }
    }

    fun filterByHeader(header: String) {
        // A case-insensitive match with the translated "all" label clears the header filter; any
        // other text filters by that header. Both casts fail on a plain, ungrouped adapter.
        if (!header.equals(
                translations.translate("filters.all"), ignoreCase = true)) {
            (getListAdapter() as GroupedListRecyclerAdapter).filterByHeader(header)
        } else {
            (getListAdapter() as GroupedListRecyclerAdapter).resetFilterByHeader()
        }
    }

    fun showNothingFound() {
        // The loading view is hidden and the texts are bound before the context check, so a
        // detached fragment returns with the texts set but the panel still hidden.
        if (viewHolder.loadingView != null) {
            viewHolder.loadingView.visibility = View.GONE
        }

        bindNothingFoundTexts()

        val context = fragment.context ?: return

        holder.container.visibility = View.VISIBLE

        // The nav ids are compared against encoded strings
        val id = navDoc.id
        // The hash only narrows the choice; an exact equality check against the rebuilt string
        // follows, so a hash collision or mismatch still yields -1.
        val imageType = when (id.hashCode()) {
            444959427 -> {
                val out = arrayOfNulls<Any>(1)
                decodeString(TextUtils.getTrimmedLength("") + 13, intArrayOf(), out)
                if (id == (out[0] as String).intern()) 0 else -1
            }
            463027711 -> {
                val out = arrayOfNulls<Any>(1)
                decodeString(9 - (ViewConfiguration.getFadingEdgeLength() shr 16), intArrayOf(), out)
                if (id == (out[0] as String).intern()) 1 else -1
            }
            682939873 -> {
                val out = arrayOfNulls<Any>(1)
                decodeString(13 - Color.blue(0), intArrayOf(), out)
                if (id == (out[0] as String).intern()) 2 else -1
            }
            else -> -1
        }

        // Indices 0, 1 and 2 pick the notes, chats and bookmarks illustrations; any other id
        // removes the image from the layout.
        when (imageType) {
            0 -> {
                holder.image.setImageDrawable(context.getDrawable(R.drawable.ic_empty_notes))
                showView(holder.image)
            }
            1 -> {
                holder.image.setImageDrawable(context.getDrawable(R.drawable.ic_empty_chats))
                showView(holder.image)
            }
            2 -> {
                holder.image.setImageDrawable(context.getDrawable(R.drawable.ic_empty_bookmarks))
                showView(holder.image)
            }
            else -> {
                holder.image.visibility = View.GONE
            }
        }

        showView(holder.titleView)
        showView(holder.descriptionView)

        val nothingFoundPlaceholder = navDoc.nothingFoundPlaceholder

        // With no placeholder, or one with no events, the button becomes INVISIBLE rather than
        // GONE, so it keeps its space in the layout. The !! throws if the placeholder's event list
        // is null.
        if (nothingFoundPlaceholder == null || nothingFoundPlaceholder.getNavEventSpecs()!!
                .isEmpty()) {
            holder.actionButton.visibility = View.INVISIBLE
        } else {
            showView(holder.actionButton)
        }
    }

    fun showNothingMatch() {
        // Unlike showNothingFound, this always shows the button, leaves the loading view and image
        // untouched and does not check the context.
        bindNothingMatchTexts()
        holder.container.visibility = View.VISIBLE
        showView(holder.titleView)
        showView(holder.descriptionView)
        showView(holder.actionButton)
    }

    fun hideNoData() {
        holder.image.visibility = View.GONE
        holder.container.visibility = View.GONE
        holder.titleView.visibility = View.GONE
        holder.descriptionView.visibility = View.GONE
        holder.actionButton.visibility = View.GONE
    }

    private fun bindNothingFoundTexts() {
        // The translated defaults are replaced field by field: a placeholder with only a title
        // keeps the translated subtitle and button caption.
        var titleText = translations.translate(
            "list_nav.nocontents.title")
        var subtitleText = translations.translate(
            "list_nav.nocontents.subtitle")
        var buttonText = translations.translate(
            "list_nav.nocontents.button")
        val placeholder = navDoc.getNothingFoundPlaceholder()

        if (placeholder != null && placeholder.getTitle() != null) {
            titleText = placeholder.getTitle()
        }

        holder.titleView.text = titleText

        if (placeholder != null && placeholder.getDescription() != null) {
            subtitleText = placeholder.getDescription()
        }

        holder.descriptionView.text = subtitleText

        if (placeholder != null && placeholder.getButtonCaption() != null) {
            buttonText = placeholder.getButtonCaption()
        }

        holder.actionButton.text = buttonText

        if (placeholder != null) {
            // When the placeholder has no events, the method returns without replacing the
            // button's click listener, so any listener already on it stays.
            if (placeholder.getNavEventSpecs().isEmpty()) {
                return
            }
            holder.actionButton.setOnClickListener({
                // Events run with an empty RenderValues, since no row data is involved.
                executeNavEvents(
                    placeholder.getNavEventSpecs()
                    , RenderValues())
            })
        }
    }

    private fun bindNothingMatchTexts() {
        var titleText = translations.translate(
            "list_nav.noresults.title")
        var subtitleText = translations.translate(
            "list_nav.noresults.subtitle")
        var buttonText = translations.translate(
            "list_nav.noresults.button")
        val placeholder = navDoc.getNothingMatchPlaceholder()

        if (placeholder != null && placeholder.getTitle() != null) {
            titleText = placeholder.getTitle()
        }

        holder.titleView.text = titleText

        if (placeholder != null && placeholder.getDescription() != null) {
            subtitleText = placeholder.getDescription()
        }

        holder.descriptionView.text = subtitleText

        if (placeholder != null && placeholder.getButtonCaption() != null) {
            buttonText = placeholder.getButtonCaption()
        }

        holder.actionButton.text = buttonText
        // The no-match button always gets retryListener and never the placeholder's events, even
        // when a placeholder supplies the captions.
        holder.actionButton.setOnClickListener(retryListener)
    }

    fun setRetryListener(listener: View.OnClickListener) {
        retryListener = listener
    }

    /**
     * Each requireViewById throws when its id is missing, so the root layout must contain all
     * eight views.
     */
    class NoDataHolder(root: View) : BaseNavView.ViewHolder(root) {
        val swipeRefresh: SwipeRefreshLayout = root.requireViewById(R.id.swipeRefreshLayout)

        val recycler: RecyclerView = root.requireViewById(R.id.list)

        internal val fastScroller: FastScroller = root.requireViewById(R.id.fast_scroller)

        internal val image: ImageView = root.requireViewById(R.id.noDataImg)

        internal val titleView: TextView = root.requireViewById(R.id.no_data_title)

        internal val descriptionView: TextView = root.requireViewById(R.id.no_data_description)

        internal val actionButton: Button = root.requireViewById(R.id.no_data_button)

        internal val container: ViewGroup = root.requireViewById(R.id.noDataCL)
    }

    @SuppressLint("HandlerLeak")
    internal inner class SearchHandler : Handler() {
        override fun handleMessage(message: Message) {
            // The message object is the query text posted by scheduleSearch; after the search,
            // cached header views are cleared just as applyFilters does.
            getListAdapter()!!.search(message.obj as String)
            if (decoration != null) {
                decoration!!.headerViewHolders.clear()
            }
        }
    }

    companion object {
        @JvmField
        val NAME_TABLE = byteArrayOf()

        const val NAME_OFFSET = 140

        /**
         * Filled by initCipherKey when the companion is initialised.
         */
        private var cipherKey: IntArray? = null

        init {
            initCipherKey()
        }

        @JvmStatic
        internal fun initCipherKey() {
            cipherKey = intArrayOf()
        }

        // Decodes an encoded string of the given length into out[0].
        @JvmStatic
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            // A key with no words ends decoding at once with an empty result, and no reflective
            // call is made.
            if (cipherKey!!.isEmpty()) { out[0] = ""; return }
            val state = CipherState()
            val block = CharArray(4)
            // Each int carries two 16-bit chars, so the output buffer is twice the data length.
            val chars = CharArray(data.size shl 1)
            var key = cipherKey
            if (key != null) {
                val count = key.size
                val mapped = IntArray(count)
                var position = 0
                // Every key word is passed through a static int method resolved by reflection.
                // Failures are unwrapped to their cause, so callers see the invoked method's own
                // exception rather than the reflection wrapper.
                while (position < count) {
                    val word = key[position]
                    val mappedWord: Int
                    try {
                        val loaded = ClassResolver.resolve(
                            (ImageFormat.getBitsPerPixel(0) + 40017).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 4,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 780) as Class<*>
                        mappedWord = loaded.getMethod(methodName(0, 0, 1), Int::class.javaPrimitiveType)
                            .invoke(null, word) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mapped[position] = mappedWord
                    position++
                }
                key = mapped
            }
            // Permuting works on a copy, so the mapped key is left unchanged.
            val roundKeys = key!!.clone()
            state.index = 0
            // Each block reads data[index] and data[index + 1], two ints split into four chars and
            // then packed into 32-bit left and right halves, so data needs an even length. This
            // method only reads state.index; the reflective call at the end of each block receives
            // the state.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.permuteKey(roundKeys)
                var round = 0
                // Sixteen rounds of a Feistel network: the left half is XORed with a round key and
                // mixed, a reflective call combines the result with the state, and the halves then
                // rotate.
                while (round < 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val result: Int
                    try {
                        val loaded = ClassResolver.resolve(
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            3 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            325 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>
                        result = loaded.getMethod(methodName(0, 0, 0), Any::class.java,
                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            .invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.left = state.right
                    state.right = result
                    round++
                }
                // Undoes the last rotation and XORs in round keys 16 and 17, so the key needs at
                // least 18 words.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr keeps the upper halves free of sign bits, and toChar keeps the low 16 bits
                // of each half.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permuteKey(roundKeys)
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                try {
                    val quarterSeconds = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val loaded = ClassResolver.resolve(
                        (if (quarterSeconds > 0.0) 1 else if (quarterSeconds == 0.0) 0 else -1).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 3,
                        845 - TextUtils.lastIndexOf("", '0')) as Class<*>
                    loaded.getMethod(methodName(0, 0, 0x1c), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Only the first length chars form the result, so length must not exceed twice the
            // data size.
            out[0] = String(chars, 0, length)
        }

        // Builds a reflective method name from the name table.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        @JvmStatic
        private fun methodName(b: Byte, s: Short, i: Int): String {
            val table = NAME_TABLE
            // The name has 1 - 2b bytes; with b = 0 the loop returns after the first byte, worth i
            // * 2 + 66, and the table is never read.
            val count = 1 - b * 2
            var value = i * 2 + 66
            // The first table read comes after index has been incremented, so with s = 0 reading
            // begins at entry 4. Every later byte is the previous value minus that entry.
            var index = 3 - s * 3
            val bytes = ByteArray(count)
            val last = count - 1
            var position: Int
            if (table == null) {
                position = 0
                value = -index + value
            } else {
                position = 0
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // This constructor takes the high byte of every char from its second argument,
                    // so with 0 each char equals its byte as an unsigned value from 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                position++
                value = -table[index] + value
            }
        }
    }

}
