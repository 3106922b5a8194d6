/*
 * Renders samples with a renderer assembled from a fixed set of handlers and with an action
 * created from an application object. configure registers eleven handlers, creates the action and
 * builds the renderer, and it can succeed only once because the builder is final and records that
 * it has been built. render and the two visitors registered by configureVisitors both depend on
 * the state configure sets. Each visitor passes the non-null text of its node type, together with
 * the sample's output, to action.process.
 */
package o;

import java.util.Collections;

public final class getDevice extends setFinishedLoadingOnce {
    private final getLongTask.Builder builder;
    private getApplication application;
    private getSynthetics renderer;
    /**
     * Set by configure; visitors that run before configure would dereference null here.
     */
    ActionEvent$Action action;

    public getDevice() {
        this.application = new getApplication();
        this.builder = new getLongTask.Builder();
    }

    @Override
    public final void configure(final notifyListeners.Settings settings) {
        final getLongTask.Builder builder = this.builder;
        builder.addHandler(new ActionEvent$Application$Companion(new ActionEvent$CiTest$Companion(new getCiTest.Impl())));
        builder.addHandler(new getTestExecutionId());
        builder.addHandler(new ActionEvent$Cellular());
        builder.addHandler(new ActionEvent$Context());
        builder.addHandler(new ActionEvent$Context$Companion());
        builder.addHandler(new getInterfaces());
        builder.addHandler(new getCellular());
        builder.addHandler(new ActionEvent$Crash());
        builder.addHandler(new ActionEvent$Connectivity());
        builder.addHandler(new getTechnology());
        builder.addHandler(new ActionEvent$CiTest());
        this.action = getCrash.create(this.application);
        // builder is the same final instance on every call, so a second configure call throws here
        // at the latest.
        if (builder.built) {
            throw new IllegalStateException("Builder has been already built");
        }
        builder.built = true;
        // An unmodifiable view of the handler map goes to getLongTask, with false as its first
        // argument; with no handlers an ActionEvent$ActionEventSession$Companion is used instead.
        this.renderer = ((builder.handlers.size() > 0) ? new getLongTask(false, Collections.unmodifiableMap(builder.handlers)) : new ActionEvent$ActionEventSession$Companion());
    }

    @Override
    public final void render(final getLastSample sample) {
        final getSynthetics renderer = this.renderer;
        // renderer is only assigned in configure, so render must not run before it.
        if (renderer == null) {
            throw new IllegalStateException("Unexpected state, html-renderer is not defined");
        }
        renderer.render(sample, this.action);
    }

    @Override
    public final void configureVisitors(final getLastSample.Builder visitors) {
        final getDevice device = this;
        visitors.register(updateRequest$lambda_2.class, new getLastSample.Visitor() {
            @Override
            public final void visit(final getLastSample sample, final TracingInterceptor$1 node) {
                final updateRequest$lambda_2 lambdaNode = (updateRequest$lambda_2) node;
                final String date = lambdaNode.text;
                // Nodes without text are skipped, leaving the output as it is.
                if (date != null) {
                    device.action.process(sample.output(), date);
                }
            }
        }).register(resolveTracer.class, new getLastSample.Visitor() {
            @Override
            public final void visit(final getLastSample sample, final TracingInterceptor$1 node) {
                final resolveTracer tracer = (resolveTracer) node;
                final String date = tracer.text;
                if (date != null) {
                    device.action.process(sample.output(), date);
                }
            }
        });
    }
}
