package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/**
 * A toggle block's content: drawn as a "switch" or a "checkbox", with a subtitle under the title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ToggleContent extends BlockContent {

  @JsonProperty("type")
  private String type;

  @JsonProperty("subtitle")
  private String subtitle;

  @JsonProperty("selected")
  private boolean selected;

  @JsonProperty("enabled")
  private boolean enabled = true;

  public String getType() {
    return type;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
