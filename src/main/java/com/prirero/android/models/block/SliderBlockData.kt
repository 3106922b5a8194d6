package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader

/** A slider's data: the data source of its page blocks ("ds") and its settings ("config"). */
@JsonIgnoreProperties(ignoreUnknown = true)
class SliderBlockData : ContainerBlockData() {
    @JsonProperty("ds")
    var dataSource: DataSource? = null

    @JsonProperty("config")
    var sliderConfig: SliderConfig? = null

    /** Loads the page blocks; null without a data source. */
    val sourceLoader: SourceLoader? by lazy { dataSource?.let { SourceLoader.forDataSource(it) } }
}
