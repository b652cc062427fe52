/*
 * Holds a RelativeLayout root and two TextViews, subtitle and title, supplied by the constructor;
 * both are TextViews, so swapping the two arguments still compiles and shows each text in the
 * other view.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StoryTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public StoryTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView subtitleText,
                          @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
