/*
 * A select block shows its options as a spinner and gives back the chosen option's value.
 * SelectContent carries the options from JSON. setupBlockView hands that same list to the view
 * holder and fills the spinner with the rendered titles in the same order. getInputValue later
 * maps the spinner's position back to an option. Until setupBlockView has run, the holder's list
 * is empty, so getInputValue returns null.
 */
package com.prirero.android.models.block.common.select;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.samsara.beyond23.R;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Select block: its title over a choice of its content's options; a form sends the chosen
 * option's value.
 */
public class SelectBlockCreator extends NewBlockCreator<SelectBlockCreator.SelectContent, SelectBlockCreator.SelectBlockViewHolder> {

  @Override
  public SelectBlockCreator setupBlockView() {
    super.setupBlockView();
    // The holder keeps a reference to the content's list, not a copy, so that getInputValue can
    // turn a spinner position back into an option.
    viewHolder.options = getBlockContent().options;
    List<String> titles = new ArrayList<>();
    for (Option option : viewHolder.options) {
      // Each title goes through optionalRender before it is shown; titles are added in option
      // order, so spinner position n is option n.
      titles.add(optionalRender(option.title));
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(viewHolder.itemView.getContext(), android.R.layout.simple_spinner_item, titles);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    viewHolder.spinner.setAdapter(adapter);
    return this;
  }

  /** A select block's content: the options to choose from, in order. */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class SelectContent extends BlockContent {
    @JsonProperty("options")
    List<Option> options = new ArrayList<>();
  }

  /** One option: the title shown, and the value sent when it is chosen. */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Option {
    @JsonProperty("title")
    String title;

    @JsonProperty("value")
    Object value;
  }

  public static class SelectBlockViewHolder extends BlockCreator.BlockViewHolder {
    final Spinner spinner;
    List<Option> options = new ArrayList<>();

    public SelectBlockViewHolder(ViewGroup itemView) {
      super(itemView);
      spinner = (Spinner) itemView.findViewById(R.id.selectSpinner);
    }

    @Override
    public Object getInputValue() {
      int position = spinner.getSelectedItemPosition();
      // A position outside the list gives null, as does the -1 a spinner reports when nothing is
      // selected. For example, position 2 with three options returns the third option's value.
      return position >= 0 && position < options.size() ? options.get(position).value : null;
    }
  }
}
