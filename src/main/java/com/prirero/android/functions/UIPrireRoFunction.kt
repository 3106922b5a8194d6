package com.prirero.android.functions

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.ServiceLocator
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.AppLog

abstract class UIPrireRoFunction : PrireRoFunction() {
    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val asActivity = fragment.activity
            if (asActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                //if we have valid argument for blocked user id, check if blocked and navigate to blocked user dialog
                var screenArgs = directions.arguments.getSerializable("nav_doc") as? WebViewNavDoc
                var pid: String? = (screenArgs?.pageParams?.get("model_id") as? String)

                if (pid.isNullOrEmpty())
                    pid = null

                ServiceLocator.applicationScope.launch {
                    //check if user has blocked the user with the userID from the nav arguments
                    if (!pid.isNullOrEmpty()) {
                        val blockedUsers = ServiceLocator.repository()
                            .observeBlockedUsers(ServiceLocator.repository().prireRoEvent.appEIDPID)
                            .firstOrNull()
                        if (blockedUsers?.contains(pid) == true) {
                            val bundle = bundleOf()
                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                        R.id.to_fragment_blocked_user,
                                        bundle,
                                        null,
                                        null
                                )

                            //stop execution when blocked user is found
                            return@launch
                        }
                    }

                    NavHostFragment.findNavController(fragment).navigate(directions)
                }
            }
            else {
                // If our Activity is not Resumed then do not show the Fragment.
                // Create the Intent that will be used to start PrireRoActivity to show the Fragment
                val intent = Intent(fragment.context, PrireRoActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("NAV_DIRECTIONS_ID", directions.actionId)
                intent.putExtra("NAV_DIRECTIONS_BUNDLE", directions.arguments)
                fragment.context?.startActivity(intent)
            }
        }
        catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }
}
