/*
 * Class with no members.
 */
package o;

public class EmptyObject {
}
