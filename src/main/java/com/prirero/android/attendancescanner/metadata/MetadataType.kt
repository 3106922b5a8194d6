package com.prirero.android.attendancescanner.metadata

/** A participant field's kind, as the event's metadata names it. */
enum class MetadataType(val value: kotlin.String) {
    Boolean("boolean"),
    String("string"),
    Number("number"),
    Choice("choice"),
    ChoiceList("choice_list"),
}
