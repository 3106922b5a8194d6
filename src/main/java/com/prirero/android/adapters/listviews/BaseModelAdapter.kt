/*
 * Shows BaseRowInfo rows in a list, and the RowNavDocAdapter held as the nav document's inflater
 * inflates, binds and styles each row view. addAll runs the incoming rows through
 * processIncomingValues, which subclasses can override, keeps the result in originalValues and
 * shows it, while addAllToShow shows rows without touching originalValues. Automatic change
 * notification is switched off at construction and again after every notifyDataSetChanged, so
 * changes to the contents appear only after an explicit notifyDataSetChanged.
 */
package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowNavDocAdapter

/**
 * Array adapter that populates using NavDocument
 */
open class BaseModelAdapter<ND : RenderableNavDoc> : ArrayAdapter<BaseRowInfo> {

    var originalValues: MutableList<BaseRowInfo> = ArrayList()
        protected set
    protected var filteringFinishedListener: FilteringFinishedListener? = null
    protected lateinit var navDocument: ND

    private constructor(context: Context, resource: Int, textViewResourceId: Int) : super(context, resource, textViewResourceId)

    @Suppress("unused")
    private constructor(context: Context, resource: Int, objects: Array<BaseRowInfo>) : super(context, resource, 0, objects)

    private constructor(context: Context, objects: List<Any>) : super(context, 0)

    constructor(filteringFinishedListener: FilteringFinishedListener?, context: Context, doc: ND) : super(context, 0) {
        this.filteringFinishedListener = filteringFinishedListener
        this.navDocument = doc
        setNotifyOnChange(false)
    }

    constructor(context: Context, doc: ND) : this(null, context, doc)


    constructor(fl: FilteringFinishedListener?, context: Context, doc: ND, items: List<BaseRowInfo>) : this(fl, context, doc) {
        addAll(items)
    }

    constructor(context: Context, doc: ND, items: List<BaseRowInfo>) : this(null, context, doc, items)

    override fun addAll(infos: Collection<BaseRowInfo>) {
        // originalValues is replaced, but super.addAll appends, so after two calls the list shows
        // both batches while originalValues holds only the second.
        originalValues = processIncomingValues(infos)
        super.addAll(originalValues)
    }

    protected open fun processIncomingValues(infos: Collection<BaseRowInfo>): MutableList<BaseRowInfo> {
        return ArrayList(infos)
    }

    protected open fun addAllToShow(items: List<BaseRowInfo>) {
        super.addAll(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val info = getItem(position)

        val rowAdapter = navDocument.inflater as RowNavDocAdapter

        var skipChangeTheme = false
        var view: View
        val holder: RowNavDocAdapter.BaseViewHolder

        if (convertView == null) {
            // Inflate the view
            view = rowAdapter.inflateRow(rowAdapter.rowRenderType.resourceId, parent)
            holder = rowAdapter.createViewHolder(view)
            // The holder is kept in the tag so the recycled-view branch can reuse it, which means
            // convertView must come from this adapter.
            view.tag = holder
        } else {
            // Just fetch holder from view tag
            if (getNavDoc().rowThemeOverride == MissingNode.getInstance()) {
                skipChangeTheme = true
            }
            view = convertView
            holder = view.tag as RowNavDocAdapter.BaseViewHolder
        }

        // The position must map to a non-null item, or the !! throws.
        rowAdapter.setupRow(holder, info!!)

        if (!skipChangeTheme) rowAdapter.applyStyle(holder, info)

        return view

    }

    protected open fun getNavThemeDirectives(): JsonNode {
        // The theme lookup goes through getNavDoc, so a subclass that overrides getNavDoc also
        // changes which document these directives describe.
        return ThemeHelper.getInstance().currentTheme().getNav(getNavDoc())
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // ArrayAdapter turns automatic notification back on when notifyDataSetChanged runs, so it
        // is switched off again here.
        setNotifyOnChange(false)
    }

    protected open fun getNavDoc(): ND {
        return navDocument
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so a row's id changes whenever its position does.
        return position.toLong()
    }

    open fun destroy() {
        // Automatic notification is off, so the emptied list reaches the view only after
        // notifyDataSetChanged.
        originalValues.clear()
        clear()
    }

    companion object {
        protected const val TAG = "BaseModelAdapter"
    }
}
