/*
 * Joins PrimaryContract and SecondaryContract into one type without adding members.
 */
package app;

public interface CompositeContract extends PrimaryContract, SecondaryContract {
}
