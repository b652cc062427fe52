/*
 * Holds a RelativeLayout root with a FrameLayout container, two ImageViews and two TextViews, all
 * set by the constructor; there is no inflate method, so whoever builds it must find those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StoryOverlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order here is iconImage, container, subtitleText, thumbnail, titleText, which
   * differs from StoryCardBinding; check each call against this signature.
   */
  public StoryOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
                             @NonNull FrameLayout container, @NonNull TextView subtitleText,
                             @NonNull ImageView thumbnail, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
