package o

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.models.navdoc.NavDoc
import com.samsara.beyond23.R

/** Adds to the graph a destination of that id which opens the fragment of the directions type. */
fun addDirectionsDestination(provider: NavigatorProvider, graph: NavGraph, type: NavDirectionsType, destinationId: Int) {
    val destination = provider.getNavigator(FragmentNavigator::class.java).createDestination()
    destination.id = destinationId
    destination.className = type.fragmentName
    graph.addDestination(destination)
}

/** The home action opens the nav doc: it carries the doc, and home shows the fragment of the doc's type. */
fun addNavDocDestinations(provider: NavigatorProvider, graph: NavGraph, navDoc: NavDoc) {
    NavArgsWriter.applyNavDoc(graph, navDoc)
    NavArgsWriter.applyNavDirection(graph, NavDirectionsType.fromNavString(navDoc.id ?: "", navDoc.type ?: ""), R.id.fragment_home)
}

/** The offline home replaces everything on the back stack. */
fun offlineHomeNavOptions(): NavOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()

/** Android 13 and later ask for the notification permission until it is granted. */
fun shouldRequestNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(MainApplication.appContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED

/** Registers the device's push token with the open event's node (once, and again after an update or a failure). */
fun registerForPushNotifications() {
    app.PushRegistration.refreshRegistration()
}

/** Shows the error's translated text and code; [onDismiss] runs when the dialog goes away. */
fun FragmentManager.showSyncErrorDialog(errorCode: Int, i18nKey: String, title: String?, onDismiss: () -> Unit) {
    val dialog = SyncErrorDialogFragment()
    dialog.onDismiss = onDismiss
    dialog.setTitle(title)
    dialog.setMessage("${ServiceLocator.translations().translate(i18nKey)} ($errorCode)")
    dialog.show(this, "sync_error_dialog")
}

/** The error dialog of the sync screens, which tells its caller when it is dismissed. */
class SyncErrorDialogFragment : AlertDialogFragment() {
    var onDismiss: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
