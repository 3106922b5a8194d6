/*
 * Keeps the full generic type List<BlockInfo<*, *>> available at runtime so Jackson can decode
 * whole lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
