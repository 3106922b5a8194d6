/*
 * Edits a note as an ordered list of text and image elements, keeping the `elements` list and the
 * note screen's child views in step so that a view can be looked up by its element's index.
 * Construction picks the media bar. It then either starts a fresh document with one empty text
 * element or loads the stored document in the view lifecycle scope and passes it to
 * refreshNoteViews. insertImage and removeElement change the list and the views together, then run
 * updateHints and set dirty. save turns a document into a map and runs the nav doc's save script,
 * while the companion prepares parent actions and fills the screen from a loaded document.
 */
package o

import common.BaseNavView

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteDocument.ImageNoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement.Type
import com.prirero.android.notes.model.NoteDocument.TextNoteElement
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import shared.ErrorLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class NoteEditor(frg: NoteNavUi?, navDoc: NoteNavDoc?, view: View?) :
    BaseNavView<NoteNavDoc?, NoteNavUi?>(
        frg, navDoc, view
    ) {
    /**
     * Set either in init for a new note or when the stored document first arrives. Reading it
     * before then throws, so save and hasContent check isInitialized first.
     */
    lateinit var document: NoteDocument
    /** False while a stored note has not loaded, or after its load failed. */
    val hasDocument: Boolean
        get() = this::document.isInitialized
    @JvmField
    var currentTextElement: TextNoteElement? = null
    /**
     * Anchor for insertImage: the image is placed relative to this element's position. When it is
     * null or no longer in elements, the image is added at the bottom.
     */
    @JvmField
    var pendingElement: NoteElement? = null
    /**
     * Set to true after each insertImage call and after each removeElement call that found its
     * element.
     */
    @JvmField
    var dirty = false
    /**
     * Once true, isNewNote is false even while the nav doc still has no docId.
     */
    @JvmField
    var isSaved = false
    /**
     * In rich media mode refreshNoteViews replaces this with the document's own noteElements list,
     * so later edits here change the document's elements too.
     */
    @JvmField
    var elements: MutableList<NoteElement> = ArrayList<NoteElement>()
    override fun getViewHolder(): BaseNavView.ViewHolder? {
        return null
    }

    /** The note screen that this editor fills. */
    fun noteUi(): NoteNavUi? = fragment

    /**
     * The media bar choice and the new-or-stored branch run first. setupViews is called at the end
     * without waiting for the stored document, which may arrive later.
     */
    init {

        if (this.richMediaAllowed) {
            noteUi()!!.showMediaBar()
        } else {
            noteUi()!!.hideMediaBar()
        }

        if (this.isNewNote) {
            noteUi()!!.removeNoteParent()
            this.document = NoteDocument()
            document.setParentDocId(this.navDoc!!.parentDocId)
            // The first element is an empty text element, and its EditText is created on the next
            // line. updateHints then finds a text element last and adds no further field.
            this.addElement(null, this.textElement())
            noteUi()!!.createEditTextOnBottom()
            this.updateHints()
        } else {
            val viewLifecycleOwner = fragment!!.viewLifecycleOwner
            viewLifecycleOwner.lifecycleScope.launch {
                // Without a source loader the coroutine ends, the document stays unset and
                // hasDocument remains false.
                val source = this@NoteEditor.navDoc!!.sourceLoader
                    ?: return@launch
                source.consumed.set(false)
                source.espressoIdlingResource

                // loads the note document through the data source of the nav doc
                // a source that fails before its flow (a node source) is logged, as a failing flow is
                val flow = flow { emitAll(source.load<NoteDocument>()) }
                    .catch { ErrorLogger.logError(it) }
                // Only the first emitted document is used. If the flow is empty or fails, the
                // failure is only logged and the views are never refreshed.
                flow.firstOrNull()?.let {
                    this@NoteEditor.document = it

                    refreshNoteViews(this@NoteEditor)
                }
            }
        }

        setupViews()
    }

    /**
     * Each call makes a new text element and also records it as currentTextElement, replacing the
     * previous one.
     */
    private fun textElement(): TextNoteElement {
        currentTextElement = TextNoteElement()
        currentTextElement!!.setType(Type.TEXT)
        return currentTextElement!!
    }

    private fun hasContent(elements: MutableList<NoteElement>): Boolean {
        if (!this.richMediaAllowed) {
            // if not allowed then always considered having content
            return true
        }

        if (!this::document.isInitialized || document.noteElements == null || elements.size == 0) {
            return false
        }

        // remove elements with empty content
        val iterator: MutableIterator<*> = elements.iterator()
        while (iterator.hasNext()) {
            val element = (iterator.next() as NoteElement)
            when (element.type) {
                Type.TEXT -> {
                    val textElement = element as TextNoteElement
                    if (TextUtils.isEmpty(textElement.text)) {
                        iterator.remove()
                    }
                }

                Type.IMAGE -> {
                    val imageElement = element as ImageNoteElement
                    if (TextUtils.isEmpty(imageElement.url)) {
                        iterator.remove()
                    }
                }

                else -> {
                    iterator.remove()
                }
            }
        }

        return !elements.isEmpty()
    }

    /**
     * Inserts an image element for the URI next to pendingElement's text, choosing the spot from
     * the cursor in that element's EditText. It adds empty text fields where needed so typing can
     * continue below the image.
     */
    fun insertImage(imageUri: Uri) {
        val element = ImageNoteElement()
        element.url = imageUri.toString()
        element.setType(Type.IMAGE)
        // Seconds since the epoch; removeLastImage later uses this value to find the image's view
        // by its tag.
        element.timestamp = System.currentTimeMillis() / 1000
        val imageData = HashMap<String, Any>()
        imageData.put("content_type", "image/jpeg")
        imageData.put("data", imageUri.toString())
        element.imageData = imageData

        // The second check covers a pending element that has been removed from the list since it
        // was set.
        if (pendingElement == null || elements.indexOf(pendingElement!!) == -1) {
            // If we haven't got pending element, just add image and text element below it
            addElement(null, element) // add image on the bottom
            addElement(null, this.textElement()) // create empty text field on the bottom
        } else {
            // index and pos are the same element position, looked up twice.
            var index = elements.indexOf(pendingElement!!)
            val pos = elements.indexOf(pendingElement!!)
            var childView: View? = null
            if (pos != -1) {
                childView = noteUi()!!.getChildAt(pos)
            }
            // When the view at that position is not an EditText nothing is inserted, yet the list
            // is still handed to the screen and the note is marked dirty.
            if (childView is EditText) {
                val editText = childView
                val oldElement = elements.get(index)
                val text = editText.getText().toString()
                val selectionStart = editText.getSelectionStart()

                // With the cursor at the very start, an empty field is swapped for the image plus
                // a new bottom text field, and a non-empty field is pushed down one place by the
                // image.
                if (selectionStart == 0) {
                    if (text.length == 0) {
                        // If it's empty, we remove it and add image in its place.
                        removeElement(oldElement, editText)

                        addElement(index, element) // insert image instead of empty field

                        // Add a new text element below for new text input
                        addElement(null, this.textElement())
                    } else {
                        addElement(index, element)
                    }
                } else if (editText.getSelectionStart() == text.length) {
                    // cursor is at the end of text, so just append image
                    editText.setText(text + " ")
                    // The new empty text field goes to the end of the list, not directly under the
                    // image.
                    addElement(index + 1, element) // insert image after current text
                    addElement(null, this.textElement()) // create empty text field on the bottom
                } else {
                    // cursor is somewhere between text, so we split it.
                    val currentString = text.substring(0, editText.getSelectionStart())
                    // Example: "hello world" with the cursor at 6 gives firstHalf "hello" and
                    // secondHalf "world". The pending element becomes "hello ", the image goes to
                    // index+1 and "world" to index+2.
                    val firstHalf = currentString.trimEnd()

                    val newString = text.substring(editText.getSelectionStart())
                    val secondHalf = newString.trimStart()

                    // edit text of pending element
                    val pendingText = pendingElement as TextNoteElement
                    pendingText.text = "$firstHalf "

                    addElement(index + 1, element) // add image after current
                    val textElement = this.textElement()
                    textElement.text = secondHalf
                    addElement(index + 2, textElement)
                }
            }
        }

        // The screen receives the whole list after every branch, including the branch that
        // inserted nothing.
        noteUi()!!.setNoteItems(elements)
        this.updateHints()
        dirty = true
    }

    /**
     * A null position appends. Otherwise the element is inserted there and later elements shift up
     * one; a position past the list size makes ArrayList throw.
     */
    private fun addElement(position: Int?, element: NoteElement) {
        if (position != null) {
            elements.add(position, element)
        } else {
            elements.add(element)
        }
    }

    /**
     * Walks from the last index down and returns the first image met, the one nearest the end. The
     * walk stops when get throws at index -1, so an empty list or one without images gives null.
     */
    private fun findLastImage(): ImageNoteElement? {
        var i = elements.size - 1
        while (true) {
            try {
                val element: NoteElement = elements.get(i)
                try {
                    if (element is ImageNoteElement) {
                        return element
                    }
                    i--
                } catch (ignored: Exception) {
                    break
                }
            } catch (ignored: Exception) {
                break
            }
        }
        return null
    }

    fun removeLastImage() {
        val element = this.findLastImage()
        if (element != null) {
            // The view is matched by the timestamp tag; with no match the element stays in the
            // list.
            val view = noteUi()!!.getImageViewWithTag(element.timestamp)
            if (view != null) {
                this.removeElement(element, view)
            }
        }
    }

    val isNewNote: Boolean
        get() = navDoc!!.docId == null && !isSaved

    /**
     * A missing feature flag means false, so plain text mode is the default.
     */
    val richMediaAllowed: Boolean
        get() {
            val allowRichMediaText =
                navDoc!!.features.get("allow_rich_media_text") as Boolean?

            return allowRichMediaText ?: false
        }

    /**
     * Focuses the last child if it is an EditText; otherwise a new EditText is created at the
     * bottom and gets the keyboard. With no children nothing happens.
     */
    fun focusLastField() {
        val count = noteUi()!!.getChildCount()
        if (count > 0) {
            var lastView = noteUi()!!.getChildAt(count - 1)
            if (lastView is EditText) {
                lastView.requestFocus()
            } else {
                lastView = noteUi()!!.createEditTextOnBottom()
            }
            noteUi()!!.showKeyboard(lastView)
        }
    }

    /**
     * In rich media mode an empty list or a trailing image gets an EditText at the bottom, so
     * there is always a place to type. Hint labels are refreshed in every case.
     */
    private fun updateHints() {
        if (this.richMediaAllowed && (elements.isEmpty() || elements.get(elements.size - 1)
                .getType() == Type.IMAGE)
        ) {
            noteUi()!!.createEditTextOnBottom()
        }
        noteUi()!!.updateHintLabels()
    }

    /**
     * Acts only when noteElement is in the list, and the view must then be non-null. Focus moves
     * to the view above, or to the first view when the removed element was first.
     */
    fun removeElement(noteElement: NoteElement, view: View?) {
        val pos = elements.indexOf(noteElement)
        if (pos != -1) {
            elements.remove(noteElement)
            noteUi()!!.removeView(view!!)
            if (pos > 0) {
                var previousView = noteUi()!!.getChildAt(pos - 1)
                previousView.requestFocus()
                if (previousView is EditText) {
                    // After the removal, pos holds the element that was below the deleted one; if
                    // it is text, it is merged into the field above. Example: "a" above and "b"
                    // below give "a\nb", and the lower text element and its view at pos are
                    // removed.
                    if (pos < elements.size) {
                        // merge texts above and below deleted image
                        if (elements.get(pos).getType() == Type.TEXT) {
                            val removedElement = elements.get(pos)
                            val newText = (removedElement as TextNoteElement).text
                            previousView.setText(previousView.getText().append("\n").append(newText ?: ""))
                            elements.remove(removedElement)
                            noteUi()!!.removeViewAt(pos)
                        }
                    }
                    previousView.setSelection(previousView.getText().length)
                }
            } else {
                // Here pos is 0, so getChildAt(pos) returns the new first view.
                val count = noteUi()!!.getChildCount()
                if (count > 0) {
                    noteUi()!!.getChildAt(pos).requestFocus()
                } else {
                    if (!elements.isEmpty() && elements.get(0).getType() == Type.TEXT) {
                        noteUi()!!.getChildAt(0).requestFocus()
                    } else {
                        noteUi()!!.createEditTextOnBottom()
                    }
                }
            }
            // The Boolean result is discarded; this call only prunes empty elements from elements.
            this.hasContent(this.elements)
            updateHints()
            dirty = true
        }
    }

    /**
     * Saves nothing when no document has loaded or when the loaded document has no content after
     * pruning. The given doc, not necessarily `document`, is what gets serialized.
     */
    @Throws(IOException::class)
    fun save(doc: NoteDocument) {
        if (!this::document.isInitialized || !this.hasContent(this.document.noteElements)) {
            return
        }

        val actions = this.navDoc!!.actions
        val save = actions.save

        // Without a save action in the nav doc the call does nothing.
        if (save != null) {
            try {
                val noteContent =
                    ObjectMapperFactory.getMapper().convertValue(
                        doc, MutableMap::class.java
                    )
                // The script receives the converted document under the "note" key.
                save.params = mapOf("note" to noteContent!!)
                ServiceLocator.appScriptsExecutor().executeAppScript(save)
            } catch (e: Throwable) {
                // Any failure while converting or running the script surfaces as an IOException
                // with the original as its cause.
                throw IOException("Unable to save note: js is failed.", e)
            }
        }
    }

    companion object {

        /**
         * For each action map in actionsData, a "runscript" method in any letter case keeps its
         * params map, gains an empty nested "params" map if it has none, and is converted into an
         * AppScriptInfo appended to actions. Any other method only gets an empty params map and is
         * not added. Example: {"method": "RunScript", "params": {}} ends with params {"params":
         * {}} and adds one AppScriptInfo.
         */
        @JvmStatic
        fun normalizeParentActions(parentInfo: NoteParentInfo) {
            val iterator = parentInfo.actionsData.iterator()
            while (iterator.hasNext()) {
                val action = iterator.next()
                var isRunScript = true

                if (action.get("method") != null
                    && (action.get("method") as String?).equals("runscript", ignoreCase = true)
                ) {
                    // If method is 'runscript', we need to make sure it's params has 'params' field
                    if (action.get("params") != null) {
                        val actionParams = action.get("params") as HashMap<String, Any>?
                        if ((actionParams!!.get("params") as HashMap<*, *>?) == null) {
                            (action.get("params") as HashMap<String, Any>?)!!
                                .put("params", HashMap<Any?, Any?>())
                        }
                    }
                } else {
                    if (action.get("params") == null) {
                        action.put("params", HashMap<Any?, Any?>())
                    }
                    isRunScript = false
                }

                if (isRunScript) {
                    parentInfo.actions.add(
                        ObjectMapperFactory.getMapper().convertValue(
                            action.get("params"),
                            AppScriptInfo::class.java
                        )
                    )
                }
            }
        }

        /**
         * Needs editor.document to be set; init calls it only after assigning the loaded document.
         */
        @JvmStatic
        fun refreshNoteViews(editor: NoteEditor) {
            val ui = editor.noteUi() as CoreFragment

            // Views are filled only while the fragment is active; the parent and focus steps below
            // run either way.
            if (ui.isActive) {
                if (editor.richMediaAllowed) {
                    editor.elements = editor.document.noteElements
                    editor.noteUi()!!.setNoteItems(editor.elements)
                    // A trailing image or an empty list gets both a bottom EditText and a matching
                    // empty text element, so the list and the views keep the same length.
                    if (editor.elements.isEmpty() || editor.elements.get(editor.elements.size - 1)
                            .getType() == Type.IMAGE
                    ) {
                        editor.noteUi()!!.createEditTextOnBottom()
                        editor.addElement(null, editor.textElement())
                    }
                } else {
                    editor.noteUi()!!.setNoteContents(editor.document.content)
                }
            }

            val noteDocument = editor.document

            // The parent section is shown only when the document names a parent and the nav doc
            // has a parent action; otherwise it is removed.
            if (!TextUtils.isEmpty(noteDocument.parentDocId)) {
                val noteNavDoc = editor.navDoc!!
                if (noteNavDoc.actions.parent != null) {
                    val parent = noteNavDoc.actions.parent

                    // The parent action's params are replaced by a map holding only the parent id.
                    val params: MutableMap<String, Any> = LinkedHashMap()
                    params.put("id", editor.document.parentDocId)
                    parent.params = params

                    val viewLifecycleOwner = editor.fragment!!.viewLifecycleOwner

                    // runs the parent action of the note
                    viewLifecycleOwner.lifecycleScope.launch {
                        // NoteParentLoader is invoked as a function inside the view lifecycle
                        // scope, so it is cancelled when the view is destroyed.
                        NoteParentLoader(parent, editor)()
                    }
                } else {
                    editor.noteUi()!!.removeNoteParent()
                }
            } else {
                editor.noteUi()!!.removeNoteParent()
            }

            editor.updateHints()
            editor.focusLastField()
        }
    }
}
