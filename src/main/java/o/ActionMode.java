package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode
{
    /**
     * Stored by setTitleOptionalHint but not read by this base class.
     */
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
     * The base returns false whatever hint was set; subclasses that support optional titles
     * override it.
     */
    public boolean isTitleOptional() {
        return false;
    }
    
    public abstract void setCustomView(final View p0);
    
    public abstract void setSubtitle(final int p0);
    
    public abstract void setSubtitle(final CharSequence p0);
    
    public abstract void setTitle(final int p0);
    
    public abstract void setTitle(final CharSequence p0);
    
    public void setTitleOptionalHint(final boolean titleOptionalHint) {
        this.titleOptionalHint = titleOptionalHint;
    }
    
    /**
     * Called by the mode: create and prepare receive its menu, item clicks receive the chosen
     * MenuItem, and destroy runs when it ends.
     */
    public interface Callback
    {
        boolean onActionItemClicked(final ActionMode p0, final MenuItem p1);
        
        boolean onCreateActionMode(final ActionMode p0, final Menu p1);
        
        void onDestroyActionMode(final ActionMode p0);
        
        boolean onPrepareActionMode(final ActionMode p0, final Menu p1);
    }
}
