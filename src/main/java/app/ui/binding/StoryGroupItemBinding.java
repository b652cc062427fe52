/*
 * Inflates the story_group_view_item layout and collects its RelativeLayout root and child views
 * into public final fields. inflate looks up seven ids in a fixed order, default_loading_view
 * first and peltedor_layer_view last, and on the first null it throws with that id's resource
 * name; otherwise it builds the binding in one constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.peltedor.LayoutIds;
import app.peltedor.ViewIds;

public final class StoryGroupItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout centerHolder;

  @NonNull
  public final FrameLayout footerHolder;

  @NonNull
  public final FrameLayout headerHolder;

  @NonNull
  public final FrameLayout layerView;

  @NonNull
  public final RelativeLayout loadingWrapper;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * rootView and rootLayout are separate parameters, and centerHolder, footerHolder, headerHolder
   * and layerView are adjacent FrameLayouts, so a reordered call compiles and binds the wrong
   * holder to each field.
   */
  public StoryGroupItemBinding(@NonNull RelativeLayout rootView,
                               @NonNull ProgressBar loadingView,
                               @NonNull RelativeLayout rootLayout,
                               @NonNull FrameLayout loadingLayout,
                               @NonNull RelativeLayout loadingWrapper,
                               @NonNull FrameLayout centerHolder, @NonNull FrameLayout footerHolder,
                               @NonNull FrameLayout headerHolder, @NonNull FrameLayout layerView) {
    this.rootView = rootView;
    this.centerHolder = centerHolder;
    this.footerHolder = footerHolder;
    this.headerHolder = headerHolder;
    this.layerView = layerView;
    this.loadingWrapper = loadingWrapper;
    this.loadingLayout = loadingLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutIds.story_group_view_item, null, false);
    int id;
    missingId: {
      id = ViewIds.default_loading_view;
      ProgressBar loadingView = (ProgressBar) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after default_loading_view is found, so a root of
      // another class yields a ClassCastException here instead of a missing-view exception. This
      // one object is later passed as both rootView and rootLayout, making those two fields the
      // same view.
      RelativeLayout wrapperLayout = (RelativeLayout) rootView;
      id = ViewIds.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.loading_layout_wrapper;
      RelativeLayout loadingWrapper = (RelativeLayout) rootView.findViewById(id);
      if (loadingWrapper == null) {
        break missingId;
      }

      id = ViewIds.st_center_view_holder;
      FrameLayout centerHolder = (FrameLayout) rootView.findViewById(id);
      if (centerHolder == null) {
        break missingId;
      }

      id = ViewIds.st_footer_view_holder;
      FrameLayout footerHolder = (FrameLayout) rootView.findViewById(id);
      if (footerHolder == null) {
        break missingId;
      }

      id = ViewIds.st_header_view_holder;
      FrameLayout headerHolder = (FrameLayout) rootView.findViewById(id);
      if (headerHolder == null) {
        break missingId;
      }

      id = ViewIds.peltedor_layer_view;
      FrameLayout layerView = (FrameLayout) rootView.findViewById(id);
      if (layerView == null) {
        break missingId;
      }

      return new StoryGroupItemBinding(wrapperLayout, loadingView, wrapperLayout, loadingLayout,
          loadingWrapper, centerHolder, footerHolder, headerHolder, layerView);
    }
    // Example: if the layout has default_loading_view and loading_layout but no
    // loading_layout_wrapper, id is still loading_layout_wrapper here and the message names it;
    // the later holders are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
