/*
 * Holds the error text and numeric code parsed from a service error JSON body; fromErrorResponse
 * returns the shared nullStateObject, built with both fields null, when the body is null or cannot
 * be parsed, so callers never receive null.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import shared.ErrorLogger;

/**
 * Fields are hidden from Jackson, so only the annotated getters and their setters bind JSON, under
 * the keys "error" and "error_code".
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();
    private static final long serialVersionUID = 8864845309405215121L;
    protected String errorText = null;
    protected Integer errorCode = null;

    public static ServiceErrorInfo fromErrorResponse(String errorJson) {
        if (errorJson == null) return nullStateObject;

        try {
            return ObjectMapperFactory.getMapper().readValue(errorJson, ServiceErrorInfo.class);
        } catch (IOException e) {
            // Parse failures are logged, not thrown, and fall through to the shared fallback.
            ErrorLogger.log(e, "Unable to parse server error response");
        }

        return nullStateObject;
    }

    @JsonIgnore
    public boolean isErrorCodePresent() {
        return errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
