/*
 * Text block content read from JSON by Jackson: the base content plus a subtitle, a body and three
 * image strings (title, left and right), each left null when its key is absent; unknown keys are
 * ignored, so a block may send any subset.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextContent extends BlockContent {

  @JsonProperty("subtitle")
  private String subtitleText;

  @JsonProperty("body")
  private String bodyText;

  @JsonProperty("title_image")
  private String titleImageUri;

  @JsonProperty("left_image")
  private String leftImageUri;

  @JsonProperty("right_image")
  private String rightImageUri;

  public String getSubtitleText() {
    return subtitleText;
  }

  public String getBodyText() {
    return bodyText;
  }

  public String getTitleImageUri() {
    return titleImageUri;
  }

  public String getLeftImageUri() {
    return leftImageUri;
  }

  public String getRightImageUri() {
    return rightImageUri;
  }
}
