/*
 * Inflates the st_vod_post_screen layout with no parent and wraps its LinearLayout root and two
 * required TextViews, found by st_vod_next and st_vod_replay, in one holder with final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.peltedor.LayoutIds;
import app.peltedor.ViewIds;

public final class StVodPostScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView replayText;

  public StVodPostScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView nextText,
                                @NonNull TextView replayText) {
    this.rootView = rootView;
    this.nextText = nextText;
    this.replayText = replayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StVodPostScreenBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutIds.st_vod_post_screen, null, false);
    int id;
    // id always holds the id last looked up, so when a lookup returns null the break leaves it
    // naming the missing view; next is checked before replay, so if both are absent the message
    // names st_vod_next.
    missingId: {
      id = ViewIds.st_vod_next;
      TextView nextText = (TextView) rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = ViewIds.st_vod_replay;
      TextView replayText = (TextView) rootView.findViewById(id);
      if (replayText == null) {
        break missingId;
      }

      return new StVodPostScreenBinding((LinearLayout) rootView, nextText, replayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
