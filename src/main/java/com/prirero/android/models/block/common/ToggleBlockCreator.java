/*
 * Binds a toggle block shown as either a switch or a checkbox, chosen from the content's type
 * string. setupBlockView shows one control and hides the other, and lays out the title and
 * subtitle around it. It sets the checked and enabled state and, for an enabled block with a
 * toggle script, runs that script on each checked change. themeBlockView colors the visible
 * control from directives. The view holder reports the visible control's checked state as the
 * block's input value, so all three parts depend on the same type.
 */
package com.prirero.android.models.block.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.samsara.beyond23.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import o.ServiceLocator;
import o.TemplateRenderer;
import o.ToggleCheckBox;
import o.ToggleSwitch;

import shared.ErrorLogger;

public class ToggleBlockCreator extends NewBlockCreator<ToggleContent, ToggleBlockCreator.ToggleViewHolder> {
    /**
     * Directive keys: the four color keys hold color strings read by Color.parseColor, and the
     * size key holds an integer.
     */
    private static final String THEME_LABEL_COLOR = "color_label";
    private static final String THEME_TEXT_SIZE = "text_size";
    private static final String THEME_TOGGLE_ON = "color_toggle_on";
    private static final String THEME_TOGGLE_OFF = "color_toggle_off";
    private static final String THEME_TRACK_ON = "color_track_on";
    private static final String THEME_TRACK_OFF = "color_track_off";

    ToggleBlockCreator() {
    }

    @Override
    public ToggleBlockCreator setupBlockView() {
        super.setupBlockView();

        CompoundButton interactiveView;
        // The chosen control becomes interactiveView, which anchors the layout rules and the
        // listener below.
        switch (Type.fromValue(getBlockContent().getType())) {
            case SWITCH:
                viewHolder.mSwitch.setVisibility(View.VISIBLE);
                viewHolder.mCheckbox.setVisibility(View.GONE);
                interactiveView = viewHolder.mSwitch;
                break;
            case CHECKBOX:
                viewHolder.mSwitch.setVisibility(View.GONE);
                viewHolder.mCheckbox.setVisibility(View.VISIBLE);
                interactiveView = viewHolder.mCheckbox;
                break;
            default:
                String type = getBlockContent().getType();
                throw new RuntimeException("Toggle Block unsupported type (" + type + ")");
        }

        // Rules are added to the labels' existing params, and RelativeLayout positions the labels
        // once these params are set back below.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) viewHolder.subtitle.getLayoutParams();

        // With a title, the title sits left of the control and the subtitle sits below it. Without
        // a title, the subtitle is centered vertically: for example, a block with only a subtitle
        // shows one centered line beside the toggle.
        if(!TextUtils.isEmpty(getBlockContent().getTitleText())) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(getBlockContent().getTitleText());
            titleParams.addRule(RelativeLayout.LEFT_OF, interactiveView.getId());
            subtitleParams.addRule(RelativeLayout.BELOW, viewHolder.titleView.getId());
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
            subtitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // With a subtitle, it stays left of the control and the title is pinned to the top.
        // Without a subtitle, the title is centered vertically.
        if(!TextUtils.isEmpty(getBlockContent().getSubtitle())) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(getBlockContent().getSubtitle());
            subtitleParams.addRule(RelativeLayout.LEFT_OF, interactiveView.getId());
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            viewHolder.subtitle.setVisibility(View.GONE);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        viewHolder.titleView.setLayoutParams(titleParams);
        viewHolder.subtitle.setLayoutParams(subtitleParams);

        // A disabled block always shows unchecked, whatever its selected flag says. The state is
        // set before the listener below is attached, so this initial value does not run the
        // script.
        interactiveView.setChecked(getBlockContent().isSelected() && getBlockContent().isEnabled());
        interactiveView.setEnabled(getBlockContent().isEnabled());

        // if the view is disabled - don't give it any click listeners.
        if (getBlockContent().isEnabled()) {

            final AppScriptInfo toggle = getActions().getToggle();
            if (toggle != null) {
                // Fires on changes in both directions. The checked value is not passed on, so the
                // same script runs for on and for off.
                interactiveView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Script failures are logged instead of propagating out of the view callback.
                    try {
                        ServiceLocator.appScriptsExecutor().executeAppScript(toggle);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                });
            }
        } else {
            // Removes any click handler from the whole block view, so a disabled block does not
            // react to taps there.
            viewHolder.getBlockView().setOnClickListener(null);
        }

        return this;
    }

  @Override
  public ToggleBlockCreator themeBlockView() {
    // Does not call the base themeBlockView; all styling for this block is done here.
    JsonNode directives = getBlockDirectives();

    Themer.applyView(viewHolder.getBlockView(), directives, null);

    // The label color may hold template placeholders, so it is rendered with the block's render
    // values before parsing. A result that cannot be parsed leaves the current color unchanged.
    if (directives.has(THEME_LABEL_COLOR)) {
      Integer color = ThemeHelper.getInstance().parseColorOrNull(TemplateRenderer.render(directives.path(THEME_LABEL_COLOR).asText(),
              getRenderValues()));
      if (color != null) {
        viewHolder.mSwitch.setTextColor(color);
      }
    }

      // Applied only to the switch; TextView.setTextSize reads the number as scaled pixels.
      if (directives.has(THEME_TEXT_SIZE)) {
        viewHolder.mSwitch.setTextSize(directives.path(THEME_TEXT_SIZE).asInt());
    }

      Type type = Type.fromValue(getBlockContent().getType());
      // The checkbox is tinted through setSupportButtonTintList and has no track, so only the
      // switch gets a track tint.
      switch (type) {
          case SWITCH:
              viewHolder.mSwitch.setThumbTintList(getTint(directives, type));
              viewHolder.mSwitch.setTrackTintList(getTrackTint(directives));
              Themer.applyTextView("title", viewHolder.mSwitch, directives, null);
              break;
          case CHECKBOX:
              viewHolder.mCheckbox.setSupportButtonTintList(getTint(directives, type));
              Themer.applyTextView("title", viewHolder.mCheckbox, directives, null);
              break;
      }

      Themer.applyTextView("subtitle", viewHolder.subtitle, directives, null);
    return this;
  }

    /**
     * Builds a two-state tint. Unchecked uses the off directive or a per-type default, and checked
     * uses the on directive or the theme's primary color.
     */
    private ColorStateList getTint(JsonNode directives, Type type) {
        int color;
        switch (type) {
            case SWITCH:
                color = Color.parseColor("#FAFAFA");
                break;
            case CHECKBOX:
                // Black with alpha 0x8a, which is 138 of 255, or about 54% opacity.
                color = ColorUtils.setAlphaComponent(Color.BLACK, 0x8a);
                break;
            default: color = Color.TRANSPARENT;
        }

        final int onColor = directives.has(THEME_TOGGLE_ON) ?
                Color.parseColor(directives.path(THEME_TOGGLE_ON).asText()) :
                Themer.primaryColor();
        final int offColor = directives.has(THEME_TOGGLE_OFF) ?
                Color.parseColor(directives.path(THEME_TOGGLE_OFF).asText()) :
                color;

        // ColorStateList uses the first entry that matches the view's state. These two specs split
        // unchecked from checked, so colors[i] pairs with states[i].
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_checked},
                new int[] {android.R.attr.state_checked}
        };

        int[] colors = new int[] {
                offColor,
                onColor
        };

        return new ColorStateList(states, colors);
    }

    private ColorStateList getTrackTint(JsonNode directives) {
        // Defaults are the primary color at alpha 128 (about 50%) when on, and black at alpha 56
        // (about 22%) when off.
        final int onColor = directives.has(THEME_TRACK_ON)
                ? Color.parseColor(directives.path(THEME_TRACK_ON).asText())
                : ColorUtils.setAlphaComponent(Themer.primaryColor(), 128);
        final int offColor = directives.has(THEME_TRACK_OFF)
                ? Color.parseColor(directives.path(THEME_TRACK_OFF).asText())
                : ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 56);

        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_checked},
                new int[] {android.R.attr.state_checked}
        };

        int[] colors = new int[] {
                offColor,
                onColor
        };

        return new ColorStateList(states, colors);
    }

    enum Type {
        CHECKBOX("checkbox"),
        SWITCH("switch");

        private String value;

        Type(String value) {
            this.value = value;
        }

        /**
         * Matches the raw type string exactly, including case, and returns null when nothing
         * matches.
         */
        public static Type fromValue(String value) {
            for (Type type : Type.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }

            return null;
        }
    }

    public static class ToggleViewHolder extends BlockCreator.BlockViewHolder {
        private final ToggleSwitch mSwitch;
        private final ToggleCheckBox mCheckbox;
        private final TextView subtitle;

        public ToggleViewHolder(ViewGroup itemView) {
            super(itemView);

            mSwitch = (ToggleSwitch) itemView.findViewById(R.id.toggleSwitch);
            mCheckbox = (ToggleCheckBox) itemView.findViewById(R.id.toggleCheckbox);
            subtitle = (TextView) itemView.findViewById(R.id.toggleSubtitle);
        }

        @Override
        public int getBlockTitleId() {
            return R.id.toggleTitle;
        }

        /**
         * Reports the checkbox state when the checkbox is visible and the switch state otherwise,
         * following the visibility that setupBlockView set.
         */
        @Override
        public Object getInputValue() {
            return mCheckbox.getVisibility() == View.VISIBLE ? mCheckbox.isChecked() : mSwitch.isChecked();
        }
    }
}
