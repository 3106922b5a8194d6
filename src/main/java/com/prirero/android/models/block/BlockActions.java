package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * The actions of a block in the new format: the scripts it runs, each under its own name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockActions {

  @JsonProperty("toggle")
  private AppScriptInfo toggle;

  public AppScriptInfo getToggle() {
    return toggle;
  }
}
