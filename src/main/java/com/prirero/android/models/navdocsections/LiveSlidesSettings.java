/*
 * Settings for fetching a session's live slides, bound from JSON through the annotated fields
 * only. Absent values fall back to defaults: a built-in URL template, a refresh interval of 2 and
 * a request timeout of 30. The settings are valid only with a non-empty session id, which is the
 * one value passed into the URL template when it is rendered.
 */
package com.prirero.android.models.navdocsections;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

import o.TemplateRenderer;

@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE,
        isGetterVisibility=JsonAutoDetect.Visibility.NONE,
        setterVisibility=JsonAutoDetect.Visibility.NONE)
public class LiveSlidesSettings implements Serializable {

    private static final long serialVersionUID = -8266353928211793177L;

    private static final String defaultLiveSlidesUrlTemplate = "{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide";

    private static final int defaultRefreshInterval = 2;
    private static final int defaultTimeOutInterval = 30;

    @JsonProperty("session_url")
    String mLiveSlidesUrlTemplate;

    @JsonProperty("session_id")
    String mSessionId;

    @JsonProperty("refresh_interval")
    Integer mRefreshInterval;

    @JsonProperty("request_timeout")
    Integer mTimeOutToCancelRequest;

    // Validation
    public boolean isValid() {
        return !TextUtils.isEmpty(mSessionId);
    }

    // Accessor

    public int getRefreshInterval() {
        // A null field, meaning refresh_interval was absent, gives defaultRefreshInterval, so this
        // never fails on unboxing.
        return (mRefreshInterval != null) ? mRefreshInterval : defaultRefreshInterval;
    }

    // Timeout for Slide Request

    public Integer getTimeOutToCancelRequest() {
        // Always non-null: an absent request_timeout yields the boxed default of 30.
        return (mTimeOutToCancelRequest != null) ? mTimeOutToCancelRequest : defaultTimeOutInterval;
    }

    public String getLiveSlidesUrl() {

        // Both a null and an empty session_url fall back to the default template.
        String slidesTemplate = !TextUtils.isEmpty(mLiveSlidesUrlTemplate) ? mLiveSlidesUrlTemplate : defaultLiveSlidesUrlTemplate;
        RenderValues values = new RenderValues();
        // Only session_id is added to the values. This method does not check isValid, so a null id
        // is passed through as is.
        values.put("session_id", mSessionId);
        return TemplateRenderer.render(slidesTemplate, values);
    }
}
