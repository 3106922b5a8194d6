/*
 * Maps an invitation response from JSON into public fields. The list fields and url start empty
 * rather than null when the JSON omits them, and nested categories resolve a display name and sort
 * by order.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.ServiceLocator;

public class InvitationResponse {
    @JsonProperty("landing_event")
    public String landingEvent;

    @JsonProperty("account")
    public String account;

    @JsonProperty("sso_token")
    public String ssoToken;

    @JsonProperty("invitations")
    public List<Invitation> invitations = new ArrayList<>();

    @JsonProperty("categories")
    public List<Category> categories = new ArrayList<>();

    @JsonProperty("url")
    public String url = "";

    public static class Category implements Comparable<Category> {
        @JsonProperty("id")
        public String id;

        @JsonProperty("name")
        public Object name;

        /**
         * A plain string name is returned as is, and a map of translations goes through
         * pickTranslation. Null or any other type yields an empty string.
         */
        public String getName() {
            if (name instanceof String) {
                return CouchTyper.asString(name);
            } else if (name instanceof Map) {
                return ServiceLocator.translations().pickTranslation(CouchTyper.asMap(name), false);
            }
            return "";
        }


        @JsonProperty("order")
        public int order;

        /**
         * Categories are equal when their ids match; name and order are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null)
                return false;
            if (o instanceof Category)
                return id.equals(((Category) o).id);
            return false;
        }

        /**
         * Sorting puts lower order first, and Integer.compare avoids subtraction overflow.
         */
        @Override
        public int compareTo(Category another) {
            return Integer.compare(order, another.order);
        }
    }
}
