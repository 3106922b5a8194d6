package com.prirero.android.modules.qrscanner

import com.prirero.android.models.block.BlockInfo
import java.io.Serializable

/**
 * What a scanned code opened: the card shown as the result sheet's header, the nav shown under it
 * (its path and arguments; none for a result with no nav), and whether the user may close the sheet.
 */
class ScanResult(
    @Transient val headerCardBlock: BlockInfo<*, *>,
    val nav: HashMap<String, Any>?,
    val isDismissable: Boolean
) : Serializable {
    private companion object {
        private const val serialVersionUID = 1L
    }
}
