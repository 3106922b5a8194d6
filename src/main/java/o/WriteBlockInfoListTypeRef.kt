/*
 * Jackson type token that keeps the List<BlockInfo<*, *>> generic type at runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class WriteBlockInfoListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
