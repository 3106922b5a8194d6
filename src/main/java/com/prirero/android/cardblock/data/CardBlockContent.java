package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.block.BlockContent;

/** The content of a card block; its elements, theme and action are read as {@link CardBlockData}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockContent extends BlockContent {
}
