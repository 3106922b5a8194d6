/*
 * Shows a page of blocks loaded from the nav document's source loader and handles gallery and
 * camera permission requests for those blocks. In onCreateView, a coroutine tied to the view's
 * lifecycle turns the loader's flow into LiveData if no blocks are cached yet. Each emission
 * replaces the cached blocks and rebuilds the BlocksFragmentView; cached blocks are reused
 * directly. The block creators supply key/value pairs for "send_data" actions and block that
 * action while a required input is empty. They are also saved and restored with instance state and
 * told when the fragment resumes or pauses. Media and camera requests store a callback, then ask
 * for permissions; if they are denied, a dialog offers the app settings screen.
 */
package com.prirero.android.fragments

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers

import androidx.appcompat.app.AlertDialog
import app.DeviceUtils
import shared.PermissionRequests
import o.ServiceLocator

import java.util.ArrayList

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow


class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {
    /**
     * Holds the gallery caller's callback until the document picker returns. It is cleared after
     * one call; cameraCallback is kept until it is replaced.
     */
    private var imageCallback: ((uri: Uri?) -> Unit)? = null
    private var cameraCallback: (() -> Unit)? = null

    /**
     * The launchers are registered in property initializers because the Activity Result API needs
     * registration before the fragment is created. If the grant succeeds, this launcher chains
     * into pickMediaRequest.
     */
    private val storagePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { statuses ->
        // An empty result counts as granted
        val isGranted = statuses.all { it.value }
        if (isGranted) {
            // The picker is filtered to images and videos. Its result, null when the user cancels,
            // goes to imageCallback through pickMediaRequest.
            pickMediaRequest.launch(arrayOf("image/*", "video/*"))
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle("Grant permissions")
                .setPositiveButton("Settings") { _, _ ->
                    PermissionRequests.startAppSettingsActivityForResult(requireActivity())
                }
                .setNegativeButton("Cancel", null)
                .setMessage("You have to grant access to the storage in order to select a photo")
                .create()
                .show()
        }
    }
    private val pickMediaRequest = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        imageCallback?.invoke(uri)
        // Clearing the callback makes each request deliver at most one result, so a later picker
        // result with no new request calls nothing.
        imageCallback = null
    }
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { statuses ->
        // An empty result counts as granted
        val isGranted = statuses.all { it.value }
        if (isGranted) {
            cameraCallback?.invoke()
        } else {
            AlertDialog.Builder(requireContext())
                    .setTitle("Grant permissions")
                    .setPositiveButton("Settings") { _, _ ->
                        PermissionRequests.startAppSettingsActivityForResult(requireActivity())
                    }
                    .setNegativeButton("Cancel", null)
                    .setMessage("You have to grant permissions in order to take a photo")
                    .create()
                    .show()

        }
    }

    /**
     * While the cached list is non-null, a recreated view is rebuilt from it instead of loading
     * again.
     */
    var blocks: List<BlockInfo<*, *>>? = null
    /**
     * The creators' input keys and values feed "send_data" params and its missing-input check, as
     * well as state saving and visibility events.
     */
    @JvmField
    var blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()

    /**
     * Saved under URI_KEY so it survives recreation; it falls back to an empty string when the
     * bundle has no entry.
     */
    private var pendingImageUri: String = ""

    companion object {
        val TAG = "BlocksNavFragment"
        private const val URI_KEY = "BlocksNavFragment.pendingUri"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            pendingImageUri = it.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks)!! as ViewGroup
        navView = BlocksFragmentView(this, navDoc, view)

        if (blocks == null) {
            // The job runs in the view's lifecycle scope, so it stops with the view. If the loader
            // is null, it returns and the view is left without blocks.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val sourceLoader = navDoc!!.sourceLoader ?: return@launchWhenCreated

                // Failures are recorded with the nav doc id and event user id instead of reaching
                // the observer. Observing on viewLifecycleOwner delivers updates only while the
                // view is active.
                flow { emitAll(sourceLoader.load<List<BlockInfo<*, *>>>(isHome)) }
                    ?.catch { e ->
                        recordUserFacingExceptionChain(e, mapOf(LOGGED_EVENT_ID to Pair(navDoc?.id,
                            appUser?.eventUser?.id)))
                    }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner, {
                        blocks = it
                        // Every emission, not just the first, restores the creators from the same
                        // bundle captured in onCreateView.
                        setupView(blocks, savedInstanceState)
                    })
            }
        } else {
            setupView(blocks, savedInstanceState)
        }

        return navView!!.view
    }

    /**
     * Creators are restored only after refreshBlocks runs, so only those in the fragment's list at
     * that point receive the bundle.
     */
    private fun setupView(blocks: List<BlockInfo<*, *>>?, savedInstanceState: Bundle?) {
        navView!!.apply {
            blockInfos = blocks
            refreshBlocks()
            if (savedInstanceState != null) {
                getFragment()?.blockCreators?.forEach { blockCreator ->
                    blockCreator.restoreFromBundle(savedInstanceState)
                }
            }
        }

        toolbar?.let {
            Themer.updateToolbarNavigation(it)
        }
    }

    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any?>) {
        super.addParamsToNavigationAction(actionKey, params)
        // For each creator with a non-null, non-empty key, key maps to value. If two creators
        // share a key, the later one overwrites the earlier. For example, keys "name" and "email"
        // add two entries.
        if ("send_data" == actionKey) {
            blockCreators.forEach {
                val blockInputKey = it.blockInputKey
                if (blockInputKey != null && !TextUtils.isEmpty(blockInputKey)) {
                    params.put(blockInputKey, it.blockInputValue!!)
                }
            }
        }
    }

    override fun handleNavigationAction(action: NavigationBarAction, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        if ("send_data" == action.actionKey) {
            // Stops at the first empty required block, so only one error shows per send, and
            // sends nothing (as the login form does with its mandatory fields)
            val missing = blockCreators.firstOrNull { it.isBlockInputMissing }
            // The missing block shows the translated error, and the caller gets an
            // IllegalStateException. Returning early skips super, so no navigation happens.
            if (missing != null) {
                val message = ServiceLocator.translations().translate("activation.mandatory_field_error")
                missing.viewHolder.showInputError(message)
                onError(IllegalStateException("The required input ${missing.blockInputKey} is empty"))
                return
            }
        }
        // Every other action, and a "send_data" with all inputs filled, falls through to the base
        // handling.
        super.handleNavigationAction(action, onSuccess, onError)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URI_KEY, pendingImageUri)
        // Each creator with a key stores its bundle under "blocks_nav_" plus that key. Creators
        // without a key save nothing.
        blockCreators.forEach { blockCreator ->
            if (!TextUtils.isEmpty(blockCreator.blockInputKey)) {
                outState.putBundle("blocks_nav_" + blockCreator.blockInputKey, blockCreator.bundleToRestore)
            }
        }
    }

    override fun onDestroyView() {
        navView?.release()

        super.onDestroyView()
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()

        // Creators are reached through navView, so if there is no view, none of them are
        // unregistered.
        navView?.getFragment()?.blockCreators?.forEach { blockCreator ->
            blockCreator.unregisterFromChanges()
        }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        return super.getReloadTriggers()
    }

    override fun onReloadTriggered() {
        // A reload only asks the source loader to reload. The fragment itself changes only through
        // emissions to the observer set up in onCreateView.
        reloadBlockInfo()
    }

    override fun onResume() {
        super.onResume()
        // navView is force-unwrapped, so this assumes the view exists while the fragment is
        // resumed or paused.
        navView!!.getFragment()?.blockCreators?.forEach { blockCreator ->
            blockCreator.onBlockVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        navView!!.getFragment()?.blockCreators?.forEach { blockCreator ->
            blockCreator.onBlockHidden()
        }
    }

    private fun reloadBlockInfo() {
        navDoc!!.sourceLoader?.reload()
    }


    fun requestMediaFromGallery(callback: (uri: Uri?) -> Unit) {
        imageCallback = callback
        // The version check picks which permission set to request. Either way, the grant leads to
        // the picker.
        if (DeviceUtils.isAtLeastTiramisu()) {
            storagePermissionRequest.launch(PermissionRequests.mediaPermissions())
        } else {
            storagePermissionRequest.launch(PermissionRequests.storagePermissions())
        }
    }

    fun requestCameraPermission(callback: () -> Unit) {
        cameraCallback = callback

        // Below Tiramisu, write-storage access is requested together with camera and audio.
        val requiredCameraPermissions = if(!DeviceUtils.isAtLeastTiramisu()) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
        cameraPermissionRequest.launch(requiredCameraPermissions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering releases the launchers when the fragment is finally destroyed.
        storagePermissionRequest.unregister()
        pickMediaRequest.unregister()
        cameraPermissionRequest.unregister()
    }
}
