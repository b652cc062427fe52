package com.dalnetix.fit.Utility.Views.CustomControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can show its loaded image blurred (for locked content).
 */
public class BluredNetworkImageView extends NetworkImageView {
    /** How many times smaller the image is drawn before it is stretched back. */
    private static final int BLUR_SCALE = 12;

    private boolean blurImage;
    private Bitmap original;

    public BluredNetworkImageView(Context context) {
        super(context);
    }

    public BluredNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluredNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Blurs (or restores) the current image and every image loaded later. */
    public void setBlurImage(boolean blurImage) {
        if (this.blurImage == blurImage) {
            return;
        }
        this.blurImage = blurImage;
        if (original != null) {
            super.setImageBitmap(blurImage ? blur(original) : original);
        }
    }

    public boolean isBlurImage() {
        return blurImage;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        super.setImageBitmap(bitmap != null && blurImage ? blur(bitmap) : bitmap);
    }

    private static Bitmap blur(Bitmap source) {
        int width = Math.max(1, source.getWidth() / BLUR_SCALE);
        int height = Math.max(1, source.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (small != blurred && small != source) {
            small.recycle();
        }
        return blurred;
    }
}
