package com.prirero.android.appreload

import android.content.IntentFilter
import com.prirero.android.utils.ReloadTriggers

/** Matches the broadcasts named by a data source's reload triggers. */
class AppReloadFilter(triggers: ReloadTriggers) : IntentFilter() {
    init {
        triggers.forEach { addAction(it) }
    }
}
