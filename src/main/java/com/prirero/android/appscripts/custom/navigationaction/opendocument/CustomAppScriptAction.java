package com.prirero.android.appscripts.custom.navigationaction.opendocument;

import java.util.Map;

/**
 * An open-document action that the event's custom actions resolve on the device: its response is
 * the answer the app script would give (the events to execute, or a "response" map).
 */
public abstract class CustomAppScriptAction {
	protected final Map<String, Object> configuration;

	protected CustomAppScriptAction(Map<String, Object> configuration) {
		this.configuration = configuration;
	}

	public abstract Map<String, Object> getResponse();
}
