package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** How a slider turns its pages: every autoSlidingMillis milliseconds, or only by hand when null. */
@JsonIgnoreProperties(ignoreUnknown = true)
class SliderConfig {
    @JsonProperty("auto_sliding")
    var autoSlidingMillis: Long? = null
}
