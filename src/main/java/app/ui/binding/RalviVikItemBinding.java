package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.peltedor.LayoutIds;
import app.peltedor.ViewIds;

/**
 * Holds the views of one list item, inflated from the extra-large item layout, with every child
 * view looked up once at creation.
 */
public final class RalviVikItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final View iconForeground;

    public final FrameLayout iconHolder;

    public final FrameLayout ivodIconHolder;

    public final FrameLayout pinIconHolder;

    public final TextView titleText;

    public RalviVikItemBinding(RelativeLayout rootView, View iconForeground,
                                  FrameLayout iconHolder, FrameLayout ivodIconHolder,
                                  FrameLayout pinIconHolder, TextView titleText) {
        this.rootView = rootView;
        this.iconForeground = iconForeground;
        this.iconHolder = iconHolder;
        this.ivodIconHolder = ivodIconHolder;
        this.pinIconHolder = pinIconHolder;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException, naming the resource, if any of the five child views is absent
     * from the inflated layout.
     */
    public static RalviVikItemBinding inflate(LayoutInflater inflater) {

        // A null parent and attachToRoot=false give a detached view, so the caller decides where
        // it is attached and which layout params apply.
        View rootView = inflater.inflate(LayoutIds.peltedor_list_view_item_xlarge, null, false);
        // The id is reassigned before each lookup, so when a check fails it still holds the id
        // that was not found. The exception below reports exactly that view.
        int id = ViewIds.icon_foreground;
        View iconForeground = rootView.findViewById(id);
        if (iconForeground != null) {
            id = ViewIds.icon_holder;
            FrameLayout iconHolder = rootView.findViewById(id);
            if (iconHolder != null) {
                id = ViewIds.ivod_icon_holder;
                FrameLayout ivodIconHolder = rootView.findViewById(id);
                if (ivodIconHolder != null) {
                    id = ViewIds.pin_icon_holder;
                    FrameLayout pinIconHolder = rootView.findViewById(id);
                    if (pinIconHolder != null) {
                        id = ViewIds.peltedor_title;
                        TextView titleText = rootView.findViewById(id);
                        if (titleText != null) {
                            // The cast assumes the layout's root is a RelativeLayout. A different
                            // root type fails here with ClassCastException.
                            return new RalviVikItemBinding((RelativeLayout) rootView, iconForeground, iconHolder, ivodIconHolder, pinIconHolder, titleText);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
