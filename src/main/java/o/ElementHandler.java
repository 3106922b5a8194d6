/*
 * Base class for element handlers: subclasses must supply an element and a resolve result, while
 * the other hooks do nothing and the predicates return false unless overridden.
 */
package o;

public abstract class ElementHandler {
    
    public abstract Element getElement();
    
    public abstract ResolveResult resolve(ResolveState context);
    
    public void process(Resolver progression) {

    }
    
    public void finish() {

    }
    
    public void addText(CharSequence constraint) {

    }
    
    public boolean isActive() {
        return false;
    }
    
    public boolean accepts(Element holder) {
        return false;
    }
    
    public boolean isCompleted() {
        return false;
    }
}
