/*
 * Models one product as a concurrent map with short keys, filled by the constructor and read back
 * by typed getters that cast or stringify the stored value. Validation checks the keys the
 * constructor fills. toMap hands out a copy for event parameters, while getValues, getProperties
 * and getProduct return the live map.
 */
package app.inapp;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CartItem {
    public boolean guidAllowed;
    public Map<String, Object> values;

    /**
     * Quantity always starts at 1. A null taxonomy throws at clone, the exception is logged, and
     * the map keeps only the entries put before that point, so isValid returns false.
     */
    public CartItem(String productID, String productName, String[] taxonomy, String productUniqueID, double unitPrice, String currency, boolean guidAllowed) {
        this.guidAllowed = false;
        try {
            this.guidAllowed = guidAllowed;
            // ConcurrentHashMap rejects null values, hence the null check before each string put.
            values = new ConcurrentHashMap<>();
            if (productID != null)
                values.put("pid", productID);
            if (productName != null)
                values.put("na", productName);
            values.put("ta", taxonomy.clone());
            if (productUniqueID != null)
                values.put("piu", productUniqueID);
            if (currency != null)
                values.put("cu", currency);
            values.put("up", unitPrice);
            values.put("qu", 1);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Only items built with guidAllowed true accept a non-empty guid; otherwise the call does
     * nothing but still returns the item for chaining.
     */
    public CartItem setGuid(String guid) {
        if (guidAllowed && guid != null && guid.length() != 0)
            values.put("e_guid", guid);
        return this;
    }

    /**
     * String.valueOf turns a missing entry into the text "null", not a null reference.
     */
    public String getCurrencyCode() {
        return String.valueOf(values.get("cu"));
    }

    public String getProductInstanceId() {
        return String.valueOf(values.get("piu"));
    }

    public String getName() {
        return String.valueOf(values.get("na"));
    }

    public String getId() {
        return String.valueOf(values.get("pid"));
    }

    public Map<String, Object> getValues() {
        return this.values;
    }

    public int getQuantity() {
        return (int) values.get("qu");
    }

    public String getGuid() {
        return (String) values.get("e_guid");
    }

    /**
     * Arrays.toString formats the taxonomy as, for example, [a, b].
     */
    public String getTargets() {
        return Arrays.toString((String[]) values.get("ta"));
    }

    public double getPrice() {
        return (double) values.get("up");
    }

    public boolean isGuidAllowed() {
        return guidAllowed;
    }

    public String getProductId() {
        return getId();
    }

    public String getCurrency() {
        return getCurrencyCode();
    }

    /**
     * The product image URL, stored under "piu".
     */
    public String getImageUrl() {
        return getProductInstanceId();
    }

    public String[] getTaxonomy() {
        return (String[]) values.get("ta");
    }

    /**
     * The live attribute map; changes to it change the item.
     */
    public ConcurrentHashMap<String, Object> getProperties() {
        return (ConcurrentHashMap<String, Object>) values;
    }

    public Map<String, Object> getProduct() {
        return values;
    }

    /**
     * A product needs an id, a name, a taxonomy and a currency, none of them empty, and a price
     * that is a number.
     */
    public boolean isValid() {
        try {
            // A missing price makes the unboxing cast throw, which lands in the catch and yields
            // false.
            return values != null
                    && Utils.isNotEmpty((String) values.get("pid"))
                    && Utils.isNotEmpty((String) values.get("na"))
                    && Utils.isNotEmpty((String) values.get("cu"))
                    && values.get("ta") instanceof String[] && ((String[]) values.get("ta")).length > 0
                    && !Double.isNaN((double) values.get("up"));
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return false;
    }

    /**
     * A copy of the attributes, used as event parameters.
     */
    public Map<String, Object> toMap() {
        // A shallow copy: later changes to the map don't show in it, but the taxonomy array inside
        // is shared.
        return values != null ? new ConcurrentHashMap<>(values) : new ConcurrentHashMap<String, Object>();
    }
}
