package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * TypeReference for deserializing a list of blocks
 */
class BlocksListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
