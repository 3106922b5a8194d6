/*
 * Redeclares the three lifecycle callbacks of LifecycleCallbacks, each taking the lifecycle owner,
 * and adds no members.
 */
package o;

public interface SpanStyleDefaultsListener extends LifecycleCallbacks {
    @Override
    void onAttach(LifecycleOwnerParam lifecycleOwner);

    @Override
    void onUpdate(LifecycleOwnerParam lifecycleOwner);

    @Override
    void onDetach(LifecycleOwnerParam lifecycleOwner);
}
