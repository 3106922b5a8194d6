package com.prirero.android.models.block;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.samsara.beyond23.R;
import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver;
import com.prirero.android.helpers.Themer;
import com.prirero.android.utils.ReloadTriggers;
import com.prirero.android.utils.RenderValues;
import com.prirero.android.utils.ObjectMapperFactory;

import o.MainApplication;
import o.TemplateRenderer;

import java.util.Map;

/**
 * Builds, fills and themes the view of one block from its {@link BlockInfo}. The block type picks
 * the layout and the view holder; subclasses fill the holder's views from the content.
 *
 * @param <C> Type of {@link BlockContent} data
 * @param <A> Type of the block's actions
 * @param <H> Type of {@link BlockViewHolder}
 */
public abstract class BlockCreator<C extends BlockContent, A, H extends BlockCreator.BlockViewHolder> {

  public static class BlockViewHolder {
    public final ViewGroup itemView;
    public final TextView titleView;

    public BlockViewHolder(ViewGroup itemView) {
      this.itemView = itemView;
      this.titleView = (TextView) itemView.findViewById(getBlockTitleId());
    }

    /**
     * The id of the view that shows the block's title.
     */
    protected int getBlockTitleId() {
      return R.id.block_title;
    }

    public ViewGroup getBlockView() {
      return itemView;
    }

    /**
     * The value that the block's input view holds, for blocks that take input.
     */
    public Object getInputValue() {
      return null;
    }

    /**
     * Tells that the block's required input is empty; holders with a field of their own show it
     * there.
     */
    public void showInputError(String message) {
      Toast.makeText(itemView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
  }

  public H viewHolder;
  protected boolean elevated;
  /**
   * Tells accessibility services that the block's texts act as one clickable item.
   */
  protected final AccessibilityDelegateCompat accessibilityClickDelegate = new AccessibilityDelegateCompat() {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
      info.setClickable(true);
    }
  };

  private BlockInfo<C, A> blockInfo;
  private BaseAppReloadReceiver reloadReceiver;
  private JsonNode navThemeDirectives;
  private C blockContent;
  private A actions;

  /** The block's id, as its info gives it. */
  public String getId() {
    return blockInfo == null ? null : blockInfo.getId();
  }

  public BlockInfo<C, A> getBlockInfo() {
    return blockInfo;
  }

  public BlockInfo.UiInfo getUiInfo() {
    return blockInfo.getUiInfo();
  }

  public BlockInfo.UiInfo.Height getViewHeight() {
    BlockInfo.UiInfo uiInfo = getUiInfo();
    return uiInfo != null ? uiInfo.getHeight() : BlockInfo.UiInfo.Height.SINGLE;
  }

  public boolean isSingleHeightBlock() {
    return getViewHeight() == BlockInfo.UiInfo.Height.SINGLE;
  }

  public boolean isFromBlockInfo(BlockInfo<?, ?> other) {
    return blockInfo != null && other != null && blockInfo.getId() != null && blockInfo.getId().equals(other.getId());
  }

  /**
   * Takes a new info for the same block; its content and actions are read again when next asked
   * for.
   */
  @SuppressWarnings("unchecked")
  public BlockCreator<C, A, H> withUpdatedBlockInfo(BlockInfo<?, ?> blockInfo) {
    this.blockInfo = (BlockInfo<C, A>) blockInfo;
    this.blockContent = null;
    this.actions = null;
    return this;
  }

  public BlockCreator<C, A, H> withNewViewId(int viewId) {
    viewHolder.getBlockView().setId(viewId);
    return this;
  }

  public BlockCreator<C, A, H> withNavThemeDirectives(JsonNode navThemeDirectives) {
    this.navThemeDirectives = navThemeDirectives;
    return this;
  }

  /**
   * Inflates the block type's layout (the elevated one for types that are elevated by default)
   * into a new view holder, and gives the block view the id that the layout rules refer to.
   */
  @SuppressWarnings("unchecked")
  public BlockCreator<C, A, H> createNewBlockView(ViewGroup parent, int viewId) {
    BlockType blockType = blockInfo.getBlockType();
    elevated = blockType.isDefaultElevation();
    viewHolder = (H) blockType.createBlockViewHolder(parent, elevated);
    return withNewViewId(viewId);
  }

  /**
   * The broadcasts that make this block load again: the block's "reload_on" names.
   */
  public ReloadTriggers getReloadTriggers() {
    return new ReloadTriggers(blockInfo == null ? null : blockInfo.getReloadOn());
  }

  /**
   * The receiver that hears the reload triggers; by default it calls onReloadTriggered.
   */
  public BaseAppReloadReceiver getBlockReloadReceiver() {
    return new SimpleAppReloadReceiver() {
      @Override
      public void onReloadTriggered() {
        BlockCreator.this.onReloadTriggered();
      }
    };
  }

  /**
   * Fills and themes the block's view again.
   */
  public void onReloadTriggered() {
    if (viewHolder != null) {
      viewHolder.getBlockView().post(() -> {
        setupBlockView();
        themeBlockView();
      });
    }
  }

  public BlockCreator<C, A, H> registerReloadTriggers() {
    ReloadTriggers triggers = getReloadTriggers();
    if (reloadReceiver == null && triggers != null && !triggers.isEmpty()) {
      reloadReceiver = getBlockReloadReceiver();
      LocalBroadcastManager.getInstance(MainApplication.appContext()).registerReceiver(reloadReceiver, new AppReloadFilter(triggers));
    }
    return this;
  }

  public void unregisterFromChanges() {
    if (reloadReceiver != null) {
      LocalBroadcastManager.getInstance(MainApplication.appContext()).unregisterReceiver(reloadReceiver);
      reloadReceiver = null;
    }
  }

  public BlockCreator adjustViewHeight() {
    return this;
  }

  /**
   * Runs onLoaded once the block's data is there; blocks without lazy data have it at once.
   */
  public void loadLazyBlockData(Runnable onLoaded) {
    onLoaded.run();
  }

  public BlockCreator setupBlockView() {
    if (viewHolder.titleView != null) {
      viewHolder.titleView.setText(optionalRender(getBlockContent().getTitleText()));
    }
    return setupActions();
  }

  protected BlockCreator setupActions() {
    return this;
  }

  public BlockCreator themeBlockView() {
    JsonNode directives = getBlockDirectives();
    Themer.applyView(viewHolder.getBlockView(), directives, null);
    if (viewHolder.titleView != null) {
      Themer.applyTextView("title", viewHolder.titleView, directives, null);
    }
    return this;
  }

  public BlockCreator reThemeBlockView() {
    return themeBlockView();
  }

  /**
   * The nav's theme directives with the block's own theme merged over them.
   */
  public JsonNode getBlockDirectives() {
    JsonNode directives = Themer.mergeJson(navThemeDirectives, blockInfo.getTheme());
    return directives != null ? directives : MissingNode.getInstance();
  }

  public C getBlockContent() {
    if (blockContent == null) {
      blockContent = readValue(blockInfo.getContent(), 0);
    }
    return blockContent;
  }

  public A getActions() {
    if (actions == null && blockInfo.getActions() != null) {
      actions = readValue(blockInfo.getActions(), 1);
    }
    return actions;
  }

  /**
   * Reads JSON as this creator's type argument at the index (0 content, 1 actions); missing
   * content reads as an empty object.
   */
  private <T> T readValue(JsonNode node, int typeIndex) {
    ObjectMapper mapper = ObjectMapperFactory.getMapper();
    JavaType type = mapper.getTypeFactory().constructType(getClass()).findTypeParameters(BlockCreator.class)[typeIndex];
    return mapper.convertValue(node != null ? node : mapper.createObjectNode(), type);
  }

  /**
   * The values templates in the block's content and theme are rendered with.
   */
  protected RenderValues getRenderValues() {
    return new RenderValues();
  }

  protected String optionalRender(String text) {
    return text != null ? TemplateRenderer.render(text) : null;
  }

  /** The name under which a form sends the block's input (its content's input key). */
  public String getBlockInputKey() {
    return getBlockContent().getInputKey();
  }

  /** The block's input, as its view holder holds it. */
  public Object getBlockInputValue() {
    return viewHolder != null ? viewHolder.getInputValue() : null;
  }

  /** Whether the block's input is required and empty: none, blank text or an empty map. */
  public boolean isBlockInputMissing() {
    if (TextUtils.isEmpty(getBlockInputKey()) || !getBlockContent().isRequired()) {
      return false;
    }
    Object value = getBlockInputValue();
    return value == null || (value instanceof String && ((String) value).trim().isEmpty())
        || (value instanceof Map && ((Map<?, ?>) value).isEmpty());
  }

  public Bundle getBundleToRestore() {
    return null;
  }

  public void restoreFromBundle(Bundle savedInstanceState) {
  }

  public void onBlockVisible() {
  }

  public void onBlockHidden() {
  }
}
