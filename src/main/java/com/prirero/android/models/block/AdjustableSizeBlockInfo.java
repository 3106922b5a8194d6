package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The info of a feed block, whose height follows its replies: its embedded data is read as a
 * {@link MultipleActionBlockData}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdjustableSizeBlockInfo<C extends BlockContent, A> extends BlockInfo<C, A> {
}
