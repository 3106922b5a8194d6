package o

import android.os.Bundle
import com.samsara.beyond23.R
import com.prirero.android.models.navdoc.NavDoc

class ToHomeNavDirections constructor(
    args: NavDoc
) : NavDirections {
    /**
     * Built once at construction; getArguments returns this same Bundle on every call.
     */
    private val arguments = NavArguments.fromNavDoc(args, false, false, false, true, 6)
    override fun getActionId(): Int = R.id.to_fragment_home
    override fun getArguments(): Bundle = this.arguments
}
