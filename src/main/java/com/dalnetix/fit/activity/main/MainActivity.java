/*
 * Hosts the bottom-navigation tabs and an in-app notification banner, and sends deep links to
 * tabs, activities or web views. Links come in from stored preferences at launch, from the local
 * "new_notification" broadcast and from AxaFitApp.lastCallback. All of them end in handleDeepLink,
 * which picks one type and dispatches on it. Broadcast extras wait in pendingExtras until the
 * activity is resumed. They are then shown as a banner that hides itself after 5 seconds, and
 * tapping it runs the banner's link. The AxaClub link runs a chain: check location services, then
 * permissions, then fetch a location, then open the web page.
 */
package com.dalnetix.fit.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import com.adjust.sdk.Adjust;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.DeepLink;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.activity.doctor.DoctorListActivity;
import com.dalnetix.fit.activity.doctor.SeeDoctorActivity;
import com.dalnetix.fit.activity.feelgood.AllTrainingActivity;
import com.dalnetix.fit.activity.feelgood.AllTrainingPlanActivity;
import com.dalnetix.fit.activity.feelgood.MedicineCalendarActivity;
import com.dalnetix.fit.activity.feelgood.StartPlanningActivity;
import com.dalnetix.fit.activity.feelgood.StepDetailActivity;
import com.dalnetix.fit.activity.feelgood.StepTargetActivity;
import com.dalnetix.fit.activity.feelgood.TrainingLevelActivity;
import com.dalnetix.fit.activity.feelgood.WaterDetailActivity;
import com.dalnetix.fit.activity.feelgood.WaterTargetActivity;
import com.dalnetix.fit.activity.iclaim.ClaimActivity;
import com.dalnetix.fit.activity.iclaim.CreateDamageNoticeActivity;
import com.dalnetix.fit.activity.iclaim.WeCallYouActivity;
import com.dalnetix.fit.activity.institutes.HealthInstitutesActivity;
import com.dalnetix.fit.activity.invoices.InvoiceAddNewActivity;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.measurements.PulseMeasurementStartActivity;
import com.dalnetix.fit.activity.measurements.RespiratoryRateActivity;
import com.dalnetix.fit.activity.policies.HealthyLivingDiscountActivity;
import com.dalnetix.fit.activity.profile.NotificationListActivity;
import com.dalnetix.fit.activity.profile.PersonalInfoEditActivity;
import com.dalnetix.fit.activity.trends.TrendVideoThemeDetailActivity;
import com.dalnetix.fit.activity.worldfriendly.CarbonFootprintCalculationStartScreenActivity;
import com.dalnetix.fit.activity.worldfriendly.StepSavingsCalculationActivity;
import com.dalnetix.fit.application.AxaFitApp;
import com.dalnetix.fit.fragments.AxaFragment;
import com.dalnetix.fit.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lifecycle overrides call super first and then add their own steps, so the base controller's
 * setup always runs before this class touches its views.
 */
public class MainActivity extends AxaBaseController {

    /**
     * Linked to bottomNavigationView in onCreate, so changing the selected item is what moves
     * between tab destinations.
     */
    public NavController navController;
    public ConstraintLayout rootView;
    public BottomNavigationView bottomNavigationView;
    /**
     * Type and detail id of the link waiting to be handled. They are written by launch
     * preferences, banner extras and callback strings, and handleDeepLink reads them.
     */
    public String deepLinkType;
    public String deepLinkDetailId;

    public Animation showAnimation;
    public Animation hideAnimation;
    public LinearLayout notificationView;
    public TextView notificationMessageView;
    public TextView notificationTitleView;

    /**
     * A value of 0.0 is treated as "no fix yet". fetchLastKnownLocation asks for a live update
     * when either coordinate is still 0.0.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * Extras of the latest broadcast not yet shown. A newer broadcast overwrites them, and
     * showPendingNotification sets them back to null once shown.
     */
    public Bundle pendingExtras;
    /**
     * Set true in onResume and false in onPause. The receiver uses it to choose between showing a
     * banner now and keeping the extras for onResume.
     */
    public boolean isResumed;

    /**
     * Holds only the most recently scheduled hide timer, so hideNotification can cancel it.
     */
    public Timer timer;

    public int medicineRequestCode = 6;
    /**
     * Written only in the HealthInvoice branch. It keeps its previous value, false at first, when
     * no policy count model is stored.
     */
    public boolean hasHealthPolicy = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.main_root_view);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // The layout must already be set, or the nav host fragment cannot be found. After
        // setupWithNavController, selecting a bottom item navigates to the destination with the
        // same id.
        this.navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing key gives 0. Only 3, 4 and 5 switch tabs; for example, tabIndex 4 opens
            // the feel-good tab. Any other value leaves the graph's start destination.
            int tabIndex = bundle.getInt("tabIndex", 0);

            switch (tabIndex) {
                case 3:
                    selectWorldFriendlyTab();
                    break;
                case 4:
                    selectFeelGoodTab();
                    break;
                case 5:
                    selectAxaTab();
                    break;
            }

        }

        // Loaded once and reused for every banner show and hide.
        showAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.view_show);
        hideAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.view_hide);

        notificationView = (LinearLayout) findViewById(R.id.ll_notification_view);
        notificationMessageView = (TextView) findViewById(R.id.tv_notification_message);
        notificationTitleView = (TextView) findViewById(R.id.tv_notification_title);

        // The close icon goes through the static handleCloseClick, which wraps hideNotification in
        // click tracking.
        findViewById(R.id.iv_close_notification).setOnClickListener(view -> handleCloseClick(this, view));

        // This local shadows the field. The field is only overwritten when the stored type is
        // non-empty, so an empty preference leaves it as it was.
        String deepLinkType = Helper.getStringPreference("DeepLinkType");
        deepLinkDetailId = Helper.getStringPreference("DeepLinkDetailId");

        if(!Helper.isEmptyString(deepLinkType)){
            this.deepLinkType = deepLinkType;
            handleDeepLink();
        }

        // A tap only runs the link while the banner is visible. Once hideNotification has set it
        // to GONE, taps do nothing.
        notificationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit call sits in finally, so it runs even when handleDeepLink throws.
				ClickTracker.onClickEnter(v);
				try {
					if(notificationView.getVisibility() == View.VISIBLE)
						handleDeepLink();
				} finally {
					ClickTracker.onClickExit();
				}
			}
		});

        // Stored and cached photo data are cleared each time this activity is created.
        ImageUtil.clearStoredPhotoData(this.getApplicationContext());
        ImageUtil.clearCachePhotoData(this);

        // Registered on the application context's LocalBroadcastManager. onDestroy must unregister
        // this same receiver instance, or it would keep a reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this.getApplicationContext())
            .registerReceiver(notificationReceiver, new IntentFilter("new_notification"));

        // A callback left on the application object is handled once and then set to null, so
        // recreating the activity does not run it again.
        if(AxaFitApp.lastCallback != null){
            handleDeepLink();
            AxaFitApp.lastCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        Adjust.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The pending banner is shown on resume only when the stored callback preference reads
        // null.
        if (Helper.getStringPreference("callback") == null)
			showPendingNotification();
        Adjust.onResume();
    }

    /**
	 * Event Subscribers
	 */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are stored first, so both branches and a later onResume can reach them.
            pendingExtras = intent.getExtras();

            // The "callback" extra only decides whether to route right away. handleDeepLink itself
            // reads the stored preferences and the type fields, not these extras. Otherwise the
            // extras are shown now if resumed, or kept for the next onResume.
            if (pendingExtras.getString("callback") != null)
                handleDeepLink();
            else if (isResumed)
                showPendingNotification();
        }
    };

    public final void showPendingNotification() {
        if (pendingExtras != null) {
            String notificationTitle = pendingExtras.getString("title");
            String notificationMessage = pendingExtras.getString("message");
            // Type and id are copied from the banner extras, so a later tap on the banner routes
            // to this notification's target.
            this.deepLinkType = pendingExtras.getString("type");
            this.deepLinkDetailId = pendingExtras.getString("detailId");

            showNotification(notificationTitle, notificationMessage);
            // Cleared after showing, so the next onResume does not show the same banner twice.
            pendingExtras = null;

            // The outer primary fragment is the NavHostFragment, and its child manager's primary
            // fragment is the tab now on screen. Only the home tab is told that a new notification
            // arrived.
            Fragment currentFragment = ((NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment()).getChildFragmentManager().getPrimaryNavigationFragment();

            if (currentFragment instanceof HomeFragment)
                ((HomeFragment)currentFragment).onNewNotification();
        }
    }

    public final void showNotification(String title, String message) {
        notificationView.setVisibility(View.VISIBLE);
		// Every show schedules an automatic hide after 5000 ms on a new Timer.
		scheduleHideNotification(5000);
        notificationTitleView.setText(title);
        notificationMessageView.setText(message);
        // Elevation and translationZ are raised so the banner draws above sibling views.
        // hideNotification sets both back to 0.
        notificationView.setElevation(10);
        notificationView.setTranslationZ(10);
        notificationView.startAnimation(showAnimation);
    }

    private void onCloseNotificationClicked(android.view.View view) {
        hideNotification();
    }

    public final void scheduleHideNotification(int delay)
	{
        timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own background thread, and views may only be
				// changed on the main thread, so the hide is posted through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideNotification();
					}
				});
			}
		}, delay);
    }

    public final void hideNotification() {
        // A manual close also cancels the pending automatic hide, so it cannot fire again on the
        // hidden view.
        if(timer != null)
            timer.cancel();

        notificationView.startAnimation(hideAnimation);
        notificationView.setElevation(0);
        notificationView.setTranslationZ(0);
        notificationView.setVisibility(View.GONE);
    }

    public void showBlurBackground() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while the blur covers the
        // root view.
        this.bottomNavigationView.setVisibility(View.INVISIBLE);
        Helper.blurBackground(this.getApplicationContext(), this.rootView);
    }

    public void hideBlurBackground() {
        // The reverse of showBlurBackground, done in the opposite order.
        Helper.deleteBlurBackground(this.rootView);
        this.bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Navigation
     */
    public void handleDeepLink(){
        // Sources are checked in a fixed order: promo, then peltedor, then callback, and only then
        // the type already held in the field. Each consumed source is cleared to null so the same
        // link does not fire again on the next call; only the first non-empty source is used per
        // call.
        if(!Helper.isEmptyString(Helper.getStringPreference("promo"))){
            deepLinkType = Helper.getStringPreference("promo");
            Helper.setStringPreference("promo", null);
        }
        else if(!Helper.isEmptyString(Helper.getStringPreference("peltedor"))){
            deepLinkType = Helper.getStringPreference("peltedor");
            Helper.setStringPreference("peltedor", null);
        }
        else if(!Helper.isEmptyString(Helper.getStringPreference("callback"))){
            // Stored as "type":"detailId"
			String[] type = Helper.getStringPreference("callback").split(":");
			// Example: a stored callback "\"A\":\"7\"" splits on the colon into "\"A\"" and
			// "\"7\"", and removing the quotes gives type A and detail id 7.
			deepLinkType = type[0].replaceAll("\"", "");
			deepLinkDetailId = type[1].replaceAll("\"", "");
            Helper.setStringPreference("callback", null);
        }
        else {
            // With no pending promo, peltedor or callback, only a type already set on this activity
            // is handled. Both stored preferences are cleared before dispatch so a relaunch does
            // not repeat the same link.
            if(Helper.isEmptyString(deepLinkType))
                return;

            // Only this branch clears the launch-time DeepLinkType and DeepLinkDetailId
            // preferences; the other three sources clear only their own key.
            Helper.setStringPreference("DeepLinkDetailId", null);
            Helper.setStringPreference("DeepLinkType", null);
        }

        // The type is compared with each DeepLink constant's toString in order. The first match
        // decides the target, and a type that matches none does nothing.
        if(deepLinkType.equals(DeepLink.ProfileDetail.toString()))
        {
            Intent intentProfileEdit = new Intent(getBaseContext(), PersonalInfoEditActivity.class);
            startActivity(intentProfileEdit);
        }
        else if(deepLinkType.equals(DeepLink.DoctorMyTalks.toString())) {
            Intent intentDoctorPage = new Intent(getBaseContext(), DoctorListActivity.class);
            // Both doctor links open the same list. DoctorMyTalks passes segmentIndex 1 and
            // DoctorList passes 0.
            intentDoctorPage.putExtra("segmentIndex", 1);
            startActivity(intentDoctorPage);
        }
        else if(deepLinkType.equals(DeepLink.DoctorList.toString()))
        {
            Intent intentDoctorPage = new Intent(getBaseContext(), DoctorListActivity.class);
            intentDoctorPage.putExtra("segmentIndex", 0);
            startActivity(intentDoctorPage);
        }
        else if (deepLinkType.equals(DeepLink.WorldFriendly.toString())){
            selectWorldFriendlyTab();
        }
        else if (deepLinkType.equals(DeepLink.FeelGood.toString())){
            selectFeelGoodTab();
        }
        else if(deepLinkType.equals(DeepLink.StepDetail.toString())) {
            // With a step target set, the detail screen opens. Without one, the target setup
            // screen opens, marked as called from home. WaterDetail below follows the same
            // pattern.
            if(AppState.loadUserData().isExistStepTarget()) {
                Intent intent = new Intent(getBaseContext(), StepDetailActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), StepTargetActivity.class);
                intent.putExtra("isCalledFromHome",true);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.WaterDetail.toString())) {
            if(AppState.loadUserData().isExistWaterTarget()) {
                Intent intent = new Intent(getBaseContext(), WaterDetailActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), WaterTargetActivity.class);
                intent.putExtra("isCalledFromHome",true);
                startActivity(intent);
            }

        }
        else if(deepLinkType.equals(DeepLink.Notification.toString())) {
            Intent intent = new Intent(getBaseContext(), NotificationListActivity.class);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.TrendContentList.toString()) || deepLinkType.equals(DeepLink.TrendContentDetail.toString()))
        {
			// Both trend types are saved under Trend-prefixed keys before switching tabs, because
			// selecting a tab passes no data of its own.
			Helper.setStringPreference("TrendDeepLinkDetailId", deepLinkDetailId);
			Helper.setStringPreference("TrendDeepLinkType", deepLinkType);

            selectTrendsTab();
        }
        else if(deepLinkType.equals(DeepLink.TrendVideoListThemeDetail.toString()))
        {
			Intent intentTrend = new Intent(getBaseContext(), TrendVideoThemeDetailActivity.class);
			// Integer.valueOf throws NumberFormatException when the detail id is null or not
			// numeric, for example "abc".
			intentTrend.putExtra("themeId", Integer.valueOf(deepLinkDetailId));
			intentTrend.putExtra("showTopVideo",false);
			startActivity(intentTrend);
        }
        else if(deepLinkType.equals(DeepLink.AxaWithoutLogin.toString()))
        {
            selectAxaTab();
        }
        else if(deepLinkType.equals(DeepLink.MyPolicies.toString()))
        {
            // A logged-in user goes to the AXA tab; anyone else gets the login screen.
            if(Helper.getBooleanPreference("userIsLogin")){
                selectAxaTab();
            }
            else {
                Intent intentDoEnter = new Intent(getBaseContext(), DoEnterActivity.class);
                startActivity(intentDoEnter);
            }
        }
        else if(deepLinkType.equals(DeepLink.CreateTrainingPlan.toString())) {
            Intent intent = new Intent(getBaseContext(), TrainingLevelActivity.class);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.QuaneFen.toString()))
        {
            // The visibility flag is written before the tab switch. ContractedService and
            // Institution below use the same flag-then-tab pattern with different keys.
            Helper.setBooleanPreference("QuaneFenVisibility", true);
            selectAxaTab();
        }
        else if(deepLinkType.equals(DeepLink.ContractedService.toString()))
        {
            Helper.setBooleanPreference(AxaFragment.isSocialActive, true);
            selectAxaTab();
        }
        else if(deepLinkType.equals(DeepLink.TalkToDoctor.toString()))
        {
            // This branch is the reverse of the login-screen pattern: a user who is not logged in
            // is sent to the AXA tab, not to login.
            if(Helper.getBooleanPreference("userIsLogin")){
			    Intent intent = new Intent(getBaseContext(), SeeDoctorActivity.class);
	            startActivity(intent);
            }
            else {
                selectAxaTab();
            }
        }
        else if(deepLinkType.equals(DeepLink.Institution.toString()))
        {
            Helper.setBooleanPreference(AxaFragment.isTalkToInstitution, true);
            selectAxaTab();
        }
        else if(deepLinkType.equals(DeepLink.TrainingDetail.toString())) {
            // The flag and the parsed training id are always stored. The training list only opens
            // when a plan exists; otherwise nothing else happens here.
            Helper.setBooleanPreference("NotifyOpenTrainingDetail", true);
            Helper.setIntegerPreference("NotifyOpenTrainingDetailId", Integer.valueOf(deepLinkDetailId));
            if(AppState.loadUserData().isExistTrainingPlan()) {
                Intent intent = new Intent(getBaseContext(), AllTrainingActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.Training.toString())) {

            // Training and TrainingPlan differ only when no plan exists. Training then opens the
            // training list, and TrainingPlan opens level selection.
            if(AppState.loadUserData().isExistTrainingPlan()) {
                Intent intent = new Intent(getBaseContext(), AllTrainingPlanActivity.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(getBaseContext(), AllTrainingActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.TrainingPlan.toString())) {
            if(AppState.loadUserData().isExistTrainingPlan()) {
                Intent intent = new Intent(getBaseContext(), AllTrainingPlanActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getBaseContext(), TrainingLevelActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.ForceUpdate.toString())) {
            Helper.gotoGooglePlay(this);
        }
        else if(deepLinkType.equals(DeepLink.AxaClub.toString())) {
            // Starts the location chain, which ends in openCheckUserWebPage when services and
            // permissions allow.
            checkLocationServices();
        }
        else if(deepLinkType.equals(DeepLink.DailyPlan.toString())) {
		    // Both planning flags are reset before the planning screen starts, so it opens in its
		    // initial state.
		    AppState.getInstance().setPlanningActive(false);
		    AppState.getInstance().setPlanningDone(false);
		    Intent intent = new Intent(getBaseContext(), StartPlanningActivity.class);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.CarbonFootprint.toString())) {
            Intent intent = new Intent(getBaseContext(), CarbonFootprintCalculationStartScreenActivity.class);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.Pharmacy.toString())) {
            Intent intent = new Intent(getBaseContext(), HealthInstitutesActivity.class)
					.putExtra("tagExtraIsOpenSearch", false)
					.putExtra("tagExtraIsOpenPharmacies", true);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.QuotationPension.toString())) {
            // Each Quotation type opens the offer web view with its own string-resource URL.
            openOfferUrl(getString(R.string.url_get_offer_bes));
        }
        else if(deepLinkType.equals(DeepLink.QuotationHealth.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_tss));
        }
        else if(deepLinkType.equals(DeepLink.QuotationCasco.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_auto));
        }
        else if(deepLinkType.equals(DeepLink.QuotationTravel.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_sss));
        }
        else if(deepLinkType.equals(DeepLink.QuotationMobile.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_phone));
        }
        else if(deepLinkType.equals(DeepLink.QuotationTCIP.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_dask));
        }
        else if(deepLinkType.equals(DeepLink.QuotationHousehold.toString())) {
            openOfferUrl(getString(R.string.url_get_offer_house));
        }
        else if (deepLinkType.equals(DeepLink.MedicineReminder.toString())){
            Intent intent = new Intent(this, MedicineCalendarActivity.class);
            // Started for a result under medicineRequestCode, which is 6.
            startActivityForResult(intent, medicineRequestCode);
        }
		else if(deepLinkType.equals(DeepLink.Respiration.toString())) {
			Intent intent = new Intent(this, RespiratoryRateActivity.class);
			startActivity(intent);
		}
		else if(deepLinkType.equals(DeepLink.Pulse.toString())) {
			Intent intent = new Intent(this, PulseMeasurementStartActivity.class);
			startActivity(intent);
		}
        else if(deepLinkType.equals(DeepLink.ClaimNotificationCasco.toString())){
            if(Helper.getBooleanPreference("userIsLogin")){
                // A casco claim needs login, a selected text in AppState and a stored customerId.
                // If login is there but either of the others is missing, the AXA tab opens
                // instead.
                if(AppState.getInstance().getSelectedText() != null && Helper.getStringPreference("customerId") != null){
                    Intent intent = new Intent(getBaseContext(), CreateDamageNoticeActivity.class);
                    intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_CAR));
                    startActivity(intent);
                }
                else {
                    selectAxaTab();
                }
            }
            else {
                Intent intent = new Intent(getBaseContext(), DoEnterActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.CarbonSaveCalculator.toString())) {

            Intent intent = new Intent(this, StepSavingsCalculationActivity.class);
            startActivity(intent);
        }
        else if(deepLinkType.equals(DeepLink.HealthInvoice.toString())) {

            // The TypeToken carries PolicyCountModel's full type, so the stored model can be read
            // back as that class.
            Type type = new TypeToken<PolicyCountModel>(){}.getType();
            PolicyCountModel policyCountModel = (PolicyCountModel)Helper.getStoredModelData(type, "policyCountModel");

            if (null != policyCountModel) {
                // Example: healthCount 2 sets hasHealthPolicy true, and 0 sets it false.
                if (policyCountModel.getHealthCount() > 0) {
                    hasHealthPolicy = true;
                } else {
                    hasHealthPolicy = false;
                }
            }

            // Only a logged-in user with a health policy reaches invoice entry. A logged-in user
            // without one goes to the AXA tab, and anyone else gets login.
            if (Helper.getBooleanPreference("userIsLogin")) {
                if (hasHealthPolicy) {
                    Intent intent = new Intent(this.getApplicationContext(), InvoiceAddNewActivity.class);
                    startActivity(intent);
                } else {
                    selectAxaTab();
                }
            } else {
                Intent intent = new Intent(getBaseContext(), DoEnterActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.ClaimNotificationHousehold.toString() )){
            if(Helper.getBooleanPreference("userIsLogin")){
                if(AppState.getInstance().getSelectedText() != null && Helper.getStringPreference("customerId") != null){
                    Intent intent = new Intent(this.getApplicationContext(), ClaimActivity.class);
                    intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
                    startActivity(intent);
                }
                else {
                    selectAxaTab();
                }
            }
            else {
                Intent intent = new Intent(getBaseContext(), DoEnterActivity.class);
                startActivity(intent);
            }
        }
        else if(deepLinkType.equals(DeepLink.TowTruck.toString())){
            if(Helper.getBooleanPreference("userIsLogin")){

                // Like TalkToDoctor, a user who is not logged in goes to the AXA tab here rather
                // than to login.
                Intent intent = new Intent(this, WeCallYouActivity.class);
                intent.putExtra("isCallTruck", true);
                startActivity(intent);
            }
            else {
                selectAxaTab();
            }
        }
        else if(deepLinkType.equals(DeepLink.Accident.toString())){
			if(Helper.getBooleanPreference("userIsLogin")){
				Intent intent = new Intent(getBaseContext(), ClaimActivity.class);
                startActivity(intent);
			}
			else {
				selectAxaTab();
			}
        }
        else if(deepLinkType.equals(DeepLink.Ambulance.toString())){
			if(Helper.getBooleanPreference("userIsLogin")){
				selectAxaTab();
			}
			else {
				Intent intentDoEnter = new Intent(getBaseContext(), DoEnterActivity.class);
				startActivity(intentDoEnter);
			}
        }
		else if(deepLinkType.equals(DeepLink.HealthyLifePage.toString())){
			if(Helper.getBooleanPreference("userIsLogin")){
				// The discount screen needs both a policy and healthcare reimbursements in
				// AppState; without either, the AXA tab opens.
				if(AppState.getInstance().getPolicy() != null && AppState.getInstance().getHealthcareReimbursements() != null) {
					Intent intent = new Intent(getApplicationContext(), HealthyLivingDiscountActivity.class);
					startActivity(intent);
				} else {
					selectAxaTab();
				}
			}
			else {
				Intent intent = new Intent(getBaseContext(), DoEnterActivity.class);
				startActivity(intent);
			}
		}
    }

    public void selectFeelGoodTab() {
        // Each select method changes the bottom bar's selected item. Because of the link set up in
        // onCreate, the nav controller then moves to the destination with that id.
        bottomNavigationView.setSelectedItemId(R.id.feelGoodFragment);
    }

    public void selectAxaTab() {
        bottomNavigationView.setSelectedItemId(R.id.axaFragment);
    }

    public void selectTrendsTab() {
        bottomNavigationView.setSelectedItemId(R.id.trendsFragment);
    }

    public void selectWorldFriendlyTab() {
        bottomNavigationView.setSelectedItemId(R.id.worldFriendlyFragment);
    }


    /**
     * Location
     */
    public void checkLocationServices() {
        // When neither location provider is on, the system location settings open. Nothing here
        // runs the chain again after the user comes back.
        if (isLocationEnabled()) {
            requestLocationPermission();
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public final void requestLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Both permissions must be other than denied before the location is fetched and the page
        // opened. Otherwise both are requested under request code 1.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) != PackageManager.PERMISSION_DENIED) {
            fetchLastKnownLocation();
            // Called right after the fetch, so the URL carries whatever coordinates the last-known
            // lookup set.
            openCheckUserWebPage();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    public final void fetchLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Without either permission the method returns, and latitude and longitude keep their
        // earlier values.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // GPS is preferred. The network provider is only asked when GPS is disabled, not when GPS
        // is on but has no stored fix.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (locationGPS != null) {
                latitude = locationGPS.getLatitude();
                longitude = locationGPS.getLongitude();
            }
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location locationNewWork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (locationNewWork != null) {
                latitude = locationNewWork.getLatitude();
                longitude = locationNewWork.getLongitude();
            }
        }

        // When either coordinate is still 0.0, a single update is requested from GPS, or from the
        // network provider when GPS is off. The listener removes itself after the first fix. The
        // web page is opened right after this call returns, so that fix may arrive too late to be
        // part of the URL.
        if(latitude == 0.0 || longitude == 0.0) {
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(provider, 0, 0.0f, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    MainActivity.this.latitude = location.getLatitude();
                    MainActivity.this.longitude = location.getLongitude();
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) { }

                @Override
                public void onProviderEnabled(String provider) { }

                @Override
                public void onProviderDisabled(String provider) { }

            });
        }
    }

    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public final void openCheckUserWebPage() {
        // The coordinates are joined as decimal text, for example 41.0. They are sent as 0.0 when
        // no fix was available.
        NavigationHelper.openWebView(this
			, "https://club.northwind.example/northwind/Account/CheckUser?axaMobileId=" + Helper.getStringPreference("username") + "&latitude=" + latitude + "&longitude=" + longitude
			, "Northwind"
			, false);
    }

	public final void openOfferUrl(String url) {
		// Every quotation link shares this web view, titled with the action_get_offer string.
		NavigationHelper.openWebView(this
			, url
			, getString(R.string.action_get_offer)
			, false);
	}

	/**
	 * Static so the lambda in onCreate can pass the activity in. The tracking exit sits in
	 * finally, so it runs even when closing throws.
	 */
	public static void handleCloseClick(MainActivity activity, android.view.View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.onCloseNotificationClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
	}
}
