/*
 * Sizes a texture view to the largest rectangle of a stored aspect ratio that fits inside the
 * space its parent offers. setAspectRatio stores the ratio and asks for a new layout, and
 * onMeasure then shrinks one side to match. While either part of the ratio is zero, the view takes
 * the full offered size.
 */
package com.dalnetix.fit.activity.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    public int aspectWidth = 0;
    public int aspectHeight = 0;


    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectWidth == 0 || aspectHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            int newWidth=width;
            int newHeight=height;
            // The offered width is compared with the width the ratio would give at full height,
            // using integer division. For example, 1080x1920 offered at ratio 3:4 gives 1920*3/4 =
            // 1440, which is more than 1080, so the width stays 1080 and the height becomes
            // 1080*4/3 = 1440.
            if (width < height * aspectWidth / aspectHeight) {
                newWidth=width;
                newHeight=width * aspectHeight / aspectWidth;
                setMeasuredDimension(newWidth,newHeight);
            } else {
                newWidth=height * aspectWidth / aspectHeight;
                newHeight=height;
                setMeasuredDimension(newWidth,newHeight);
            }

        }
    }
    public void setAspectRatio(int width, int height) {
        // Zero passes this check on purpose, because a zero part turns aspect fitting off in
        // onMeasure.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }


}
