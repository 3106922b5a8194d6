/*
 * Abstract contract for a contextual action mode. Subclasses supply its menu, menu inflater,
 * title, subtitle and optional custom view, and they finish or invalidate the mode. A Callback
 * receives the create, prepare, item-click and destroy events for that mode.
 */
package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode
{
    boolean titleOptionalHint;
    Object tag;
    
    public abstract void finish();
    
    public abstract View getCustomView();
    
    public abstract Menu getMenu();
    
    public abstract MenuInflater getMenuInflater();
    
    public abstract CharSequence getSubtitle();
    
    public abstract CharSequence getTitle();
    
    public abstract void invalidate();
    
    /**
     * The base version returns false unless a subclass overrides it.
     */
    public boolean isTitleOptional() {
        return false;
    }
    
    public abstract void setCustomView(final View view);
    
    /**
     * The int overloads of setSubtitle and setTitle take a resource id, and the CharSequence
     * overloads take the text itself.
     */
    public abstract void setSubtitle(final int resId);
    
    public abstract void setSubtitle(final CharSequence subtitle);
    
    public abstract void setTitle(final int resId);
    
    public abstract void setTitle(final CharSequence title);
    
    public void setTitleOptionalHint(final boolean titleOptionalHint) {
        this.titleOptionalHint = titleOptionalHint;
    }
    
    public interface Callback
    {
        boolean onActionItemClicked(final ActionMode mode, final MenuItem item);
        
        boolean onCreateActionMode(final ActionMode mode, final Menu menu);
        
        void onDestroyActionMode(final ActionMode mode);
        
        boolean onPrepareActionMode(final ActionMode mode, final Menu menu);
    }
}
