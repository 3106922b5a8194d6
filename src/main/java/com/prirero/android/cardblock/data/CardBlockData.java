package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.MultipleActionBlockData;

import java.util.ArrayList;
import java.util.List;

/**
 * A card block's data, read from its content: the elements it is made of (in order), its theme
 * and the action that a tap on it runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockData extends MultipleActionBlockData<CardBlockContent> {

    @JsonProperty("elements")
    private List<CardElementImpl> elements;

    @JsonProperty("theme")
    private CardBlockTheme cardBlockTheme;

    @JsonProperty("action")
    private CardBlockAction cardBlockAction;

    /** The elements of a type this build knows; the others are left out. */
    public List<CardElementImpl> getElements() {
        if (elements == null) {
            return null;
        }
        List<CardElementImpl> known = new ArrayList<>();
        for (CardElementImpl element : elements) {
            if (element != null) {
                known.add(element);
            }
        }
        return known;
    }

    public CardBlockTheme getCardBlockTheme() {
        return cardBlockTheme;
    }

    public CardBlockAction getCardBlockAction() {
        return cardBlockAction;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CardBlockTheme {
        @JsonProperty("background_color")
        private String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
