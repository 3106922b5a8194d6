package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.block.BlockActions;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.utils.ObjectMapperFactory;

/**
 * The info of a card block: its embedded data (elements, theme, action) is read from the block's
 * content, once; null when the block has no content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockInfo extends BlockInfo<CardBlockContent, BlockActions> {

    @JsonIgnore
    private CardBlockData cardBlockData;

    @Override
    public CardBlockData getEmbeddedBlockData() {
        if (cardBlockData == null && getContent() != null) {
            cardBlockData = ObjectMapperFactory.getMapper().convertValue(getContent(), CardBlockData.class);
        }
        return cardBlockData;
    }
}
