/*
 * Jackson type token that keeps the single BlockInfo<*, *> generic type at runtime despite
 * erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoTypeRef : TypeReference<BlockInfo<*, *>>()
