/*
 * Holds a RelativeLayout root with a thumbnail ImageView, a SeekBar and a time TextView, passed in
 * through the constructor; getRoot returns the RelativeLayout type, so callers need no cast.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class StoryPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView thumbnail;

  /**
   * thumbnail comes second here, before seekBar, unlike the field order.
   */
  public StoryPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView thumbnail,
                            @NonNull SeekBar seekBar, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.timeText = timeText;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
