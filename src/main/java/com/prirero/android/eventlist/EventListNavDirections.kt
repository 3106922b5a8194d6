/*
 * Navigation directions to the event list. The arguments bundle is built once at construction from
 * the two flags, and each getArguments call returns that same instance.
 */
package com.prirero.android.eventlist

import android.os.Bundle

import com.samsara.beyond23.R

import androidx.navigation.NavDirections

class EventListNavDirections internal constructor(
    refreshEventList: Boolean,
    fromSettings: Boolean
) : NavDirections {
    private val bundle: Bundle = EventListFragment.buildArguments(refreshEventList, fromSettings)
    override fun getActionId(): Int = R.id.to_fragment_event_list
    override fun getArguments(): Bundle = bundle
}
