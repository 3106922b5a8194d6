package com.prirero.android.helpers

/** The colour slots of the contrast (dark/light) palette. */
enum class ContrastModeColor(val key: String) {
    Primary("primary"),
    Foreground1("foreground1"),
    Foreground2("foreground2"),
    Background1("background1"),
    Background2("background2"),
    Background3("background3"),
    Background4("background4"),
    Background5("background5");
}
