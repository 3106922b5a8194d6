package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** A screen built from a fixed list of rows (a menu), with header rows above them. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnumNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    private List<RowNavDoc> headers;

    @JsonProperty("elements")
    private List<RowNavDoc> elements;

    /** Never null. */
    public List<RowNavDoc> getHeaders() {
        return headers == null ? new ArrayList<>() : headers;
    }

    /** Never null. */
    public List<RowNavDoc> getElements() {
        return elements == null ? new ArrayList<>() : elements;
    }
}
