package com.prirero.android.functions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.samsara.beyond23.R
import o.ServiceLocator
import common.PrireRoRepository
import common.DialogBuilder

class BlockUserFunction(private val repository: PrireRoRepository = ServiceLocator.repository()) : PrireRoFunction() {

    override fun execute(root: Fragment) {

        val pid = parameters["pid"] as? String

        // If the pid is null or empty, then it is impossible to continue
        if (pid.isNullOrEmpty()) {
            return
        }

        // PID is passed as the author id to the blocked user screen
        val authorId = pid

        // Without an attached activity the dialog isn't shown and nothing happens.
        val context = root.activity ?: return

        val builder = DialogBuilder(context)

        val resources = ServiceLocator.translations()

        builder.setTitle(resources.translate("block_user.block_modal.title"))
        // set title & message
        builder.setTitle(resources.translate("block_user.block_modal.title"))
        builder.setMessage(resources.translate("block_user.block_modal.message"))

        // set positive and negative buttons
        builder.setPositiveButton(resources.translate("block_user.block_modal.button_confirm")) { _, _ ->

            // block user
            val eid = repository.prireRoEvent.appEIDPID

            // Navigation happens only when blocking succeeds; on false nothing further runs.
            if (repository.blockUser(eid, pid)) {

                // redirect to the blocked user screen
                val arguments = Bundle()
                arguments.putString("ARGS_AUTHOR_ID", authorId)

                // Popping first means going back from the blocked-user screen skips the current
                // one; a screen with none below it (home) stays, for the blocked-user screen to
                // go back to.
                val navController = root.findNavController()
                if (navController.previousBackStackEntry != null) navController.popBackStack()
                navController.navigate(R.id.to_fragment_blocked_user, arguments)
            }



        }

        // Cancel runs no action.
        builder.setNegativeButton(resources.translate("block_user.block_modal.button_cancel")) { _, _ -> }

        // create the alert dialog and show it
        builder.create().show()
    }

}
