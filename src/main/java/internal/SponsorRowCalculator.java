/*
 * Turns a row's render values into a sponsor row. Both build and preCalculateRow go through
 * fillRowInfo, which starts from the base builder's result and then sets the label text and its
 * two colors from render values.
 */
package internal;

import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowInfoBuilder;

public final class SponsorRowCalculator extends RowInfoBuilder {

    /**
     * These are the render-value keys that fillRowInfo reads; the "status" key is written inline
     * there instead.
     */
    private static String textColorKey = "text_color";
    private static String levelKey = "level";
    private static String timeKey = "time";
    private static String bodyKey = "body";
    private static String levelColorKey = "level_color";
    private static String creationTimeKey = "creation_formatted_time";

    @Override
    public final BaseRowInfo createInfo() {
        return new SponsorRowInfo();
    }

    @Override
    public final BaseRowInfo build(RenderValues renderValues) {
        return fillRowInfo(renderValues);
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        return fillRowInfo(renderValues);
    }

    private SponsorRowInfo fillRowInfo(RenderValues renderValues) {
        // The cast relies on the base build returning a SponsorRowInfo, which is the type that
        // createInfo and createInfoObject supply.
        SponsorRowInfo sponsorRowInfo = (SponsorRowInfo) super.build(renderValues);
        renderString(renderValues, bodyKey);

        // the plain time is only rendered when there is no formatted creation time
        if (renderValues.get(creationTimeKey) == null) {
            renderString(renderValues, timeKey);
        } else {
            renderValues.get(creationTimeKey);
        }

        renderString(renderValues, "status");

        Object level = renderValues.get(levelKey);
        // A missing level gives an empty label. Otherwise its string form is upper-cased, so a
        // level of "gold" shows as "GOLD".
        sponsorRowInfo.labelText = (level == null ? "" : level.toString()).toUpperCase();

        ThemeHelper themeHelper = ThemeHelper.getInstance();
        Object levelColor = renderValues.get(levelColorKey);
        // A missing key is passed to parseColor as an empty string, with -1 as the default
        // argument. The text color below follows the same pattern.
        sponsorRowInfo.labelBackgroundColor = themeHelper.parseColor(levelColor == null ? "" : levelColor.toString(), -1);

        ThemeHelper textThemeHelper = ThemeHelper.getInstance();
        Object textColor = renderValues.get(textColorKey);
        sponsorRowInfo.labelTextColor = textThemeHelper.parseColor(textColor != null ? textColor.toString() : "", -1);

        return sponsorRowInfo;
    }

    @Override
    public final RowInfo createInfoObject() {
        return new SponsorRowInfo();
    }
}
