/*
 * Holds how rows of a sessions list are rendered, read from the JSON "render" object. That one
 * object is read twice: once as a whole RowRenderInfo for the base rendering, and once as a map
 * from session type key to RowRenderInfo. Lookups by type fall back to a new default
 * RowRenderInfo, and the row render type for a session type comes from RowRenderType.fromString.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = -6733387726704993020L;

    private RowRenderInfo baseRender;
    private Map<String, RowRenderInfo> perSessionTypeRenders;

    @Override
    public RowRenderInfo getRenderInfo() {
        // When no render object was parsed, each call returns a fresh default instance that is not
        // stored.
        return baseRender == null? new RowRenderInfo() : baseRender;
    }

    // Map incoming json object to how we handle persistence and type from our parsing.
    @JsonProperty("render")
    void setRenderInfoPersistent(Object render) {

        // Object is a map of key-values. We need to store all subkeys plus all keys.
        ObjectMapper om = ObjectMapperFactory.getMapper();
        // Every value in the render object is converted to a RowRenderInfo under its key. The same
        // object is then converted again as a whole for the base.
        perSessionTypeRenders = om.convertValue(render, om.getTypeFactory().constructMapLikeType(Map.class,
                String.class, RowRenderInfo.class));

        // Create base
        baseRender = om.convertValue(render, RowRenderInfo.class);
    }

    @Override
    public RowRenderInfo getRenderInfo(String type) {
        RowRenderInfo rowRenderInfo = perSessionTypeRenders == null ? null : perSessionTypeRenders.get(type);
        // A missing map and a missing key both give a new default RowRenderInfo, never null.
        return rowRenderInfo == null? new RowRenderInfo() : rowRenderInfo;
    }

    @Override
    public RowRenderType getRowRenderType(String type) {
        // A null render type maps to Null. A string that matches no row type falls back to
        // TextDoubleRow.
        return RowRenderType.fromString(getRenderInfo(type).getRowNavRenderType());
    }

    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType type) {
        return getRenderInfo(type.getKey()).getRowThemeOverride();
    }
}
