package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.modules.feed.InlineBlockInfo;
import com.prirero.android.modules.feed.TopicBlockInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * One block of a blocks nav, as read from its data source: its type picks the creator that builds
 * the block's view. Content and actions stay JSON here; each creator reads them as its own types.
 *
 * @param <C> Type of {@link BlockContent} data
 * @param <A> Type of the block's actions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true, defaultImpl = BlockInfo.class)
@JsonSubTypes({@JsonSubTypes.Type(value = InlineBlockInfo.class, name = BlockType.Constants.BLOCK_FEED_INLINE),
    @JsonSubTypes.Type(value = TopicBlockInfo.class, name = BlockType.Constants.BLOCK_FEED_TOPIC),
    @JsonSubTypes.Type(value = CardBlockInfo.class, name = BlockType.Constants.BLOCK_CARD)})
public class BlockInfo<C extends BlockContent, A> {

  @JsonProperty("id")
  @JsonAlias("_id")
  private String id;

  @JsonProperty("type")
  private String type;

  @JsonProperty("ui")
  private UiInfo uiInfo;

  @JsonProperty("content")
  private JsonNode content;

  @JsonProperty("actions")
  private JsonNode actions;

  @JsonProperty("theme")
  private JsonNode theme;

  /** What swiping the block's row does (read with its actions). */
  @JsonProperty("swipe_actions")
  private JsonNode swipeActions;

  @JsonProperty("reload_on")
  private List<String> reloadOn;

  @JsonIgnore
  private MultipleActionBlockData<C> embeddedBlockData;

  public String getId() {
    return id;
  }

  public BlockType getBlockType() {
    return BlockType.fromTypeString(type);
  }

  public UiInfo getUiInfo() {
    return uiInfo;
  }

  public JsonNode getContent() {
    return content;
  }

  public JsonNode getActions() {
    return actions;
  }

  public JsonNode getTheme() {
    return theme;
  }

  /**
   * The block's actions read as a {@link MultipleActionBlockData}, once; changes to it (a button's
   * new state) stay with this info.
   */
  @SuppressWarnings("unchecked")
  public MultipleActionBlockData<C> getEmbeddedBlockData() {
    if (embeddedBlockData == null) {
      ObjectMapper mapper = ObjectMapperFactory.getMapper();
      ObjectNode node = mapper.createObjectNode();
      // A list of actions is the block's tap actions, not the feed's action set.
      if (actions != null && actions.isObject()) {
        node.set("actions", actions);
      }
      if (swipeActions != null) {
        node.set("swipe_actions", swipeActions);
      }
      embeddedBlockData = mapper.convertValue(node, MultipleActionBlockData.class);
    }
    return embeddedBlockData;
  }

  /** The broadcasts after which the block loads again; null when none. */
  public List<String> getReloadOn() {
    return reloadOn;
  }

  /**
   * A new creator of the class whose view holder the block type names, holding this info.
   */
  @SuppressWarnings("unchecked")
  public BlockCreator<C, A, ?> getNewBlockCreator() {
    try {
      Constructor<?> constructor = getBlockType().getViewHolderClass().getEnclosingClass().getDeclaredConstructor();
      constructor.setAccessible(true);
      BlockCreator<C, A, ?> creator = (BlockCreator<C, A, ?>) constructor.newInstance();
      creator.withUpdatedBlockInfo(this);
      return creator;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No creator for block type " + type, e);
    }
  }

  /**
   * Where the block sits in the blocks layout: half or full width, and how many rows high.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class UiInfo {

    public enum Width {
      @JsonProperty("half") HALF,
      @JsonProperty("full") FULL
    }

    public enum Height {
      @JsonProperty("single") SINGLE(1),
      @JsonProperty("double") DOUBLE(2),
      @JsonProperty("triple") TRIPLE(3);

      private final int heightMultiplier;

      Height(int heightMultiplier) {
        this.heightMultiplier = heightMultiplier;
      }

      public int getHeightMultiplier() {
        return heightMultiplier;
      }
    }

    @JsonProperty("width")
    private Width width = Width.FULL;

    @JsonProperty("height")
    private Height height = Height.SINGLE;

    @JsonProperty("next_block_below")
    private boolean nextBlockBelowRequired;

    public Width getWidth() {
      return width;
    }

    public Height getHeight() {
      return height;
    }

    public boolean isNextBlockBelowRequired() {
      return nextBlockBelowRequired;
    }
  }
}
