package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The content of a slider or banner block: its title; its pages come from its block data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderContent extends BlockContent {
}
