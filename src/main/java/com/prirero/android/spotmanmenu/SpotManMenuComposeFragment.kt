/*
 * Builds the app menu screen as a Compose list inside a navigation fragment and keeps its
 * navigation document current. The screen's state comes from an activity-scoped view model: the
 * view calls load once and renders whatever uiState emits. A reload trigger or a local broadcast
 * rereads the document from the shared cache, maps it, and passes it to the view model. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it stays active while the
 * view is recreated.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.activityViewModels
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import org.joda.time.DateTime
import common.logWarn
import o.ClassResolver
import o.DecoderState
import o.MainApplication
import shared.SpotManMenuViewModel

class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {
  override fun getViewName(): String = "app-menu"
  internal val viewModel: SpotManMenuViewModel by activityViewModels()
  /**
   * Each onCreateView shifts the pair left and stamps a new second value, e.g. ("", "") becomes
   * ("", "AVATAR_t1"), then ("AVATAR_t1", "AVATAR_t2").
   */
  private var cacheKeys = "" to ""

  override fun onReloadTriggered() {
    super.onReloadTriggered()
    reloadWithCurrentNavDoc()
  }

  private fun reloadWithCurrentNavDoc() {
    // If the cache has no entry under the decoded key, it returns early and the current navDoc and
    // view model stay as they are.
    val navDocMap = MainApplication.docCache.read()[decodeString(32717, charArrayOf()).intern()] ?: return
    try {
      // Jackson converts the cached map into EnumNavDoc; the result is stored and pushed to the
      // view model only when conversion succeeds.
      _navDoc = ObjectMapperFactory.getMapper().convertValue(navDocMap, EnumNavDoc::class.java).also {
        viewModel.updateNavDoc(it, true)
      }
    } catch (e: Exception) {
      // A failed conversion is only logged, so the previous document stays in use.
      logWarn("Exception mapping new navdoc")
    }
  }

  /**
   * Kept as a field so the same instance can be unregistered in onDestroy.
   */
  private val navDocUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      reloadWithCurrentNavDoc()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    broadcastManager.registerReceiver(navDocUpdateReceiver, IntentFilter("event_data_replicated_and_calculated"))
  }

  override fun onDestroy() {
    super.onDestroy()
    broadcastManager.unregisterReceiver(navDocUpdateReceiver)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val composeView = ComposeView(context = requireContext())
    cacheKeys = cacheKeys.second to "AVATAR_${DateTime.now()}"

    // Copies the "profilerow_nav" entry to "profile_new_row_nav" on the node from getNav; the cast
    // throws if that node is not an ObjectNode.
    themeHelper.currentTheme().getNav(navDoc).let {
      (it as ObjectNode).set<JsonNode>("profile_new_row_nav", it["profilerow_nav"])
    }
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
      // Keyed on Unit, load runs once each time this composition starts, not on recomposition; a
      // recreated view loads again.
      LaunchedEffect(Unit) { viewModel.load(navDoc) }
      val state by viewModel.uiState.collectAsState()
      // Loading and items are checked independently, so the spinner and the list can both show.
      if (state.loading) {
        CenteredProgressIndicator()
      }
      state.items?.let { SpotManList(it, rememberLazyListState(), false, false) }
    }
    return composeView
  }

  @Composable
  fun CenteredProgressIndicator() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      // Uses the theme's navigation bar background colour as the spinner colour.
      CircularProgressIndicator(
          color = Color(themeHelper.navigationBarBackground())
      )
    }
  }

  @Composable
  fun SpotManList(
      spotman: List<Row>,
      listState: LazyListState,
      showLanguagePicker: Boolean,
      showDeleteMyData: Boolean
  ) {
    LazyColumn(
        modifier = Modifier.testTag("SpotMan Menu Content"),
        state = listState
    ) {
      // SpotManListContent returns a builder that is applied to this LazyListScope to emit the
      // rows.
      SpotManListContent(spotman, true, false, this@SpotManMenuComposeFragment)(this)
    }
  }

  private companion object {
    // Combined with a fixed mask to get the XOR key for every decoded character
    private const val STRING_KEY = -9158723828613412944L

    // Decodes an obfuscated string; each character goes through two reflectively resolved steps
    // that read and advance the shared decoder state.
    private fun decodeString(seed: Int, data: CharArray): String {
      // Two calls resolved by reflection share this state: the first turns a character code into a
      // Long, and the second moves state.index forward, which is what ends each loop.
      val state = DecoderState()
      state.seed = seed
      val length = data.size
      val values = LongArray(length)
      state.index = 0
      while (state.index < data.size) {
        val position = state.index
        val character = data[state.index]
        val value = try {
          (ClassResolver.resolve(19057.toChar(), 40, 975) as Class<*>)
              .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
              .invoke(null, character.code, state, state) as Long
        } catch (e: Throwable) {
          // Reflection wraps failures, so the underlying cause is rethrown when one exists.
          throw e.cause ?: e
        }
        // Each value is XORed with a mask made from STRING_KEY and a second constant.
        values[position] = value xor (STRING_KEY xor 0x1528a372e925856cL)
        try {
          (ClassResolver.resolve(0.toChar(), 31, 888) as Class<*>)
              .getMethod("", Any::class.java, Any::class.java)
              .invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      val chars = CharArray(length)
      state.index = 0
      while (state.index < data.size) {
        // toInt().toChar() keeps only the low 16 bits of each value as the character.
        chars[state.index] = values[state.index].toInt().toChar()
        try {
          (ClassResolver.resolve(0.toChar(), 31, 888) as Class<*>)
              .getMethod("", Any::class.java, Any::class.java)
              .invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      return String(chars)
    }
  }
}
