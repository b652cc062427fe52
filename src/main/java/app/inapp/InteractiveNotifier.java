/*
 * Builds the expanded views of carousel, slider and discovery push notifications, and the pending
 * intents behind their taps. cacheCarouselImages downloads each item's image into a private folder
 * for that notification and rewrites image_url to the saved file; if any image fails, it empties
 * the item list. The update methods read the InteractivePushData from the "interactivePush" extra
 * and the page from "insCurrentPage", load each image_url with PushUtils.loadImage, and fill a
 * RemoteViews layout. Arrow and thumbnail taps go through buildDirectionIntent to
 * InteractiveDirectionReceiver with a new page number; item taps go through buildActivityIntent to
 * InsiderActivity.
 */
package app.inapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.useinsider.insider.InsiderActivity;
import com.useinsider.insider.InteractiveDirectionReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class InteractiveNotifier {

    /**
     * Sends the original intent's extras plus the target page in a broadcast with action
     * "direction_clicked"; returns null if building it throws.
     */
    public static PendingIntent buildDirectionIntent(Context context, Intent intent, int currentPage) {
        final PendingIntent pendingIntent;
        try {
            final Intent openIntent = new Intent("direction_clicked");
            openIntent.setClass(context, InteractiveDirectionReceiver.class);
            openIntent.putExtras(intent);
            openIntent.putExtra("insCurrentPage", currentPage);
            final Random rand = new Random();
            // The request code is the current time in milliseconds, truncated to int, plus 1 to
            // 100. This makes two calls unlikely to share a code, which matters because with
            // FLAG_UPDATE_CURRENT a matching intent and code would overwrite the extras of an
            // earlier button's PendingIntent.
            pendingIntent =
                    PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() + (rand
                                    .nextInt(100) + 1),
                            openIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            return pendingIntent;
        } catch (final Exception e) {
            Insider.instance.logException(e);
            return null;
        }
    }

    /**
     * Removing "id" changes the caller's map; the id is stored under pageType, which in this file
     * is "discovery", "carousel" or "slider".
     */
    public static PendingIntent buildActivityIntent(Context context, Intent intent,
                                             ConcurrentHashMap<String, String> itemInf,
                                             String pageType) {
        final PendingIntent pendingIntent;
        try {
            final JSONObject customDataJSON = new JSONObject();
            final Intent openIntent = new Intent(context, InsiderActivity.class);
            openIntent.putExtra(pageType, itemInf.remove("id"));
            // The original extras are copied after the id, so an extra named like pageType
            // replaces it, while item entries added below replace intent extras of the same name.
            openIntent.putExtras(intent);
            // Each remaining entry is sent twice: as its own extra, and inside a JSON object
            // stored as a string under IntentKeys.customDataKey. With no entries left, that string
            // is "{}".
            if (itemInf.size() > 0) {
                for (final String key : itemInf.keySet()) {
                    customDataJSON.put(key, itemInf.get(key));
                    openIntent.putExtra(key, itemInf.get(key));
                }
            }
            openIntent.putExtra(IntentKeys.customDataKey, String.valueOf(customDataJSON));
            final Random rand = new Random();
            pendingIntent =
                    PendingIntent.getActivity(context,
                            (int) System.currentTimeMillis() + (rand.nextInt(100) + 1),
                            openIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            return pendingIntent;
        } catch (final Exception e) {
            Insider.instance.logException(e);
            return null;
        }
    }

    /**
     * Empties the folder "interactive_push-" plus notId before downloading, so images from an
     * earlier run for the same notId are not mixed in.
     */
    public static void cacheCarouselImages(Context context, InteractivePushData interactivePushData, String notId) {
        try {
            final ArrayList<ConcurrentHashMap<String, String>> items =
                    interactivePushData.getItems();
            final File carouselFolder =
                    new ContextWrapper(context).getDir("interactive_push-" + notId, Context.MODE_PRIVATE);
            if (carouselFolder.isDirectory())
                PushUtils.clearFolder(carouselFolder);
            // Images are saved under their index, such as "0" and "1", and image_url is replaced
            // with the string that saveImage returns.
            for (int i = 0, carouselItemsSize = items.size(); i < carouselItemsSize; i++) {
                final ConcurrentHashMap<String, String> item = items.get(i);
                final Bitmap carouselImage = PushUtils.downloadImage(context, item.get("image_url"),
                        interactivePushData.getCurrentPage()
                );
                if (carouselImage != null) {
                    final String file = PushUtils.saveImage(carouselImage, carouselFolder, String.valueOf(i));
                    // An empty path from saveImage, or a null download, empties the whole item
                    // list and stops, so one failed image leaves no items; files saved before the
                    // failure stay in the folder.
                    if (!file.equals("")) {
                        item.put("image_url", file);
                    } else {
                        carouselImage.recycle();
                        items.clear();
                        break;
                    }
                } else {
                    items.clear();
                    break;
                }
            }
            // items is the same list object that getItems returned, so the changes above are
            // already in interactivePushData. If an exception skips this line, any image_url
            // rewrites made so far remain.
            interactivePushData.setItems(items);
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Shows the current page's image and headline in the main area and every item as a thumbnail.
     * Returns false as soon as one image cannot be loaded, and true otherwise, including when an
     * exception is logged.
     */
    public static boolean updateDiscoveryNotification(Context context, Notification notification,
                                               Intent intent, int noti_icon) {
        try {
            final InteractivePushData interactivePushData =
                    (InteractivePushData) intent.getSerializableExtra(
                            "interactivePush");
            final int currentPage = intent.getIntExtra("insCurrentPage", 0);
            final ArrayList<ConcurrentHashMap<String, String>> itemList =
                    interactivePushData.getItems();
            final int listSize = itemList.size();
            // The new RemoteViews is assigned to the passed Notification, so every setter below
            // changes that object directly.
            notification.bigContentView =
                    new RemoteViews(context.getPackageName(), InsiderUtils.getLayoutId(context, "ins_lay_xcv_discovery"));
            final ConcurrentHashMap<String, String> discoveryMap =
                    interactivePushData.getCustomData();
            notification.bigContentView.setTextViewText(InsiderUtils.getViewId(context, "ins_direction_bt"),
                    discoveryMap.get("button_text")
            );
            PushUtils.applyColor(context, notification, discoveryMap, "setBackgroundColor",
                    "ins_discovery_background", "background_color"
            );
            PushUtils.applyColor(context, notification, discoveryMap, "setBackgroundColor", "ins_direction_bt",
                    "button_background_color"
            );
            PushUtils.applyColor(context, notification, discoveryMap, "setTextColor", "ins_direction_bt",
                    "button_color"
            );
            PushUtils.applyColor(context, notification, discoveryMap, "setTextColor", "ins_dis_title",
                    "text_color"
            );
            for (int i = 0; i < listSize; i++) {
                // Each item is copied so that the removals below leave the stored data unchanged;
                // for the current page, the entries left after image_url and headline are removed,
                // id included, go to buildActivityIntent.
                final ConcurrentHashMap<String, String> item = (ConcurrentHashMap<String, String>) new ConcurrentHashMap(
                        itemList.get(i));
                final Bitmap discoveryImage = PushUtils.loadImage(item.remove("image_url"));
                if (discoveryImage != null) {
                    // Both frames of every thumbnail get the background colour first, so that the
                    // highlight_color applied later to the current border overrides it.
                    PushUtils.applyColor(context, notification, discoveryMap, "setBackgroundColor",
                            String.format(Locale.ENGLISH, "bord_%d", i), "background_color"
                    );
                    PushUtils.applyColor(context, notification, discoveryMap, "setBackgroundColor",
                            String.format(Locale.ENGLISH, "inner_color_%d", i), "background_color"
                    );
                    // currentPage is not wrapped here, so a value of listSize or more leaves the
                    // main image, title and tap action unset.
                    if (currentPage == i) {
                        notification.bigContentView.setImageViewBitmap(InsiderUtils.getViewId(context, "img_main"),
                                discoveryImage
                        );
                        notification.bigContentView.setTextViewText(InsiderUtils.getViewId(context, "ins_dis_title"),
                                item.remove("headline")
                        );
                        final PendingIntent activityPendingIntent =
                                buildActivityIntent(context, intent, item, "discovery");
                        notification.bigContentView.setOnClickPendingIntent(
                                InsiderUtils.getViewId(context, "img_main"), activityPendingIntent);
                        notification.bigContentView.setOnClickPendingIntent(
                                InsiderUtils.getViewId(context, "ins_direction_bt"), activityPendingIntent);
                        PushUtils.applyColor(context, notification, discoveryMap, "setBackgroundColor",
                                String.format(Locale.ENGLISH, "bord_%d", i), "highlight_color"
                        );
                    }
                    notification.bigContentView.setImageViewBitmap(
                            InsiderUtils.getViewId(context, String.format(Locale.ENGLISH, "img_%d", i)),
                            discoveryImage
                    );
                    // Tapping thumbnail i sends a broadcast carrying i in insCurrentPage, the
                    // extra this method reads as currentPage.
                    notification.bigContentView.setOnClickPendingIntent(
                            InsiderUtils.getViewId(context, String.format(Locale.ENGLISH, "img_%d", i)),
                            buildDirectionIntent(context, intent, i)
                    );
                    notification.bigContentView.setImageViewResource(R.id.discoveryIconIv, noti_icon);
                } else {
                    // A missing image ends the method at once and leaves the layout partly filled.
                    return false;
                }
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
        return true;
    }

    /**
     * Fills a carousel or slider layout: slot 0 shows the current item and later slots show the
     * following items, wrapping round the list. Returns false if an image fails to load, and true
     * if the first block throws, including for an empty list, where the modulo divides by zero.
     */
    public static boolean updateCarouselNotification(Context context,
                                              Notification notification,
                                              Intent intent,
                                              int notiIcon) {
        int listSize;
        int pageIndex;
        int carouselPosition;
        // stays true only when every page image could be loaded
        boolean allImagesLoaded = true;
        try {
            final InteractivePushData carouselJsonArray =
                    (InteractivePushData) intent.getSerializableExtra(
                            "interactivePush");
            final ArrayList<ConcurrentHashMap<String, String>> itemList =
                    carouselJsonArray.getItems();
            listSize = itemList.size();
            final int currentPage = intent.getIntExtra("insCurrentPage", 0);
            // Example with 3 items: page 0 gives pageIndex 0 and carouselPosition 3, and page 4
            // gives pageIndex 1 and carouselPosition 1. Mapping 0 to listSize keeps the left
            // arrow's target, carouselPosition - 1, from going negative.
            pageIndex = currentPage % listSize;
            carouselPosition = pageIndex == 0 ? listSize : pageIndex;
            // The layout type comes from the stored data's page field, not from the intent's page:
            // 0 picks ins_lay_xcv_carousel, and any other value picks ins_lay_xcv_slider.
            final String notType =
                    carouselJsonArray.getCurrentPage() == 0 ? "carousel" : "slider";
            notification.bigContentView =
                    new RemoteViews(context.getPackageName(),
                            InsiderUtils.getLayoutId(context, String.format(Locale.ENGLISH, "ins_lay_xcv_%s", notType))
                    );
            for (int i = 0; i < listSize; i++) {
                // Slot i shows item (i + currentPage) % listSize; with 3 items on page 1, the
                // slots show items 1, 2 and 0.
                final int listIndex = (i + currentPage) % listSize;
                final ConcurrentHashMap<String, String> item = (ConcurrentHashMap<String, String>) new ConcurrentHashMap(
                        itemList.get(listIndex));
                final Bitmap carouselImage = PushUtils.loadImage(item.remove("image_url"));
                if (carouselImage != null) {
                    final int layoutId = InsiderUtils.getViewId(context, String.format(Locale.ENGLISH, "layout_%d", i));
                    notification.bigContentView.setViewVisibility(layoutId, View.VISIBLE);
                    notification.bigContentView.setImageViewBitmap(InsiderUtils.getViewId(context, String.format(Locale
                            .ENGLISH, "img_%d", i)), carouselImage);
                    notification.bigContentView.setTextViewText(InsiderUtils.getViewId(context, String.format(Locale.ENGLISH
                                    , "title_%d",
                                    i)),
                            item.remove("headline")
                    );
                    notification.bigContentView.setTextViewText(InsiderUtils.getViewId(context, String.format(Locale.ENGLISH
                                    , "content_%d",
                                    i)),
                            item.remove("description")
                    );
                    // The whole slot layout is the tap target; it opens InsiderActivity with the
                    // item's id under notType and its remaining entries as extras.
                    notification.bigContentView.setOnClickPendingIntent(layoutId,
                            buildActivityIntent(context, intent, item, notType)
                    );
                } else {
                    // A failed image stops the loop; the arrows are still set up below, and the
                    // method returns false.
                    allImagesLoaded = false;
                    break;
                }
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
            // Java's definite-assignment rules need this return, because listSize, pageIndex and
            // carouselPosition are only assigned once the first block completes.
            return true;
        }
        try {
            // A single item needs no navigation, so both arrows are hidden.
            if (listSize == 1) {
                notification.bigContentView.setViewVisibility(R.id.leftBt, View.GONE);
                notification.bigContentView.setViewVisibility(R.id.rightBt, View.GONE);
            } else {
                // Left targets carouselPosition - 1 and right targets pageIndex + 1; with 3 items
                // on page 0, those are pages 2 and 1. The right target can reach listSize, which
                // the modulo wraps back to 0 on the next update.
                notification.bigContentView.setOnClickPendingIntent(R.id.leftBt,
                        buildDirectionIntent(context, intent, carouselPosition - 1)
                );
                notification.bigContentView.setOnClickPendingIntent(R.id.rightBt,
                        buildDirectionIntent(context, intent, pageIndex + 1)
                );
            }
            notification.bigContentView.setImageViewResource(R.id.carouselIconIv, notiIcon);
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
        // An exception in the arrow block is logged but does not change the result.
        return allImagesLoaded;
    }
}
