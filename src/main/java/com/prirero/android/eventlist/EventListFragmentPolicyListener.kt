/*
 * Policy checkbox listener whose click callback is empty, so clicks have no effect here.
 */
package com.prirero.android.eventlist

import com.prirero.android.legalrequirements.PrireRoPolicyCreator

class EventListFragmentPolicyListener internal constructor() : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    override fun onPolicyCheckBoxClicked() {
    }
}
