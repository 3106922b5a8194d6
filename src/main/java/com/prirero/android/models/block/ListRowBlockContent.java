/*
 * List row block content read from JSON by Jackson: the base content plus "subtitle" and
 * "right_image" strings, each null when absent; other keys are ignored.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListRowBlockContent extends BlockContent {

  @JsonProperty("subtitle")
  private String subtitleText;

  @JsonProperty("right_image")
  private String rightImageUri;

  public String getSubtitleText() {
    return subtitleText;
  }

  public String getRightImageUri() {
    return rightImageUri;
  }
}
