/*
 * Shows a scan result in a Material bottom sheet whose collapsed peek area holds a header card
 * block and, when the result carries a nav map, whose expanded area holds a nav fragment.
 * onCreateView reads the ScanResult from the arguments and binds the views. When the dialog is
 * shown, its show listener obtains the BottomSheetBehavior, builds the header block, and sizes the
 * peek height from the block's first real layout. It also cross-fades the header and nav as the
 * sheet slides. Back presses and outside taps are both swallowed.
 */
package com.prirero.android.lock.event.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsara.beyond23.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import app.AppLogger
import o.FragmentTransactionBuilder
import o.MainApplication
import app.NavBundles
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.Translator
import org.apache.commons.lang3.NotImplementedException

class LockBottomSheet : BottomSheetDialogFragment() {
    /**
     * Null until the dialog's show listener runs; only the header click checks for null, the other
     * uses assume the sheet has been shown.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private lateinit var headerLayout: FrameLayout
    private lateinit var navLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    /**
     * Stays null when the arguments lack EXTRA_SCAN_RESULT, yet the show listener and resultHasNav
     * dereference it with !!, so callers must supply that argument.
     */
    private var scanResult: ScanResult? = null
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // LockBottomSheetDialog consumes back presses, so the back button never closes this sheet.
        val dialog = LockBottomSheetDialog(this, requireActivity(), theme)
        // Do not dim the content behind the sheet
        dialog.window?.clearFlags(2)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        if (arguments != null && arguments!!.getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = arguments!!.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }

        val view = inflater.inflate(2131624008, container, true) as ViewGroup
        headerLayout = view.findViewById(R.id.header)
        navLayout = view.findViewById(R.id.nav)
        closeSheetButton = view.findViewById(R.id.closeSheetButton)
        // Must follow the findViewById calls because the listeners attach to those views; the
        // dialog used by initDialogListener already exists because DialogFragment builds it before
        // onCreateView.
        initListeners()
        return view
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        // Expanding is only useful when there is nav content to reveal, so without nav a header
        // tap does nothing.
        headerLayout.setOnClickListener {
            if (bottomSheetBehavior != null) {
                if (resultHasNav()) {
                    bottomSheetBehavior!!.setState(3)
                }
            }
        }
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener {
            // Expanded collapses, collapsed hides when hiding is allowed
            when (bottomSheetBehavior!!.state) {
                3 -> bottomSheetBehavior!!.setState(4)
                4 -> if (bottomSheetBehavior!!.isHideable) {
                    bottomSheetBehavior!!.setState(5)
                }
            }
        }
    }

    private fun initDialogListener() {
        // The design_bottom_sheet container exists only once the dialog is shown, which is why the
        // behavior is looked up here and not in onCreateView.
        dialog!!.setOnShowListener { di ->
            bottomSheetBehavior = BottomSheetBehavior.from(
                (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            )
            // The header block is created against headerLayout, and its setup and theming run in
            // the callback after its lazy data loads.
            val viewHolderFactory = scanResult!!.headerCardBlock.newBlockCreator
                .createNewBlockView(headerLayout, 1).registerReloadTriggers()

            viewHolderFactory.loadLazyBlockData {
                viewHolderFactory.setupBlockView().themeBlockView()
            }

            val blockView = viewHolderFactory.viewHolder.blockView
            // The peek height must equal the header block's height, which is known only after the
            // block has been laid out.
            blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Skips zero-height passes and passes that keep the old height; for example, a
                    // first layout going from 0 to 180 px passes and sets a 180 px peek height.
                    if (view.height == 0 || view.height == oldBottom - oldTop) {
                        return
                    }
                    // Removing the listener means the peek height, state and hideable flag are
                    // applied once, so later relayouts don't undo the user's dragging.
                    blockView.removeOnLayoutChangeListener(this)
                    bottomSheetBehavior!!.setPeekHeight(view.height)
                    // Falls back to the collapsed state (4) and a hideable sheet when the
                    // arguments don't say otherwise.
                    bottomSheetBehavior!!.setState(
                        arguments!!.getInt(EXTRA_STATE, 4)
                    )
                    bottomSheetBehavior!!.setHideable(
                        arguments!!.getBoolean(EXTRA_DISMISSABLE, true)
                    )
                }
            })
            // Added after the layout listener so that the block's first layout is observed.
            headerLayout.addView(blockView)
            if (resultHasNav()) {
                bottomSheetBehavior!!.setBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(view: View, i: Int) {
                        // Whichever layer matches the settled state is brought to the front and
                        // made fully opaque, so taps reach the visible layer.
                        when (i) {
                            3 -> {
                                navLayout.bringToFront()
                                headerLayout.setAlpha(0.0f)
                                navLayout.setAlpha(1.0f)
                            }
                            4 -> {
                                headerLayout.setAlpha(1.0f)
                                navLayout.setAlpha(0.0f)
                                headerLayout.bringToFront()
                            }
                            5 -> {
                                dismiss()
                            }
                        }
                    }

                    // The offset runs from 0 when collapsed to 1 when expanded; at 0.25 the header
                    // is drawn at 0.75 alpha and the nav at 0.25.
                    override fun onSlide(view: View, f: Float) {
                        headerLayout.setAlpha(1 - f)
                        navLayout.setAlpha(f)
                    }
                })
                // Safe to unwrap here because resultHasNav just confirmed the nav map is non-null.
                loadNav(scanResult!!.nav!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog, so the window's decor view and
        // touch_outside view exist by then.
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        val outerView = dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)
        // Clearing this click listener stops taps outside the sheet from reaching the dialog's
        // close handler.
        outerView!!.setOnClickListener(null)
    }

    private fun resultHasNav(): Boolean {
        return scanResult!!.nav != null
    }

    private fun loadNav(map: HashMap<String, Any>) {
        val cache = MainApplication.docCache.read()
        // The nav map's "_id" is the key into the shared doc cache; on a hit the cached entries
        // are copied into a new map before display.
        val docId = map["_id"] as String?
        if (cache.containsKey(docId)) {
            val navDocFromCache = cache[docId]
            val navMap = HashMap<String, Any>()
            navMap.putAll(navDocFromCache!!)
            displayNav(navMap)
        } else {
            object : AsyncTask<Void, Void, Map<String, Any>>() {
                override fun onSuccess(result: Map<String, Any>) {
                    this@LockBottomSheet.displayNav(result)
                }

                override fun doInBackground(vararg params: Void): Map<String, Any> {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }

                override fun onError(e: Throwable) {
                    AppLogger.error(e, "Exception while loading nav for Scanner Bottom Sheet")
                }
            }.execute()
        }
    }

    private fun displayNav(map: Map<String, Any>) {
        try {
            // convertValue maps the generic key/value map onto NavDoc's fields; a mismatch throws
            // and is logged by the outer catch.
            val navDoc = ObjectMapperFactory.getMapper().convertValue(
                map,
                NavDoc::class.java
            )
            // The scan section title replaces the doc's title only when this sheet has a target
            // fragment.
            if (targetFragment != null) {
                navDoc.title = Translator.getInstance().translate("section_title.scan")
            }
            val navFragment: Fragment = try {
                // The fragment class is chosen by the doc's navDirectionsType and instantiated
                // reflectively, then given arguments built from the doc.
                val fragment = navDoc.navDirectionsType.fragmentClass.newInstance() as NavFragment
                fragment.arguments = NavBundles.create(navDoc)
                fragment
            } catch (e: IllegalStateException) {
                return
            }
            val transaction = FragmentTransactionBuilder(childFragmentManager)
            // R.id.nav is the navLayout container, so the fragment fills the part revealed on
            // expansion.
            transaction.addFragment(R.id.nav, navFragment, null, 1)
            transaction.commit()
        } catch (e: Exception) {
            AppLogger.error(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * These keys are read in onCreateView and in the show listener's layout callback.
     */
    companion object {
        const val EXTRA_STATE = "ScannerBottomSheet#State"
        const val EXTRA_DISMISSABLE = "ScannerBottomSheet#Dismissable"
        const val EXTRA_SCAN_RESULT = "ScannerBottomSheet#ScanResult"
    }

    interface Listener
}
