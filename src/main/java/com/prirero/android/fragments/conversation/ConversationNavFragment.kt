/*
 * Shows one conversation: it loads the posts through the nav document's source loader, turns each
 * raw map into a precalculated row off the main thread and hands the rows to the adapter. Sending
 * goes through the view model, whose LiveData events add a pending row, reload the conversation or
 * open video-call onboarding. App reload events, document changes, notification payloads and
 * external updates all lead to a reload of the same source loader. onCreateView sets adapter and
 * navView and registers the observers, and later lifecycle callbacks such as onViewCreated rely on
 * navView being set there.
 */
package com.prirero.android.fragments.conversation

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ServiceLocator
import app.DeviceUtils
import common.ActionEditText
import o.ConversationNavMonitor
import o.DelayedReloadHandler
import o.ErrorDialogHelper
import o.NavDocDirections
import o.RowPreCalculator
import shared.CallOnboardingActivity
import shared.ConversationViewModel
import shared.ErrorLogger

class ConversationNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavMonitor>() {

    /**
     * Id of the adapter's last row, sent with each new message; an empty string is used when that
     * row has no messageId.
     */
    private val previousMessageId: String
        get() = adapter.getLastItem().messageId ?: ""

    /**
     * Prefers the nav document's chat name and falls back to the base title when it is null or
     * empty.
     */
    override fun setTitle() {
        if (!TextUtils.isEmpty(navDoc!!.chatName)) {
            setTitle(navDoc!!.chatName)
        } else {
            super.setTitle()
        }
    }

    /**
     * Both navDoc and its calculator are required here; a null in either throws, and
     * preCalculateRow catches that and returns a blank row.
     */
    private val rowInfoCalculator: RowPreCalculator<ConversationRowInfo>
        get() = navDoc!!.getRowInfoCalculator()!!

    /**
     * Hides the soft keyboard while the view still exists, before the base class stops.
     */
    override fun onStop() {
        DeviceUtils.hideKeyboard(activity, view)
        super.onStop()
    }

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * The factory captures navDoc and conversationId, so both must be available when viewModel is
     * first accessed.
     */
    private val viewModel: ConversationViewModel by viewModels { ConversationViewModel.Factory(navDoc, conversationId) }
    /**
     * Kept across view recreation: onCreateView builds it only once per fragment instance, so a
     * returning view reuses the rows already loaded.
     */
    private lateinit var adapter: ConversationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation)
        if (!::adapter.isInitialized) adapter = ConversationAdapter(navDoc, viewModel, allParticipants)
        viewModel.onConversationOpened()
        NotificationHelper.getInstance()
        // Clears any system notification posted for this conversation; when hashOf gives null, id
        // 0 is cancelled instead.
        val notificationId: Int = NotificationHelper.hashOf(conversationId) ?: 0
        with (NotificationHelper.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            cancel(notificationId);
        }

        // the view binds itself to this fragment as navView
        navView = ConversationNavMonitor(this, navDoc, view)
        navView.bindAdapter(adapter)

        // Sending is wired only for a known conversation; otherwise the document context is
        // logged, an error dialog is shown and the reply field gets no listener.
        if (conversationId.isNotEmpty()) {
            navView.bindListener(object : ActionEditText.Listener {
                override fun onClick() {
                    // The reply text is taken from the view and sent together with all
                    // participants and the last row's id.
                    val postMessageJson = navView.consumeReplyText()
                    viewModel.sendMessage(postMessageJson, allParticipants, previousMessageId)
                }
            })
        } else {
            ErrorLogger.warn("No conversation_id found: " + navDoc!!.dsContext)
            ErrorDialogHelper.show(parentFragmentManager, 1283, "conversation_nav.send_message_failed", null, null)
        }

        // A non-empty adapter means rows survived from an earlier view, so loading is skipped and
        // the existing list stays.
        val displayIncomingPost = adapter.itemCount != 0
        if (!displayIncomingPost) {
            navView.showLoading()

            // The loader result is wrapped in a flow so callstart tagging, error handling and
            // LiveData delivery all apply; with no source loader the chain is skipped and the
            // loading state remains.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                navDoc.sourceLoader?.let { flow { emitAll(it.load<List<MutableMap<String, Any?>>>(isHome)) } }
                    ?.onEach { postSources -> tagLatestCallStartForUI(postSources) }
                    ?.catch { e ->
                        logError(e)
                        // Both the failure and the success paths hide the progress bar, checking
                        // first that the holder has one.
                        if (navView.conversationHolder.progressBar != null) {
                            navView.conversationHolder.progressBar.setVisibility(View.GONE)
                        }
                    }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner) { list ->
                        displayPosts(list)
                        if (navView.conversationHolder.progressBar != null) {
                            navView.conversationHolder.progressBar.setVisibility(View.GONE)
                        }
                    }
            }
        }
        // Observers are registered on every view creation, including when loading was skipped.
        subscribe()
        return navView.view
    }

    /**
     * Does nothing here; reloads come from getAppReloadReceiver, onNotify and the view-model
     * events.
     */
    override fun onReloadTriggered() { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navView.setupEditText()
        toolbar?.apply { Themer.updateToolbarNavigation(this) }
    }

    /**
     * Marks the maps in place, so the flag reaches displayPosts on the same objects. Example:
     * types callstart, text, callstart, callstop give last=true only to the third entry.
     */
    private fun tagLatestCallStartForUI(list: List<MutableMap<String, Any?>>) {
        // only the most recent callstart gets the "last" flag
        val lastCallStart = list.lastOrNull() { it["type"] == "callstart" }
        lastCallStart?.set("last", true)
    }

    /**
     * Each observer is tied to the view lifecycle, so it stops with the view and is added again by
     * the next onCreateView.
     */
    private fun subscribe() {

        viewModel.sendError.observe(viewLifecycleOwner) {
            navView.onSendError(it)
        }

        viewModel.dispatchingMessage.observe(viewLifecycleOwner) { dispatchingMessage ->
            onMessageDispatching(dispatchingMessage)
        }

        // After a successful send the whole conversation is reloaded from its source.
        viewModel.messageSent.observe(viewLifecycleOwner) {
            displayIncomingMessageDoc()
        }

        viewModel.videoCallRequested.observe(viewLifecycleOwner) {
            openOnBoardingDialog()
        }

    }

    private fun onMessageDispatching(messageData: Map<String, Any?>) {
        // Adds an optimistic row built from the outgoing data and marked as sending, then scrolls
        // to the position equal to the new item count.
        navView.adapter!!.addMessage(markAsSending(preCalculateRow(messageData)))
        navView.scrollTo(navView.adapter!!.itemCount)
    }

    /**
     * Mutates and returns the same row; the timestamp is the local dispatch time in milliseconds
     * and pid comes from the repository's current event.
     */
    private fun markAsSending(rowInfo: ConversationRowInfo): ConversationRowInfo {
        rowInfo.isSending = true
        rowInfo.pid = viewModel.repository.prireRoEvent.pid
        rowInfo.timestamp = System.currentTimeMillis()
        return rowInfo
    }

    /**
     * Catch new messages or conversation data update during an active conversation
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object: DelayedReloadHandler() {
            // Each callback forwards to the fragment; document and notification batches are
            // unpacked so the fragment handles one entry at a time.
            override fun onNotify() {
                this@ConversationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any?>>) {
                changedDocs.forEach { this@ConversationNavFragment.onDocumentChanged(it) }
            }

            // Example: a map with conversation_update mapped to two entries makes two calls, each
            // triggering a reload.
            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any?>>>) {
                notificationsData.forEach { (notificationType, dataList) ->
                    dataList.forEach { this@ConversationNavFragment.onNotificationData(notificationType, it) }
                }
            }
        }

    override fun providesOptionsMenu(): Boolean = true

    /**
     * Only changed docs whose fp_type is mail cause a reload; null docs and other types are
     * ignored.
     */
    fun onDocumentChanged(changedDoc: HashMap<String, Any?>?) {
        if (changedDoc != null) {
            val docType = changedDoc["fp_type"]
            if (docType == "mail") {
                displayIncomingMessageDoc()
            }
        }
    }

    /**
     * Other notification types, or missing data, are ignored.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any?>?) {
        if ("conversation_update" == notificationType && notificationData != null) {
            displayIncomingMessageDoc()
        }
    }

    fun updateConversation(messageData: DisplayMessageContent.MessageData) {
        // callstart/callstop reload the doc once the view model is done;
        // updates without notification data reload it right away
        val eventType: String? = if (messageData.notificationJsInfo != null) {
            (messageData.notificationJsInfo.params?.get("notificationData") as? Map<String, Any?>)
                ?.let { notificationData ->
                    notificationData["event_type"]?.let { it as? String }
                        ?.also { if (it == "callstart" || it == "callstop") {
                            viewModel.refreshCallState { displayIncomingMessageDoc() }
                        }}.also {
                            // Runs even when the event type is missing or not a string, so
                            // eventType becomes empty whenever notificationData is a map; events
                            // other than callstart and callstop then cause no reload here.
                            return@let ""
                        }
                }
        } else null

        // Null only when notificationJsInfo is null or its params hold no map under
        // notificationData.
        if(eventType == null) {
            displayIncomingMessageDoc()
        }
    }

    /**
     * When the document has no source loader this does nothing.
     */
    fun displayIncomingMessageDoc() {
        navDoc.sourceLoader?.also { sourceLoader ->
            sourceLoader.reload()
        }
    }

    /**
     * Any exception, including a missing calculator, is logged and replaced by a default row, so
     * one bad post does not abort the batch.
     */
    fun preCalculateRow(map: Map<String, Any?>): ConversationRowInfo {
        return try {
            val renderValues = RenderValues(map)
            rowInfoCalculator.preCalculateRow(renderValues)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ConversationRowInfo()
        }
    }

    /**
     * Reached from the reload receiver's onNotify callback.
     */
    protected fun onNotify() {
        reloadPostsList()
    }

    protected fun displayPosts(postSources: List<Map<String, Any?>>) {
            val handler = CoroutineExceptionHandler { _, throwable ->
                ErrorLogger.logException(throwable)
            }
            // Filled on the IO dispatcher and read only after withContext returns, so the adapter
            // receives the complete list in source order.
            val rows: MutableList<ConversationRowInfo> = ArrayList()
            lifecycleScope.launch {
                // pre-calculate the row details on the IO dispatcher rather than on the main thread
                withContext(Dispatchers.IO + handler) {
                    // map is used only for its side effect of appending one row per post.
                    postSources.map { post -> rows.add(preCalculateRow(post)) }
                }
                // display posts into list
                adapter.setList(rows)
                // the list shows its newest message
                navView.scrollTo(adapter.itemCount)
            }
    }

    private fun logError(e: Throwable) {
        ErrorLogger.log(e, "Unable to display message")
    }

    /**
     * Icon tint uses the contrast primary color unless the appearance is Default, otherwise the
     * theme's navigation_bar, title, font_color value, with white given to parseColor as the
     * fallback.
     */
    override fun setNavMenu() {
        val menu = toolbar!!.menu
        val textColor = ColorStateList.valueOf(
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
                contrastModeHelper.resolveColor(ContrastModeColor.Primary)
            else ThemeHelper.getInstance().parseColor(
                navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE
            )
        )
        if (hasDetailsScreen()) {
            menu.add(Menu.NONE, Menu.NONE, 1, "Details").apply {
                iconTintList = textColor
                setIcon(R.drawable.ic_info)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    openConversationDetails()
                    true
                }
            }
        }

        // Video call gets order 0 and Details order 1, so when both appear the video action comes
        // first.
        if (navDoc?.enableVideoCalls == true) {
            menu.add(Menu.NONE, Menu.NONE, 0, "Video call").apply {
                iconTintList = textColor
                setIcon(R.drawable.ic_webcam_white)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    openOnBoardingDialog()
                    true
                }
            }
        }
    }

    /**
     * Passes navDoc through NavDocDirections arguments to the conversation detail destination.
     */
    private fun openConversationDetails() {
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_conversation_detail,
            NavDocDirections(navDoc!!, false, true).arguments,
            null,
            null
        )
    }

    /**
     * Details are offered only when the document defines both participant interactions and chat
     * renaming.
     */
    private fun hasDetailsScreen(): Boolean {
        return navDoc!!.actions.participantInteractions != null &&
                navDoc!!.actions.renameChatRoom != null
    }

    /**
     * Does nothing when the document has no source loader.
     */
    fun reloadPostsList() {
        navDoc!!.sourceLoader?.also { sourceLoader ->
            sourceLoader.reload()
        }
    }

    /**
     * Announces the video-call activity to the session state before launching onboarding with the
     * view model's call name and this conversation id.
     */
    private fun openOnBoardingDialog() {
        ServiceLocator.sessionState().emitActivities(arrayOf(PictureInPictureActivities.VideoCall))
        startActivity(CallOnboardingActivity.createIntent(requireContext(), viewModel.callName, conversationId))
    }
}
