package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * The script that loads a feed block's earlier replies, with the label of its button.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadPreviousAction extends AppScriptInfo {

  @JsonProperty("label")
  private String label;

  public String getLabel() {
    return label;
  }
}
