/*
 * Builds a transparent, full-height view of caller-set width and gravity for a FrameLayout, which
 * reports each touch-down to an ActionHandler. The constructor hands everything to applyLayout,
 * where exceptions go to Insider.error.
 */
package app.inapp;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TouchOverlayView extends View{
    public TouchOverlayView(Context context, final int width, final int gravity, final int position, final String sourceId, final ActionHandler handler){
        super(context);
        this.applyLayout(width, gravity, position, sourceId, handler);
    }

    public final void applyLayout(final int width, final int gravity, final int type, final String sourceId, final ActionHandler handler) {
        try {
            this.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = gravity;
            this.setLayoutParams(params);
            this.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The constructor's position argument arrives here as type and is sent
                            // with the fixed code 7 and the sourceId.
                            handler.onAction(7, type, sourceId);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to View.onTouchEvent; this view is not made
                    // clickable, so the down stays unconsumed and the parent can pass it to views
                    // beneath.
                    return false;
                }
            });
        } catch (Exception e){
            Insider.error(e);
        }
    }
}
