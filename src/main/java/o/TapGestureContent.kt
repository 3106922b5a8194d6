/*
 * Returns composable content for a diagnostics screen: a scaffold whose body lists the view
 * model's items and, once, feeds its events to a collector bound to the scaffold state.
 */
package o

import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

internal fun TapGestureContent(trace: AppProfilingFeature.Listener): @Composable () -> Unit = {
  TapGestureSurface {
    val viewModel by trace.viewModels<DiagnosticsViewModel>()
    val scaffoldState = rememberDiagnosticsScaffoldState()
    DiagnosticsScaffold(
      scaffoldState = scaffoldState,
      topBar = { DiagnosticsTopBar(trace) }
    ) {
      // The constant key keeps this collection running across recompositions instead of restarting
      // it.
      LaunchedEffect(true) {
        viewModel.events.collect(WebViewEventCollector(scaffoldState, trace))
      }
      val items by viewModel.items.collectAsState()
      LazyColumn {
        items(items) { resource ->
          trace.renderResource(resource, viewModel)
        }
      }
    }
  }
}
