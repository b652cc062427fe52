/*
 * Builds an in-app message overlay from a JSON content description, lays it out over an activity's
 * decor view, shows and hides it, and carries out the actions its buttons or web content request.
 * A Builder collects the campaign settings and content, and build() creates the view, which reads
 * the layout codes type, inappType and layoutStyle from that content. show2 records the decor view
 * as parent and posts a ShowRunnable. The runnable inflates the layout, fills the shared sizes
 * array, styles the texts, close button, buttons and terms, and then binds the HTML view. When the
 * page starts, the root is added to the parent invisible, and when it has loaded, the root fades
 * in. Actions reach onAction and handleAction, which set user attributes, send events, keep lead
 * input or survey answers, and then usually dismiss. Hiding records an "inapp_seen" event, and
 * once the fade-out ends, clearViews detaches the root and drops the activity references.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.useinsider.insider.InsiderView;

import net.rentarex.state.ClickTracker;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own animation listener, action handler for the HTML view and touch overlay, and
 * click listener for the close button, so these callbacks all share the fields below.
 */
public class InAppView implements Animation.AnimationListener, ActionHandler, View.OnClickListener {

    /**
     * Set true by startFadeIn and false by both hide paths; it gates close-button dismissal and
     * tells onAnimationEnd whether to tear the views down.
     */
    public boolean visible;
    /**
     * Parallel to answers: the "survey" action appends one entry to each list, and
     * collectSurveyAnswers pairs them by index.
     */
    public final ArrayList<String> questions = new ArrayList<>();
    public final ArrayList<String> answers = new ArrayList<>();

    /**
     * Inflated layout, which wrapWithOverlay replaces with an overlay frame for type 1; clearViews
     * sets it to null again.
     */
    public View rootView;
    public LayoutInflater inflater;
    /**
     * Holds one parameter map per recordSeen call, in the order they were sent.
     */
    public final ArrayList<Map<String, Object>> seenLogs = new ArrayList<>();
    /**
     * Raised in onReveal when checkIfParentContains is true, and in show2 for type -1; canShow,
     * collectSurveyAnswers and getAnalyticsParams all need it above zero.
     */
    public int impressions = 0;
    public int type;
    /**
     * Reported as dismiss_type. It defaults to 5, is reset to 5 by a close click with no earlier
     * touch, is set to 6 by a touch on the HTML, to 8 for type -1, and is overwritten by onAction
     * and by a "dismiss" key.
     */
    public int dismissType = 5;
    /**
     * Handed to TouchOverlayView; inflateView sets it to 5 for layoutStyle 2 and to 3 for every
     * other style.
     */
    public int actionMargin = 5;
    /**
     * Read from the parent at the start of ShowRunnable.run; computeSize subtracts it from the
     * usable height, and the bottom margins add it.
     */
    public int bottomInset = 0;
    public ViewGroup parentView;
    public Activity activity;
    /**
     * Milliseconds: the constructor multiplies the builder's seconds by 1000.
     */
    public int delay = 0;
    public int inappType = -1;
    /**
     * Set by any non-move touch on the HTML view; while it is true, onClick keeps the dismissType
     * already stored.
     */
    public boolean userClicked = false;
    /**
     * Holds {width, height, parentWidth, parentHeight} in pixels as returned by computeSize; it
     * stays all zeros until buildLayoutParams or computeSizes runs, and the text, HTML and button
     * setup read it afterwards.
     */
    public int[] sizes = new int[]{0, 0, 0, 0};
    /**
     * Gravity held while the keyboard has shifted the layout; restoreLayout puts it back for
     * layouts that are not top bars.
     */
    public int savedGravity = 0;

    public InAppContent data;
    public int layoutStyle;
    public int animDuration;
    /**
     * Pixel text size of the close glyph. styleCloseButton sets it, and bindHtmlView subtracts it
     * from the touch overlay width, so the close button has to be styled first.
     */
    public float closeSize = 0;
    public InAppView.Builder config;

    public InAppView(InAppView.Builder builder) {
        try {
            this.config = builder;
            // Any failure while parsing is logged, and the fields after the failing step keep
            // their defaults.
            this.data = new InAppContent(InAppView.Builder.getConfigJson(builder));
            // getOffset returns the value stored by setTimeout or setDelay, so setDelay(3) gives a
            // delay of 3000 ms.
            this.delay = InAppView.Builder.getOffset(builder) * 1000;
            this.layoutStyle = data.getInt("layoutStyle");
            this.type = data.getInt("type");
            this.inappType = data.getInt("inappType");
            // The slide animations of inappType 1 with type 2 run in a fixed 250 ms; every other
            // combination uses the builder's timeout field, 400 unless it is assigned directly.
            if (this.inappType == 1 && type == 2) {
                animDuration = 250;
            } else {
                animDuration = InAppView.Builder.getTimeout(builder);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * True only for a show type other than "event" that has been displayed at least once; show2
     * uses it to skip a repeat display.
     */
    public boolean canShow() {
        return !InAppView.Builder.getUrl(config).equals("event") && this.impressions > 0;
    }

    /**
     * The first argument of computeSize is a width percentage and the second a height percentage.
     * inappType 1 gives 80% width and 6% height, inappType 2 and 3 give 25% height, and other
     * types use the field defaults of 100 and 12. Once assigned, these fields keep their values
     * for later calls.
     */
    public final void computeSizes() {
        switch (this.inappType) {
            case 1:
                bodyPercent = 6f;
                heightPercent = 80f;
                break;
            case 2:
            case 3:
                bodyPercent = 25f;
                break;
        }
        // Example: a 1080×2340 parent with a top inset of 80, a bottomInset of 120 and inappType 1
        // gives a width of 864 and a height of (2340−200)×6/100 = 128.
        this.sizes = this.computeSize(heightPercent, bodyPercent);
    }

    // Returns {width, height, parentWidth, parentHeight}; height excludes the top and bottom insets.
    public final int[] computeSize(float percentageX, float percentageY) {
        // Any failure here, such as a parent that has not been set yet, gives all zeros.
        try {
            final int parentWidth = parentView.getWidth();
            final int parentHeight = parentView.getHeight();

            // The insets are taken off the height before the percentage is applied, and the
            // results are truncated to whole pixels.
            return new int[]{
                    (int) (parentWidth * percentageX / 100),
                    (int) ((parentHeight - (Utils.getTopInset(parentView) + bottomInset)) * percentageY / 100),
                    parentWidth,
                    parentHeight
            };
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return new int[]{0, 0, 0, 0};
    }

    /**
     * True for positions 3 to 8 (the middle and bottom rows of the grid used by applyGravity);
     * false for the top row, for a null layout or when reading the position fails.
     */
    public final boolean isCornerPosition(InAppContent.Layout layoutData) {
        if (layoutData != null) {
            try {
                int position = layoutData.getPosition();
                if (position == 6 || position == 7 || position == 8 || position == 3 || position == 5 || position == 4) {
                    return true;
                }
            } catch (Exception e) {
                Insider.instance.logException(e);
            }
        }
        return false;
    }

    public final void applyGravity(FrameLayout.LayoutParams params, InAppContent.Layout layoutData) {
        // A layout that is 100% wide and 100% high gets TOP gravity whatever its position.
        final boolean isFullScreen = layoutData.getWidth() == 100 && layoutData.getHeight() == 100;
        if (isFullScreen) {
            params.gravity = Gravity.TOP;
            return;
        }

        // Positions 0 to 8 index a 3×3 grid row by row, from top-start to bottom-end; any other
        // value leaves the gravity unchanged.
        switch (layoutData.getPosition()) {
            case 0: params.gravity = Gravity.START | Gravity.TOP; break;
            case 1: params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; break;
            case 2: params.gravity = Gravity.END | Gravity.TOP; break;
            case 3: params.gravity = Gravity.START | Gravity.CENTER_VERTICAL; break;
            case 4: params.gravity = Gravity.CENTER; break;
            case 5: params.gravity = Gravity.END | Gravity.CENTER_VERTICAL; break;
            case 6: params.gravity = Gravity.START | Gravity.BOTTOM; break;
            case 7: params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; break;
            case 8: params.gravity = Gravity.END | Gravity.BOTTOM; break;
        }
    }

    /**
     * Margins are fractions of the parent size, not percentages. The bottom row uses bottomMargin
     * plus bottomInset, the end column uses rightMargin, and both take the negated fraction.
     * Example: a height of 2000, a vertical margin of −0.05, position 7 and a bottomInset of 100
     * give a bottomMargin of round(100 + 100) = 200.
     */
    public final void applyMargins(FrameLayout.LayoutParams params, InAppContent.Layout layoutData) {
        final float parentWidth = parentView.getWidth();
        final float parentHeight = parentView.getHeight();
        final int position = layoutData.getPosition();

        // Positions 1, 4 and 7 are not right-aligned, so the middle column takes a left margin.
        boolean isBottom = position == 6 || position == 7 || position == 8;
        boolean isRight = position == 2 || position == 5 || position == 8;

        if(isBottom) {
            params.bottomMargin = Math.round(bottomInset + parentHeight * -layoutData.getVerticalMargin());
        } else {
            params.topMargin = Math.round(Utils.getTopInset(parentView) + parentHeight * layoutData.getVerticalMargin());
        }

        float hMargin = layoutData.getHorizontalMargin();
        if (isRight) {
            params.rightMargin = Math.round(parentWidth * -hMargin);
        } else {
            params.leftMargin = Math.round(parentWidth * hMargin);
        }
    }

    /**
     * Called when the keyboard opens: it pins the layout to the top centre below the top inset,
     * plus 15 dp for a top bar, and clears every other margin.
     */
    public final void shiftLayout(FrameLayout layout, boolean isTopBar) {
        try {
            final int topInset = Utils.getTopInset(parentView) + (isTopBar ? Utils.dpToPx(activity, 15f) : 0);
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            // The current gravity has to be saved before it is replaced so that restoreLayout can
            // put it back.
            this.savedGravity = params.gravity;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, topInset, 0, 0);
            layout.setLayoutParams(params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Called when the keyboard closes: top bars are centred, other layouts get the saved gravity
     * back, and the margins become the top inset and bottomInset, with zero left and right.
     */
    public final void restoreLayout(FrameLayout layout, boolean isTopBar) {
        try {
            final int topInset = Utils.getTopInset(parentView) + (isTopBar ? Utils.dpToPx(activity, 15f) : 0);
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.gravity = isTopBar ? Gravity.CENTER : this.savedGravity;
            params.setMargins(0, topInset, 0, bottomInset);
            layout.setLayoutParams(params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Watches the visible display height of the content view. A drop since the last layout pass
     * counts as the keyboard opening, and a rise as it closing. Each change moves the in-app
     * layout and reports the keyboard state to the page.
     */
    public final void listenKeyboard(final boolean isTopBarType) {
        final View rootView = activity.findViewById(android.R.id.content);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight = 0;

            @Override
            public void onGlobalLayout() {
                try {
                    final Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    final int height = r.height();

                    // The first pass only records the height. Once clearViews has set activity to
                    // null, the listener just keeps tracking heights.
                    if (previousHeight != 0 && activity != null) {
                        final FrameLayout layout = activity.findViewById(R.id.insiderLayout);
                        if (layout != null) {
                            if (previousHeight > height) {
                                shiftLayout(layout, isTopBarType);
                                sendKeyboardState(true);
                            } else if (previousHeight < height) {
                                restoreLayout(layout, isTopBarType);
                                sendKeyboardState(false);
                            }
                        }
                    }

                    previousHeight = height;

                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }

    /**
     * Sends "inapp_seen" with the id, variant and the dismissType current at that moment, so the
     * dismissType has to be set before hiding. Campaigns with an id of 0 send nothing and log
     * nothing.
     */
    public final void recordSeen() {
        try {
            if (InAppView.Builder.getInappIdOf(config) == 0) {
                return;
            }

            final Map<String, Object> params = new ConcurrentHashMap<>();
            params.put("inapp_id", InAppView.Builder.getInappIdOf(config));
            params.put("variant_id", InAppView.Builder.getVariantId(config));
            params.put("dismiss_type", this.dismissType);

            final Event event = Insider.instance.createEvent("inapp_seen");
            event.setParams(params);
            event.send();

            // The same map that was sent is kept, so getImpressionLog reports exactly what was
            // sent.
            this.seenLogs.add(params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Applies the layout params, adds the touch overlay, paints the rounded background, then
     * chooses the page to load. A template URL, an image background, or the content's own HTML is
     * wrapped in CSS. Page start and page load trigger the reveal and the fade-in; without a web
     * view both happen at once.
     */
    public final void bindHtmlView(final FrameLayout.LayoutParams params, final ViewCallback viewCallback) {
        try {
            final FrameLayout rootView = this.rootView.findViewById(R.id.insiderLayout);
            rootView.setLayoutParams(params);

            // Content type 4 loads a remote template; it gets no touch overlay and no
            // move-blocking listener.
            final boolean isTemplate = data.getInt("type") == 4;
            if (data.hasKey("action") && !isTemplate) {
                final String actionHelper = data.hasKey("actionHelper") ? data.getString("actionHelper") : "";
                // The overlay is narrower than the message by the close glyph size, e.g. 900 − 54
                // = 846 px.
                int shrinkedWidth = (int) (sizes[0] - closeSize);
                rootView.addView(new TouchOverlayView(activity, shrinkedWidth, this.actionMargin, data.getInt("action"), actionHelper, this));
            }

            final View container;
            // layoutStyle 4 paints its background on the button container; every other style
            // paints it on the message container.
            if(this.layoutStyle != 4) {
                container = this.rootView.findViewById(R.id.parentOfInapp);
            } else {
                container = this.rootView.findViewById(R.id.buttonContainer);
            }

            final float borderRadius = data.hasKey("borderRadius") ? data.getFloat("borderRadius") : 0;
            // The radius that setRoundedBackground returns is reused below for the web view
            // corners.
            final float finalBorderRadius = InsiderLayouts.setRoundedBackground(sizes[2], container, data.getString("backgroundColor"), borderRadius);

            final InsiderView webView = this.rootView.findViewById(R.id.htmlView);
            if(webView != null) {
                webView.setPageListener(new InsiderView.PageListener() {
                    @Override
                    public void onPageLoaded() { viewCallback.onReady(); }
                    @Override
                    public void onPageStarted() { viewCallback.onReveal(InAppView.this.rootView); }
                });
                // Converts device pixels to CSS pixels: at a density of 3, a 900 px box becomes
                // 300 px in the HTML.
                float factor = 1f / activity.getResources().getDisplayMetrics().density;
                final String htmlData;
                final float borderRadiusPx = finalBorderRadius * factor;

                if (isTemplate) {
                    final String appKey = Utils.getAppKey(getActivity());
                    // The template URL is template_url/appKey/sdkVersion, and loadContent is told
                    // that it is a template.
                    htmlData = data.getString("template_url") + "/" + appKey + "/" + Utils.getSdkVersion();
                    webView.setCornerRadii(new float[]{finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius});
                } else if (data.hasKey("image")) {
                    htmlData = "<style>html {background: url(" + data.getString("image") + ") no-repeat center center fixed; -webkit-background-size: cover;background-size: cover;}</style>";

                    // Eight radius entries: layoutStyle 4 rounds all of them. inappType 1 rounds
                    // the outer four entries for style 1 and the middle four otherwise, and every
                    // other case rounds the first four.
                    float[] radii;
                    if (this.layoutStyle == 4) {
                        radii = new float[]{finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius};
                    } else if (inappType == 1) {
                        if (layoutStyle == 1) {
                            radii = new float[]{finalBorderRadius, finalBorderRadius, 0, 0, 0, 0, finalBorderRadius, finalBorderRadius};
                        } else {
                            radii = new float[]{0, 0, finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, 0, 0};
                        }
                    } else {
                        radii = new float[]{finalBorderRadius, finalBorderRadius, finalBorderRadius, finalBorderRadius, 0, 0, 0, 0};
                    }
                    webView.setCornerRadii(radii);
                } else {
                    // Types 0 and 2 get a bare fragment; the others get a full document with a
                    // fixed-size white box and the rounded corner clip.
                    if (type == 2 || type == 0) {
                        htmlData = "<style>*{margin:0;padding:0;-webkit-tap-highlight-color:rgba(255,255,255,0);}</style><div style='margin:0 auto;'>" + data.getString("html") + "</div>";
                    } else {
                        htmlData = "<!DOCTYPE html><html><head><meta charset='UTF-8' /></head><body><style>*{margin:0;padding:0;-webkit-tap-highlight-color:rgba(255,255,255,0);}#wrapper{position:absolute;}#middle{border-radius:" + borderRadiusPx + "px;overflow:hidden;}#box{width:" + sizes[0] * factor + "px;height:" + sizes[1] * factor + "px;background-color: #FFFFFF;}</style><div id='wrapper'><div id='middle'><div id='box'>" + data.getString("html") + "</div></div></div></body></html>";
                    }

                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Consuming move events keeps them from reaching the web view; any
                            // other touch marks a user click with dismissType 6 and passes on.
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                return true;
                            }
                            dismissType = 6;
                            userClicked = true;
                            return false;
                        }
                    });
                }
                webView.loadContent(htmlData, isTemplate, this);
            } else {
                // Without a web view, the root is added first and then faded in, the same order
                // the page callbacks follow.
                viewCallback.onReveal(this.rootView);
                viewCallback.onReady();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Runs one named action with a JSON value; a null value does nothing. One try covers the whole
     * switch, so a malformed entry stops the rest of its batch and is only logged.
     */
    public final void handleAction(String type, Object value) {
        if(value == null) return;
        try {

            // Attribute entries hold "type", "key" and "value"; empty objects are skipped, and
            // unknown types are ignored.
            switch (type) {
                case "attributes":
                    final JSONArray attrArr = (JSONArray) value;
                    for (int i = 0; i < attrArr.length(); i++) {
                        final JSONObject attrAction = attrArr.getJSONObject(i);
                        if (attrAction == null) continue;
                        if (attrAction.length() == 0) continue;

                        final String aType = attrAction.getString("type");
                        final String aKey = attrAction.getString("key");
                        switch (aType) {
                            case "array":
                                String[] strArr = toStringArray(attrAction.getJSONArray("value"));
                                Insider.instance.getUserProfile().setArrayAttribute(aKey, strArr);
                                break;
                            case "boolean":
                                Insider.instance.getUserProfile().setBooleanAttribute(aKey, attrAction.getBoolean("value"));
                                break;
                            case "string":
                                Insider.instance.getUserProfile().setStringAttribute(aKey, attrAction.getString("value"));
                                break;
                            case "int":
                                Insider.instance.getUserProfile().setIntAttribute(aKey, attrAction.getInt("value"));
                                break;
                            case "double":
                                Insider.instance.getUserProfile().setDoubleAttribute(aKey, attrAction.getDouble("value"));
                                break;
                            case "date":
                                // The JSON value is a date string in the format dates are sent in.
                                Insider.instance.getUserProfile().setDateAttribute(aKey, Utils.parseDate(attrAction.getString("value")));
                                break;
                        }
                    }
                    break;
                // Each entry needs "name" and a "params" array (a missing key makes org.json
                // throw); the event is sent even when its params are empty.
                case "event": {
                    final JSONArray eventArr = (JSONArray) value;
                    for (int j = 0; j < eventArr.length(); j++){
                        final JSONObject event = eventArr.getJSONObject(j);
                        if (event == null) continue;
                        if (event.length() == 0) continue;

                        final String eventName = event.getString("name");
                        final JSONArray eventParams = event.getJSONArray("params");

                        final Event mEvent = Insider.instance.createEvent(eventName);

                        if (eventParams != null && eventParams.length() != 0) {
                            for (int k = 0; k < eventParams.length(); k++) {
                                final JSONObject paramObject = eventParams.getJSONObject(k);
                                final String eKey = paramObject.getString("key");
                                switch (paramObject.getString("type")) {
                                    case "array":
                                        final String[] strArr = toStringArray(paramObject.getJSONArray("value"));
                                        mEvent.setArrayParam(eKey, strArr);
                                        break;
                                    case "boolean":
                                        mEvent.setBooleanParam(eKey, paramObject.getBoolean("value"));
                                        break;
                                    case "string":
                                        mEvent.setStringParam(eKey, paramObject.getString("value"));
                                        break;
                                    case "int":
                                        mEvent.setIntParam(eKey, paramObject.getInt("value"));
                                        break;
                                    case "double":
                                        mEvent.setDoubleParam(eKey, paramObject.getDouble("value"));
                                        break;
                                    case "date":
                                        mEvent.setDateParam(eKey, Utils.parseDate(paramObject.getString("value")));
                                        break;
                                }
                            }
                        }
                        mEvent.send();
                    }
                    break;
                }
                // Purchase items use "price" and "currency", while cart items use "product_price"
                // and "product_currency". Each item is recorded on its own, and then the whole
                // array is forwarded once.
                case "item_purchase": {
                    final JSONArray purchaseArr = (JSONArray) value;
                    for (int i = 0; i < purchaseArr.length(); i++){
                        final JSONObject purchaseItem = (JSONObject)purchaseArr.get(i);

                        final String uniqueSaleId = purchaseItem.getString("unique_sale_id");
                        final String productId = purchaseItem.getString("product_id");
                        final String productName = purchaseItem.getString("product_name");
                        final String[] taxonomy = Utils.parseTaxonomy(purchaseItem.getJSONArray("product_taxonomy"));
                        final String productImg = purchaseItem.getString("product_image_url");
                        final double productPrice = purchaseItem.getDouble("price");
                        final String productCurrency = purchaseItem.getString("currency");

                        Insider.instance.addPurchase(uniqueSaleId, Insider.instance.createCartItem(productId, productName, taxonomy, productImg, productPrice, productCurrency));
                    }
                    final JSONObject itemPurchaseData = new JSONObject();
                    itemPurchaseData.put("purchased_items", purchaseArr);

                    final JSONObject purchaseResult = new JSONObject();
                    final EventCode purchaseCode = EventCode.TEMP_STORE_PURCHASE;
                    // The result type is the enum ordinal, which ties the number to the
                    // declaration order of EventCode.
                    purchaseResult.put("type", purchaseCode.ordinal());
                    purchaseResult.put("data", itemPurchaseData);
                    Insider.instance.sendEvent(purchaseResult, purchaseCode);
                    break;
                }
                case "item_cart": {
                    final JSONArray cartArr = (JSONArray) value;
                    for (int i = 0; i < cartArr.length(); i++){
                        final JSONObject cartItem = (JSONObject)cartArr.get(i);

                        final String productId = cartItem.getString("product_id");
                        final String productName = cartItem.getString("product_name");
                        final String[] taxonomy = Utils.parseTaxonomy(cartItem.getJSONArray("product_taxonomy"));
                        final double productPrice = cartItem.getDouble("product_price");
                        final String productCurrency = cartItem.getString("product_currency");
                        final String productImg = cartItem.getString("product_image_url");

                        Insider.instance.addToCart(Insider.instance.createCartItem(productId, productName, taxonomy, productImg, productPrice, productCurrency));
                    }
                    final JSONObject addedToCartData = new JSONObject();
                    addedToCartData.put("cart_items", cartArr);
                    final JSONObject addedToCartResult = new JSONObject();
                    final EventCode cartCode = EventCode.TEMP_STORE_ADDED_TO_CART;
                    addedToCartResult.put("type", cartCode.ordinal());
                    addedToCartResult.put("data", addedToCartData);
                    Insider.instance.sendEvent(addedToCartResult, cartCode);
                    break;
                }
                case "copy":
                    Utils.copyToClipboard(activity, (String) value);
                    break;
                case "lead":
                    // The stored text becomes the "input" reported by getAnalyticsParams.
                    this.input = (String) value;
                    break;
                case "survey":
                    final JSONObject options = (JSONObject) value;
                    // keys() is fetched again on every pass, and each key is removed after use, so
                    // the loop ends once the object is empty; the passed object is emptied as a
                    // side effect. Repeated survey actions add to the existing lists.
                    while(options.keys().hasNext()) {
                        String question = options.keys().next();
                        questions.add(question);
                        String answer = options.getString(question);
                        answers.add(answer);
                        options.remove(question);
                    }
                    break;
                case "custom": {
                    final JSONObject customResult = new JSONObject();
                    final EventCode customCode = EventCode.TEMP_STORE_CUSTOM_ACTION;
                    customResult.put("type", customCode.ordinal());
                    customResult.put("data", value);
                    Insider.instance.sendEvent(customResult, customCode);
                    break;
                }
                // Both of these only open the app's system settings page.
                case "native":
                case "push_permission":
                    openAppSettings();
                    break;
                case "trigger_haptic_feedback":
                    vibrate(((JSONObject) value).getInt("severity"));
                    break;
                case "retrieve_device_attributes":
                    sendNativeEvent(EventType.DeviceAttributes);
                    break;
                case "retrieve_product_summary":
                    sendNativeEvent(EventType.Product);
                    break;
                case "adjust_template":
                    applyCustomSize((JSONObject) value);
                    break;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Answers the page's data requests through evaluateCallback. No callback is made when there is
     * no current cart item or no device attributes.
     */
    public final void sendNativeEvent(EventType eventType) {
        try{
            final JSONObject nativeData = new JSONObject();
            switch (eventType) {
                case Product:
                    final CartItem currentProducts = AppContext.getCurrentCartItem();
                    if(currentProducts==null) {
                        return;
                    }
                    final JSONObject productJSON = Utils.productToJson(currentProducts.getProduct());
                    evaluateCallback(EventType.Product.getCode(), productJSON);
                    break;
                case DeviceAttributes:
                    JSONObject deviceAttr = AppContext.getDeviceAttributes();
                    if(deviceAttr==null) {
                        return;
                    }
                    evaluateCallback(EventType.DeviceAttributes.getCode(), deviceAttr);
                    break;
                case KeyboardListener:
                    evaluateCallback(EventType.KeyboardListener.getCode(), nativeData);
                    break;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Carries out a button or page action with an action type code, then dismisses unless the
     * branch returned early. dismissType is stored first so that the seen event reports it. Any
     * exception dismisses the message and is logged.
     */
    @Override
    public void onAction(int dismissType, int actionType, final String actionValue) {
        try {
            this.dismissType = dismissType;

            switch (actionType) {
                case 3:
                    // Type 3 treats the value as a JSON object: each key becomes a tag and the
                    // object goes out as a button click. Any failure in this branch, such as a
                    // value that is not JSON, opens the value as a URI instead.
                    try {
                        final JSONObject actionParam = new JSONObject(actionValue);
                        final Iterator<String> keys = actionParam.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            Insider.instance.setTag(key, actionParam.getString(key));
                        }
                        sendButtonClickEvent(actionParam);
                    } catch (Exception e) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionValue));
                        activity.startActivity(intent);
                    }
                    break;
                case 1:
                case 2:
                    this.openAppSettings();
                    break;
                case 10:
                    // Returns before the final dismissal, so the message stays open after the URL
                    // is handled.
                    Utils.handleUrl(activity, "url", Insider.instance.createEvent(actionValue), isSideAligned());
                    return;
                case 9:
                    final String decodedUrl = URLDecoder.decode(actionValue.replaceFirst("insiderurl://", ""), "UTF-8");
                    final JSONObject customURL = new JSONObject(decodedUrl);
                    Analytics.track(AnalyticsEvent.processTemplateStoreURL, 4, decodedUrl);
                    String redirectUrl = "";
                    boolean shouldDismiss = false;
                    // keys() is read again on each pass and the key is removed, so every key is
                    // handled exactly once. The dismissal and the redirect wait until all keys are
                    // processed.
                    while (customURL.keys().hasNext()) {
                        String key = customURL.keys().next();
                        if (key.equals("silent_dismiss")) {
                            Insider.instance.silentDismiss(activity);
                        } else if (key.equals("redirection")) {
                            redirectUrl = customURL.getString(key);
                        } else if (key.equals("dismiss")) {
                            this.dismissType = customURL.getInt(key);
                            shouldDismiss = true;
                        } else {
                            handleAction(key, customURL.get(key));
                        }
                        customURL.remove(key);
                    }
                    // The dismissal runs before the redirect activity is started.
                    if (shouldDismiss) {
                        Insider.instance.dismissInApp(activity);
                    }
                    if (redirectUrl.length() > 0) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                        activity.startActivity(intent);
                    }
                    break;
                case 0:
                    Utils.copyToClipboard(activity, actionValue);
                    break;
                case 6:
                    // Lead form submit: each failed check shows a toast and returns before the
                    // final dismissal, so the user can correct the entry.
                    final EditText leadEditText = this.rootView.findViewById(R.id.insider_lead_content);
                    final CheckBox termsCheckbox = this.rootView.findViewById(R.id.isTermsOkCb);
                    final InAppContent.LeadForm lead = data.getLeadForm();
                    final InAppContent.Terms terms = data.getTerms();
                    // An unchecked terms box fails first; when there is no checkbox, the input is
                    // checked for being empty.
                    if(termsCheckbox != null && !termsCheckbox.isChecked()) {
                        Toast.makeText(activity, terms.getAcceptError(), Toast.LENGTH_SHORT).show();
                        return;
                    } else if(leadEditText.getText()!=null) {
                        if (leadEditText.getText().toString().length() == 0) {
                            Toast.makeText(activity, lead.getInputError(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    final String val = leadEditText.getText().toString();
                    // Validation type 1 checks for an email and type 2 for a phone number; any
                    // other value accepts the text as it is.
                    if (lead.getValidationType() == 1 && !Utils.isValidEmail(val)) {
                        Toast.makeText(activity, lead.getInputError(), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (lead.getValidationType() == 2 && !Utils.isValidPhone(val)) {
                        Toast.makeText(activity, lead.getInputError(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // An empty attribute key stores the text only in input, not on the user
                        // profile.
                        if (!lead.getAttributeKey().equals("")) {
                            Insider.instance.getUserProfile().setStringAttribute(lead.getAttributeKey(), val);
                        }
                        this.input = val;
                    }
                    break;
            }

            // Type 9 dismisses only through its "dismiss" key, while every other type, including
            // unknown codes, dismisses here.
            if (actionType != 9) {
                Insider.instance.dismissInApp(activity);
            }
        } catch (Exception e) {
            Insider.instance.dismissInApp(activity);
            Insider.instance.logException(e);
        }
    }

    /**
     * Splits the message into a square web view with sides of sizes[1] and a scroll view filling
     * the remaining width. Example: sizes of 900×300 give a 300×300 image and a 600×300 text area.
     * The two rules choose which side each one sits on.
     */
    public final void alignContent(int alignmentWebview, int alignmentIcons) {
        try {
            final WebView webView = this.rootView.findViewById(R.id.htmlView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizes[1], sizes[1]);
            params.addRule(alignmentWebview);
            webView.setLayoutParams(params);

            final ScrollView bottomContentSv = this.rootView.findViewById(R.id.bottomContentSv);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(sizes[0] - sizes[1], sizes[1]);
            params2.addRule(alignmentIcons);
            bottomContentSv.setLayoutParams(params2);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Resizes the message on request from the page. Width and height are percentages and the
     * margins are fractions, as in applyMargins. The shared sizes array is overwritten, and
     * margins are applied before gravity, as in buildLayoutParams.
     */
    public final void applyCustomSize(JSONObject value) {
        try {
            float width = (float) value.getDouble("width");
            float height = (float) value.getDouble("height");
            float verticalMargin = (float) value.getDouble("verticalMargin");
            float horizontalMargin = (float) value.getDouble("horizontalMargin");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            InAppContent.Layout custom = new InAppContent.Layout(width, height, value.getInt("position"), verticalMargin, horizontalMargin);
            this.sizes = computeSize(custom.getWidth(), custom.getHeight());
            applyMargins(params, custom);
            applyGravity(params, custom);
            // The params get exact pixel sizes, replacing the WRAP_CONTENT they were created with.
            params.width = sizes[0];
            params.height = sizes[1];
            FrameLayout rootView = this.rootView.findViewById(R.id.insiderLayout);
            rootView.setLayoutParams(params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public int getInappId() {
        return InAppView.Builder.getInappIdOf(config);
    }

    public int getAutoDismissTime() {
        // Returns the builder's retry field, the same number isDisabled uses as a trigger count.
        return InAppView.Builder.getRetry(config);
    }

    public String getType() {
        return InAppView.Builder.getUrl(config);
    }

    public int getPaddingTop() {
        return InAppView.Builder.getPadding(config);
    }

    /**
     * Style −1 and unknown styles stop before the texts are applied; style 0 only applies the
     * texts; styles 1 and 2 place the image left or right; style 3 gives the web view half the
     * message height, e.g. 250 px of 500.
     */
    public final void applyLayoutHeight() {
        try {
            switch (this.layoutStyle) {
                case -1:
                    return;
                case 0:
                    break;
                case 1:
                    this.alignContent(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case 2:
                    this.alignContent(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case 3:
                    final int webViewHeight = (int) (sizes[1] * 50f / 100f);
                    final WebView webView = this.rootView.findViewById(R.id.htmlView);
                    webView.getLayoutParams().height = webViewHeight;
                    break;
                default:
                    return;
            }
            this.applyTextViews();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Text sizes are percentages of the parent width, e.g. a parent width of 1080 and a headerSize
     * of 5 give 54 px. Top margins are percentages of the message width. An empty or missing
     * header, or an empty body, hides its view. A colour that fails to parse stops the rest of the
     * setup.
     */
    public final void applyTextViews() {
        try {
            final TextView headerTv = this.rootView.findViewById(R.id.headerTv);
            if (headerTv != null) {
                if (data.hasKey("headerText") && data.getString("headerText").length() > 0) {
                    InsiderLayouts.setStyledText(headerTv,
                            data.getString("headerText"),
                            Color.parseColor(data.getString("headerColor")),
                            (float) sizes[2] * data.getFloat("headerSize") / 100f,
                            data.getInt("headerWeight"));

                    if (this.inappType == 2 || this.inappType == 3) {
                        // inappType 3 uses 10%, inappType 2 uses 5% for types 0 and 2 and 10%
                        // otherwise; every other inappType uses 4% (36 px on a 900 px message).
                        InsiderLayouts.setTopMargins(headerTv, (int) ((this.inappType == 3 ? sizes[0] * 10f : (this.type == 0 || this.type == 2) ? sizes[0] * 5f : sizes[0] * 10f) / 100f), 0);
                    } else {
                        InsiderLayouts.setTopMargins(headerTv, (int) ((sizes[0] * 4f) / 100f), 0);
                    }
                } else {
                    headerTv.setVisibility(View.GONE);
                }
            }

            final TextView bodyTv = this.rootView.findViewById(R.id.bodyTv);
            if (bodyTv != null) {
                if (data.getString("bodyText").length() > 0) {

                    InsiderLayouts.setStyledText(bodyTv,
                            data.getString("bodyText"),
                            Color.parseColor(data.getString("bodyColor")),
                            (float) sizes[2] * data.getFloat("bodySize") / 100,
                            data.getInt("bodyWeight"));

                    if (this.inappType == 2 || this.inappType == 3) {
                        if (this.inappType != 3) {
                            InsiderLayouts.setTopMargins(bodyTv, (int) ((this.type == 0 || this.type == 2) ? sizes[0] * 5f / 100f : sizes[0] * 10f / 100f), 0);
                        } else {
                            InsiderLayouts.setTopMargins(bodyTv, (int) (sizes[0] * 10f / 100f), 0);
                        }
                    } else {
                        InsiderLayouts.setTopMargins(bodyTv, (int) ((sizes[0] * 4f) / 100f), 0);
                    }
                } else {
                    bodyTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final void applyTermsCheckbox() {
        try{
            if(data.hasKey("terms")) {
                // The sizes array must be filled before this call because the terms view reads it.
                InsiderLayouts.addTermsView(rootView, activity, data, sizes, this);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final void applyButtons() {
        try {
            // Button layout 3 adds no buttons; content without a "buttonLayout" key adds none
            // either.
            if(data.hasKey("buttonLayout") && data.getInt("buttonLayout") != 3) {
                InsiderLayouts.addButtons(rootView, activity, data, sizes, this);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Type 4 listens for the keyboard only when positioned in the middle or bottom row. For
     * inappType 2, the content "type" is read again: 0 skips the listener and 1 adds the 15 dp
     * top-bar offset while shifting. The lead view is added either way.
     */
    public final void applyLayoutStyle() {
        try {
            if (this.type == 4) {
                if (isCornerPosition(data.getLayout())) {
                    this.listenKeyboard(false);
                }
            } else {
                if (this.inappType == 2) {
                    int textAlignment = data.getInt("type");
                    if (textAlignment != 0) {
                        this.listenKeyboard(textAlignment == 1);
                    }
                    InsiderLayouts.addLeadView(rootView, activity, data, sizes);
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * The click listener is attached before the font loads, so the close button works even when
     * the icon font is missing. Size, colour, glyph and bring-to-front are applied only when the
     * font loads.
     */
    public final void styleCloseButton() {
        try {
            TextView closeBtn = this.rootView.findViewById(R.id.closeBt);
            closeBtn.setOnClickListener(this);

            Typeface iconFont = Utils.loadTypeface(this.activity, "insider.ttf");
            if (iconFont != null) {
                // Parent width × closeSize% × 5/6: 1080 with closeSize 6 gives 64.8 × 5/6 = 54 px.
                closeSize = ((float) sizes[2] * data.getFloat("closeSize") / 100f) * 5f / 6f;
                closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeSize);
                closeBtn.setTypeface(iconFont);

                if (data.hasKey("closeColor")) {
                    closeBtn.setTextColor(Color.parseColor(data.getString("closeColor")));
                }

                if (data.hasKey("closeStyle")) {
                    String style = data.getString("closeStyle");
                    String resVal;
                    // Two named styles map to their own glyphs of the icon font, and every other
                    // value maps to a third.
                    switch (style) {
                        case "fa-times-circle":
                            resVal = "\ue801";
                            break;
                        case "fa-times-circle-o":
                            resVal = "\ue800";
                            break;
                        default:
                            resVal = "\ue802";
                    }
                    closeBtn.setText(resVal);
                }
                closeBtn.bringToFront();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final void applyIconLayout() {
        try {
            if (this.inappType == 3) {
                InsiderLayouts.addCouponView(rootView, activity, data, sizes);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Enter and exit of the click tracker are paired through finally, so exit runs even when
        // dismissal fails.
        ClickTracker.onClickEnter(view);
        try {
            // Clicks while hidden or fading out are ignored; a close click after a touch on the
            // HTML keeps dismissType 6.
            if (this.visible) {
                if (!this.userClicked) {
                    this.dismissType = 5;
                }
                Insider.instance.dismissInApp(activity);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public void hideWithAnimation() {
        try {
            // visible must be false before the animation starts so that onAnimationEnd removes the
            // views.
            this.visible = false;
            this.recordSeen();

            int animation = R.anim.ins_anim_xcv_fadeout;

            // The same pair that slides up on show slides down here; everything else fades.
            if (this.inappType == 1 && this.type == 2) {
                animation = R.anim.ins_anim_xcv_slidedown;
            }

            animateView(animation, View.INVISIBLE);
            // Both counters are reset to zero on every animated hide.
            Counters.retryCount = 0;
            Counters.activityCount = 0;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Removes the views at once with no seen event and no animation.
     */
    public void hideImmediately() {
        try {
            this.visible = false;
            this.clearViews();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final void startFadeIn() {
        try {
            // Does nothing before the root exists or after clearViews.
            if (this.rootView != null) {
                this.visible = true;
                int animation = R.anim.ins_anim_xcv_fadein;
                if (this.inappType == 1 && this.type == 2) {
                    animation = R.anim.ins_anim_xcv_slideup;
                }
                animateView(animation, View.VISIBLE);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final void inflateView() {
        try {
            // The resource name is the prefix plus the style number, e.g. style 3 looks up
            // ins_lay_xcv_sty_3. Inflating with no parent leaves the layout params to be set later
            // by bindHtmlView.
            final int layoutId = Utils.getLayoutId(this.activity, "ins_lay_xcv_sty_" + this.layoutStyle);
            this.rootView = this.inflater.inflate(layoutId, null);
            if (this.layoutStyle == 2) {
                this.actionMargin = 5;
            } else {
                this.actionMargin = 3;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Only the end of a hiding animation tears down the views; the end of a fade-in leaves them in
     * place.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            if (!this.visible) {
                this.clearViews();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Visibility is set before the animation so that fade-in and fade-out play over the final
     * state; the duration always comes from animDuration.
     */
    public final void animateView(int animResource, int visibility) {
        try {
            if (this.rootView != null) {
                this.rootView.setVisibility(visibility);
                final Animation mAnimation = AnimationUtils.loadAnimation(this.activity, animResource);
                mAnimation.setAnimationListener(this);
                mAnimation.setDuration(this.animDuration);
                this.rootView.setAnimation(mAnimation);
                mAnimation.start();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Detaches the root and drops the parent, activity and inflater, so show2 has to set them
     * again before another display. The host activity is finished only when its local class name
     * contains the in-app activity name.
     */
    public final void clearViews() {
        try {
            if (this.rootView != null && this.parentView != null) {
                this.parentView.removeView(this.rootView);
            }
            this.rootView = null;
            this.parentView = null;
            if (this.activity != null && this.activity.getLocalClassName().contains(Constants.INAPP_ACTIVITY_NAME)) {
                this.activity.finish();
                // overridePendingTransition has to follow finish to suppress the closing
                // transition.
                this.activity.overridePendingTransition(0, 0);
            }
            this.activity = null;
            this.inflater = null;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Sends {"isKeyboardOn": true or false} to the page under the keyboard event code 2.
     */
    public final void sendKeyboardState(boolean isOn) {
        try{
            JSONObject nativeData = new JSONObject()
                    .put("isKeyboardOn", isOn);
            evaluateCallback(EventType.KeyboardListener.getCode(), nativeData);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Calls sdkCallbackMethod(code, json) in the page, e.g. sdkCallbackMethod(2,
     * {"isKeyboardOn":true}). It does nothing below KitKat, where evaluateJavascript is missing,
     * after clearViews, or when the layout has no web view.
     */
    public final void evaluateCallback(int eventType, JSONObject nativeData) {
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rootView != null) {
                final WebView webView = rootView.findViewById(R.id.htmlView);
                if(webView == null) {
                    return;
                }
                webView.evaluateJavascript(String.format("javascript : sdkCallbackMethod(%d, %s)", eventType, nativeData),
                        null);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    @SuppressLint("MissingPermission")
    public final void vibrate(int severity) {
        try {
            // Uses the application context, so it works after the activity reference is cleared.
            Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            int time;
            // Severity 0, 1 and 2 give 15, 30 and 45 ms; any other value passes 0.
            switch (severity) {
                case 0:
                    time = 15;
                    break;
                case 1:
                    time = 30;
                    break;
                case 2:
                    time = 45;
                    break;
                default:
                    time = 0;
            }
            vibrator.vibrate(time);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public boolean isSideAligned() {
        // Types 1 and 3 count as side-aligned when a URL action is handled.
        return this.type == 1 || this.type == 3;
    }

    /**
     * Posted by show2 after 200 ms; it holds the view and the flag that decides whether this
     * display counts as an impression.
     */
    private static class ShowRunnable implements Runnable {
        private final InAppView inAppView;
        private final boolean checkIfParentContains;

        ShowRunnable(InAppView inAppView, boolean checkIfParentContains) {
            this.inAppView = inAppView;
            this.checkIfParentContains = checkIfParentContains;
        }

        @Override
        public void run() {
            try {
                // Runs only when the parent is known and holds no in-app layout yet.
                if (inAppView.isNotShown()) {
                    // bottomInset is needed first because computeSize and the margin code subtract
                    // or add it.
                    inAppView.bottomInset = Utils.getBottomInset(inAppView.parentView);

                    inAppView.inflateView();
                    // Inflation has to come before the params, since type 1 wraps the root; the
                    // params fill sizes for every later step, and the close button must be styled
                    // before bindHtmlView reads closeSize.
                    final FrameLayout.LayoutParams params = inAppView.buildLayoutParams();
                    inAppView.applyLayoutHeight();
                    inAppView.styleCloseButton();
                    inAppView.applyLayoutStyle();
                    inAppView.applyIconLayout();
                    inAppView.applyButtons();
                    inAppView.applyTermsCheckbox();
                    inAppView.bindHtmlView(params, new RevealCallback(this));
                }
            } catch (Exception e) {
                Insider.instance.logException(e);
            }
        }

        /**
         * Bridges the page callbacks back to the view. onReveal adds the root invisible and
         * onReady fades it in.
         */
        private class RevealCallback implements ViewCallback {
            private final ShowRunnable showRunnable;

            RevealCallback(ShowRunnable showRunnable) {
                this.showRunnable = showRunnable;
            }

            @Override
            public void onReady() {
                try {
                    showRunnable.inAppView.startFadeIn();
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }

            @Override
            public void onReveal(View root) {
                try {
                    // The check runs again because the layout may have been added since the
                    // runnable started; this keeps the message from being added twice.
                    if (showRunnable.inAppView.isNotShown()) {
                        InsiderLayouts.hideKeyboard(inAppView.activity);
                        if (showRunnable.checkIfParentContains) {
                            showRunnable.inAppView.impressions++;
                        }
                        // Added invisible so that the fade-in started by onReady makes it appear.
                        showRunnable.inAppView.rootView.setVisibility(View.INVISIBLE);
                        showRunnable.inAppView.parentView.addView(root);
                    }
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        }
    }

    /**
     * Chooses position and size by type: 0 top bar, 1 centred modal with overlay, 2 bottom bar, 3
     * full screen below the top inset, 4 custom layout. The result starts as MATCH_PARENT by
     * WRAP_CONTENT and also fills the shared sizes array.
     */
    public final FrameLayout.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            if(this.type != -1) {
                switch (this.type) {
                    case 0:
                        this.computeSizes();
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        // inappType 1 drops the bar by twice its height: an inset of 80 and a
                        // height of 128 give a top margin of 336.
                        params.setMargins(0, (Utils.getTopInset(this.parentView) + ((this.inappType == 1) ? this.sizes[1] * 2 : 0)), 0, 0);
                        break;
                    case 1:
                        int[] sideSizes;
                        final int sideLocationGravity;
                        if (this.inappType == 3 || this.inappType == 2) {
                            // inappType 2 and 3 take 80% × 45%, and others 75% × 50%; both are
                            // centred.
                            sideSizes = this.computeSize(80f, 45f);
                            sideLocationGravity = Gravity.CENTER;
                        } else {
                            sideSizes = this.computeSize(75f, 50f);
                            sideLocationGravity = Gravity.CENTER;
                        }
                        this.sizes = sideSizes;
                        params.gravity = sideLocationGravity;
                        // Wrapping happens after the sizes are set; the returned params still
                        // apply to the inner layout and not to the overlay frame.
                        this.wrapWithOverlay();
                        break;
                    case 2:
                        this.computeSizes();
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        // inappType 1 lifts the bar by half its height above bottomInset.
                        params.setMargins(0, 0, 0, this.bottomInset + ((inappType == 1) ? this.sizes[1] / 2 : 0));
                        break;
                    case 3:
                        this.sizes = this.computeSize(100f, 100f);
                        params.gravity = Gravity.TOP;
                        params.setMargins(0, Utils.getTopInset(this.parentView), 0, 0);
                        break;
                    case 4:
                        InAppContent.Layout layoutData = this.data.getLayout();
                        this.sizes = this.computeSize(layoutData.getWidth(), layoutData.getHeight());
                        this.applyMargins(params, layoutData);
                        this.applyGravity(params, layoutData);
                        break;
                }
            }
            // For every style other than 5 the params take sizes[0] and sizes[1] as exact pixels;
            // style 5 keeps the starting size.
            if (this.layoutStyle != 5) {
                if (this.type != 0 || this.type != 2) {
                    params.width = this.sizes[0];
                    params.height = this.sizes[1];
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return params;
    }

    /**
     * Puts the root inside a full-size frame whose bottom margin is bottomInset. The frame is
     * tinted with the overlay colour at alpha 179 (about 70%), and that colour's own alpha is
     * dropped.
     */
    public final void wrapWithOverlay() {
        try {
            FrameLayout frameLayout = new FrameLayout(this.activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if(data.hasKey("overlayColor")) {
                int overlayColor = Color.parseColor(data.getString("overlayColor"));
                final int red = Color.red(overlayColor);
                final int blue = Color.blue(overlayColor);
                final int green = Color.green(overlayColor);

                frameLayout.setBackgroundColor(Color.argb(179, red, green, blue));
            }
            params.setMargins(0, 0, 0, this.bottomInset);

            frameLayout.setLayoutParams(params);
            frameLayout.addView(this.rootView);
            // Swallows touches so the content behind the overlay is not reachable.
            frameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // From here on, the frame is the root, so adding to the parent and clearViews act on
            // the frame.
            this.rootView = frameLayout;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Opens the app's details page in system settings; if that fails, it opens the general
     * applications list instead.
     */
    public final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activity.getPackageName()));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Insider.instance.logException(e);
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            this.activity.startActivity(intent);
        }
    }

    public final boolean isNotShown() {
        try {
            // True only when the parent is set and holds no view with the in-app layout id; a null
            // parent or an exception gives false.
            return this.parentView != null && this.parentView.findViewById(R.id.insiderLayout) == null;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return false;
    }

    public int getDelayMs() {
        return this.delay;
    }

    /**
     * Returns null rather than a partial array when any element cannot be read as a string.
     */
    public final String[] toStringArray(JSONArray array) {
        String[] arr = new String[array.length()];
        try {
            for (int i = 0; i < array.length(); i++) {
                arr[i] = array.getString(i);
            }
            return arr;
        } catch (Exception e) {
            Insider.instance.logException(e);
            return null;
        }
    }

    public ArrayList<Map<String, Object>> getImpressionLog() {
        // Returns the live list, so later seen events appear in it.
        return this.seenLogs;
    }

    /**
     * Clears the views but leaves visible unchanged, which is what lets detachFromActivity keep
     * the campaign marked as showing.
     */
    public void dismissSafely() {
        try {
            this.clearViews();
        } catch (Exception e) { Insider.instance.logException(e); }
    }

    public void dismissNow() {
        try {
            this.visible = false;
            this.clearViews();
        } catch (Exception e) { Insider.instance.logException(e); }
    }

    /**
     * Ignores a null activity, sets the decor view as parent and stops if a layout is already
     * attached. With checkIfParentContains, a non-"event" campaign that has been shown once stops
     * here.
     */
    public void show2(final Activity mActivity, final boolean checkIfParentContains) {
        if (mActivity == null) {
            return;
        }
        try {
            this.parentView = (ViewGroup) mActivity.getWindow().getDecorView();
            if(!this.isNotShown()) { return; }
            if (this.canShow()) {
                if(checkIfParentContains) {
                    return;
                }
            }

            // Type −1 has no view: it only counts an impression with dismissType 8 and never
            // stores the activity.
            if(this.type == -1) {
                dismissType = 8;
                this.impressions += 1;
                return;
            }

            this.activity = mActivity;
            this.inflater = LayoutInflater.from(mActivity);
            InsiderLayouts.hideKeyboard(this.activity);
            // The delay gives the hidden keyboard time to go away before the runnable lays out the
            // message.
            parentView.postDelayed(new ShowRunnable(this, checkIfParentContains), 200);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public enum EventType {
        /**
         * The codes are passed to sdkCallbackMethod as its first argument.
         */
        Product(0), DeviceAttributes(1), KeyboardListener(2);

        public final int code;

        EventType(int value) {
            this.code = value;
        }

        public int getCode() {
            return this.code;
        }
    }

    public String getUrlTemplate() {
        // Returns the builder's template field, which setTrigger fills.
        return InAppView.Builder.getTemplate(config);
    }

    public int getEventCount() {
        // Returns the builder's expiry field, the same value getFrequency returns.
        return InAppView.Builder.getExpiry(config);
    }

    public JSONArray getItemsArray() {
        return InAppView.Builder.getItems(config);
    }

    public int getPriority() {
        return InAppView.Builder.getPadding(config);
    }

    public int getFrequency() {
        return InAppView.Builder.getExpiry(config);
    }

    /**
     * The display order set in the content; -1 when it has none.
     */
    public int getOrder() {
        return data != null ? data.getInt("order") : -1;
    }

    /**
     * A campaign with a trigger count stays disabled until its trigger event has been sent that
     * many times in the session.
     */
    public boolean isDisabled() {
        // Example: a trigger count of 3 with the trigger event counted twice keeps it disabled; a
        // count of −1, the builder default, or no request sender leaves it enabled.
        final int triggerCount = getAutoDismissTime();
        return triggerCount > 0 && AppContext.requestSender != null
                && AppContext.requestSender.getCount(getUrlTemplate()) < triggerCount;
    }

    public boolean isShowing() {
        return isVisible();
    }

    /**
     * Hides the in-app with its animation and records it as seen.
     */
    public void dismiss() {
        hideWithAnimation();
    }

    /**
     * Removes the views at once without recording a view.
     */
    public void destroy() {
        hideImmediately();
    }

    /**
     * Takes the views off the activity but keeps the campaign showing, so show2 can put it on the
     * next activity.
     */
    public void detachFromActivity() {
        dismissSafely();
    }

    /**
     * Plays the fade-in again for an in-app that is still attached.
     */
    public void resume() {
        // Does nothing after dismissSafely or clearViews, because the root is null then.
        if (this.visible && this.rootView != null) {
            startFadeIn();
        }
    }

    /**
     * Defaults used by computeSizes when inappType is not 1, 2 or 3.
     */
    public float bodyPercent = 12;
    public float heightPercent = 100;
    /**
     * Lead text set by the "lead" action or a valid lead form submit.
     */
    public String input = "";

    /**
     * Builds one object per survey question with the id, variant, question and answer; it returns
     * an empty array before the first impression or for an id of 0.
     */
    public JSONArray collectSurveyAnswers() {
        JSONArray completeAnswer = new JSONArray();
        try {
            if(this.impressions <= 0) { return completeAnswer; }
            if(InAppView.Builder.getInappIdOf(config) == 0) {
                return completeAnswer;
            }

            for (int i = 0; i < questions.size(); i++) {
                JSONObject answerObject = new JSONObject();
                answerObject.put("inapp_id", InAppView.Builder.getInappIdOf(config));
                answerObject.put("variant_id", InAppView.Builder.getVariantId(config));
                answerObject.put("question", questions.get(i));
                answerObject.put("answer", answers.get(i));
                completeAnswer.put(answerObject);
            }

        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return completeAnswer;
    }

    /**
     * Hands the button's key-value pairs to the app's callback as the click's "data".
     */
    public final void sendButtonClickEvent(JSONObject buttonData) {
        try {
            final JSONObject clickData = new JSONObject();
            // The "type" field carries the enum ordinal, just like the other forwarded results.
            final EventCode buttonClickCode = EventCode.INAPP_BUTTON_CLICK;
            clickData.put("type", buttonClickCode.ordinal());
            clickData.put("data", buttonData);
            Insider.instance.sendEvent(clickData, buttonClickCode);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Returns the id, variant and lead input only for a shown campaign with a non-zero id whose
     * built view has inappType 2; otherwise it returns an empty map.
     */
    public Map<String, Object> getAnalyticsParams() {
        Map<String, Object> params = new ConcurrentHashMap<>();
        try {
            if (this.impressions <= 0) { return params; }
            if (InAppView.Builder.getInappIdOf(config) == 0) {
                return params;
            }
            if (InAppView.Builder.getOwner(config).inappType != 2) {
                return params;
            }

            params.put("inapp_id", InAppView.Builder.getInappIdOf(config));
            params.put("variant_id", InAppView.Builder.getVariantId(config));
            params.put("input", input);

            return params;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return params;
    }

    /**
     * Mutable settings holder. build() constructs the view and keeps it as owner, and the static
     * getters let the view read the settings back. The named setters at the end store their values
     * through the basic setters.
     */
    public static class Builder {

        public int padding = 0;
        public int bottomMargin = 0;
        /**
         * Used as the animation duration in milliseconds; setTimeout does not change it.
         */
        public int timeout = 400;
        public String url;
        public String template;
        public int variantId = 0;
        public int expiry = 0;
        public int inappId = 0;
        /**
         * −1 means no minimum trigger count for isDisabled.
         */
        public int retry = -1;
        public InAppView owner;
        public JSONArray items;
        public JSONObject json;

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public InAppView.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setItems(JSONArray items) {
            this.items = items;
            return this;
        }

        public Builder setJson(JSONObject json) {
            this.json = json;
            return this;
        }

        public InAppView build() {
            // The view is stored as owner before it is returned, so getAnalyticsParams can read
            // its inappType.
            owner = new InAppView(this);
            return owner;
        }

        public InAppView.Builder setInappId(int inappId) {
            this.inappId = inappId;
            return this;
        }

        public InAppView.Builder setTemplate(String template) {
            this.template = template;
            return this;
        }

        public InAppView.Builder setExpiry(int expiry) {
            this.expiry = expiry;
            return this;
        }

        public InAppView.Builder setRetry(int retry) {
            this.retry = retry;

            return this;
        }

        public InAppView.Builder setVariantId(int variantId) {
            this.variantId = variantId;
            return this;
        }

        public InAppView.Builder setTimeout(int timeout) {
            // Stored in bottomMargin, which getOffset returns and the constructor converts into
            // the show delay.
            this.bottomMargin = timeout;
            return this;
        }

        public static JSONObject getConfigJson(InAppView.Builder builder) {
            return builder.json;
        }

        public static int getOffset(InAppView.Builder builder) {
            return builder.bottomMargin;
        }

        public static int getTimeout(InAppView.Builder builder) {
            return builder.timeout;
        }

        public static int getInappIdOf(InAppView.Builder builder) {
            return builder.inappId;
        }

        public static int getExpiry(InAppView.Builder builder) {
            return builder.expiry;
        }

        public static int getVariantId(InAppView.Builder builder) {
            return builder.variantId;
        }

        public static InAppView getOwner(InAppView.Builder builder) {
            return builder.owner;
        }

        public static int getPadding(InAppView.Builder builder) {
            return  builder.padding;
        }

        public static int getRetry(InAppView.Builder builder) {
            return  builder.retry;
        }

        public static String getUrl(InAppView.Builder builder) {
            return  builder.url;
        }

        public static String getTemplate(InAppView.Builder builder) {
            return  builder.template;
        }

        public static JSONArray getItems(InAppView.Builder builder) {
            return  builder.items;
        }

        public InAppView.Builder setContent(JSONObject content) {
            return setJson(content);
        }

        /**
         * The delay in seconds before the campaign is shown.
         */
        public InAppView.Builder setDelay(int delay) {
            // Reaches bottomMargin through setTimeout, so the delay ends up as seconds × 1000 in
            // the view.
            return setTimeout(delay);
        }

        /**
         * Seconds until the campaign may show again; -1 shows it only once.
         */
        public InAppView.Builder setFrequency(int frequency) {
            return setExpiry(frequency);
        }

        /**
         * Lower values are preferred when several campaigns match an event.
         */
        public InAppView.Builder setPriority(int priority) {
            return setPadding(priority);
        }

        /**
         * "event" campaigns may show again on the same screen; others only once.
         */
        public InAppView.Builder setShowType(String showType) {
            return setUrl(showType);
        }

        /**
         * The event name that shows the campaign.
         */
        public InAppView.Builder setTrigger(String trigger) {
            return setTemplate(trigger);
        }

        /**
         * How often the trigger event has to happen in the session first; -1 for no minimum.
         */
        public InAppView.Builder setTriggerCount(int triggerCount) {
            return setRetry(triggerCount);
        }

        /**
         * Conditions on the trigger event's parameters, all of which must hold.
         */
        public InAppView.Builder setTriggerParams(JSONArray triggerParams) {
            return setItems(triggerParams);
        }

    }

}
