package app.peltedor;

import com.dalnetix.axasagligim.tr.R;

/**
 * Layout ids inflated by the binding classes of the stories part, from the generated R.
 */
public final class LayoutIds {
  /**
   * Layout resource ids, not view ids; inflate them with a LayoutInflater.
   */
  public static final int peltedor_dialog = R.layout.peltedor_dialog;

  public static final int peltedor_list_view_item_custom = R.layout.peltedor_list_view_item_custom;

  public static final int peltedor_list_view_item_large = R.layout.peltedor_list_view_item_large;

  public static final int peltedor_list_view_item_small = R.layout.peltedor_list_view_item_small;

  public static final int peltedor_list_view_item_xlarge = R.layout.peltedor_list_view_item_xlarge;

  public static final int st_vod_post_screen = R.layout.st_vod_post_screen;

  public static final int story_group_view_item = R.layout.story_group_view_item;

  /**
   * Holds constants only and is never instantiated.
   */
  private LayoutIds() {
  }
}
