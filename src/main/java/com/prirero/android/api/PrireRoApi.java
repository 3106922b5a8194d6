/*
 * Maps a set of platform actions to their string codes; each enum constant keeps its code in a
 * public, non-final field.
 */
package com.prirero.android.api;

/** The platform API's names. */
public class PrireRoApi {

public enum FpType {
    FlushWebViewPool("flushwebviewspool"),
    LocalNotification("local_notification"),
    NavDocument("nav"),
    Person("person"),
    PersonPhoto("person_photo"),
    Unknown("");

    public String value;

    FpType(String value) {
        this.value = value;
    }
}
}
