package internal;

import o.RowNavDocAdapter;

/** A row of the attendee's own profile: picture, name and details. Binds and styles the row's common views. */
public class ProfileRowInflater extends RowNavDocAdapter {
}
