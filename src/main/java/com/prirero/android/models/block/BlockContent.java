package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The content every block has: a title, and for a form's blocks the key of their input and whether
 * it is required. Blocks with more content extend this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent {

  @JsonProperty("title")
  private String titleText;

  /** The name under which a form sends the block's input; null for blocks that take none. */
  @JsonProperty("input_key")
  private String inputKey;

  /** A form is not sent while the block's input is empty. */
  @JsonProperty("required")
  private boolean required;

  public String getTitleText() {
    return titleText;
  }

  public String getInputKey() {
    return inputKey;
  }

  public boolean isRequired() {
    return required;
  }
}
