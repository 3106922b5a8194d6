package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import internal.RowInflater;

/** A nav doc whose data is shown as rows, each rendered by the doc's "render" info. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RenderableNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("render")
    private RowRenderInfo renderInfo;

    /** Never null: a doc without "render" gets an empty one. */
    public RowRenderInfo getRenderInfo() {
        return renderInfo == null ? new RowRenderInfo() : renderInfo;
    }

    /** The render info for rows of the given type; this doc has one for all types. */
    public RowRenderInfo getRenderInfo(String type) {
        return getRenderInfo();
    }

    /** The row type that the doc's rows are rendered as (its "render" info's type). */
    @JsonIgnore
    public RowRenderType getRowRenderType() {
        return RowRenderType.fromString(getRenderInfo().getRowNavRenderType());
    }

    /** The row type of the doc's rows of the given type. */
    @JsonIgnore
    public RowRenderType getRowRenderType(String type) {
        return RowRenderType.fromString(getRenderInfo(type).getRowNavRenderType());
    }

    /** A row inflater of the doc's row type, bound to this doc (a new one on each call). */
    @JsonIgnore
    public RowInflater getInflater() {
        return getRowRenderType().getInflater(this);
    }

    @JsonIgnore
    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }
}
