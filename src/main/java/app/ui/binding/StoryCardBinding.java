/*
 * Holds a RelativeLayout root and six child views, all set once through the constructor; there is
 * no inflate method, so whoever builds it must find those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StoryCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, with iconImage before container; subtitleText and
   * titleText share a type, so swapping them still compiles but puts each text in the other view.
   */
  public StoryCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
                          @NonNull FrameLayout container, @NonNull LinearLayout infoLayout,
                          @NonNull ImageView thumbnail, @NonNull TextView subtitleText,
                          @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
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
