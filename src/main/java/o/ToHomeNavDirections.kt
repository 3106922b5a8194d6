package o

import android.os.Bundle
import androidx.navigation.NavDirections
import com.samsara.beyond23.R
import com.prirero.android.models.navdoc.NavDoc

class ToHomeNavDirections constructor(
    args: NavDoc
) : NavDirections {
    /**
     * Built once at construction; getArguments returns this same Bundle on every call. The home
     * destination reads its nav doc under "nav_doc", as the home action's default argument holds it.
     */
    private val arguments = Bundle().apply { putSerializable("nav_doc", args) }
    override fun getActionId(): Int = R.id.to_fragment_home
    override fun getArguments(): Bundle = this.arguments
}
