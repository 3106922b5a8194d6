/*
 * Resolves the active scope for the calling thread: registered ScopeContexts are searched newest
 * first, and the first one reporting inContext answers activate, active and activeSpan; otherwise
 * the thread-local currentManager is used. activate refuses new scopes once the active
 * DepthTrackingScope's depth reaches level, returning a no-op scope instead.
 */
package app;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScopeStackManager implements ScopeManager {
    static final ThreadLocal<DepthTrackingScope> currentManager = new ThreadLocal<>();
    private final ScopeEventFactory factory;
    /**
     * Copy-on-write list, so listeners can be added while others iterate it.
     */
    final List<ScopeListener> listeners;
    private final int level;
    private Deque<ScopeContext> stack;

    public ScopeStackManager(int i, ScopeEventFactory eventFactory) {
        this.listeners = new CopyOnWriteArrayList();
        this.stack = new LinkedList();
        this.level = i;
        this.factory = eventFactory;
    }

    @Override
    public final Scope activate(Span span, boolean z) {
        Scope current = active();
        // Once the active scope reaches the depth limit, no further scope is opened.
        if ((current instanceof DepthTrackingScope) && this.level <= ((DepthTrackingScope) current).depth()) {
            return NoopScopes.NoopScope.INSTANCE;
        }
        // The LinkedList is not thread-safe, so every read and addFirst locks on it; addFirst
        // makes the latest context the first one checked.
        synchronized (this.stack) {
            for (ScopeContext context : this.stack) {
                if (context.inContext()) {
                    return context.activate(span, z);
                }
            }
        }
        // TraceSpan values get a ContinuableScope built with the event factory; any other span
        // gets a SimpleScope.
        if (span instanceof TraceSpan) {
            ContinuableScope continuableScope = new ContinuableScope(this, (TraceSpan) span, z, this.factory);
            return continuableScope;
        }
        SimpleScope simpleScope = new SimpleScope(this, span, z);
        return simpleScope;
    }

    @Override
    public final Scope activateSpan(Span span) {
        return activate(span, false);
    }

    @Override
    public final Scope active() {
        synchronized (this.stack) {
            for (ScopeContext context : this.stack) {
                if (context.inContext()) {
                    Scope scope = context.active();
                    return scope;
                }
            }
        }
        return currentManager.get();
    }

    @Override
    public final Span activeSpan() {
        synchronized (this.stack) {
            for (ScopeContext context : this.stack) {
                if (context.inContext()) {
                    return context.activeSpan();
                }
            }
        }
        // Returns null when neither a context nor the thread-local holds a scope.
        DepthTrackingScope scope = currentManager.get();
        return scope == null ? null : scope.span();
    }

    @Deprecated
    public final void addScopeContext(ScopeContext context) {
        synchronized (this.stack) {
            this.stack.addFirst(context);
        }
    }

    public final void addScopeListener(ScopeListener listener) {
        this.listeners.add(listener);
    }
}
