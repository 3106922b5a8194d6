/*
 * Drives a conversation details screen: a rename field, an autocomplete field for adding people, a
 * leave button and one row per member built from the participants map. loadDetails empties that
 * map, collects details from the nav doc's source loader, refills it and calls setUpViews again,
 * which is written to run repeatedly. Every user action (add, leave, view profile, kick) goes
 * through runParticipantAction into executeAppScript, which merges the action's params with
 * conversation_id and the action key. Typing in the add field triggers a debounced
 * searchRecipients in the view lifecycle scope that fills the suggestion adapter. A Glide
 * GifDecoder bitmap provider backed by optional pools is nested here too.
 */
package app

import common.BaseNavView

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.DialogBuilder
import o.AppLog
import o.ImageLoader
import o.LeaveActionView
import o.ServiceLocator
import ui.ViewVisibility
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Binds a MessageNavDoc to the details layout and turns taps into participant app-script calls.
 */
class ConversationDetailsController(
    fragment: ConversationDetailsNavFragment,
    navDoc: MessageNavDoc,
    view: View
) : BaseNavView<MessageNavDoc, ConversationDetailsNavFragment>(fragment, navDoc, view) {
    private val contrastModeHelper = ServiceLocator.contrastModeHelper()

    val viewHolder: DetailsViewHolder

    /**
     * Keyed by participant id; loadDetails fills it, setUpViews draws one row per entry, and
     * searchRecipients drops suggestions whose id is already a key.
     */
    private var participants = mutableMapOf<String, MessageNavDoc.ParticipantDetails>()
    /**
     * Recreated on every setUpViews call and refilled by searchRecipients.
     */
    private var recipientsAdapter: ArrayAdapter<Recipient>? = null

    var editModeListener: EditModeListener? = null

    /**
     * Cancelled on each non-empty debounced query before a new search may start.
     */
    var searchJob: Job? = null

    /**
     * Set only after a search returns results; while the typed text still contains it, no new
     * search is launched.
     */
    var lastQuery: String? = null

    /**
     * lateinit because setUpViews creates it, and setUpViews checks isInitialized to detach the
     * previous watcher on re-runs.
     */
    private lateinit var searchTextWatcher: TextWatcher

    /**
     * Used to show the admin kick menu and as the value sent when leaving.
     */
    private val ownPid: String

    override fun getViewHolder(): BaseNavView.ViewHolder = viewHolder

    init {
        // ownPid and viewHolder are assigned before setUpViews runs, since setUpViews reads both.
        ownPid = ServiceLocator.eventHolder().event.pid

        viewHolder = DetailsViewHolder(view)
        setUpViews()
    }

    fun setUpViews() {
        viewHolder.renameField.setHint(translations.translate("conversation_nav.details.rename_hint"))
        viewHolder.renameField.contentDescription = requireFragment().getString(R.string.accessibility_conversation_details_rename)
        viewHolder.renameField.setText(navDoc!!.chatName)
        viewHolder.renameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                // The edit-mode callback is wrapped in a matching increment and decrement of the
                // shared idling resource.
                ServiceLocator.defaultIdlingResource().increment()

                editModeListener?.onEditModeChanged(true)

                ServiceLocator.defaultIdlingResource().decrement()
            }

            override fun onUnmodified() {
                editModeListener?.onEditModeChanged(false)
            }
        })
        // The row layout follows the dark or light appearance; R.id.text is the TextView that
        // shows each Recipient.
        recipientsAdapter = ArrayAdapter(
            requireFragment().requireContext(),
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                R.layout.list_item_recipient_suggestion_dark
            } else {
                R.layout.list_item_recipient_suggestion
            },
            R.id.text
        )
        // With no maxUsers the cap is 20, so 20 loaded participants hide the field and 19 keep it
        // visible; on the first call the map is still empty, so the field shows.
        val maxUsers = navDoc.maxUsers ?: 20
        ViewVisibility.setVisible(viewHolder.addParticipantField, participants.size < maxUsers)
        with(viewHolder.addParticipantField) {
            // Suggestions may appear after a single typed character.
            setThreshold(1)
            setAdapter(recipientsAdapter!!)
            setHint(translations.translate("conversation_nav.details.add_participants"))
            // Set autocomplete dropdown to appear docked to the text field.
            setDropDownAnchor(id)
            // Add the picked recipient to the conversation
            setOnItemClickListener(
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val recipient = parent.getItemAtPosition(position) as Recipient
                    val participantId = recipient.id
                    // The id is sent as a one-element list.
                    runParticipantAction("add_participant", arrayListOf(participantId))

                    // Clearing the text gives the debounced watcher an empty query, which it
                    // ignores.
                    viewHolder.addParticipantField.setText("")
                })
        }
        if (::searchTextWatcher.isInitialized) {
            viewHolder.addParticipantField.editText.removeTextChangedListener(searchTextWatcher)
        }
        // Fires 1000 ms after typing stops. Example: after a search for "ann" returned results,
        // "anna" contains "ann", so no request is sent and the adapter's own filter narrows the
        // list; "bo" does not, so lastQuery is reset and a fresh search starts.
        searchTextWatcher = ViewVisibility.onTextChangedDebounced(viewHolder.addParticipantField.editText, 1000L) { query ->
            if (query.isNotEmpty()) {
                searchJob?.cancel()
                // Skip the lookup while the text still contains the stored query
                if (lastQuery == null || !query.contains(lastQuery!!)) {
                    lastQuery = null
                    searchJob = requireFragment().viewLifecycleOwner.lifecycleScope.launch { searchRecipients(query) }
                }
            }
        }

        viewHolder.leaveButton.text = translations.translate("conversation_nav.details.leave_group")
        viewHolder.leaveButton.setOnClickListener {
            ServiceLocator.defaultIdlingResource().increment()

            // Leaving happens only through the positive button of this confirmation dialog,
            // sending ownPid as the value.
            DialogBuilder(requireFragment().requireContext())
                .setTitle(translations.translate("conversation_nav.leaving_alert.title"))
                .setMessage(translations.translate("conversation_nav.leaving_alert.message"))
                .setNegativeButton(translations.translate("general.dismiss"), null)
                .setPositiveButton(translations.translate("conversation_nav.details.leave")) { _, _ ->
                    runParticipantAction("leave_conversation", ownPid)
                }
                .create()
                .show()

            ServiceLocator.defaultIdlingResource().decrement()
        }

        viewHolder.membersLabel.text = translations.translate("conversation_nav.details.members")
        // Old rows are removed first so repeated setUpViews calls do not duplicate members.
        viewHolder.participantsContainer.removeAllViews()
        viewHolder.membersCount.text = participants.size.toString()

        for ((pid, participantDetails) in participants) {
            val name = participantDetails.fullName
            val participantView = ParticipantView(viewHolder.view.context)
            // Custom text colours apply only outside the default appearance; otherwise the view
            // keeps its own.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                participantView.nameView.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground1
                    )
                )
                participantView.descriptionView.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
            }

            participantView.name = name
            // Null or empty descriptions leave the row's description untouched.
            if (!participantDetails.description.isNullOrEmpty()) {
                participantView.description =
                    participantDetails.description
            }
            participantView.setOnClickListener {
                runParticipantAction("view_profile", pid)
            }

            val imageView = participantView.avatarView
            // The colour is derived from pid.hashCode(), so a given pid always produces the same
            // input.
            val avatarColor = AvatarFactory.colorFor(pid.hashCode())
            // A text placeholder from the name's first letter is set before ImageLoader is given
            // the image URL and the same view.
            imageView.setImageDrawable(
                participants[pid]?.let {
                    val fullName = it.fullName
                    // Uses the first character of fullName, none for an empty one.
                    TextAvatarDrawable.builder().build(
                        fullName.take(1),
                        avatarColor
                    )
                }
            )
            ImageLoader.load(participants[pid]!!.imageUrl, imageView)

            participantView.setDividerVisibility(true)
            // Admins get a menu to remove other participants
            if (navDoc.adminPidList.contains(ownPid) &&
                !pid.equals(ownPid, true)
            ) {
                val popupMenu = PopupMenu(viewHolder.view.context, participantView.overflowAnchor)
                popupMenu.menu.add(0, 1, 0, translations.translate("conversation_nav.details.kick_participant"))
                popupMenu.setOnMenuItemClickListener {
                    if (it.itemId == 1) {
                        // The {0} token in the translated text is replaced by the participant's
                        // name.
                        val kickMessage = translations.translate("conversation_nav.kick_participant_alert.message").replace("{0}", name)

                        DialogBuilder(
                            requireFragment().requireContext()
                        )
                            .setMessage(kickMessage)
                            .setNegativeButton(translations.translate("general.dismiss"), null)
                            .setPositiveButton(translations.translate("conversation_nav.details.remove")) { _, _ ->
                                runParticipantAction("kick_participant", ArrayList(setOf(pid)))
                            }
                            .create()
                            .show()

                        // Returning true marks the kick item as handled; any other item id returns
                        // false.
                        true
                    } else {
                        false
                    }
                }
                participantView.setOverflowMenu(popupMenu)
            }

            viewHolder.participantsContainer.addView(participantView)
        }

        // Recolours the fixed widgets only for non-default appearances.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            viewHolder.apply {
                renameField.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground1
                    )
                )
                renameField.setHintColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
                membersLabel.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
                membersCount.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
                addParticipantField.setTextColor(
                    contrastModeHelper.getColor(
                        ContrastModeColor.Foreground2
                    )
                )
            }
        }
    }

    /**
     * Empties the map before loading, so rows from a previous load do not linger.
     */
    fun loadDetails() {
        participants.clear()
        requireFragment().viewLifecycleOwner.lifecycleScope.launch {
            // Without a source loader nothing is loaded and the screen keeps whatever setUpViews
            // last drew.
            val sourceLoader = navDoc?.details?.sourceLoader ?: return@launch
            // The consumed flag is reset to false before each load.
            sourceLoader.consumed.set(false)
            // Wrapping load in flow lets catch log errors thrown by the call itself, not only by
            // later emissions. Each emitted details object merges into the map by id and rebuilds
            // the views.
            flow { emitAll(sourceLoader.load<MessageNavDoc.ConversationDetails>()) }
                ?.catch { AppLog.error(TAG, "Unable to load the conversation details", it) }
                ?.collect { details ->
                    participants.putAll(details.participants.associateBy { it.id })
                    setUpViews()
                }
        }
    }

    /**
     * Asks the server for the people matching [query] and offers those who are not in the
     * conversation yet in the add field's drop-down.
     */
    private suspend fun searchRecipients(query: String) {
        // The search term is passed under the searchTerm key.
        val scriptInfo = AppScriptInfo("chats/participants_search", mapOf("searchTerm" to query))
        val results = ServiceLocator.appScriptsExecutor()
            .executeAppScriptFlow<List<Map<String, Any>>>(scriptInfo)
            .singleOrNull() ?: return
        // Recorded so later queries containing this text skip the server call.
        lastQuery = query
        recipientsAdapter?.clear()
        for (result in results) {
            val recipient = Recipient(result, navDoc.participantList?.mustacheTemplates)
            // People already in the conversation are not offered.
            if (!participants.containsKey(recipient.id)) {
                recipientsAdapter?.add(recipient)
            }
        }
        recipientsAdapter?.notifyDataSetChanged()
        // A null constraint resets the adapter filter, and the drop-down opens once filtering
        // completes.
        recipientsAdapter?.filter?.filter(null) {
            viewHolder.addParticipantField.editText.showDropDown()
        }
    }

    /**
     * Every action uses the participantInteractions script; key names the action and value carries
     * its payload.
     */
    private fun runParticipantAction(key: String, value: Any) {
        val participantInteractions = navDoc!!.actions.participantInteractions
        executeAppScript(participantInteractions, key, value)
    }

    /**
     * Runs a script synchronously with the merged params and logs an IOException instead of
     * throwing it.
     */
    fun executeAppScript(info: AppScriptInfo, key: String, value: Any) {
        ServiceLocator.defaultIdlingResource().increment()
        val extraParams = HashMap<String, Any>()
        extraParams["conversation_id"] = requireFragment().conversationId
        // extraParams is merged after info.params, so conversation_id and the action key win on a
        // clash: info.params {conversation_id: "a", x: 1} plus extras {conversation_id: "b",
        // kick_participant: [...]} sends conversation_id "b", x 1 and kick_participant.
        extraParams[key] = value
        try {
            val params = HashMap<String, Any>()
            if (info.params != null) {
                params.putAll(info.params ?: emptyMap())
            }
            params.putAll(extraParams)
            ServiceLocator.appScriptsExecutor().executeAppScript(info.path, params)
        } catch (e: IOException) {
            AppLog.error(TAG, "Unable to run the participant action", e)
        } finally {
            // Decrementing in finally keeps the idling counter balanced when the call throws.
            ServiceLocator.defaultIdlingResource().decrement()
        }
    }

    /**
     * Detaches the click listeners and the current search watcher before base cleanup.
     */
    override fun release() {
        viewHolder.leaveButton.setOnClickListener(null)
        viewHolder.addParticipantField.setOnClickListener(null)
        viewHolder.addParticipantField.editText.removeTextChangedListener(searchTextWatcher)
        super.release()
    }

    /**
     * Bitmaps always come from and return to bitmapCache, which must be non-null or the !! throws;
     * byte and int arrays fall back to fresh allocations when arrayCache is null, and releasing
     * them to a null pool does nothing.
     */
    class PooledBitmapProvider(
        private var bitmapCache: BitmapPool?,
        private var arrayCache: ArrayPool?
    ) : GifDecoder.BitmapProvider {

        /**
         * Builds a provider with no pools, so array requests allocate new arrays.
         */
        private constructor() : this(null, null)

        override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = bitmapCache!!.get(width, height, config)

        override fun obtainByteArray(size: Int): ByteArray {
            val cache = arrayCache ?: return ByteArray(size)
            return cache.get(size, ByteArray::class.java)
        }

        override fun obtainIntArray(size: Int): IntArray {
            val cache = arrayCache ?: return IntArray(size)
            return cache.get(size, IntArray::class.java)
        }

        override fun release(bitmap: Bitmap) {
            bitmapCache!!.put(bitmap)
        }

        override fun release(bytes: ByteArray) {
            arrayCache?.put(bytes)
        }

        override fun release(ints: IntArray) {
            arrayCache?.put(ints)
        }
    }

    /**
     * Looks up every widget once at construction; the !! throws if the layout lacks one of these
     * ids.
     */
    inner class DetailsViewHolder(view: View) : BaseNavView.ViewHolder(view) {
        var renameField: PrireRoEditText = view.findViewById<PrireRoEditText>(R.id.rename)!!
        var addParticipantField: PrireRoEditText = view.findViewById<PrireRoEditText>(R.id.addParticipant)!!
        var leaveButton: LeaveActionView = view.findViewById<LeaveActionView>(R.id.leave)!!

        val membersLabel: TextView = view.findViewById<TextView>(R.id.membersLabel)!!
        val membersCount: TextView = view.findViewById<TextView>(R.id.membersCount)!!
        val participantsContainer: LinearLayout = view.findViewById<LinearLayout>(R.id.participantsContainer)!!
    }

    /**
     * Receives true when the rename text is modified and false when it returns to unmodified.
     */
    interface EditModeListener {
        fun onEditModeChanged(editing: Boolean)
    }

    companion object {
        /**
         * An empty method exposed statically.
         */
        @JvmStatic
        fun noOp() {
        }
    }
}
