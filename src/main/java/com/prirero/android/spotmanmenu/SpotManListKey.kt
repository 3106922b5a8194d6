package com.prirero.android.spotmanmenu

import com.prirero.android.spotmanmenu.rows.Row

/**
 * The index is ignored, so row ids must be unique; Compose rejects duplicate keys.
 */
internal object SpotManListKey {
    // Use the row's ID as key
    operator fun invoke(index: Int, row: Row) = row.id
}
