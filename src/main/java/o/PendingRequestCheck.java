/*
 * Single-method callback that answers a yes-or-no question through check().
 */
package o;

public interface PendingRequestCheck
{
    boolean check();
}
