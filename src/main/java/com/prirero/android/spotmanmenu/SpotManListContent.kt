/*
 * Fills a LazyListScope with one item per menu row, keyed by row id through SpotManListKey, and
 * picks a composable for each row type. Item and profile rows broadcast one
 * EXECUTE_PRIRERO_FUNCTION intent per target. Switching event mode opens the events list, sync
 * rows start a sync on the fragment's view model, and tab bar rows draw nothing.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.headerRow
import common.itemRow
import common.profileRow
import common.syncRow

/**
 * Implementing the function type lets an instance be passed directly as lazy list content.
 */
internal class SpotManListContent(
    private val rows: List<Row>,
    private val enabled: Boolean,
    private val offline: Boolean,
    private val fragment: SpotManMenuComposeFragment
) : (LazyListScope) -> Unit {
    /**
     * Row ids must be unique, since lazy lists reject duplicate keys. A divider is drawn on the
     * last row and on any row whose next row is a SyncRow. For rows [Item, Sync, Item], indices 0
     * and 2 draw dividers and index 1 does not. Short-circuiting keeps rows[index + 1] from being
     * read past the end. An item row is disabled only when the list is not enabled and the row is
     * not available offline.
     */
    override fun invoke(lazyListScope: LazyListScope) = lazyListScope.items(
        rows.size,
        key = { index ->
            // Use the row's ID as key
            SpotManListKey(index, rows[index])
        },
        itemContent = { index ->
            val row = rows[index]
            // We have to check to which row this divider belongs
            val shouldDrawDivider =
                index == rows.lastIndex || rows[index + 1] is SyncRow
            val context = LocalContext.current

            when (row) {
                is HeaderRow -> headerRow(row)
                is ItemRow -> itemRow(
                    row,
                    shouldDrawDivider,
                    disabled = !(this@SpotManListContent.enabled || row.availableOffline),
                    onClick = {
                        row.target?.forEach { target ->
                            val intent =
                                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                            // A row with several targets sends several broadcasts in list order,
                            // and a null target list sends none.
                            intent.putExtra("target", target)
                            // LocalBroadcastManager delivers only to receivers registered in this
                            // app's process.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    }
                )
                is ProfileRow -> profileRow(
                    row,
                    offline,
                    onProfileClick = {
                        row.target?.forEach { target ->
                            val intent =
                                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                            intent.putExtra("target", target)
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    },
                    onSwitchEventModeClick = { OpenEventsListFunction().execute(fragment) }
                )
                is SyncRow -> syncRow(
                    row,
                    shouldDrawDivider,
                    {
                        fragment.viewModel.sync(true)
                    }
                )
                is TabBarItemRow -> {
                    // Do nothing with tab bar items.
                }
            }
        }
    )
}
