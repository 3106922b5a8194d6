/*
 * Sampler record of three strings that dispatches to the visitor's sampler handler.
 */
package o;

public final class TraceSamplerState extends RenderData {
    public String first;
    public String second;
    public String third;

    @Override
    public final void accept(SpanEventVisitor spanEventVisitor) {
        spanEventVisitor.visitSampler(this);
    }

    public TraceSamplerState(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three fields null.
     */
    public TraceSamplerState() {
    }
}
