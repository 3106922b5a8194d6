package internal;

import o.RowNavDocAdapter;

/** An item of the attendee's personal area (a menu entry with its icon, text and count). Binds and styles the row's common views. */
public class SpotManItemRowInflater extends RowNavDocAdapter {
}
