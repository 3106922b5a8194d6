/*
 * Shows a dialog listing the stored accounts and installed events from the view model, and
 * rebuilds each list from scratch whenever its LiveData emits. The init block inflates the layout
 * and sets translated titles. It then registers both observers with observeForever, applies the
 * theme's nav to the activity and toolbar, and only then sets the content view. The observers stay
 * attached until onDismiss removes them, so dismissing the dialog ends both subscriptions.
 * Deleting an account runs confirmDelete and then removeAccount, while deleting an event hands off
 * to RemoveInstalledEventDialog.
 */
package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import common.DialogBuilder
import com.samsara.beyond23.R
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class InstalledEventsDialog(private val viewModel: EventListViewModel, context: Context) : BaseDialog(context),
    DialogInterface.OnDismissListener {
    private val strings = ServiceLocator.translations()
    private lateinit var toolbar: Toolbar
    private lateinit var rootView: View
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    /**
     * Event rows keyed by eid followed by pid, so eid "a" with pid "1" is stored under "a1". A
     * later emission with the same key overwrites the entry, but the map is never cleared.
     */
    private val eventRows: MutableMap<String, View> = HashMap()

    /**
     * Clears and re-inflates every account row on each emission, so an empty list leaves the
     * container empty.
     */
    private val accountsObserver = Observer<List<DBAccount>> { accounts ->
        accountsContainer.removeAllViews()

        for (account in accounts) {
            val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(R.layout.remove_account_dialog_row, null)

            val accountText = row.requireViewById<TextView>(R.id.account)
            val trash = row.requireViewById<ImageView>(R.id.trash)
            trash.contentDescription = "delete ${account.name}"
            // MULTIPLY with red tints the trash icon red while keeping its alpha.
            trash.setColorFilter(ContextCompat.getColor(this.context, R.color.md_red_500), PorterDuff.Mode.MULTIPLY)
            accountText.text = account.name
            trash.setOnClickListener {
                // Deletion is not immediate. The row is passed along so removeAccount can detach
                // it once the user confirms.
                confirmDelete(this, row, account)
            }

            accountsContainer.addView(row)
        }
    }

    private val eventsObserver = Observer<List<PrireRoEvent>> { events ->
        eventsContainer.removeAllViews()

        for (event in events) {
            val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = inflater.inflate(R.layout.event_delete_row, null)

            val eventNameTv = row.requireViewById<TextView>(R.id.event_name)
            val info = row.requireViewById<TextView>(R.id.info)
            val infoHidden = row.requireViewById<TextView>(R.id.info2)
            val trash = row.requireViewById<ImageView>(R.id.trash)
            trash.setColorFilter(ContextCompat.getColor(this.context, R.color.md_red_500), PorterDuff.Mode.MULTIPLY)

            // Falls back to the raw eid when the description has no "title" key.
            var eventName = event.eid

            if (event.eventDescription.containsKey("title")) {
                // The unchecked cast only satisfies findLocalizedIn's Map<String, Any> parameter
                // and is not checked at runtime.
                eventName = strings.findLocalizedIn("title", @Suppress("UNCHECKED_CAST") (event.eventDescription as Map<String, Any>))
            }

            eventNameTv.text = eventName
            trash.setOnClickListener { view ->
                (view.context.findActivity())?.let {
                    RemoveInstalledEventDialog(viewModel, event).show(
                        it.supportFragmentManager,
                        "remove_installed_event_dialog",
                    )
                }
            }
            info.setOnClickListener {
                // Tapping info shows or hides the info2 text in the same row.
                toggleVisibility(infoHidden)
            }
            eventRows[event.eid + event.pid] = row

            eventsContainer.addView(row)
        }
    }

    init {
        // Registering itself as the dismiss listener ties observer cleanup to dismissal.
        setOnDismissListener(this)
        rootView = LayoutInflater.from(context).inflate(R.layout.remove_account_dialog_layout, null, false)
        rootView.requireViewById<TextView>(R.id.title).text = strings.translate("accounts.title")

        val installedTitle = rootView.requireViewById<TextView>(R.id.installed_title)
        installedTitle.text = strings.translate("accounts.installed_title")

        accountsContainer = rootView.requireViewById(R.id.content)
        eventsContainer = rootView.requireViewById(R.id.event_content)
        toolbar = rootView.requireViewById(R.id.account_toolbar)

        // observeForever needs no lifecycle owner and delivers the current value at once if one is
        // set. That value can fill both containers, which is why they must be looked up before
        // this point.
        viewModel.accounts.observeForever(accountsObserver)
        viewModel.events.observeForever(eventsObserver)
        val nav = ThemeHelper.getInstance().currentTheme().getNav("eventslist_nav")

        // The nav is applied to the host activity only when findActivity returns one.
        this.context.findActivity()?.applyNav(nav)
        Themer.applyToolbar("status_bar", toolbar, nav)

        setContentView(rootView)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.events.removeObserver(eventsObserver)
    }

    companion object {
        fun toggleVisibility(view: TextView) {
            view.visibility = if (view.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        /**
         * The negative button has a null listener, so cancelling just closes the confirmation and
         * leaves the account untouched.
         */
        fun confirmDelete(dialog: InstalledEventsDialog, view: View, account: DBAccount) {
            DialogBuilder(dialog.context)
                .setTitle(dialog.strings.translate("account.deletion.title"))
                .setMessage(dialog.strings.translate("account.deletion.text"))
                .setPositiveButton(dialog.strings.translate("account.deletion.delete")) { _, _ ->
                    removeAccount(dialog, view, account)
                }
                .setNegativeButton(dialog.strings.translate("account.deletion.cancel"), null)
                .create()
                .show()
        }

        fun removeAccount(dialog: InstalledEventsDialog, view: View, account: DBAccount) {
            // The row is removed before the view model call. The dialog is then dismissed, which
            // also unregisters both observers.
            dialog.accountsContainer.removeView(view)
            dialog.viewModel.removeAccountClicked(account)
            dialog.dismiss()
        }
    }
}
