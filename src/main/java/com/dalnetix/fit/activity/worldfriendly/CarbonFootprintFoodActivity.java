/*
 * Collects five food-habit answers through option pickers, fetches a food CO2 figure from a
 * service after each pick, and passes the answers and the figure on to the general-consumption
 * step. onCreate builds the option lists before the views, because initViews restores saved
 * answers by looking them up in those lists. Each pick stores its list position in an xxxIndex
 * field, then sends all five current positions in one request; the reply comes back through the
 * ServiceDelegate callbacks and fills totalCo2Text. The continue and save buttons copy the
 * positions and the shown total into AppState's carbon food object as strings, and initViews reads
 * them back on the next visit.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetFoodCoefficientRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetFoodCoefficientResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import net.rentarex.state.ClickTracker;
import app.navigation.AppState;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the navigation buttons and as the delegate that receives
 * coefficient replies from ServiceFactory.
 */
public class CarbonFootprintFoodActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public Button btnSkip,btnContinue,btnSaveChanges;
    /**
     * Replaced by a new instance on every requestFoodCoefficient call.
     */
    public ServiceFactory serviceFactory;
    public RelativeLayout nutritionView,organicView,seasonalView,importedView,packageView;
    public TextView nutritionTopText,organicTopText,seasonalTopText,importedTopText,packageTopText,nutritionText,organicText,seasonalText,importedText,
            packageText,totalCo2Text;
    /**
     * Option texts per question; a picked or saved index is a position in its list, so nutrition
     * takes 0 to 4 and the other four questions take 0 to 2.
     */
    public ArrayList<String> nutritionOptions,organicOptions,seasonalOptions,importedOptions,packageOptions;
    /**
     * Each xxxSelected flag turns true on a pick and is not reset here; restoring saved answers in
     * initViews does not set them. isFromFoodPage is read from the launching intent.
     */
    public Boolean nutritionSelected = false,organicSelected = false,seasonalSelected = false,importedSelected = false,packageSelected = false,isFromFoodPage = false;
    /**
     * Positions sent to the service and saved on continue; a question never picked stays at 0, so
     * it is sent and saved as its first option.
     */
    public Integer nutritionIndex = 0, organicIndex = 0, seasonalIndex = 0, importedIndex = 0, packageIndex = 0;
    public TextView headerTitleText,cancelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById lookups depend on it.
        setContentView(R.layout.activity_carbon_footprint_food);
        // initOptions must run before initViews, which indexes these lists when restoring saved
        // answers.
        initOptions();
        initViews();
    }

    /**
     * The order of the adds defines the index sent to the service and saved in AppState, so
     * reordering or inserting entries changes what existing saved answers mean.
     */
    public final void initOptions() {
        nutritionOptions = new ArrayList<>();
        nutritionOptions.add("Vejeteryanım");
        nutritionOptions.add("Genelde balık tüketirim");
        nutritionOptions.add("Genelde beyaz et tüketirim");
        nutritionOptions.add("Kırmızı ve beyaz et tüketirim");
        nutritionOptions.add("Hergün kırmızı et tüketirim");

        organicOptions = new ArrayList<>();
        organicOptions.add("Sadece organik ürün alırım");
        organicOptions.add("Aldığım bazı ürünler organiktir");
        organicOptions.add("Hiç organik ürün almam");

        seasonalOptions  = new ArrayList<>();
        seasonalOptions.add("Sadece mevsimsel gıda tüketirim");
        seasonalOptions.add("Arasıra mevsimsel gıda tüketirim");
        seasonalOptions.add("Sadece turfanda ürün tüketirim");

        importedOptions  = new ArrayList<>();
        importedOptions.add("Genelde yerli ürün tüketirim");
        importedOptions.add("Yerli ya da ithal ürün fark etmez");
        importedOptions.add("Genelde ithal ürün tüketirim");

        packageOptions  = new ArrayList<>();
        packageOptions.add("Paketsiz ürün tercih ederim");
        packageOptions.add("Az paketlenmiş ürün tercih ederim");
        packageOptions.add("Paketlenmiş ürün tercih ederim");
    }


    /**
     * Builds a new picker on every tap; it opens on the first entry, not on the current answer.
     */
    public final void showImportedPicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(importedOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);

        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the chosen position in importedOptions; the other two arguments are
                // not used, since only one list is set on this picker.
                importedText.setText(importedOptions.get(options1));
                importedSelected = true;

                // Continue gets the enabled state and the active frame once any of the five
                // questions has a pick.
                if (nutritionSelected || organicSelected || importedSelected || packageSelected || seasonalSelected) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.frame_purple_disable));
                }

                // The index is stored before the request, so the service receives this pick
                // together with the other four current positions.
                importedIndex = options1;
                requestFoodCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Same flow as showImportedPicker, over the five-entry nutrition list.
     */
    public final void showNutritionPicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(nutritionOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);

        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                nutritionText.setText(nutritionOptions.get(options1));
                nutritionSelected = true;

                if (nutritionSelected || organicSelected || importedSelected || packageSelected || seasonalSelected) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.frame_purple_disable));
                }

                // For example, picking the fourth entry stores 3 here and sends 3 as the nutrition
                // position.
                nutritionIndex = options1;
                requestFoodCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Same flow as showImportedPicker, over the three-entry organic list.
     */
    public final void showOrganicPicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(organicOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);

        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                organicText.setText(organicOptions.get(options1));
                organicSelected = true;

                if (nutritionSelected || organicSelected || importedSelected || packageSelected || seasonalSelected) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.frame_purple_disable));
                }

                organicIndex = options1;
                requestFoodCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Same flow as showImportedPicker, over the three-entry package list.
     */
    public final void showPackagePicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(packageOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);

        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                packageText.setText(packageOptions.get(options1));
                packageSelected = true;

                if (nutritionSelected || organicSelected || importedSelected || packageSelected || seasonalSelected) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.frame_purple_disable));
                }

                packageIndex = options1;
                requestFoodCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Same flow as showImportedPicker, over the three-entry seasonal list.
     */
    public final void showSeasonalPicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(seasonalOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);

        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                seasonalText.setText(seasonalOptions.get(options1));
                seasonalSelected = true;

                if (nutritionSelected || organicSelected || importedSelected || packageSelected || seasonalSelected) {
                    btnContinue.setEnabled(true);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.frame_purple_disable));
                }
                seasonalIndex = options1;
                requestFoodCoefficient();
            }
        });
        pickerView.show();
    }


    /**
     * Handles the back, cancel, skip, continue and save buttons. The five question rows also
     * register this listener in initViews, but the bindXxxView calls replace it afterwards, so
     * their taps are handled there instead.
     */
    @Override public void onClick(View v) {
        // Enter and exit are paired through finally, so exit runs even if a branch throws.
        ClickTracker.onClickEnter(v);

        try {
            switch (v.getId()) {
                case R.id.btn_save_changes:
                case R.id.btn_continue:
                    // Save changes, continue and skip record the same journey step from food
                    // consumption to general consumption. Skip writes no answers to AppState.
                    Helper.callJourneyService(JourneyType.EmissionsFromFoodConsumption, JourneyType.EmissionsFromGeneralConsumption );
                    // Indices are saved as decimal strings; for example, nutritionIndex 3 becomes
                    // "3" and initViews parses it back. Unpicked questions save "0".
                    AppState.getInstance().getCarbonFood().setNutritionFood(nutritionIndex.toString());
                    AppState.getInstance().getCarbonFood().setOrganicFood(organicIndex.toString());
                    AppState.getInstance().getCarbonFood().setSeasonalFood(seasonalIndex.toString());
                    AppState.getInstance().getCarbonFood().setImportedFood(importedIndex.toString());
                    AppState.getInstance().getCarbonFood().setPackageFood(packageIndex.toString());
                    // Saves the displayed total as text, not as a number, so it keeps the "%.3f
                    // ton" form or whatever text was restored earlier.
                    AppState.getInstance().getCarbonFood().setTotalFood(totalCo2Text.getText().toString());
                    // This screen is not finished, so it stays on the back stack under the next
                    // step.
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintGeneralActivity.class));
                    break;
                case R.id.btn_skip:
                    Helper.callJourneyService(JourneyType.EmissionsFromFoodConsumption, JourneyType.EmissionsFromGeneralConsumption );
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintGeneralActivity.class));
                    break;
                case R.id.iv_btn_back:
                    // Back only closes this screen: no journey call is made and nothing is saved.
                    finish();
                    break;
                case R.id.tv_cancel:
                    // Records a step back to the calculation start and opens its start screen,
                    // again without finishing this one.
                    Helper.callJourneyService(JourneyType.EmissionsFromFoodConsumption, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(CarbonFootprintFoodActivity.this, CarbonFootprintCalculationStartScreenActivity.class));

                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Hides the progress shown by requestFoodCoefficient, then shows the server's error details
     * when there are any, or a generic crash alert otherwise; the total on screen is left as it
     * was.
     */
    @Override public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfoResponse != null) {
            showExceptionAlert(exceptionInfoResponse);
        } else {
            showCrashAlert();
        }
    }

    @Override public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // A null reply counts as a crash even if the request type is known.
        if (response == null) {
            showCrashAlert();
            return;
        }
        // Only coefficient replies are handled; other service types are ignored after hiding
        // progress.
        if (serviceType == ServiceType.GetFoodCoefficient) {

            GetFoodCoefficientResponse getFoodCoefficientResponse = (GetFoodCoefficientResponse) response;
            // An unsuccessful reply leaves the previous total on screen.
            if(getFoodCoefficientResponse.isSuccessful){
                // Shows three decimals in the default locale. For example, a coefficient of
                // 1.23456 shows as "1.235 ton", or as "1,235 ton" under a locale that uses comma
                // decimals.
                totalCo2Text.setText(String.format("%.3f ton", getFoodCoefficientResponse.coefficient));
            }
        }
    }

    /**
     * Replaces the listener set on the row in initViews; a tap reveals the label above the row and
     * opens the nutrition picker.
     */
    public void bindNutritionView(){
        nutritionView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    nutritionTopText.setVisibility(View.VISIBLE);
                    showNutritionPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
    /**
     * Same as bindNutritionView for the organic row and picker.
     */
    public void bindOrganicView(){
        organicView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    organicTopText.setVisibility(View.VISIBLE);
                    showOrganicPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
    /**
     * Same as bindNutritionView for the seasonal row and picker.
     */
    public void bindSeasonalView(){
        seasonalView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    seasonalTopText.setVisibility(View.VISIBLE);
                    showSeasonalPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
    /**
     * Same as bindNutritionView for the imported row and picker.
     */
    public void bindImportedView(){
        importedView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    importedTopText.setVisibility(View.VISIBLE);
                    showImportedPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
    /**
     * Same as bindNutritionView for the package row and picker.
     */
    public void bindPackageView(){
        packageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    packageTopText.setVisibility(View.VISIBLE);
                    showPackagePicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Shows progress and builds a new ServiceFactory with this activity as delegate, so every pick
     * issues its own request. The reply is handled in onServiceCompleteSuccessfully or
     * onServiceCompleteFailure, and both of them hide progress.
     */
    public void requestFoodCoefficient() {

        showProgress();
        serviceFactory = new ServiceFactory(this);
        // All five positions go in every request, including questions still at their default 0.
        serviceFactory.getFoodCoefficientRequest(new GetFoodCoefficientRequest(nutritionIndex,organicIndex,seasonalIndex,importedIndex,packageIndex));
    }

    /**
     * Looks up views, wires the listeners, animates the step bar, applies food-page mode, and then
     * restores saved answers from AppState.
     */
    public final void initViews() {

        headerTitleText = findViewById(R.id.tv_header_title);
        headerTitleText.setText(getString(R.string.title_carbon_footprint_calculation));

        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        // The cancel text is made visible on this screen; its taps go to onClick.
        cancelText.setVisibility(View.VISIBLE);

        nutritionView  = findViewById(R.id.rl_nutrition_view);
        organicView  = findViewById(R.id.rl_organic_view);
        seasonalView  = findViewById(R.id.rl_seasonal_view);
        importedView  = findViewById(R.id.rl_imported_view);
        packageView  = findViewById(R.id.rl_package_view);

        nutritionTopText  =  findViewById(R.id.tv_nutrition_top);
        organicTopText  =  findViewById(R.id.tv_organic_top);
        seasonalTopText  =  findViewById(R.id.tv_seasonal_top);
        importedTopText  =  findViewById(R.id.tv_imported_top);
        packageTopText  =  findViewById(R.id.tv_package_top);
        nutritionText  =  findViewById(R.id.tv_nutrition);
        organicText  =  findViewById(R.id.tv_organic);
        seasonalText  =  findViewById(R.id.tv_seasonal);
        importedText  =  findViewById(R.id.tv_imported);
        packageText  =  findViewById(R.id.tv_package);

        btnSkip = findViewById(R.id.btn_skip);
        btnContinue = findViewById(R.id.btn_continue);
        btnSaveChanges = findViewById(R.id.btn_save_changes);
        totalCo2Text = findViewById(R.id.totalCO2);

        // The rows get this activity as their listener first; the bindXxxView calls below
        // overwrite it, since a view keeps only its last click listener.
        findViewById(R.id.rl_nutrition_view).setOnClickListener(this);
        findViewById(R.id.rl_organic_view).setOnClickListener(this);
        findViewById(R.id.rl_seasonal_view).setOnClickListener(this);
        findViewById(R.id.rl_imported_view).setOnClickListener(this);
        findViewById(R.id.rl_package_view).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        btnSaveChanges.setOnClickListener(this);

        // building progress bar
        final ProgressBar progressBar = findViewById(R.id.horizontal_progressBar);
        // Animates the step bar from its current progress to 50 with a decelerating curve.
        final ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 50);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        if(getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // getBoolean returns false when the key is missing, so only an explicit true turns on
            // food-page mode.
            isFromFoodPage = extras.getBoolean("foodPage");
        }
        // Food-page mode hides skip and relabels the save button; continue and save still share
        // the same onClick branch.
        if(isFromFoodPage){
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            btnSaveChanges.setText(getString(R.string.action_save_changes));
        }

        // These must run after the setOnClickListener(this) calls above, or the rows would send
        // their taps to onClick, which has no case for them.
        bindNutritionView();
        bindOrganicView();
        bindImportedView();
        bindPackageView();
        bindSeasonalView();

        // Saved values are index strings written by the continue button, such as "2".
        // Integer.valueOf parses them and the result is used as a list position, so a saved value
        // outside the list size throws here. The xxxIndex fields take the saved positions too,
        // so a later pick sends the other answers as they were.
        if(AppState.getInstance().getCarbonFood().getNutritionFood()!= null){
            nutritionIndex = Integer.valueOf(AppState.getInstance().getCarbonFood().getNutritionFood());
            nutritionText.setText(nutritionOptions.get(nutritionIndex));
        }
        if(AppState.getInstance().getCarbonFood().getOrganicFood()!= null){
            organicIndex = Integer.valueOf(AppState.getInstance().getCarbonFood().getOrganicFood());
            organicText.setText(organicOptions.get(organicIndex));
        }
        if(AppState.getInstance().getCarbonFood().getSeasonalFood()!= null){
            seasonalIndex = Integer.valueOf(AppState.getInstance().getCarbonFood().getSeasonalFood());
            seasonalText.setText(seasonalOptions.get(seasonalIndex));
        }
        if(AppState.getInstance().getCarbonFood().getImportedFood()!= null){
            importedIndex = Integer.valueOf(AppState.getInstance().getCarbonFood().getImportedFood());
            importedText.setText(importedOptions.get(importedIndex));
        }
        if(AppState.getInstance().getCarbonFood().getPackageFood()!= null){
            packageIndex = Integer.valueOf(AppState.getInstance().getCarbonFood().getPackageFood());
            packageText.setText(packageOptions.get(packageIndex));
        }
        // The saved total is shown as text without a new request; the next pick fetches a fresh
        // figure and overwrites it.
        if(AppState.getInstance().getCarbonFood().getTotalFood()!= null){
            totalCo2Text.setText(AppState.getInstance().getCarbonFood().getTotalFood());
        }
    }
}
