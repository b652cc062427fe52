/*
 * Records an add-to-cart when the item is non-null and valid: adds it to the cart, sends an event
 * carrying the item's map, then logs it for recommendations and for analytics.
 */
package app.inapp;

import java.util.Map;

public class CartTracker {
    public static void trackAddToCart(CartManager cartManager,CartItem item, RecommendationLogger recommendationLogger) {
        try {
            if (item == null || !item.isValid()) return;
            cartManager.addItem(item);
            Map<String, Object> itemData = item.toMap();
            Event evt = Insider.rootInstance.createEvent("item_added_to_cart");
            evt.addParameters(itemData);
            evt.send();
            recommendationLogger.logItemAdded(item);
            Analytics.track(AnalyticsEvent.itemAddedToCart, 4, item.toMap());
        } catch (Exception e) {
            // A failure at any step skips the steps after it, so the earlier ones may already have
            // run.
            Insider.rootInstance.logException(e);
        }
    }
}
