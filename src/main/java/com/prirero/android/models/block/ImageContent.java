/*
 * Image block content read from JSON by Jackson: the base content plus the "image" string and its
 * "content_description" text, each null when absent; other keys are ignored.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageContent extends BlockContent {

  @JsonProperty("image")
  private String imageUri;

  @JsonProperty("content_description")
  private String contentDescription;

  public String getImageUri() {
    return imageUri;
  }

  public String getContentDescription() {
    return contentDescription;
  }
}
