package com.prirero.android.models.block;

/**
 * The data of a block that shows other blocks, read from the block's content; each container
 * block type reads its own subclass.
 */
public class ContainerBlockData {
}
