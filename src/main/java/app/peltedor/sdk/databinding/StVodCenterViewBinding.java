package app.peltedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.axasagligim.tr.R;

/**
 * Views of st_vod_center_view: the backward and forward texts of the iVOD seek indicator.
 */
public final class StVodCenterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stSeekBackwardText;

  @NonNull
  public final TextView stSeekForwardText;

  private StVodCenterViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView stSeekBackwardText, @NonNull TextView stSeekForwardText) {
    this.rootView = rootView;
    this.stSeekBackwardText = stSeekBackwardText;
    this.stSeekForwardText = stSeekForwardText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the caller attaches the root.
   */
  @NonNull
  public static StVodCenterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the layout_* attributes on the layout's root have no effect
    // until the caller adds the root to a parent.
    View rootView = inflater.inflate(R.layout.st_vod_center_view, null, false);
    int id;
    // The block is left at the first view that is not found; id then holds that view's id, which
    // names it in the exception below.
    missingId: {
      id = R.id.st_seek_backward_text;
      TextView stSeekBackwardText = rootView.findViewById(id);
      if (stSeekBackwardText == null) {
        break missingId;
      }
      id = R.id.st_seek_forward_text;
      TextView stSeekForwardText = rootView.findViewById(id);
      if (stSeekForwardText == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new StVodCenterViewBinding((FrameLayout) rootView, stSeekBackwardText,
          stSeekForwardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
