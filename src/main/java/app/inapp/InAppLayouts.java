/*
 * Static helpers that build and style in-app message views. Sizes are percentages of the
 * displaySize array: index 0 for widths and side margins, index 1 for heights, and index 2 for
 * text sizes and button corner radii. The add methods inflate coupon, lead-form, terms and button
 * layouts and attach them to containers found by id in the given root view. For lead and coupon
 * messages of type 0 or 2, addButtons does not inflate its own layout; it looks up an
 * insider_coupon_layout or insider_lead_layout already in root. Many methods catch every exception
 * and pass it to logException, so a bad color string or a missing view leaves the message partly
 * built. Buttons keep their event, attributes and action in view tags, which their click listener
 * reads back.
 */
package app.inapp;

import net.rentarex.state.ClickTracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no state; every member is static.
 */
public class InAppLayouts {

    /**
     * Creates a rounded corner background for a given view.
     * @param width Total width of the view in pixel format.
     * @param element View to round.
     * @param backgroundColor String value of the background color string.
     * @param ratio 0 - 100 percentage with a width to use for the border radius.
     * @return The corner radius that was used.
     */
    public static float setRoundedBackground(float width, View element, String backgroundColor, float ratio) {

       float borderRadius = 0;
        try {
            // The radius is ratio percent of width, so a width of 1080 with a ratio of 10 gives
            // 108 pixels. The radius is returned even when no background is set.
            borderRadius = (width * ratio) / 100;

            // An empty color string leaves the current background in place and only returns the
            // radius. A null string throws here; the exception is logged and the computed radius
            // is still returned.
            if (!backgroundColor.equals("")) {

                int color;
                // take into consideration situations where the user would like to display a transparent button
                if (backgroundColor.equals("clear")) {
                    color = Color.TRANSPARENT;
                } else {
                    // parseColor throws for an unrecognised color string; the catch logs it and
                    // the view keeps its old background.
                    color = Color.parseColor(backgroundColor);
                }

                PaintDrawable paintDrawable = new PaintDrawable(color);
                paintDrawable.setCornerRadius(borderRadius);

                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    element.setBackground(paintDrawable);
                } else {
                    element.setBackgroundDrawable(paintDrawable);
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return borderRadius;
    }

    public static float dpToPx(Context ctx, float dp) {
        // Multiplies dp by the display density, so 10 dp on a density-2 screen gives 20 px.
        // Returns 0 when the conversion fails, for example with a null context.
        float res = 0;
        try {
            res = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return res;
    }

    /**
     * Converts and html string to an html string supported by the running version of Android.
     * @param html Html formatted string.
     * @return A spanned html string that conforms to the running devices version of Android.
     */
    public static Spanned fromHtmlText(String html) {
        Spanned result;
        // From API 24 the two-argument fromHtml with compact mode is used; older versions only
        // have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Hides the keyboard of a given activity.
     * @param activity Activity to hide the keyboard for.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null) {
                // Only a focused view supplies a window token to hide the keyboard from; with
                // nothing focused, the call is skipped.
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void setTopMargins(View elm, int margin, int topMargin) {
        try {
            // The cast succeeds only when elm sits in a LinearLayout; otherwise the
            // ClassCastException is logged. Side margins are equal and the bottom margin is set to
            // 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)elm.getLayoutParams();
            layoutParams.setMargins(margin, topMargin, margin, 0);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * helper to center an elements layout in the Parent view
     * @param elm view to center
     * @param width element width
     * @param height element height
     * @param margin view side margin
     * @param topMargin view top margin
     */
    public static void setLayoutCentered(View elm, int width, int height, int margin, int topMargin) {
        // Has no try. A view whose params are not LinearLayout ones, or are null because it has no
        // parent yet, throws to the caller.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)elm.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        // A zero side margin leaves all existing margins as they are, even when topMargin is
        // non-zero.
        if(margin != 0) {
            layoutParams.setMargins(margin, topMargin, margin, 0);
        }
        elm.setLayoutParams(layoutParams);
    }

    public static void addCouponView(View root, Activity act, InAppContent inAppContent, int[] displaySize) {
        // generic function to add coupon view to root layout
        LayoutInflater inflater = LayoutInflater.from(act);
        LinearLayout couponParentLayout = null;
        int couponLength = 0;
        int contentLayoutWidth = 0;
        int layoutHeight = 0;
        int verticalMargin = 0;
        // Five percent of the width, which is 54 pixels for a width of 1080.
        int side_margin = (int) ((5F * displaySize[0]) / 100F);

        // Types 0 and 2 use a coupon 60% wide inside a container 90% wide and 25% tall: 648, 972
        // and 480 for a 1080 by 1920 size. Type 1 uses 80% for both widths and 15% height (864,
        // 864, 288), with a doubled top margin of 108.
        switch(inAppContent.getInt("type")) {
            case 2:
            case 0:
                couponLength = (int) ((displaySize[0] * 60F) / 100F);
                contentLayoutWidth = (int) ((displaySize[0] * 90F) / 100F);
                layoutHeight = (int) ((displaySize[1] * 25F) / 100F);
                couponParentLayout = (LinearLayout) inflater.inflate(LayoutRes.ins_lay_xcv_cou_bot_top,null);
                verticalMargin = side_margin;
                break;
            case 1:
                couponLength = (int) ((displaySize[0] * 80F) / 100F);
                contentLayoutWidth = (int) ((displaySize[0] * 80F) / 100F);
                layoutHeight = (int) ((displaySize[1] * 15F) / 100F);
                verticalMargin = side_margin * 2;
                couponParentLayout = (LinearLayout) inflater.inflate(LayoutRes.ins_lay_xcv_cou_dir,null);
                break;
        }

        // Any other type inflates nothing, so no coupon is added.
        if(couponParentLayout == null) {
            return;
        }

        InAppContent.Coupon coupon = inAppContent.getCoupon();
        // Pixel size taken as a percentage of displaySize[2]; setStyledText applies it in pixel
        // units.
        float couponTextSize = (displaySize[2] * coupon.getTextSize()) / 100F;
        TextView couponContent = (TextView) couponParentLayout.findViewById(R.id.insider_coupon_content);
        // The text color is parsed outside any try, so an invalid color string throws to the
        // caller before anything is attached.
        InAppLayouts.setStyledText(couponContent, coupon.getCode(), Color.parseColor(coupon.getTextColor()), couponTextSize, Typeface.NORMAL);

        InAppLayouts.setDashedBorder(couponContent, coupon.getTextColor(), true);
        // Shrinking starts from the size just applied, so the first reduction sets 0.5 px below
        // it.
        InAppLayouts.autoShrinkText(couponContent, couponTextSize);

        LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.contentLayout);
        // The container must be added before setLayoutCentered runs. A view inflated with a null
        // root has no layout params until its LinearLayout parent supplies default ones.
        rootLayout.addView(couponParentLayout);

        // set the container layout margins
        setLayoutCentered(couponParentLayout, contentLayoutWidth, layoutHeight, side_margin, verticalMargin);

        // set the coupon margins
        setLayoutCentered(couponContent, couponLength, layoutHeight, 0, 0);
    }


    public static void addButtons(View root, Activity act, final InAppContent inAppContent, int[] displaySize, final ActionHandler actionHandler) {
        try {
            // Content with a template_url gets no native buttons.
            if (inAppContent.hasKey("template_url")) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(act);
            LinearLayout layout = null;
            int buttonLength = 0;
            // A height of 9% of displaySize[1] is the default, which type 1 lead and coupon
            // buttons raise to 15%; for 1920 it gives 172 after truncation. The margin is 4% of
            // the width, 43 for a width of 1080.
            int buttonHeight = (int) ((displaySize[1] * 9F) / 100F);
            int buttonVerticalMargin = (int) ((displaySize[0] * 4F) / 100F);
            boolean stackedButtons = false;

            int buttonLayout = inAppContent.getInt("buttonLayout");
            int type = inAppContent.getInt("inappType"); // 2: lead form 3: coupon
            int layoutType = inAppContent.getInt("type");

            // With buttonLayout 0, ordinary messages inflate a single layout 92% wide. Lead (2)
            // and coupon (3) messages reuse a layout from root for types 0 and 2, or inflate the
            // single layout at 60% for type 1. buttonLayout 1 and 2 inflate their own layouts at
            // 92% and 44%.
            if (buttonLayout == 0) {
                if (type != 2 && type != 3) {
                    buttonLength = (int) ((displaySize[0] * 92F) / 100F);
                    layout = (LinearLayout) inflater.inflate(LayoutRes.ins_but_xcv_single,null);
                } else if (layoutType == 0 || layoutType == 2) {
                    buttonLength = (int) ((displaySize[0] * 30F) / 100F);
                    int viewId = type == 3 ? R.id.insider_coupon_layout : R.id.insider_lead_layout;
                    layout = (LinearLayout) root.findViewById(viewId);
                } else if (layoutType == 1) {
                    buttonLength = (int) ((displaySize[0] * 60F) / 100F);
                    buttonHeight = (int) ((displaySize[1] * 15F) / 100F);
                    layout = (LinearLayout) inflater.inflate(LayoutRes.ins_but_xcv_single,null);
                    stackedButtons = true;
                }
            } else if (buttonLayout == 1) {
                buttonLength = (int) ((displaySize[0] * 92F) / 100F);
                layout = (LinearLayout) inflater.inflate(LayoutRes.ins_but_xcv_stacked,null);
                stackedButtons = true;
            } else if (buttonLayout == 2) {
                buttonLength = (int) ((displaySize[0] * 44F) / 100F);
                layout = (LinearLayout)inflater.inflate(LayoutRes.ins_but_xcv_adjacent,null);
                stackedButtons = true;
            }
            // No matching branch, or a lookup that finds no view, leaves layout null, and no
            // buttons are added.
            if (layout == null) {
                return;
            }

            for (final InAppContent.Button2 tb : inAppContent.getButtons()) {
                int positionOfButton = 0;
                // Buttons with position 2 or 4, and every button in a type 0 or 2 layout, use
                // child index 1; the rest use index 0. Two buttons mapped to the same index
                // restyle the same child, and the later one's settings win.
                if(tb.getPosition() == 2 || tb.getPosition() == 4 || layoutType == 2 || layoutType == 0) {
                    positionOfButton = 1;
                }
                // A zero or negative result keeps the size set by the layout.
                float textSize = (displaySize[2] * tb.getTextSize()) / 100F;
                // getChildAt returns null when the layout has too few children; the next call then
                // throws into the outer catch and ends the loop.
                Button button = (Button)layout.getChildAt(positionOfButton);
                button.setText(tb.getText());
                button.setTypeface(Fonts.regular, Typeface.NORMAL);
                button.setTextColor(Color.parseColor(tb.getTextColor()));

                // set the font size adjusted to the viewport
                if (textSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                //Save some properties
                button.setTag(R.id.button_position, tb.getPosition());
                button.setTag(R.id.action, tb.getAction());
                button.setTag(R.id.action_helper, tb.getActionHelper());
                button.setTag(R.id.button_event, tb.getEvent());
                button.setTag(R.id.button_attribute, tb.getAttributes());

                //OnClick Event
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // onClickEnter and onClickExit are paired through finally, so exit runs
                        // even if the action throws.
                        ClickTracker.onClickEnter(view);
                        try {
                            final View clickedView = view;

                            // send the button's event and attributes after a short delay
                            final Handler handler = view.getHandler();
                            // The event and attributes are sent 800 ms later while the action runs
                            // at once. getHandler needs the view to be attached to a window.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (clickedView.getTag(R.id.button_event) != null){
                                            String event = (String)clickedView.getTag(R.id.button_event);
                                            // An empty event name sends nothing.
                                            if (event.length() > 0){
                                                Insider.instance.tagEvent((String)clickedView.getTag(R.id.button_event)).build();
                                            }
                                        }

                                        if (clickedView.getTag(R.id.button_attribute) != null){
                                            // The tag must hold a ConcurrentHashMap; any other map
                                            // type fails the cast and is logged. Each entry
                                            // becomes a custom attribute on the current user.
                                            ConcurrentHashMap<String,String> attributes = (ConcurrentHashMap<String,String>)clickedView.getTag(R.id.button_attribute);
                                            for ( String key : attributes.keySet() ) {
                                                Insider.instance.getCurrentUser().setCustomAttribute(key, attributes.get(key));
                                            }
                                        }

                                    } catch (Exception ex) {
                                        Insider.instance.logException(ex);
                                    }
                                }
                            }, 800);

                            // Position, action and helper are read back from the tags; unboxing
                            // needs both integer tags to be non-null.
                            actionHandler.handleAction((Integer)clickedView.getTag(R.id.button_position), (Integer)clickedView.getTag(R.id.action), (String)clickedView.getTag(R.id.action_helper));


                        }
                        finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                // Background
                setRoundedBackground(displaySize[2], button, tb.getBackgroundColor(), tb.getBorderRadius());

                // assign static widths to coupon and lead box buttons
                if ((type == 2 || type == 3) && (layoutType == 2 || layoutType == 0)) {
                    button.setWidth(buttonLength);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonLength, buttonHeight);
                    // For stacked layouts, position 2 gets side and bottom margins and position 4
                    // gets top, right and bottom margins.
                    if (stackedButtons && tb.getPosition() == 2) {
                        params.setMargins(buttonVerticalMargin, 0, buttonVerticalMargin, buttonVerticalMargin);
                    } else if (stackedButtons && tb.getPosition() == 4) {
                        params.setMargins(0, buttonVerticalMargin, buttonVerticalMargin, buttonVerticalMargin);
                    } else if ((type != 2)){
                        params.setMargins(buttonVerticalMargin, buttonVerticalMargin, buttonVerticalMargin, buttonVerticalMargin);
                    }
                    button.setLayoutParams(params);
                }
            }

            // layoutStyle 4 is checked first. The layout joins buttonContainer and is pinned to
            // its bottom, using the RelativeLayout params that addView supplies.
            if (inAppContent.getInt("layoutStyle") == 4) {
                // place the buttons at the bottom of the button container.
                RelativeLayout buttonContainer = (RelativeLayout)root.findViewById(R.id.buttonContainer);
                buttonContainer.addView(layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.setLayoutParams(layoutParams);
            } else if ((type == 2 || type == 3) && layoutType == 1) {
                LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.contentLayout);
                rootLayout.addView(layout);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
                layoutParams.topMargin = type == 3 ? buttonVerticalMargin * 2 : buttonVerticalMargin;
                layoutParams.height = buttonHeight;
                layoutParams.width = displaySize[0];
                layout.setLayoutParams(layoutParams);
            } else if (layoutType != 2 && layoutType != 0) {
                // place the buttons below the in-app view.
                LinearLayout parentLayout = (LinearLayout) root.findViewById(R.id.parentOfInapp);
                parentLayout.addView(layout);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * creates a rectangular border around a view.
     * @param elm element to set the border for.
     * @param colorStr color string for the border.
     * @param dashed true to display a dashed border. False to show a solid border
     */
    public static void setDashedBorder(View elm, String colorStr, boolean dashed) {
        // Draws only an outline: a 3-pixel stroke in colorStr, with 4-pixel dashes and gaps when
        // dashed is true.
        ShapeDrawable sd = new ShapeDrawable(new RectShape());
        Paint paint = sd.getPaint();
        // parseColor is outside any try, so an invalid color string throws to the caller.
        paint.setColor(Color.parseColor(colorStr));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        float[] phases = new float[2];
        if (dashed) {
            phases[0] = 4;
            phases[1] = 4;
        } else {
            phases[0] = 0;
            phases[1] = 0;
        }
        paint.setPathEffect(new DashPathEffect(phases, 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            elm.setBackground(sd);
        } else {
            elm.setBackgroundDrawable(sd);
        }
    }

    /**
     * Shrinks the text size until the text fits on a single line.
     * @param textView the TextView that must be shrunk
     */
    public static void autoShrinkText(final TextView textView, final float textSize) {
        // hide text while layout changes
        textView.setVisibility(View.INVISIBLE);
        // Each layout pass that finds more than one line lowers the size by 0.5 px, which causes
        // another pass. Once the text fits on one line it is shown and the listener removes
        // itself. From 20 px, text that first fits at 18 px appears after four reductions.
        final ViewTreeObserver observer = textView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Kept per listener so each pass continues from the last reduced size.
            private float currentSize = textSize;

            @Override
            public void onGlobalLayout() {
                // if text fit in given space then show it
                if ( textView.getLineCount() > 1) {
                    currentSize -= 0.5f;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    // removeGlobalOnLayoutListener is the pre-API-16 name of the same call.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * sets a html label
     * @param textView Textview to set the html text.
     * @param html Html text to display in the textView.
     * @param color Color to set for the text.
     * @param textSize Size of the text.
     */
    public static void setHtmlText(TextView textView, Spanned html, int color, float textSize) {
        try {
            textView.setText(html);
            textView.setTextColor(color);
            // The size is in raw pixels, not scaled units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTypeface(Fonts.regular, Typeface.NORMAL);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Function for setting text data on a label with specified styling
     * @param textView TextView to set the style to.
     * @param text Text to set on the textView.
     * @param color Color of the text.
     * @param textSize Size of the Text.
     * @param type Type of the Text
     */
    public static void setStyledText(TextView textView, String text, int color, float textSize, int type) {
        try {
            textView.setText(text);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Normal, bold and italic use the matching Fonts typeface, or the default family in
            // that style when it is null. Any other style value is applied to Fonts.regular.
            switch (type) {
                case Typeface.NORMAL:
                    if (Fonts.regular != null) {
                        textView.setTypeface(Fonts.regular);
                    } else {
                        textView.setTypeface(null, Typeface.NORMAL);
                    }
                    textView.setTypeface(Fonts.regular);
                    break;
                case Typeface.BOLD:
                    if (Fonts.bold != null) {
                        textView.setTypeface(Fonts.bold);
                    } else {
                        textView.setTypeface(null, Typeface.BOLD);
                    }
                    break;
                case Typeface.ITALIC:
                    if (Fonts.italic != null) {
                        textView.setTypeface(Fonts.italic);
                    } else {
                        textView.setTypeface(null, Typeface.ITALIC);
                    }
                    break;
                default:
                    textView.setTypeface(Fonts.regular, type);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void addLeadView(View root, Activity act, InAppContent inAppContent, int[] displaySize) {
        try {
            // Ten percent of the width, used for type 1 side margins.
            int margin = (int) ((10F * displaySize[0]) / 100F);

            LayoutInflater inflater = LayoutInflater.from(act);
            int layoutType = inAppContent.getInt("type");
            LinearLayout leadParentLayout = null;
            int leadWidth = 0;
            int layoutHeight = 0;


        // Types 0 and 2 size the field 60% wide and 25% tall (648 by 480 for 1080 by 1920); type 1
        // uses 80% and 15% (864 by 288).
        switch(layoutType) {
            case 2:
            case 0:
                leadWidth = (int) ((displaySize[0] * 60F) / 100F);
                layoutHeight = (int) ((displaySize[1] * 25F) / 100F);
                leadParentLayout = (LinearLayout) inflater.inflate(LayoutRes.ins_lay_xcv_bot_top,null);
                break;
            case 1:
                leadWidth = (int) ((displaySize[0] * 80F) / 100F);
                layoutHeight = (int) ((displaySize[1] * 15F) / 100F);
                leadParentLayout = (LinearLayout) inflater.inflate(LayoutRes.ins_lay_xcv_lead,null);
                break;
        }

        if(leadParentLayout == null) {
            return;
        }

        InAppContent.LeadForm leadForm = inAppContent.getLeadForm();
        InAppContent.Terms terms = inAppContent.getTerms();
        EditText leadContent = (EditText) leadParentLayout.findViewById(R.id.insider_lead_content);
        leadContent.setHint(leadForm.getHintText());
        // The hint color and the solid light gray border are fixed values, not taken from the
        // content.
        leadContent.setHintTextColor(Color.parseColor("#cccccc"));

        InAppLayouts.setDashedBorder(leadContent, "#d3d3d3", false);

        LinearLayout rootLayout = (LinearLayout)root.findViewById(R.id.contentLayout);
        // Added before its params are read, because the inflated container has none until its
        // LinearLayout parent supplies them.
        rootLayout.addView(leadParentLayout);

        //First ContentLayout set
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)leadContent.getLayoutParams();
        layoutParams.height = layoutHeight;
        layoutParams.width = leadWidth;
        leadContent.setLayoutParams(layoutParams);
        // Left padding of 4% of the width, 43 pixels for 1080.
        leadContent.setPadding((int) ((4f * displaySize[0]) / 100F), 0, 0, 0);

        // Validation type 2 switches to the phone keypad; other types keep the input type from the
        // layout.
        if(leadForm.getValidationType() == 2) {
            leadContent.setInputType(InputType.TYPE_CLASS_PHONE);
        }


        int verticalMargin = 0;
        int side_margin = 0;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)leadParentLayout.getLayoutParams();

        // Types 0 and 2 get a 1% vertical margin and a 5% side margin (10 and 54 for 1080). Type 1
        // narrows the container to leadWidth and uses the 10% margin on the sides. Its top margin
        // is halved when terms exist: 54 instead of 108.
        switch(layoutType) {
            case 2:
            case 0:
                verticalMargin = (int) ((1 * displaySize[0]) / 100F);
                side_margin = (int) ((5 * displaySize[0]) / 100F);
                layoutParams1.setMargins(side_margin, verticalMargin, side_margin, verticalMargin);
                break;
            case 1:
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)leadParentLayout.getLayoutParams();
                layoutParams2.width = leadWidth;
                leadParentLayout.setLayoutParams(layoutParams2);

                layoutParams1.setMargins(margin, terms != null ? margin / 2 : margin, margin, 0);
                break;
        }

        leadParentLayout.setLayoutParams(layoutParams1);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static void addTermsView(View root, Activity act, final InAppContent inAppContent, int[] displaySize, final ActionHandler actionHandler) {
        try {
            int layoutType = inAppContent.getInt("type");
            // Type 1 terms are 80% wide and others 90%: 864 or 972 for a width of 1080.
            float widthRatio = layoutType == 1 ? 80F : 90F;
            int conLength = (int) ((widthRatio * displaySize[0]) / 100F);
            int side_margin = (int) ((6f * displaySize[0]) / 100F);
            LayoutInflater inflater = LayoutInflater.from(act);

            final InAppContent.Terms terms = inAppContent.getTerms();
            // A null terms throws here and is logged, and nothing is added.
            float textSize = (displaySize[2] * terms.getTextSize()) / 100F;
            LinearLayout cLayout = (LinearLayout) inflater.inflate(LayoutRes.ins_lay_ter_con,null);

            TextView isTermsOkTv = (TextView)cLayout.findViewById(R.id.isTermsOkTv);
            LinearLayout.LayoutParams tvTermsLayout = (LinearLayout.LayoutParams)isTermsOkTv.getLayoutParams();
            tvTermsLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            isTermsOkTv.setLayoutParams(tvTermsLayout);

            // the checkbox is created in code with a themed context
            Context context = new ContextThemeWrapper(act, Insider.checkboxTheme);
            // The checkbox takes its style from the themed context and receives the id
            // isTermsOkCb.
            CheckBox box = new CheckBox(context);
            box.setId(R.id.isTermsOkCb);
            // Index 0 places the checkbox before the text view.
            cLayout.addView(box,0);
            InAppLayouts.setHtmlText(isTermsOkTv, InAppLayouts.fromHtmlText(terms.getText()), Color.parseColor(terms.getTextColor()), textSize);
            isTermsOkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        // Tapping the text, not the checkbox, passes the terms link to the action
                        // handler.
                        actionHandler.handleAction(5, 10, terms.getLink());
                    }finally {
                        ClickTracker.onClickExit();
                    }

                }
            });

            // Only types 0, 1 and 2 are attached to contentLayout.
            if(layoutType == 0 || layoutType == 1 || layoutType == 2) {
                LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.contentLayout);
                rootLayout.addView(cLayout);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)cLayout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = conLength;
            int side_margin_banner;

            // Types 0 and 2 use 3% side margins (32 for 1080). Type 1 uses 6% sides (64) and half
            // that, 32, on top.
            switch(layoutType) {
                case 2:
                case 0:
                    side_margin_banner = (int) ((3 * displaySize[0]) / 100F);
                    layoutParams.setMargins(side_margin_banner, 0, side_margin_banner, 0);
                    break;
                case 1:
                    layoutParams.setMargins(side_margin, side_margin / 2, side_margin, 0);
                    break;
            }

            cLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            cLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static boolean removeTermsView(Activity act) {
        if (act != null) {
            // Searches the whole decor view by id and asks the decor view to remove the match.
            // Returns false when act is null or no such view exists.
            ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
            // if there's no decor view yet, stop here
            if (decorView != null) {
                FrameLayout termsView = (FrameLayout) decorView.findViewById(R.id.termsViewLayout);
                if (termsView != null) {
                    decorView.removeView(termsView);
                    return true;
                }
            }
        }
        return false;
    }
}
