package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

/**
 * One action of an old-format block: the app script that a click runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action {

  @JsonProperty("params")
  public AppScriptInfo params;
}
