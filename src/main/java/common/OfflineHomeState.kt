/*
 * Bundles a refresh flag, a banner URL and a row list as one value.
 */
package common

import com.prirero.android.spotmanmenu.rows.Row

data class OfflineHomeState(
    @JvmField val refreshing: Boolean,
    @JvmField val bannerUrl: String,
    @JvmField val navigationElements: List<Row>
)
