/*
 * Draws a ring out of arcs by stacking one ProgressBar per portion, each centered in the same
 * RelativeLayout. Each portion is rotated by its start value and filled by end minus start, and
 * its progress drawable is tinted with the given color. Portions added later are drawn above
 * earlier ones.
 */
package app.quanefen;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnetix.axasagligim.tr.R;

public class PortionRingBuilder {
    public RelativeLayout container;

    public PortionRingBuilder(RelativeLayout container){
        this.container = container;
    }

    public void addPortion(Context ctx, int color, int start, int end, Boolean isBigSize){
        ProgressBar progress = createPortion(ctx, color,  start, end, isBigSize);
        container.addView(progress);
    }

    /**
     * isBigSize must be non-null because it is unboxed; it only selects the larger or the smaller
     * layout.
     */
    public final ProgressBar createPortion(Context ctx, int color, int start , int end, Boolean isBigSize){
        LayoutInflater inflater =  LayoutInflater.from(ctx);
        if(isBigSize){
            // Inflating against the container without attaching yields
            // RelativeLayout.LayoutParams, which the cast below relies on; addPortion attaches the
            // view.
            ProgressBar progress = (ProgressBar) inflater.inflate(R.layout.border_portion2, container, false);
            // For example, start 90 and end 180 give a bar rotated 90 degrees with progress 90,
            // measured against the maximum set in the layout.
            progress.setRotation(start);
            progress.setProgress(end-start);
            // Change color of part in progress
            progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // position in center of parent
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progress.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progress.setLayoutParams(layoutParams);
            return progress;
        } else {
            // Same steps as the big branch, using the smaller layout.
            ProgressBar progress = (ProgressBar) inflater.inflate(R.layout.border_portion, container, false);
            progress.setRotation(start);
            progress.setProgress(end-start);
            // Change color of part in progress
            progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // position in center of parent
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progress.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progress.setLayoutParams(layoutParams);
            return progress;
        }

    }
}
