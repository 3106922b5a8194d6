/*
 * Configuration that lists the stamps offered in the stamp picker; its builder adds nothing beyond
 * the base builder and is typed to return itself.
 */
package o;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.List;

public interface StampConfiguration extends BaseConfiguration
{
    List<StampPickerItem> getStampsForPicker();
    
    public interface Builder extends BaseConfiguration.Builder<Builder>
    {
    }
}
