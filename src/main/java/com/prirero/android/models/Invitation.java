package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An event that an account is invited to: the activation code that installs it, who the user is in
 * it, and what the event list shows of it. An invitation may hold the invitations of sub-events.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("eid")
    public String eid;

    @JsonProperty("pid")
    public String pid;

    @JsonProperty("actcode")
    public String actcode;

    @JsonProperty("node_url")
    public String nodeUrl;

    /** Texts by language, localized when shown. */
    @JsonProperty("title")
    public Object title;

    @JsonProperty("subtitle")
    public Object subtitle;

    @JsonProperty("venue")
    public Object venue;

    /** Seconds since the epoch. */
    @JsonProperty("start_date")
    public Long startDate;

    @JsonProperty("end_date")
    public Long endDate;

    @JsonProperty("timezone")
    public String timezone;

    @JsonProperty("category_id")
    public String categoryId;

    @JsonProperty("stage")
    public String stage;

    @JsonProperty("invitations")
    public List<Invitation> invitations;
}
