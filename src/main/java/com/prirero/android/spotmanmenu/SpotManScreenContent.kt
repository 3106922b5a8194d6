/*
 * Draws the SpotMan menu screen from a state supplier whose value is read again on each
 * recomposition. It shows a centered spinner while loading, the row list whenever items exist,
 * and, when flag is set, a rounded card with a spinner and the translated "sync.syncing" label.
 * The loading and items checks are independent, so the spinner and the list can show together.
 * Both outcomes of flag launch spotManSyncEffect keyed on borderState.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.BorderDrawState
import o.SpotManState
import o.ValueSupplier

class SpotManScreenContent(
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope,
    private val borderState: BorderDrawState,
    private val state: ValueSupplier<SpotManState<List<Row>>>,
) {
    @Composable
    operator fun invoke() {
        
        if (state.value.loading) {
            fragment.CenteredProgressIndicator()
        }
        
        // A null items draws no list, while an empty list is still handed to SpotManList.
        state.value.items?.let {
            fragment.SpotManList(it, borderState, state.value.onItemClick, state.value.onItemLongClick)
        }
        
        // The two LaunchedEffect calls sit at different call sites, so toggling flag cancels the
        // running effect and starts a new one. While flag stays the same, the effect restarts only
        // when borderState changes.
        if (state.value.flag) {
            LaunchedEffect(borderState) {
                spotManSyncEffect(borderState)
            }
            // Centered card with a progress indicator and the syncing label
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The shadow comes before the background and uses the same rounded shape, so the
                // card and its shadow share corners. Padding comes last, so the 24dp sits inside
                // the filled area.
                Column(
                    modifier = Modifier
                        .shadow(8.dp, RoundedCornerShape(8.dp), clip = false)
                        .background(
                            when (fragment.contrastModeHelper.appearance) {
                                ContrastModeHelper.Appearance.Default -> Color.White
                                else -> Color(
                                    fragment.contrastModeHelper.color(ContrastModeColor.Background2)
                                )
                            },
                            RoundedCornerShape(8.dp)
                        )
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(color = Color(Themer.getThemeColor()))
                    Text(
                        text = fragment.trHelper.get("sync.syncing"),
                        modifier = Modifier.padding(top = 16.dp),
                        color = when (fragment.contrastModeHelper.appearance) {
                            // Unspecified lets Text fall back to its style or content color. Other
                            // appearances use Foreground1, which is paired with the Background2
                            // card.
                            ContrastModeHelper.Appearance.Default -> Color.Unspecified
                            else -> Color(
                                fragment.contrastModeHelper.color(ContrastModeColor.Foreground1)
                            )
                        }
                    )
                }
            }
        } else {
            LaunchedEffect(borderState) {
                spotManSyncEffect(borderState)
            }
        }
    }

}
