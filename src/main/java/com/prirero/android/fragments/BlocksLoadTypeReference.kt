package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

/**
 * TypeReference for deserializing loaded blocks
 */
class BlocksLoadTypeReference : TypeReference<List<BlockInfo<*, *>>>()
