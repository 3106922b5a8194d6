package com.prirero.android.models.block;

import java.util.List;

import o.ServiceLocator;

/**
 * {@link BlockCreator} specialization for old 'block' format describing actions in a list of {@link Action}s.
 *
 * @param <C>
 *          Type of {@link BlockContent} data
 * @param <H>
 *          Type of {@link com.prirero.android.models.block.BlockCreator.BlockViewHolder}
 */
abstract class OldBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder> extends BlockCreator<C, List<Action>, H> {

  @Override
  protected BlockCreator setupActions() {
    final List<Action> actions = getActions();

    // Each click runs every action that has params, in list order, using the list reference taken
    // at setup. A null list leaves clicks doing nothing.
    viewHolder.getBlockView().setOnClickListener(v -> {
      if (actions != null) {
        for (Action action : actions) {
          if (action.params != null) {
            ServiceLocator.appScriptsExecutor().executeAppScript(action.params);
          }
        }
      }
    });
    return this;
  }
}
