package internal;

/** A list adapter that names the section a position stands in, for the fast scroller's bubble. */
public interface SectionTitleSource {

    String getSectionTitle(int position);
}
