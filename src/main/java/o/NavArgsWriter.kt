package o

import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.NavDoc
import com.samsara.beyond23.R

/**
 * Writes saved navigation state back into a freshly inflated graph before it is set.
 */
object NavArgsWriter {

    /**
     * The home action carries the home nav doc as its "nav_doc" default argument.
     */
    @JvmStatic
    fun applyNavDoc(graph: NavGraph, navDoc: NavDoc) {
        val action = graph.getAction(R.id.to_fragment_home) ?: return
        val arguments = action.defaultArguments ?: android.os.Bundle()
        arguments.putSerializable("nav_doc", navDoc)
        action.defaultArguments = arguments
    }

    /**
     * A bottom-bar tab destination opens the fragment class of the directions type it showed.
     */
    @JvmStatic
    fun applyNavDirection(graph: NavGraph, type: NavDirectionsType, destinationId: Int) {
        val destination = graph.findNode(destinationId) as? FragmentNavigator.Destination ?: return
        destination.className = type.fragmentName
    }
}
