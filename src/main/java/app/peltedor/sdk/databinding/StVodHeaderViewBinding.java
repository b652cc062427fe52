package app.peltedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.axasagligim.tr.R;

/**
 * Views of st_vod_header_view: icon, title, "created ... ago" text, share and close of an iVOD
 * group's header.
 */
public final class StVodHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconImageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView ivodCreateTime;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView closeButton;

  private StVodHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconImageView,
      @NonNull TextView titleView, @NonNull TextView ivodCreateTime,
      @NonNull ImageView shareButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.titleView = titleView;
    this.ivodCreateTime = ivodCreateTime;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StVodHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so bind gets the layout's own
    // root and never the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.st_vod_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static StVodHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in field order. id always holds the id of the last lookup, so the
    // exception names the first view that is missing.
    missingId: {
      id = R.id.st_icon_image_view;
      FrameLayout iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }
      id = R.id.st_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.st_ivod_create_time;
      TextView ivodCreateTime = rootView.findViewById(id);
      if (ivodCreateTime == null) {
        break missingId;
      }
      id = R.id.st_share_button;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.st_close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new StVodHeaderViewBinding((LinearLayout) rootView, iconImageView, titleView,
          ivodCreateTime, shareButton, closeButton);
    }
    // Only reached through a break, so id is the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
