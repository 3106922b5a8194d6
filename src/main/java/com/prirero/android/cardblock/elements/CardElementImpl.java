package com.prirero.android.cardblock.elements;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The base of the card's elements: the element's config as read from the card's content (by the
 * element's "type"), and the card view it is shown in. An element of a type this build does not
 * know reads as null.
 *
 * @param <C> Type of the element's config
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = Void.class)
public abstract class CardElementImpl<C> implements CardElement {

    @JsonProperty("config")
    private C cardElementConfig;

    protected View parent;

    public C getCardElementConfig() {
        return cardElementConfig;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    /** Throws t as it is, checked or not. */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
