/*
 * Span state carrying a public name, dispatched to the mapper's visit overload for this type.
 */
package o;

public class NamedSpanState extends SpanState
{
    public String name;
    
    @Override
    public final void accept(final DdSpanToSpanEventMapper ddSpanToSpanEventMapper) {
        ddSpanToSpanEventMapper.visit(this);
    }
}
