/*
 * Type token giving Jackson the full generic List<BlockInfo> element type.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlocksTypeRef : TypeReference<List<BlockInfo<*, *>>>()
