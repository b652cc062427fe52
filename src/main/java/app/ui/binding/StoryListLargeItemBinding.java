/*
 * Inflates peltedor_list_view_item_large into a holder for its LinearLayout root, three
 * FrameLayout icon holders and a title TextView, using the same four ids in the same order as the
 * custom and small list item bindings. Only the inflated layout differs; the four required ids are
 * repeated in each of the three classes.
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

public final class StoryListLargeItemBinding implements ViewBinding {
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

  public StoryListLargeItemBinding(@NonNull LinearLayout rootView,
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
  public static StoryListLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is cast to LinearLayout only at the end, after the four lookups succeed; a layout
    // whose root is another class fails there with a ClassCastException, not the missing-view
    // exception.
    View rootView = inflater.inflate(LayoutIds.peltedor_list_view_item_large, null, false);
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

      return new StoryListLargeItemBinding((LinearLayout) rootView, iconHolder, ivodIconHolder,
          pinIconHolder, titleText);
    }
    // Reached only by a break, with id left at the lookup that failed; e.g. a layout lacking only
    // pin_icon_holder gets a message naming pin_icon_holder, since icon_holder and
    // ivod_icon_holder were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
