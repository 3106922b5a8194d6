package com.prirero.android.models.block.common;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.samsara.beyond23.R;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;

/**
 * Edit text block whose hint is the block's title; the blocks screen focuses it when it is the
 * only one.
 */
public class HintEditTextBlockCreator extends NewBlockCreator<BlockContent, HintEditTextBlockCreator.HintEditTextViewHolder> {

  /**
   * Suggestions kept for an edit text block, by key (see o.SuggestionCache).
   */
  public static class SuggestionData {
  }

  public static class HintEditTextViewHolder extends BlockCreator.BlockViewHolder {
    final EditText editText;

    public HintEditTextViewHolder(ViewGroup itemView) {
      super(itemView);
      editText = (EditText) itemView.findViewById(R.id.editText);
    }

    @Override
    public Object getInputValue() {
      return editText.getText().toString();
    }

    @Override
    public void showInputError(String message) {
      editText.setError(message);
    }
  }

  public void focusEditTextAndShowSoftKeyboard() {
    EditText editText = viewHolder.editText;
    editText.requestFocus();
    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }
}
