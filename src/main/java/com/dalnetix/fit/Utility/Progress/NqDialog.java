package com.dalnetix.fit.Utility.Progress;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frameless, see-through progress dialog: one spinning wheel in the middle of the screen.
 */
public class NqDialog extends Dialog {
    private final ProgressHelper progressHelper = new ProgressHelper();

    public NqDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar wheel = new ProgressBar(getContext());
        wheel.setIndeterminate(true);
        FrameLayout root = new FrameLayout(getContext());
        int size = Math.round(64 * getContext().getResources().getDisplayMetrics().density);
        root.addView(wheel, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressHelper.attach(wheel);
    }

    /** The wheel's settings; they apply whether set before or after the dialog is shown. */
    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public static class ProgressHelper {
        private ProgressBar wheel;
        private int barColor = Color.WHITE;

        void attach(ProgressBar wheel) {
            this.wheel = wheel;
            apply();
        }

        public int getBarColor() {
            return barColor;
        }

        public void setBarColor(int barColor) {
            this.barColor = barColor;
            apply();
        }

        private void apply() {
            if (wheel != null) {
                wheel.setIndeterminateTintList(ColorStateList.valueOf(barColor));
            }
        }
    }
}
