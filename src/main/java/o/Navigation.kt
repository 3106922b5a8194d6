/*
 * Diagnostics effect carrying the Destination to navigate to.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(val destination: Destination) : DiagnosticsContract.Effect()
