/*
 * Links cart activity to recommendations. productRecommendations maps a product id to its
 * recommendation ids, and add-to-cart or purchase calls emit one record per id. Each record is
 * first logged as a tagged event, then sent as a property map. Every public method catches its own
 * exceptions and logs them.
 */
package app.inapp;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendationLogger {
    //<product identifier, set of recommendation ids>
    public ConcurrentHashMap<String, Set<Integer>> productRecommendations = new ConcurrentHashMap<>();

    /**
     * The send map always holds recommendation_id and action, plus any cart fields that are
     * non-null. With a null cartItem, only those two keys go out.
     */
    public final void trackRecommendationAction(int recommendationId, String action, CartItem cartItem) {
        try {
            ConcurrentHashMap<String, Object> customProperties = new ConcurrentHashMap<>();
            customProperties.put("recommendation_id", recommendationId);
            customProperties.put("action", action);
            if (cartItem != null) {
                // ConcurrentHashMap rejects nulls, so fields that are null are left out of the send.
                putIfPresent(customProperties, "product", cartItem.getProperties());
                putIfPresent(customProperties, "product_id", cartItem.getProductId());
                putIfPresent(customProperties, "name", cartItem.getName());
                putIfPresent(customProperties, "price", cartItem.getPrice());
                putIfPresent(customProperties, "taxonomy", cartItem.getTaxonomy());
                putIfPresent(customProperties, "currency", cartItem.getCurrency());
                putIfPresent(customProperties, "image_url", cartItem.getImageUrl());
            }
            logRecommendationAction(recommendationId, action, cartItem);
            Insider.instance.sendRecommendationData(customProperties);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    private static void putIfPresent(ConcurrentHashMap<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public final void logRecommendationAction(int recommendationId, String action, CartItem cartItem) {
        try {
            ConcurrentHashMap<String, Object> customProperties = new ConcurrentHashMap<>();
            customProperties.put("recommendation_id", recommendationId);
            customProperties.put("action", action);

            // The event carries recommendation_id and action, then the cart's own properties map
            // when a cartItem is given.
            InsiderEvent builder = Insider.instance.tagEvent("mobile_recommendation_log");
            builder.addParameters(customProperties);
            if (cartItem != null) {
                ConcurrentHashMap<String, Object> product = cartItem.getProperties();
                builder.addParameters(product);
            }

            builder.build();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void logAddToCartEvents(CartItem cartItem) {
        try {
            // Checking first keeps the loop from running over a null set.
            if (!hasRecommendations(cartItem)) return;
            Set<Integer> recommendationIds = getRecommendationIds(cartItem);
            // One call per id, so a product linked to three recommendations yields three log
            // events and three sends.
            for (int recommendationId : recommendationIds) {
                trackRecommendationAction(recommendationId, "add_to_cart", cartItem);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void logPurchaseEvents(CartItem cartItem) {
        try {
            if (!hasRecommendations(cartItem)) return;
            Set<Integer> recommendationIds = getRecommendationIds(cartItem);
            for (int recommendationId : recommendationIds) {
                trackRecommendationAction(recommendationId, "purchase", cartItem);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final boolean hasRecommendations(CartItem cartItem) {
        try {
            // A null cartItem or product id throws, since ConcurrentHashMap rejects null keys;
            // both cases return false.
            return productRecommendations.containsKey(cartItem.getProductId());
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return false;
    }

    public final Set<Integer> getRecommendationIds(CartItem cartItem) {
        try {
            // Null when the product has no entry or the lookup fails.
            return productRecommendations.get(cartItem.getProductId());
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return null;
    }

    public void logItemAdded(CartItem cartItem) {
        logAddToCartEvents(cartItem);
    }
}
