/*
 * Adds to BaseController queries for the available fonts and the default font.
 */
package app;

import java.util.List;

public interface FontListController extends
    BaseController {

  List<ListItem> getAvailableFonts();

  ListItem getDefaultFont();
}
