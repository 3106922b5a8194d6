/*
 * Describes a navigation bar action read from JSON: its key, title, icon URL and target script,
 * plus a runtime flag that marks it as running. The icon URL is resolved as it is set, and the
 * target is stored through the inherited setPath of AppScriptInfo.
 */
package com.prirero.android.models.actions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.utils.RenderValues;

import common.ImageUrlResolver;

public class NavigationBarAction extends AppScriptInfo {
	private static final long serialVersionUID = 9009730267575825293L;

	@JsonProperty("action_key")
    private  String actionKey;
    @JsonProperty("title")
    private  String title;
	private String iconUrl;
	/**
	 * Has no JSON key of its own; it starts false and changes only through setExecuting.
	 */
	private boolean isExecuting = false;

	public boolean isExecuting() {
		return isExecuting;
	}

	public void setExecuting(boolean isExecuting) {
		this.isExecuting = isExecuting;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * The URL is resolved at deserialization with a fresh RenderValues, so getIconUrl returns the
	 * resolved form and never the raw JSON value.
	 */
	@JsonProperty("icon_url")
	public void setIconUrl(String iconUrl) {
		this.iconUrl = ImageUrlResolver.resolve(iconUrl, new RenderValues());
	}

	public String getTitle() {
		return title;
	}

    public void setTitle(String title) {
        this.title = title;
    }

    /** The script that the action runs, as the app's own nav docs name it ("target"). */
    @JsonProperty("target")
    public void setTarget(String target) {
        // The target gets no field here; it is stored only as the path inherited from
        // AppScriptInfo.
        setPath(target);
    }

    public String getActionKey() {
		return actionKey;
	}
}
