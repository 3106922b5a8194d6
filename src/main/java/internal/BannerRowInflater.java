package internal;

import o.RowNavDocAdapter;

/** A banner row: the row's image (with its title, where the layout shows one). Binds and styles the row's common views. */
public class BannerRowInflater extends RowNavDocAdapter {
}
