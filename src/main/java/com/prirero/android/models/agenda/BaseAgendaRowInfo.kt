package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.io.Serializable

/**
 * One row of an agenda day, as the agenda's data source sends it: its "type" (regular, master,
 * banner) picks the row class and the view holder; the last row of a page names the next page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = RegularAgendaRowInfo::class, name = "regular"),
    JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"),
)
abstract class BaseAgendaRowInfo : Serializable {
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("type")
    var rowType: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("subtitle")
    var subtitle: String? = null

    @JsonProperty("description")
    var description: String? = null

    @JsonProperty("start")
    var start: String? = null

    @JsonProperty("end")
    var end: String? = null

    /** Start and end as epoch seconds: what tells the current or next session. */
    @JsonProperty("start_ts")
    var startTimestamp: Long? = null

    @JsonProperty("end_ts")
    var endTimestamp: Long? = null

    @JsonProperty("is_registered")
    var isRegistered: Boolean = false

    @JsonProperty("actions")
    var actions: List<Map<String, Any>>? = null

    /** The key of the page after this one; set on a page's last row only, null on the last page. */
    @JsonProperty("nextPage")
    var nextPage: Map<String, Any>? = null

    abstract fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String)

    override fun equals(other: Any?): Boolean =
        other is BaseAgendaRowInfo && other.javaClass == javaClass && other.id == id && other.rowType == rowType &&
            other.title == title && other.subtitle == subtitle && other.start == start && other.end == end &&
            other.isRegistered == isRegistered

    override fun hashCode(): Int = id?.hashCode() ?: 0
}
