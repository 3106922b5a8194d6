/*
 * Runs an app script when a view is clicked and, when a listener for the answer is given, turns
 * each answer into a button state. Without an OnResult the script just runs and its answer is
 * dropped. With one, the script runs as a flow in the application scope. Each map it emits is
 * converted to an AppScriptButton that keeps the clicked button's order and is passed to
 * onSuccess. An error in the flow goes to onError.
 */
package com.prirero.android.models

import android.view.View
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import o.ServiceLocator

/**
 * Runs an app script when its view is clicked. Built from a button, the script's answer is read
 * as the button's new state and handed to the [OnResult] (a failure to its onError).
 */
class AppScriptButtonClickListener private constructor(
    private val appScriptInfo: AppScriptInfo?,
    private val button: AppScriptButton?,
    private val viewHolder: BlockCreator.BlockViewHolder?,
    private val blockInfo: BlockInfo<*, *>?,
    private val onResult: OnResult?
) : View.OnClickListener {

    constructor(appScriptInfo: AppScriptInfo) : this(appScriptInfo, null, null, null, null)

    /**
     * Takes the script from the button's action, so a button with no action makes clicks do
     * nothing.
     */
    constructor(
        button: AppScriptButton,
        viewHolder: BlockCreator.BlockViewHolder?,
        blockInfo: BlockInfo<*, *>?,
        onResult: OnResult
    ) : this(button.action, button, viewHolder, blockInfo, onResult)

    interface OnResult {
        fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
        )

        fun onError(throwable: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?)
    }

    override fun onClick(v: View?) {
        val info = appScriptInfo ?: return
        val listener = onResult
        if (listener == null) {
            ServiceLocator.appScriptsExecutor().executeAppScript(info)
            return
        }
        ServiceLocator.applicationScope.launch {
            // The converted answer's own order is replaced, so a clicked button with order 2
            // yields a state with order 2.
            ServiceLocator.appScriptsExecutor().executeAppScriptFlow<Map<String, Any?>>(info)
                .catch { listener.onError(it, viewHolder, blockInfo) }
                .collect { answer ->
                    val updated = ObjectMapperFactory.getMapper().convertValue(answer, AppScriptButton::class.java)
                        .copy(order = button?.order ?: 0)
                    // Each answer gives one onSuccess call, whose list holds only that state.
                    listener.onSuccess(viewHolder, updated, blockInfo, listOf(updated))
                }
        }
    }
}
