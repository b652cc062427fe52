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
 * Views of st_default_header_view: the progress pager, icon, title, sponsored label, share and
 * close of a story group's header.
 */
public final class StDefaultHeaderViewBinding implements ViewBinding {
  /**
   * Kept private; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pagerView;

  @NonNull
  public final FrameLayout iconImageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView sponsoredText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView closeButton;

  private StDefaultHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pagerView,
      @NonNull FrameLayout iconImageView, @NonNull TextView titleView,
      @NonNull TextView sponsoredText, @NonNull ImageView shareButton,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.pagerView = pagerView;
    this.iconImageView = iconImageView;
    this.titleView = titleView;
    this.sponsoredText = sponsoredText;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StDefaultHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind receives the header root itself. With
    // attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.st_default_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view the layout lacks.
   */
  @NonNull
  public static StDefaultHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break, id names the view that was missing.
    // Success returns from inside the block.
    missingId: {
      // Views are checked in this order, and only the first missing one is reported.
      id = R.id.st_pager_view;
      LinearLayout pagerView = rootView.findViewById(id);
      if (pagerView == null) {
        break missingId;
      }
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
      id = R.id.st_sponsored_text;
      TextView sponsoredText = rootView.findViewById(id);
      if (sponsoredText == null) {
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
      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new StDefaultHeaderViewBinding((LinearLayout) rootView, pagerView, iconImageView,
          titleView, sponsoredText, shareButton, closeButton);
    }
    // The full resource name, of the form package:id/st_title_view, so the message names the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
