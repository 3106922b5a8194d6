/*
 * Empty-state block content read from JSON by Jackson: the base content plus an "image" string;
 * unknown keys are ignored.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyStateContent extends BlockContent {

  @JsonProperty("image")
  private String imageUrl;

  public String getImageUrl() {
    return imageUrl;
  }
}
