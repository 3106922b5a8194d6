/*
 * Refreshes a Sample on request, and on new render data refreshes and notifies only when update
 * reports a change.
 */
package o;

public final class SampleListenerImpl implements Sample.Listener {
    @Override // o.Sample.Listener
    public final void onRefresh(Sample sample) {
        sample.refresh();
    }

    @Override // o.Sample.Listener
    public final void onRenderData(Sample sample, RenderData renderData) {
        if (sample.update(renderData)) {
            sample.refresh();
            sample.notifyUpdated();
        }
    }
}
