/*
 * Serializable holder for one interactive push (its item maps, a page number and custom key-value
 * data), passed between components as the "interactivePush" intent extra.
 */
package app.inapp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class InteractivePushData implements Serializable {

    /**
     * Each map describes one page; the keys read elsewhere include image_url, headline,
     * description and id.
     */
    public ArrayList<ConcurrentHashMap<String, String>> items = new ArrayList<>();
    /**
     * InteractiveNotifier passes this to downloadImage and uses it to choose between the carousel
     * and slider layouts.
     */
    public int currentPage = 0;
    public ConcurrentHashMap<String, String> customData = new ConcurrentHashMap<>();

    public InteractivePushData(final ArrayList<ConcurrentHashMap<String, String>> items) {
        this.items = items;
    }

    public ConcurrentHashMap<String, String> getCustomData() {
        return customData;
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItems(final ArrayList<ConcurrentHashMap<String, String>> items) {
        this.items = items;
    }

    /**
     * Copies each top-level key into customData as a string through getString, overwriting
     * existing keys; an exception stops the copy but keeps the entries already added.
     */
    public void putJsonData(final JSONObject jsonObject) {

        try {

            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                customData.put(key, jsonObject.getString(key));
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the live list rather than a copy; InteractiveNotifier changes it in place.
     */
    public ArrayList<ConcurrentHashMap<String, String>> getItems() {
        return items;
    }
}
