package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo

/**
 * Whether the watermark shows over an event's screens: it does for an event that is not in
 * production (the event list shows those under "testing" too).
 */
class WatermarkViewModel(private val event: PrireRoEvent) {

    enum class WatermarkState { VISIBLE, GONE }

    fun getWatermarkState(): WatermarkState =
        if (EventRowInfo.StageStatus.fromStage(event.stage) == EventRowInfo.StageStatus.PRODUCTION) WatermarkState.GONE
        else WatermarkState.VISIBLE
}
