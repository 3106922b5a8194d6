package com.prirero.android.models.block;

import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A block that shows other blocks: its data (read from its content as the type that the
 * subclass's getBlockData gives) names where they come from, and it builds a creator for each.
 *
 * @param <C> Type of {@link BlockContent} data
 * @param <H> Type of {@link BlockCreator.BlockViewHolder}
 */
public abstract class ContainerBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder> extends NewBlockCreator<C, H> {

  private ContainerBlockData blockData;

  /**
   * The block's data, read once from its content.
   */
  public ContainerBlockData getBlockData() {
    if (blockData == null) {
      ObjectMapper mapper = ObjectMapperFactory.getMapper();
      JsonNode content = getBlockInfo().getContent();
      Class<?> type;
      try {
        type = getClass().getMethod("getBlockData").getReturnType();
      } catch (NoSuchMethodException e) {
        type = ContainerBlockData.class;
      }
      blockData = (ContainerBlockData) mapper.convertValue(content != null ? content : mapper.createObjectNode(), type);
    }
    return blockData;
  }

  /**
   * A filled and themed creator for each of the infos, its view made in the parent and themed with
   * this block's directives.
   */
  public List<BlockCreator<?, ?, ?>> buildNestedBlockCreators(List<? extends BlockInfo<?, ?>> blockInfos, ViewGroup parent) {
    List<BlockCreator<?, ?, ?>> creators = new ArrayList<>();
    for (BlockInfo<?, ?> info : blockInfos) {
      BlockCreator<?, ?, ?> creator = info.getNewBlockCreator();
      creator.withNavThemeDirectives(getBlockDirectives());
      creator.createNewBlockView(parent, View.generateViewId());
      creator.setupBlockView();
      creator.themeBlockView();
      creators.add(creator);
    }
    return creators;
  }
}
