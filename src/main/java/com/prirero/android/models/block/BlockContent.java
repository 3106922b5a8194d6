package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content every block has: a title. Blocks with more content extend this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent {

  @JsonProperty("title")
  private String titleText;

  public String getTitleText() {
    return titleText;
  }
}
