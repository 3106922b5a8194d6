/*
 * Holds the display data shared by list rows on top of RowInfo's raw data: title, subtitle, badge,
 * image, placeholder, image scale mode, background image and swipe actions.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class BaseRowInfo extends RowInfo {
    private static final long serialVersionUID = -104890284496448811L;

    public String title;
    public String subtitle;
    public String badge;
    public String img;
    public String placeHolder;
    public ScaleMode imageScaleMode;
    public String backgroundImage;

    /**
     * When Jackson reads JSON, it fills this field from the "swipe_actions" key rather than from
     * the field name.
     */
    @JsonProperty("swipe_actions")
    public List<SwipeAction> swipeActions;

    /**
     * The swipe actions are left out of this text.
     */
    @Override
    public String toString() {
        return "BaseRowInfo{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='" + badge + '\'' +
                ", img='" + img + '\'' +
                ", placeHolder='" + placeHolder + '\'' +
                ", imageScaleMode=" + imageScaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", rawData=" + rawData +
                '}';
    }
}
