/*
 * Makes an Item from an ItemSpec and an integer status.
 */
package app;

public interface ItemFactory {

    Item create(ItemSpec data, int status);
}
