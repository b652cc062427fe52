/*
 * Static helpers that move the user between screens. Several rebuild the task with MainActivity as
 * its only activity, some of them adding a tabIndex extra. One resets the planning flags in
 * AppState before opening the planning screen, and one opens the web view after logging which
 * offer link was chosen. That logging compares the URL with string resources, so it fires only on
 * an exact match.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.feelgood.StartPlanningActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.webview.WebViewActivity;

public class NavigationHelper {

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the target task before
     * MainActivity starts, so Back does not return to the caller. This helper passes tabIndex 4,
     * openGoalsTab passes 3 and openSettingsTab passes 5, so these numbers must match what
     * MainActivity reads.
     */
    public static void openProfileTab(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tabIndex", 4);
        activity.startActivity(intent);
    }

    public static void openGoalsTab(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tabIndex", 3);
        activity.startActivity(intent);
    }

    /**
     * Compares the URL with seven offer URLs from resources in this order and sends one log for
     * the first exact match; a URL that matches none is not logged. The tss and health URLs log
     * the same subcategory and journey type. A null UrlPath throws NullPointerException at the
     * first equals.
     */
    public static void logGetOfferSelection(Activity activity, String UrlPath) {
        String getOfferDask = activity.getResources().getString(R.string.url_get_offer_dask);
        String getOfferHouse = activity.getResources().getString(R.string.url_get_offer_house);
        String getOfferAuto = activity.getResources().getString(R.string.url_get_offer_auto);
        String getOfferTss = activity.getResources().getString(R.string.url_get_offer_tss);
        String getOfferHealth = activity.getResources().getString(R.string.url_get_offer_health);
        String getOfferSss = activity.getResources().getString(R.string.url_get_offer_sss);
        String getOfferBes = activity.getResources().getString(R.string.url_get_offer_bes);

        if (UrlPath.equals(getOfferDask)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_dask", JourneyType.AxaDaskGetOffer);
        } else if (UrlPath.equals(getOfferHouse)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_konut", JourneyType.AxaHomeGetOffer);
        } else if (UrlPath.equals(getOfferAuto)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_arac", JourneyType.AxaCascoGetOffer);
        } else if (UrlPath.equals(getOfferTss)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_saglik", JourneyType.AxaTSSHealthGetOffer);
        } else if (UrlPath.equals(getOfferHealth)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_saglik", JourneyType.AxaTSSHealthGetOffer);
        } else if (UrlPath.equals(getOfferSss)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_seyahat", JourneyType.AxaTravelGetOffer);
        } else if (UrlPath.equals(getOfferBes)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("teklif_al_secenekleri_bes", JourneyType.AxaBESGetOffer);
        }
    }

    public static void openSettingsTab(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tabIndex", 5);
        activity.startActivity(intent);
    }

    /**
     * Uses the same flags as the tab helpers but puts no tabIndex extra, so MainActivity receives
     * no tab value from this call.
     */
    public static void openHomeClearStack(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Both planning flags are cleared first, so the planning screen starts from a state that is
     * neither active nor done. This launch adds no flags, so the current screen stays on the back
     * stack.
     */
    public static void startPlanning(Activity activity) {
        AppState.getInstance().setPlanningActive(false);
        AppState.getInstance().setPlanningDone(false);
        activity.startActivity(new Intent(activity, StartPlanningActivity.class));
    }

    /**
     * Logging runs before the launch and uses the URL exactly as passed. The isPdf flag is sent as
     * a boolean under the key "pdfUrl", while the URL itself goes under "url".
     */
    public static void openWebView(Activity activity, String url, String title, boolean isPdf) {
        logGetOfferSelection(activity, url);
        Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("pdfUrl", isPdf);
        activity.startActivity(intent);
    }
}
