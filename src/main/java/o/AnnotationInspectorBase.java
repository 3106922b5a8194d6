/*
 * Handles a request by activating the annotation inspector when it is already showing, or
 * otherwise by showing it and passing show_annotation_inspector to the uf chain. canRetry is true
 * only while it shows.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.uf;

abstract class AnnotationInspectorBase extends RequestBase implements GrantedOrchestrator {

    protected AnnotationInspectorBase(Context context, Request request) {
        super(context, request);
    }

    public boolean canRetry() {
        return isShowing();
    }

    @Override public void handle(boolean fromUserAction) {
        if (isShowing()) {
            activate(fromUserAction);
        } else {
            showAnnotationInspector(fromUserAction);
            uf.c().a("show_annotation_inspector").a();
        }
    }
}
