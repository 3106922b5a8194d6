/*
 * Captures the List<BlockInfo<*, *>> type so Jackson can decode block lists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

internal class BlocksNavBlockListType : TypeReference<List<BlockInfo<*, *>>>()
