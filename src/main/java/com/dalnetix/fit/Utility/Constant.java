/*
 * Holds app-wide constants, some of them computed once when the class first loads: screen size in
 * pixels from the default display, and the app's versionName from the package manager. Both call
 * AxaFitApp.getAppContext() during class initialization, so they depend on that context being
 * ready at first use. It also defines the broadcast action shared by the messaging service and its
 * receivers, step and carbon values, Insider event and attribute keys, and three keyword lists.
 */
package com.dalnetix.fit.Utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.application.AxaFitApp;

import java.util.Arrays;
import java.util.List;

public class Constant {
    public final static String EMPTY = "";
    public final static String WHITESPACE = " ";

    /*
     * Notification'dan Servise mesaj gönderebilmek için kullanılıyor
     */
    public final static String NEW_NOTIFICATION = "new_notification";
    /*
     * Ekrana gelen dimension'ları cekmek icin kullanilıyor
     */
    public final static DisplayMetrics screenMetrics = getScreenMetrics();
    /**
     * ekranin dikey genisligini getiriyor
     */
    public final static int screenHeight = screenMetrics.heightPixels;
    /**
     * ekranin yatay genisligini getiriyor
     */
    public final static int screenWidth = screenMetrics.widthPixels;
    /**
     * Static fields initialize in textual order, so screenMetrics is set before screenHeight and
     * screenWidth read it. The version is an empty string if the package lookup fails.
     */
    public final static String clientAppVersion = getClientAppNewVersion();
    public static final int DEFAULT_STEP_TARGET = 10000;
    public final static boolean IS_OPEN_MEASUREMENTS_CAMERA_VIEW = true;
    public final static boolean IS_OPEN_MEASUREMENTS = false;
    public final static double CARBON_RATE_FACTOR = 65.52;
    public final static double CARBON_MINIMUM_VALUE_SEND = 0.01;
    public final static double CARBON_DIVIDER_TON = 1000000;
    public static final String MessageString = "axaGeneral";
    public final static boolean IS_OPEN_INSIDER_LOG = true;

    public final static String INSIDER_NAME_PARAM_category_id = "category_id";
    public final static String INSIDER_NAME_PARAM_subcategory_id = "subcategory_id";
    public final static String INSIDER_NAME_PARAM_category_name = "category_name";
    public final static String INSIDER_NAME_PARAM_sub_category_name = "sub_category_name";
    public final static String INSEDER_KEY_EVENT_category_visited = "category_visited";
    public final static String INSEDER_KEY_EVENT_subcategory_visited = "subcategory_visited";
    public final static String INSEDER_KEY_ATTR_last_visited_main_category_id = "last_visited_main_category_id";
    public final static String INSEDER_KEY_ATTR_last_visited_sub_category_id = "last_visited_sub_category_id";
    public final static String INSEDER_KEY_ATTR_last_visited_main_category = "last_visited_main_category";
    public final static String INSEDER_KEY_ATTR_last_visited_sub_category = "last_visited_sub_category";
    public final static String INSEDER_KEY_ATTR_register = "register";
    /**
     * Entries are lowercase Turkish words with spaces removed, so a lookup only matches text
     * normalized the same way. Arrays.asList gives fixed-size lists: add or remove throws
     * UnsupportedOperationException while set works, and the non-final fields can be reassigned.
     */
    public static List<String> outpatientTreatment = Arrays.asList( "ilaç","doktormuayene","laboratuvar","görüntüleme","ileritanı","fiziktedavi","ayaktatedavi","tamamlayıcıkere/kezaltteminat","tamamlayıcıbeklemesüreli");
    public static List<String> inpatientTreatment = Arrays.asList("yatarak","trafikkazasısonucudiştedavi","hemşire","rehabilitasyon","işitme","mammografi","yoğunbakım","kemoterapi","küçükmüdahale","diyaliz","müdahale","evdebakım","yardımcıtıbbi","suniuzuv");
    public static List<String> asistans = Arrays.asList("asistans","dişbakım","dişsağlığıteminatı","dişpaketi","kadın","çocuk","yenidoğan","bebek","check-up","diyetisyen","psikolojik","psikolog","7/24yenidoğan","psikolojikdanışmanlık","sağlıkpaketiasistanshizmetleri");


    /**
     * Uygulamanin bulundugu versiyon degerini return ediyor.
     */
    private static String getClientAppNewVersion() {
        // Starts empty so that a failed lookup returns "" rather than null.
        String version = "";
        try {
            Context context = AxaFitApp.getAppContext();
            // Flag 0 requests no extra package details; only versionName is read.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            SessionManager.log.error("Constant getClientAppNewVersion hata : ".concat(e.getMessage()));
        }
        return version;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display. Because the result lands in a static
     * final field, the pixel sizes reflect the display at first load and do not follow later
     * rotation.
     */
    private static DisplayMetrics getScreenMetrics() {
        WindowManager wm = (WindowManager) AxaFitApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics;
    }
}
