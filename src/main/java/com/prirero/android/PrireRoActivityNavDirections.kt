package com.prirero.android

import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavDirections

internal class PrireRoActivityNavDirections(
    private val intent: Intent
) : NavDirections {

    /**
     * Returns -1 when the intent carries no action id.
     */
    override fun getActionId() = intent.getIntExtra("NAV_DIRECTIONS_ID", -1)

    /**
     * An empty bundle when no bundle extra was attached.
     */
    override fun getArguments(): Bundle = intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE") ?: Bundle()
}
