/*
 * Inflates peltedor_list_view_item_small and returns a holder for its LinearLayout root, three
 * FrameLayout icon holders and a title TextView, or throws a NullPointerException naming the first
 * required id that is missing. Its fields, constructor and lookups match the custom and large list
 * item bindings line for line; only the inflated layout differs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.peltedor.LayoutIds;
import app.peltedor.ViewIds;

public final class StoryListSmallItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconHolder;

  @NonNull
  public final FrameLayout ivodIconHolder;

  @NonNull
  public final FrameLayout pinIconHolder;

  @NonNull
  public final TextView titleText;

  public StoryListSmallItemBinding(@NonNull LinearLayout rootView,
                                   @NonNull FrameLayout iconHolder,
                                   @NonNull FrameLayout ivodIconHolder,
                                   @NonNull FrameLayout pinIconHolder,
                                   @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconHolder = iconHolder;
    this.ivodIconHolder = ivodIconHolder;
    this.pinIconHolder = pinIconHolder;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryListSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate passes no parent, so getRoot() returns a view that has no parent yet and can be
    // added to one.
    View rootView = inflater.inflate(LayoutIds.peltedor_list_view_item_small, null, false);
    int id;
    missingId: {
      id = ViewIds.icon_holder;
      FrameLayout iconHolder = (FrameLayout) rootView.findViewById(id);
      if (iconHolder == null) {
        break missingId;
      }

      id = ViewIds.ivod_icon_holder;
      FrameLayout ivodIconHolder = (FrameLayout) rootView.findViewById(id);
      if (ivodIconHolder == null) {
        break missingId;
      }

      id = ViewIds.pin_icon_holder;
      FrameLayout pinIconHolder = (FrameLayout) rootView.findViewById(id);
      if (pinIconHolder == null) {
        break missingId;
      }

      id = ViewIds.peltedor_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new StoryListSmallItemBinding((LinearLayout) rootView, iconHolder, ivodIconHolder,
          pinIconHolder, titleText);
    }
    // getResourceName turns the failed id back into its resource name for the message; the
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
