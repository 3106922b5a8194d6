package o;

public abstract class SampledSpan extends RenderData {
    @Override
    public final void read(SpanVisitor mapper) {
        // Final, so every subclass dispatches to the same visitor write overload.
        mapper.write(this);
    }
}
