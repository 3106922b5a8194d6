package com.prirero.android.notes

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteDocument.ImageNoteElement
import com.prirero.android.notes.model.NoteDocument.NoteElement
import com.prirero.android.notes.model.NoteDocument.TextNoteElement
import com.prirero.android.notes.model.NoteNavDoc
import com.samsara.beyond23.R
import o.AppLog
import o.ImageLoader
import o.NoteEditor
import o.ServiceLocator

/**
 * The screen of a note nav doc: o.NoteEditor keeps the note (its texts and, with rich media, its
 * images) and this screen shows it, one view a note element in notesLayout, under the doc that it
 * is a note of. An edited note is saved when the screen is left.
 */
open class NoteNavUi : NavFragment<NoteNavDoc, NoteEditor>() {

    private lateinit var notesLayout: LinearLayout
    private lateinit var noteParent: View
    private lateinit var noteSeparator: View
    private lateinit var parentTitle: TextView
    private lateinit var mediaBar: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_note)!!
        notesLayout = rootView.findViewById(R.id.notesLayout)!!
        noteParent = rootView.findViewById(R.id.noteParent)!!
        noteSeparator = rootView.findViewById(R.id.noteSeparator)!!
        parentTitle = rootView.findViewById(R.id.parentTitle)!!
        mediaBar = rootView.findViewById(R.id.attachImagesLayout)!!
        navView = NoteEditor(this, navDoc, rootView)
        return rootView
    }

    override fun onPause() {
        saveNote()
        super.onPause()
    }

    /** Puts the texts of the views into the note's elements and saves an edited note. */
    private fun saveNote() {
        val editor = navView ?: return
        if (!editor.dirty || !editor.hasDocument) {
            return
        }
        val richMedia = editor.richMediaAllowed
        for (index in 0 until notesLayout.childCount) {
            val view = notesLayout.getChildAt(index)
            val element = editor.elements.getOrNull(index)
            if (view is EditText && element is TextNoteElement) {
                element.text = view.text.toString()
            }
        }
        if (richMedia) {
            editor.document.noteElements = editor.elements
        } else {
            editor.document.content = (0 until notesLayout.childCount)
                .map { notesLayout.getChildAt(it) }
                .filterIsInstance<EditText>()
                .joinToString("\n") { it.text.toString() }
        }
        try {
            editor.save(editor.document)
            editor.isSaved = true
            editor.dirty = false
        } catch (e: Exception) {
            AppLog.error(TAG, e.message, e)
        }
    }

    fun showMediaBar() {
        mediaBar.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        mediaBar.visibility = View.GONE
    }

    fun removeNoteParent() {
        noteParent.visibility = View.GONE
        noteSeparator.visibility = View.GONE
    }

    /** Shows the doc that the note belongs to; a tap runs its actions. */
    fun showNoteParent(title: String?, actions: List<AppScriptInfo>) {
        parentTitle.text = title
        noteParent.visibility = View.VISIBLE
        noteSeparator.visibility = View.VISIBLE
        noteParent.setOnClickListener {
            actions.forEach { ServiceLocator.appScriptsExecutor().executeAppScript(it) }
        }
    }

    private fun newEditText(text: String?): EditText =
        EditText(requireContext()).also { editText ->
            editText.setText(text)
            editText.background = null
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    navView?.dirty = true
                }
            })
        }

    fun createEditTextOnBottom(): EditText =
        newEditText(null).also { notesLayout.addView(it) }

    /** Only the first field of an empty note asks for text. */
    fun updateHintLabels() {
        for (index in 0 until notesLayout.childCount) {
            (notesLayout.getChildAt(index) as? EditText)?.hint =
                if (index == 0) getString(R.string.note_hint) else null
        }
    }

    fun getChildAt(index: Int): View = notesLayout.getChildAt(index)

    fun getChildCount(): Int = notesLayout.childCount

    fun getImageViewWithTag(tag: Long): View? = notesLayout.findViewWithTag(tag)

    fun showKeyboard(view: View) {
        view.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun removeView(view: View) {
        notesLayout.removeView(view)
    }

    fun removeViewAt(index: Int) {
        notesLayout.removeViewAt(index)
    }

    /** One view an element: a field for a text, the picture for an image (tagged with its time). */
    fun setNoteItems(elements: List<NoteElement>) {
        notesLayout.removeAllViews()
        for (element in elements) {
            when (element) {
                is TextNoteElement -> notesLayout.addView(newEditText(element.text))
                is ImageNoteElement -> notesLayout.addView(ImageView(requireContext()).also {
                    it.tag = element.timestamp
                    it.adjustViewBounds = true
                    ImageLoader.load(element.url, it, null)
                })
            }
        }
    }

    fun setNoteContents(content: String?) {
        notesLayout.removeAllViews()
        notesLayout.addView(newEditText(content))
    }

    override fun onReloadTriggered() {
    }

    companion object {
        private const val TAG = "NoteNavUi"
    }
}
