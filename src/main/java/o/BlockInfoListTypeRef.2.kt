package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * The subclass lets Jackson read List<BlockInfo<*, *>> at runtime.
 */
class BlockInfoListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
