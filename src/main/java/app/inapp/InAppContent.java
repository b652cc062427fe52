/*
 * Turns one campaign's JSON content into typed parts (buttons, layout, terms, lead form and
 * coupon) in a single pass inside the constructor, and keeps the raw object for lookups by key.
 * The parts are read in that order inside one try block. A missing required key or a wrong type
 * therefore stops parsing at that point: parts already read stay, later ones stay null, and the
 * exception is logged. Nothing is parsed again afterwards, so the getters only return what the
 * constructor stored. The raw getString, getInt and getFloat return fixed fallbacks instead of
 * throwing.
 */
package app.inapp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppContent {

    /**
     * One button's styling and action, built only by the outer constructor from one entry of the
     * "buttons" array. As a non-static inner class it needs an InAppContent instance to be
     * created, and the constructor overwrites every field default.
     */
    public class Button2 {

        /**
         * Read from the required "buttonPosition" key.
         */
        public int position = -1;

        /**
         * Stays -1 when the entry has no "action" key.
         */
        public int action = -1;

        public float borderRadius = -1;

        public float textSize = -1;

        public String backgroundColor = "";

        public String text = "";

        public String textColor = "";

        /**
         * Empty when the entry has no "actionHelper" key.
         */
        public String actionHelper = "";

        /**
         * Read from the optional "buttonEvent" key; empty when it is absent.
         */
        public String event = "";

        /**
         * Holds a copy of the "buttonAttribute" object's entries. It is an empty map, not null,
         * when that key is absent.
         */
        public Map<String, Object> attributes = null;

        public Button2(int position, float borderRadius, float textSize, String backgroundColor, String text, String textColor, int action, String actionHelper, String event, Map<String, Object> attributes) {
            this.position = position;
            this.borderRadius = borderRadius;
            this.textSize = textSize;
            this.backgroundColor = backgroundColor;
            this.text = text;
            this.textColor = textColor;
            this.action = action;
            this.actionHelper = actionHelper;
            this.event = event;
            this.attributes = attributes;
        }

        public int getAction() {
            return action;
        }

        public String getActionHelper() {
            return actionHelper;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public float getBorderRadius() {
            return borderRadius;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        public String getEvent() {
            return event;
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }
    }

    /**
     * Coupon code with its text styling. It is created only when the content's "coupon" object
     * holds a non-empty "coupon" string.
     */
    public class Coupon {

        public String code = "";

        public String textColor = "";

        public float textSize = -1;

        public Coupon(String code, String textColor, float textSize) {
            this.textSize = textSize;
            this.code = code;
            this.textColor = textColor;
        }

        public String getCode() {
            return code;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }
    }

    /**
     * Input settings for a lead form. The hint and error text are required, while the attribute
     * key and validation type fall back to "" and 0.
     */
    public class LeadForm {

        public String hintText = "";

        public String inputError = "";

        public String attributeKey = "";

        public int validationType = 0;

        public LeadForm(String hintText, String inputError, int validationType, String attributeKey) {
            this.hintText = hintText;
            this.inputError = inputError;
            this.attributeKey = attributeKey;
            this.validationType = validationType;

        }

        public String getHintText() {
            return hintText;
        }

        public String getInputError() {
            return inputError;
        }

        public String getAttributeKey() {
            return attributeKey;
        }

        public int getValidationType() {
            return validationType;
        }
    }

    /**
     * Terms text and link shown with the content. All five keys are required, so a missing one
     * leaves terms null and stops the parts parsed after it.
     */
    public class Terms {

        public String link = "";

        public String text = "";

        public String textColor = "";

        public String acceptError = "";

        public float textSize = 0;

        public Terms(String link, String text, String textColor, String acceptError, float textSize) {
            this.link = link;
            this.text = text;
            this.acceptError = acceptError;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public String getAcceptError() {
            return acceptError;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }
    }

    /**
     * Size and placement for content whose "type" is 4. Being static, it can be built without an
     * outer instance.
     */
    public static class Layout {

        public float width;

        public float height;

        public float verticalMargin;

        public float horizontalMargin;

        public int position;

        // Width and height arrive as fractions and are kept as percentages.
        public Layout(float width, float height, int position, float verticalMargin, float horizontalMargin) {
            // For example, a width of 0.75 becomes 75 and a height of 0.5 becomes 50; the margins
            // are stored unscaled.
            this.width = width * 100;
            this.height = height * 100;
            this.position = position;
            this.verticalMargin = verticalMargin;
            this.horizontalMargin = horizontalMargin;
        }

        public float getHeight() {
            return height;
        }

        public float getHorizontalMargin() {
            return horizontalMargin;
        }


        public int getPosition() {
            return position;
        }

        public float getVerticalMargin() {
            return verticalMargin;
        }

        public float getWidth() {
            return width;
        }
    }

    /**
     * Raw content kept for hasKey and the typed getters below. Parsing does not remove any key
     * from it.
     */
    public JSONObject content;

    /**
     * Buttons in the order of the JSON array; empty when there are none or parsing failed before
     * them.
     */
    public ArrayList<Button2> buttons = new ArrayList<>();

    /**
     * The part fields below remain null when their key is absent or parsing stopped before
     * reaching them.
     */
    public Terms terms = null;

    public LeadForm leadForm = null;

    public Coupon coupon = null;

    public Layout layout = null;


    /**
     * A null content makes the first has call throw inside the try, so every part stays empty and
     * the exception is logged.
     */
    public InAppContent(JSONObject content) {
        this.content = content;
        try {

            if (this.content.has("buttons")) {
                JSONArray btns = this.content.getJSONArray("buttons");
                // An empty array adds no buttons and leaves the list empty.
                if (btns != null && btns.length() > 0) {
                    for (int i = 0; i < btns.length(); i++) {
                        JSONObject btn = btns.getJSONObject(i);
                        Button2 button;
                        int action = -1;
                        String event = "";
                        String actionHelper = "";
                        // A fresh map per button, so attribute maps are never shared between
                        // buttons.
                        Map<String, Object> properties = new ConcurrentHashMap<>();
                        if (btn.has("action")) {
                            action = btn.getInt("action");
                        }
                        if (btn.has("actionHelper")) {
                            actionHelper = btn.getString("actionHelper");
                        }
                        if (btn.has("buttonEvent")) {
                            event = btn.getString("buttonEvent");
                        }
                        if (btn.has("buttonAttribute")) {
                            JSONObject attrs = btn.getJSONObject("buttonAttribute");
                            Iterator<String> keys = attrs.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                properties.put(key, attrs.get(key));
                            }
                        }

                        // The six style keys are required. If one is missing, the exception leaves
                        // the loop, so this button and every later part are skipped.
                        button = new Button2(
                                btn.getInt("buttonPosition"),
                                (float) btn.getDouble("borderRadius"),
                                (float) btn.getDouble("textSize"),
                                btn.getString("backgroundColor"),
                                btn.getString("buttonText"),
                                btn.getString("textColor"),
                                action,
                                actionHelper,
                                event,
                                properties);
                        buttons.add(button);

                    }
                }
            }

            if (this.content.has("type")) {
                // Only an integer type of 4 builds a layout; in that case "template_layout" with
                // width, height and position must be present.
                if (this.content.getInt("type") == 4) {
                    JSONObject layout = this.content.getJSONObject("template_layout");
                    float vertical = 0;
                    float horizontal = 0;
                    // Margins are optional and default to 0.
                    if (layout.has("verticalMargin")) {
                        vertical = (float) layout.getDouble("verticalMargin");
                    }
                    if (layout.has("horizontalMargin")) {
                        horizontal = (float) layout.getDouble("horizontalMargin");
                    }
                    this.layout = new Layout(
                            (float) layout.getDouble("width"),
                            (float) layout.getDouble("height"),
                            layout.getInt("position"),
                            vertical,
                            horizontal);
                }
            }

            // Unlike layout, terms need no type check; the key's presence is enough.
            if (this.content.has("terms")) {
                JSONObject term = this.content.getJSONObject("terms");
                this.terms = new Terms(
                        term.getString("link"),
                        term.getString("text"),
                        term.getString("textColor"),
                        term.getString("acceptError"),
                        (float) term.getDouble("textSize"));
            }

            if (this.content.has("lead")) {
                JSONObject lead = this.content.getJSONObject("lead");
                String leadAttributeKey = "";
                int validationType = 0;
                if (lead.has("leadAttributeKey")) {
                    leadAttributeKey = lead.getString("leadAttributeKey");
                }
                if (lead.has("validationType")) {
                    validationType = lead.getInt("validationType");
                }
                this.leadForm = new LeadForm(
                        lead.getString("hintText"),
                        lead.getString("inputError"),
                        validationType,
                        leadAttributeKey);
            }
            // An empty coupon object, or one with an empty code, leaves coupon null without
            // reading textColor or textSize.
            if (this.content.has("coupon") && this.content.getJSONObject("coupon").length() > 0) {
                JSONObject coupon = this.content.getJSONObject("coupon");
                if (coupon.has("coupon")) {
                    String mCoupon = coupon.getString("coupon");
                    if (mCoupon.length() != 0) {
                        this.coupon = new Coupon(
                                coupon.getString("coupon"),
                                coupon.getString("textColor"),
                                (float) coupon.getDouble("textSize"));
                    }
                }
            }

        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    public ArrayList<Button2> getButtons() {
        return buttons;
    }

    /**
     * False when content is null, so callers can test for a key before using the getters.
     */
    public boolean hasKey(String key) {
        return content != null && content.has(key);
    }

    /**
     * Returns -1 when the key is missing or not numeric, and logs the error. A stored -1 looks the
     * same as a missing key.
     */
    public float getFloat(String key) {
        float result = -1;
        try {
            result = (float) content.getDouble(key);
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
        return result;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * Returns -1 on any failure, and unlike getFloat and getString it logs nothing.
     */
    public int getInt(String key) {
        int result = -1;
        try {
            result = content.getInt(key);
        } catch (Exception ignored) {
        }
        return result;
    }

    public LeadForm getLeadForm() {
        return leadForm;
    }

    public Layout getLayout() {
        return layout;
    }

    /**
     * Returns an empty string when the key is missing, and logs the error.
     */
    public String getString(String key) {
        String result = "";
        try {
            result = content.getString(key);
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
        return result;
    }

    public Terms getTerms() {
        return terms;
    }

}
