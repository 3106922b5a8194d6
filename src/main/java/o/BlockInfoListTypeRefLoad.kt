/*
 * Jackson type token that keeps List<BlockInfo<*, *>> available at runtime for generic
 * deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeRefLoad : TypeReference<List<BlockInfo<*, *>>>()
