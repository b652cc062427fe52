/*
 * Inflates the peltedor_dialog layout and keeps its FrameLayout root plus the two FrameLayouts
 * found by holder and peltedor_dialog_layout; since inflate throws on either failed lookup, a
 * binding it returns has all three fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.peltedor.LayoutIds;
import app.peltedor.ViewIds;

public final class StoryDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogLayout;

  @NonNull
  public final FrameLayout holderView;

  /**
   * holderView comes before dialogLayout here, though the fields are declared the other way round;
   * both are FrameLayouts, so a swapped call compiles and binds each field to the other view.
   */
  public StoryDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout holderView,
                            @NonNull FrameLayout dialogLayout) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.holderView = holderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog layout without a parent and requires both holder and peltedor_dialog_layout
   * to exist.
   */
  @NonNull
  public static StoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(LayoutIds.peltedor_dialog, null, false);
    int id;
    missingId: {
      id = ViewIds.holder;
      FrameLayout holderView = (FrameLayout) rootView.findViewById(id);
      if (holderView == null) {
        break missingId;
      }

      id = ViewIds.peltedor_dialog_layout;
      FrameLayout dialogLayout = (FrameLayout) rootView.findViewById(id);
      if (dialogLayout == null) {
        break missingId;
      }

      return new StoryDialogBinding((FrameLayout) rootView, holderView, dialogLayout);
    }
    // id is the first of the two lookups that returned null, e.g. holder when both are missing,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
