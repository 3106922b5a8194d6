/*
 * A Session listener whose five callbacks do nothing, plus a static composable that fills its
 * space with a circular spinner coloured from Themer.
 */
package o

import com.prirero.android.helpers.Themer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

open class LoadingScreen : Session.Listener {

    override fun onEnter() {}

    override fun onEnterWith(session: Session) {}

    override fun onUpdate() {}

    override fun onExitWith(session: Session) {}

    override fun onExit() {}

    companion object {

        // Full-size box showing a progress spinner in the theme colour.
        @JvmStatic
        @Composable
        fun Content() {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // A missing theme colour becomes 0, with every ARGB channel zero, so the spinner
                // is fully transparent.
                val themeColor: Int = Themer.primaryColor() ?: 0
                // Shifting the ARGB int into the upper 32 bits of the long gives the packed form
                // that the Color constructor reads.
                CircularProgressIndicator(color = Color(themeColor.toULong() shl 32))
            }
        }
    }
}
