/*
 * List header block content read from JSON by Jackson: the base content plus a "subtitle" string,
 * null when absent; other keys are ignored.
 */
package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListHeaderContent extends BlockContent {

  @JsonProperty("subtitle")
  private String subtitle;

  public String getSubtitle() {
    return subtitle;
  }
}
