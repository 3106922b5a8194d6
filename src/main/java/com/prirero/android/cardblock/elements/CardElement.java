package com.prirero.android.cardblock.elements;

import android.view.View;

/** One element of a card block: set up in the card's view, then its own view is added to the card. */
public interface CardElement {
    void setupView(View parentView);

    View getView();
}
