/*
 * Hands the string back unchanged as the CharSequence, with no styling added.
 */
package o;

public final class IdentityTextFactory implements getModel {

    @Override
    public final CharSequence RemoteActionCompatParcelizer(String str) {
        return str;
    }
}
