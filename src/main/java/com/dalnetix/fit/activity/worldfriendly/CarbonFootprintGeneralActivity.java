/*
 * Lets the user answer four general-consumption questions (clothing, furniture and electronics,
 * recycling, entertainment and activity) for the carbon footprint calculation, each through a
 * picker over a fixed option list. Each pick stores the chosen position in an index field and
 * sends all four indices in a GetLifeCoefficientRequest; the service callback writes the returned
 * coefficient into the total CO2 text. Answers are shared with other screens through AppState's
 * carbon general object: initViews restores them as index strings, and continue or save writes the
 * indices and the shown total back before opening the summary screen. initOptionLists must run
 * before initViews, because restoring looks up labels by index.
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
import com.dalnetix.fit.Model.DataTransferObject.GetLifeCoefficientRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetLifeCoefficientResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;

/**
 * Passes itself to ServiceFactory as the delegate, so coefficient results come back through
 * onServiceCompleteSuccessfully and onServiceCompleteFailure below.
 */
public class CarbonFootprintGeneralActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    public TextView headerTitle;
    public TextView cancelText;
    public RelativeLayout clothingLayout;
    public RelativeLayout furnitureLayout;
    public RelativeLayout recyclingLayout;
    public RelativeLayout entertainmentLayout;
    public TextView clothingTopText, furnitureTopText, recyclingTopText, entertainmentTopText;
    public TextView clothingText, furnitureText, recyclingText, entertainmentText;
    public Button skipButton, continueButton, saveChangesButton;
    public TextView totalCO2Text;
    /**
     * Label lists whose positions are the values sent to the service and stored in AppState;
     * reordering them changes the meaning of saved answers.
     */
    public ArrayList<String> clothingOptions;
    public ArrayList<String> furnitureOptions;
    public ArrayList<String> recyclingOptions;
    public ArrayList<String> entertainmentOptions;
    /**
     * Each flag is set to true by its own picker callback and is read only there, to decide the
     * continue button's enabled state.
     */
    public Boolean clothingSelected = false;
    public Boolean furnitureSelected = false;
    public Boolean recyclingSelected = false;
    public Boolean entertainmentSelected = false;
    /**
     * Replaced with a new instance on every coefficient request.
     */
    public ServiceFactory serviceFactory;

    /**
     * Taken from the generalPage intent extra; when true, skip is hidden and the save button is
     * relabelled.
     */
    public Boolean generalPage=false;

    /**
     * Picker positions for each question, defaulting to 0 (the first option) so a request can be
     * sent before all four are answered; for example, picking only the second recycling option
     * sends 0, 0, 1, 0.
     */
    public Integer clothingIndex = 0;
    public Integer furnitureIndex = 0;
    public Integer recyclingIndex = 0;
    public Integer entertainmentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Option lists are built before the views because initViews restores saved labels by
        // looking them up by index.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_footprint_general);
        initOptionLists();
        initViews();
    }

    /**
     * <p>Initialize view components.</p>
     */
    public final void initViews() {
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
        clothingLayout = (RelativeLayout) findViewById(R.id.rl_clothing_view);
        furnitureLayout = (RelativeLayout) findViewById(R.id.rl_furniture_and_electronics_view);
        recyclingLayout = (RelativeLayout) findViewById(R.id.rl_recycling_view);
        entertainmentLayout = (RelativeLayout) findViewById(R.id.rl_entertainment_and_activity_view);
        clothingTopText = (TextView) findViewById(R.id.tv_clothing_top);
        furnitureTopText = (TextView) findViewById(R.id.tv_furniture_and_electronics_top);
        recyclingTopText = (TextView) findViewById(R.id.tv_recycling_top);
        entertainmentTopText = (TextView) findViewById(R.id.tv_entertainment_and_activity_top);
        clothingText = (TextView) findViewById(R.id.tv_clothing);
        furnitureText = (TextView) findViewById(R.id.tv_furniture_and_electronics);
        recyclingText = (TextView) findViewById(R.id.tv_recycling);
        entertainmentText = (TextView) findViewById(R.id.tv_entertainment_and_activity);
        skipButton = (Button) findViewById(R.id.btn_skip);
        continueButton = (Button) findViewById(R.id.btn_continue);
        saveChangesButton = (Button) findViewById(R.id.btn_save_changes);
        totalCO2Text = (TextView) findViewById(R.id.totalCO2);
        // A view keeps only one click listener, so the bind calls further down replace these four
        // with their own; back, skip and continue keep this activity as their listener.
        findViewById(R.id.rl_clothing_view).setOnClickListener(this);
        findViewById(R.id.rl_furniture_and_electronics_view).setOnClickListener(this);
        findViewById(R.id.rl_recycling_view).setOnClickListener(this);
        findViewById(R.id.rl_entertainment_and_activity_view).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveChangesButton.setOnClickListener(this);
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        // Animates the step progress bar from its current value up to 75, slowing toward the end
        // through DecelerateInterpolator.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mProgress, "progress", mProgress.getProgress(), 75);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        // getExtras returns null when the intent carries no extras, and getBoolean gives false for
        // a missing key, so generalPage stays false in both cases.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            generalPage = extras.getBoolean("generalPage");
        }
        // On the general page, skip is hidden; saveChangesButton only gets a new label here, and
        // its clicks take the same branch as continue.
        if (generalPage) {
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            saveChangesButton.setText(getString(R.string.action_save_changes));
        }


        // Each bind call installs a listener that shows the question's top label and opens its
        // picker.
        bindClothingLayout();
        bindFurnitureLayout();
        bindRecyclingLayout();
        bindEntertainmentLayout();
        // Stored selections are string forms of picker indices; Integer.valueOf throws on
        // non-numeric text and get throws if the index is past the option list, so the stored
        // value must come from the same option list order. The index fields take the saved
        // positions too, so a later pick or continue keeps the other answers.
        if (AppState.getInstance().getCarbonGeneral().getClothing() != null) {
            clothingIndex = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getClothing());
            clothingText.setText(clothingOptions.get(clothingIndex));
        }
        if (AppState.getInstance().getCarbonGeneral().getFurnitureAndElectronics() != null) {
            furnitureIndex = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getFurnitureAndElectronics());
            furnitureText.setText(furnitureOptions.get(furnitureIndex));
        }
        if (AppState.getInstance().getCarbonGeneral().getRecycling() != null) {
            recyclingIndex = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getRecycling());
            recyclingText.setText(recyclingOptions.get(recyclingIndex));
        }
        if (AppState.getInstance().getCarbonGeneral().getEntertainmentAndActivity() != null) {
            entertainmentIndex = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getEntertainmentAndActivity());
            entertainmentText.setText(entertainmentOptions.get(entertainmentIndex));
        }

        // The saved total is shown as stored, without a new service call, so it matches the
        // restored answers until a new pick sends a request.
        if (AppState.getInstance().getCarbonGeneral().getTotalGeneral() != null) {
            totalCO2Text.setText(AppState.getInstance().getCarbonGeneral().getTotalGeneral());
        }

    }

    /**
     * ClickTracker.onClickEnter and onClickExit bracket the handler, with the exit in finally so
     * it runs even if opening the picker throws.
     */
    public void bindClothingLayout() {
        clothingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    // The small label above the field appears once the picker is opened and is not
                    // hidden again here.
                    clothingTopText.setVisibility(View.VISIBLE);
                    showClothingPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Same pattern as the clothing binding, for the furniture and electronics question.
     */
    public void bindFurnitureLayout() {
        furnitureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    furnitureTopText.setVisibility(View.VISIBLE);
                    showFurniturePicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Same pattern as the clothing binding, for the recycling question.
     */
    public void bindRecyclingLayout() {
        recyclingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    recyclingTopText.setVisibility(View.VISIBLE);
                    showRecyclingPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Same pattern as the clothing binding, for the entertainment and activity question.
     */
    public void bindEntertainmentLayout() {
        entertainmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    entertainmentTopText.setVisibility(View.VISIBLE);
                    showEntertainmentPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Handles cancel, back, save or continue, and skip; the four question layouts have their own
     * listeners after the bind calls, so their clicks do not arrive here.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                // Records a journey step from general consumption to the calculation start and
                // opens the start screen without finishing this one.
                case R.id.tv_cancel:
                    Helper.callJourneyService(JourneyType.EmissionsFromGeneralConsumption, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(this, CarbonFootprintCalculationStartScreenActivity.class));
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
                // Save and continue share one path: they persist all four indices as strings, plus
                // whatever the total view shows (for example "1.234 ton"), so initViews can
                // restore them on the next visit.
                case R.id.btn_save_changes:
                case R.id.btn_continue:
                    Helper.callJourneyService(JourneyType.EmissionsFromGeneralConsumption,JourneyType.CarbonFootprintCalculationSummary);
                    AppState.getInstance().getCarbonGeneral().setClothing(clothingIndex.toString());
                    AppState.getInstance().getCarbonGeneral().setFurnitureAndElectronics(furnitureIndex.toString());
                    AppState.getInstance().getCarbonGeneral().setRecycling(recyclingIndex.toString());
                    AppState.getInstance().getCarbonGeneral().setEntertainmentAndActivity(entertainmentIndex.toString());
                    AppState.getInstance().getCarbonGeneral().setTotalGeneral(totalCO2Text.getText().toString());
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintSummaryActivity.class));
                    break;
                // Skip opens the summary without writing anything to AppState, so earlier saved
                // answers stay as they were.
                case R.id.btn_skip:
                    Helper.callJourneyService(JourneyType.EmissionsFromGeneralConsumption,JourneyType.CarbonFootprintCalculationSummary);
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintSummaryActivity.class));
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Positions matter here: index i of each list is the value the service receives and AppState
     * stores. Clothing, furniture and entertainment have three options (0 to 2), and recycling has
     * four (0 to 3).
     */
    public final void initOptionLists() {
        clothingOptions = new ArrayList<>();
        clothingOptions.add("Sadece 2.el giysi kullanırım");
        clothingOptions.add("Yeni giysiye ihtiyacım varsa alırım");
        clothingOptions.add("En son modayı takip ederim");

        furnitureOptions = new ArrayList<>();
        furnitureOptions.add("Sadece ikinci el ürün alırım");
        furnitureOptions.add("Yeni ürün alıp uzun seneler kullanırım");
        furnitureOptions.add("Son çıkan modaya uygun ürünleri alırım");

        recyclingOptions = new ArrayList<>();
        recyclingOptions.add("Çöpümün hepsi geri dönüştürülür");
        recyclingOptions.add("Çöpümün çoğu geri dönüştürülür");
        recyclingOptions.add("Çöpümün bir kısmı geri dönüştürülür");
        recyclingOptions.add("Hiç geri dönüşüm yapmam");

        entertainmentOptions = new ArrayList<>();
        entertainmentOptions.add("Düşük CO2 (Yürüyüş, bisiklet vb.)");
        entertainmentOptions.add("Sinema, restoran vb. yerlere giderim.");
        entertainmentOptions.add("Yüksek CO2 (Motosiklet kullanmak vb.)");
    }

    /**
     * Builds a new picker each time it opens, always starting on the first option rather than the
     * current answer.
     */
    public final void showClothingPicker() {
        MyOptionsPickerView pickerView = new MyOptionsPickerView<>(this);
        pickerView.setPicker(clothingOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // options1 is the position in the single-column list; the other two arguments are
                // not used here.
                clothingText.setText(clothingOptions.get(options1));
                clothingSelected = true;
                // The flag was set on the line above, so the else branch runs and the continue
                // button is enabled with the active background.
                if (!clothingSelected && !furnitureSelected && !recyclingSelected && !entertainmentSelected) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
                // The index is updated before the request so the new answer goes out together with
                // the other three current indices.
                clothingIndex = options1;
                requestLifeCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Mirrors showClothingPicker for the furniture and electronics list; its callback updates
     * furnitureIndex and requests a new total.
     */
    public final void showFurniturePicker() {
        MyOptionsPickerView pickerView = new MyOptionsPickerView<>(this);
        pickerView.setPicker(furnitureOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                furnitureText.setText(furnitureOptions.get(options1));
                furnitureSelected = true;
                if (!clothingSelected && !furnitureSelected && !recyclingSelected && !entertainmentSelected) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
                furnitureIndex = options1;
                requestLifeCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Mirrors showClothingPicker for the four-item recycling list; its callback updates
     * recyclingIndex and requests a new total.
     */
    public final void showRecyclingPicker() {
        MyOptionsPickerView pickerView = new MyOptionsPickerView<>(this);
        pickerView.setPicker(recyclingOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                recyclingText.setText(recyclingOptions.get(options1));
                recyclingSelected = true;
                if (!clothingSelected && !furnitureSelected && !recyclingSelected && !entertainmentSelected) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
                recyclingIndex = options1;
                requestLifeCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Mirrors showClothingPicker for the entertainment list; its callback updates
     * entertainmentIndex and requests a new total.
     */
    public final void showEntertainmentPicker() {
        MyOptionsPickerView pickerView = new MyOptionsPickerView<>(this);
        pickerView.setPicker(entertainmentOptions);
        pickerView.setTitle(getString(R.string.action_choose_consumption));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                entertainmentText.setText(entertainmentOptions.get(options1));
                entertainmentSelected = true;
                if (!clothingSelected && !furnitureSelected && !recyclingSelected && !entertainmentSelected) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
                entertainmentIndex = options1;
                requestLifeCoefficient();
            }
        });
        pickerView.show();
    }

    /**
     * Shows the progress indicator, then sends all four current indices in one request;
     * hideProgress runs in both service callbacks. Every pick sends its own request, and the total
     * changes only when a response arrives.
     */
    public void requestLifeCoefficient() {
        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getLifeCoefficientRequest(new GetLifeCoefficientRequest(clothingIndex, furnitureIndex, recyclingIndex, entertainmentIndex));
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObject, com.dalnetix.fit.Model.Enum.ServiceType serviceType) {
        hideProgress();

        // A null success payload is reported with an alert, and the total is left unchanged.
        if (responseObject == null) {
            showNullResponseAlert();
            return;
        }

        // Only GetLifeCoefficient responses update the total, and nothing is shown when
        // isSuccessful is false. The coefficient is formatted to three decimals with the unit
        // appended, so 1.5 becomes "1.500 ton", using the default locale's decimal separator.
        if (serviceType == ServiceType.GetLifeCoefficient) {
            GetLifeCoefficientResponse request = (GetLifeCoefficientResponse) responseObject;
            if (request.isSuccessful) {
                totalCO2Text.setText(String.format("%.3f ton",request.coefficient));
            }
        }
    }

    /**
     * Stops the progress indicator and shows the exception details, or the generic null-response
     * alert when none came back; the total keeps its previous value.
     */
    @Override
    public void onServiceCompleteFailure(com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse exceptionInfoResponse, com.dalnetix.fit.Model.Enum.ServiceType serviceType) {
        hideProgress();
        if (exceptionInfoResponse != null) {
            showExceptionAlert(exceptionInfoResponse);
        } else {
            showNullResponseAlert();
        }
    }

}
