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

  @JsonProperty("links")
  private AppScriptInfo links;

  @JsonProperty("feed_profile")
  private AppScriptInfo feedProfile;

  @JsonProperty("load_previous")
  private LoadPreviousAction loadPrevious;

  public AppScriptInfo getToggle() {
    return toggle;
  }

  /** The script a tap on a link in the block's text runs. */
  public AppScriptInfo getLinks() {
    return links;
  }

  /** The script a tap on the author's picture or name runs. */
  public AppScriptInfo getFeedProfile() {
    return feedProfile;
  }

  public LoadPreviousAction getLoadPrevious() {
    return loadPrevious;
  }
}
