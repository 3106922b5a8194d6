/*
 * A no-argument callback that launches a coroutine in scope on each invoke, passing listPagerState
 * and index to eventTypeToString.findIgnoreUnknownProperties; invoke returns without waiting for
 * it.
 */
package com.prirero.android.attendancescanner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.eventTypeToString

class LaunchPagerScroll(private val scope: CoroutineScope, private val listPagerState: eventTypeToString, private val index: Int) :
    Function0<Unit> {
  override fun invoke(): Unit {
    scope.launch {
      eventTypeToString.findIgnoreUnknownProperties(listPagerState, index)
    }
  }
}
