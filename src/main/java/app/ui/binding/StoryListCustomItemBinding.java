/*
 * Inflates the peltedor_list_view_item_custom layout and binds its LinearLayout root, three
 * FrameLayout icon holders and a title TextView. inflate checks icon_holder, ivod_icon_holder,
 * pin_icon_holder and peltedor_title in that order and throws on the first one missing;
 * StoryListLargeItemBinding and StoryListSmallItemBinding do the same lookups on their own
 * layouts, so all three need the same four ids.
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

public final class StoryListCustomItemBinding implements ViewBinding {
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

  /**
   * iconHolder, ivodIconHolder and pinIconHolder are three adjacent FrameLayout parameters, so a
   * call that reorders them compiles and binds each field to another holder.
   */
  public StoryListCustomItemBinding(@NonNull LinearLayout rootView,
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
  public static StoryListCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root unattached, and with no
    // parent the root's layout attributes from the XML get no LayoutParams, so whoever adds it to
    // a container supplies them.
    View rootView = inflater.inflate(LayoutIds.peltedor_list_view_item_custom, null, false);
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

      return new StoryListCustomItemBinding((LinearLayout) rootView, iconHolder, ivodIconHolder,
          pinIconHolder, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
