package com.prirero.android.adapters.decoration

import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

/**
 * The id of the loaded row whose session runs now, else of the next one to start; null when every
 * loaded session is over or none carries its times.
 */
fun findCurrentOrNextSessionId(adapter: AgendaDayRecyclerAdapter, now: Long = System.currentTimeMillis() / 1000): String? =
    adapter.snapshot().items
        .filter { it.endTimestamp != null && it.endTimestamp!! > now }
        .minByOrNull { it.startTimestamp ?: it.endTimestamp!! }
        ?.id
