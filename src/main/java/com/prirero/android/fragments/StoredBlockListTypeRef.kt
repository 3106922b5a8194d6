/*
 * Jackson type token describing a list of BlockInfo with wildcard parameters.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class StoredBlockListTypeRef : TypeReference<List<BlockInfo<*, *>>>()
