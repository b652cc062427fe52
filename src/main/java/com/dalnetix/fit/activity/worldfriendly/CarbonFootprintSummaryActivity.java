/*
 * Shows a carbon footprint summary screen built from seven section totals held in the AppState
 * singleton, and sends them as one save request. initViews, run from onCreate, caches each
 * non-empty section text in string preferences. It then shows each section from that cache or from
 * AppState, sums the leading numbers of the shown texts into totalEmissions, and builds one
 * request model per section from AppState's raw inputs. onClick sends the combined model when
 * Continue is pressed, or opens a section's edit screen; the save result arrives through the two
 * ServiceDelegate callbacks, which hide the progress shown at send time. A successful save sets
 * the CarbonFootprintCompleted preference, so later visits pass 1 as the completed flag to every
 * section model.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintCar;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintFoodConsumption;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintGeneral;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintGeneralConsumption;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintHome;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintMotorCycle;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintPlane;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest.CarbonFootPrintPublicTransportation;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

/**
 * Acts as the click listener for every bound view and is handed to ServiceFactory as a
 * ServiceDelegate, so both taps and save results land in this instance.
 */
public class CarbonFootprintSummaryActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    /**
     * Header and result views; the seven waste views also serve as the source of the numbers that
     * initViews parses into totalEmissions and the per-section emission fields.
     */
    public TextView headerTitleView;
    public TextView totalCo2View;
	public TextView domesticWasteView;
	public TextView airplaneWasteView;
	public TextView carWasteView;
	public TextView motorcycleWasteView;
	public TextView busWasteView;
	public TextView foodWasteView;
	public TextView generalWasteView;
    public TextView cancelView;

	/**
	 * One edit icon per section; onClick maps each to that section's screen.
	 */
	public ImageView domesticEditIcon;
	public ImageView airplaneEditIcon;
	public ImageView carEditIcon;
	public ImageView motorcycleEditIcon;
	public ImageView busEditIcon;
	public ImageView foodEditIcon;
	public ImageView generalEditIcon;

	public Button continueButton;
	/**
	 * Running sum in tons of the shown section values. initViews only adds to it and never resets
	 * it, so a second initViews call on the same instance would add the sections again; onClick
	 * sends it as the overall total.
	 */
	public Double totalEmissions = 0.0;
	/**
	 * Per-section request models, built at the end of initViews and combined in onClick; they stay
	 * null until initViews has run.
	 */
	public CarbonFootPrintHome homeFootprint = null;
	public CarbonFootPrintPlane planeFootprint = null;
	public CarbonFootPrintCar carFootprint = null;
	public CarbonFootPrintMotorCycle motorcycleFootprint = null;
	public CarbonFootPrintPublicTransportation publicTransportFootprint = null;
	public CarbonFootPrintFoodConsumption foodFootprint = null;
	public CarbonFootPrintGeneralConsumption generalFootprint = null;
	/**
	 * 1 when the car section reports a diesel value, 0 otherwise; initViews assigns it on both
	 * branches, so the initial 1 is always replaced.
	 */
	public int dieselFlag = 1;
	/**
	 * Raw section inputs converted to int; each keeps 0 when its AppState getter returns null.
	 */
	public int liquidFuelCount = 0;
	public int homePersonCount = 0;
	public int electricCount = 0;
	public int gasCount = 0;
	public int coalCount = 0;
	public int lpgCount = 0;
	public int shortFlightCount = 0;
	public int longFlightCount = 0;
	public int extraFlightCount = 0;
	public int carPersonCount = 0;
	public int carRange = 0;
	public int carCarbonOxide = 0;
	public int motorcyclePersonCount = 0;
	public int motorcycleRange = 0;
	public int motorcycleCarbonOxide = 0;
	public int busRange = 0;
	public int trainRange = 0;
	public int metroRange = 0;
	public int nutritionFoodCount = 0;
	public int organicFoodCount = 0;
	public int importedFoodCount = 0;
	public int packageFoodCount = 0;
	public int seasonalFoodCount = 0;
	public int clothingCount = 0;
	public int furnitureCount = 0;
	public int recyclingCount = 0;
	public int entertainmentCount = 0;
	/**
	 * Per-section values in tons, each passed as the last constructor argument of the matching
	 * section model.
	 */
	public Double homeEmissions = 0.0;
	public Double planeEmissions = 0.0;
	public Double carEmissions = 0.0;
	public Double motorcycleEmissions = 0.0;
	public Double publicTransportEmissions = 0.0;
	public Double foodEmissions = 0.0;
	public Double generalEmissions = 0.0;
	
	/**
	 * Section totals as read from AppState; a null or empty one is not written to the preference
	 * cache.
	 */
	public String totalDomesticText = "";
	public String totalAirplaneText = "";
	public String totalCarText = "";
	public String totalMotorcycleText = "";
	public String totalPublicTransportText = "";
	public String totalFoodText = "";
	public String totalGeneralText = "";
	/**
	 * completedFlag is the int form of footprintCompleted (1 when the preference is true, else 0)
	 * and is the first argument of every section model.
	 */
	public int completedFlag = 0;
	public Boolean footprintCompleted = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_carbon_footprint_summary);
        initViews();
    }

    /**
     * Binds views and listeners, then fills the screen and every request field. The order matters:
     * the totals are parsed from view texts set earlier in this method, and each section model
     * reads emission fields parsed just before it.
     */
    public final void initViews() {
        headerTitleView = (TextView) findViewById(R.id.tv_header_title);
        headerTitleView.setText(getString(R.string.title_carbon_footprint_summary));

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        domesticEditIcon = (ImageView) findViewById(R.id.iv_edit_step_carbon);
        airplaneEditIcon = (ImageView) findViewById(R.id.iv_edit_step_airplane);
        carEditIcon = (ImageView) findViewById(R.id.iv_edit_step_car);
        motorcycleEditIcon = (ImageView) findViewById(R.id.iv_edit_step_motorcycle);
        busEditIcon = (ImageView) findViewById(R.id.iv_edit_step_bus);
        foodEditIcon = (ImageView) findViewById(R.id.iv_edit_step_food);
        generalEditIcon = (ImageView) findViewById(R.id.iv_edit_step_general);

        totalCo2View = (TextView) findViewById(R.id.totalCO2);
        domesticWasteView = (TextView) findViewById(R.id.tv_domestic_waste);
        airplaneWasteView = (TextView) findViewById(R.id.tv_transportation_waste_airplane);
        carWasteView = (TextView) findViewById(R.id.tv_transportation_waste_car);
        motorcycleWasteView = (TextView) findViewById(R.id.tv_transportation_waste_motorcycle);
        busWasteView = (TextView) findViewById(R.id.tv_transportation_waste_bus);
        foodWasteView = (TextView) findViewById(R.id.tv_food_waste);
        generalWasteView = (TextView) findViewById(R.id.tv_general_waste);
        continueButton = (Button) findViewById(R.id.btn_continue);

        cancelView.setOnClickListener(this);
        domesticEditIcon.setOnClickListener(this);
        airplaneEditIcon.setOnClickListener(this);
        carEditIcon.setOnClickListener(this);
        motorcycleEditIcon.setOnClickListener(this);
        busEditIcon.setOnClickListener(this);
        foodEditIcon.setOnClickListener(this);
        generalEditIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);

		// A stored true turns completedFlag to 1; otherwise it keeps its default 0.
		footprintCompleted = Helper.getBooleanPreference("CarbonFootprintCompleted");
		if (footprintCompleted) {
			completedFlag = 1;
		}

		// Each AppState section getter is dereferenced without a check, so all seven must return
		// non-null objects here.
		totalDomesticText = AppState.getInstance().getCarbonDomestic().getTotalDomestic();
		totalAirplaneText = AppState.getInstance().getCarbonAirplane().getTotalAirplane();
		totalCarText = AppState.getInstance().getCarbonCar().getTotalCar();
		totalMotorcycleText = AppState.getInstance().getCarbonMotorcycle().getTotalMotorcycle();
		totalPublicTransportText = AppState.getInstance().getCarbonPublicTransport().getTotalPublicTransport();
		totalFoodText = AppState.getInstance().getCarbonFood().getTotalFood();
		totalGeneralText = AppState.getInstance().getCarbonGeneral().getTotalGeneral();

		// Only a non-null, non-empty text replaces the cached copy, so a section with no fresh
		// value keeps whatever an earlier visit stored under its key.
		if ((totalDomesticText != null) && !(totalDomesticText.equals(""))) {
			Helper.setStringPreference("totalDomesticS", totalDomesticText);
		}
		if ((totalAirplaneText != null) && !(totalAirplaneText.equals(""))) {
			Helper.setStringPreference("totalAirplaneS", totalAirplaneText);
		}
		if ((totalCarText != null) && !(totalCarText.equals(""))) {
			Helper.setStringPreference("totalCarS", totalCarText);
		}
		if ((totalMotorcycleText != null) && !(totalMotorcycleText.equals(""))) {
			Helper.setStringPreference("totalMotorcycleS", totalMotorcycleText);
		}
		if ((totalPublicTransportText != null) && !(totalPublicTransportText.equals(""))) {
			Helper.setStringPreference("totalPublicTransportS", totalPublicTransportText);
		}
		if ((totalFoodText != null) && !(totalFoodText.equals(""))) {
			Helper.setStringPreference("totalFoodS", totalFoodText);
		}
		if ((totalGeneralText != null) && !(totalGeneralText.equals(""))) {
			Helper.setStringPreference("totalGeneralS", totalGeneralText);
		}
		// The cached copy wins whenever it exists. Since the step above just wrote any fresh
		// non-empty text, the view shows the fresh text when there is one, else an earlier visit's
		// value, else the raw AppState text. Example: AppState domestic is empty and
		// "totalDomesticS" holds "2,5 ton" from before, so the view shows "2,5 ton".
		if (Helper.getStringPreference("totalDomesticS") != null) {
			domesticWasteView.setText(Helper.getStringPreference("totalDomesticS"));
		} else {
			domesticWasteView.setText(totalDomesticText);
		}
		if (Helper.getStringPreference("totalAirplaneS") != null) {
			airplaneWasteView.setText(Helper.getStringPreference("totalAirplaneS"));
		} else {
			airplaneWasteView.setText(totalAirplaneText);
		}
		if (Helper.getStringPreference("totalCarS") != null) {
			carWasteView.setText(Helper.getStringPreference("totalCarS"));
		} else {
			carWasteView.setText(totalCarText);
		}
		if (Helper.getStringPreference("totalMotorcycleS") != null) {
			motorcycleWasteView.setText(Helper.getStringPreference("totalMotorcycleS"));
		} else {
			motorcycleWasteView.setText(totalMotorcycleText);
		}
		if (Helper.getStringPreference("totalPublicTransportS") != null) {
			busWasteView.setText(Helper.getStringPreference("totalPublicTransportS"));
		} else {
			busWasteView.setText(totalPublicTransportText);
		}
		if (Helper.getStringPreference("totalFoodS") != null) {
			foodWasteView.setText(Helper.getStringPreference("totalFoodS"));
		} else {
			foodWasteView.setText(totalFoodText);
		}
		if (Helper.getStringPreference("totalGeneralS") != null) {
			generalWasteView.setText(Helper.getStringPreference("totalGeneralS"));
		} else {
			generalWasteView.setText(totalGeneralText);
		}
		
		// Each shown text is read as a number, a space and a unit. The first space-separated token
		// has its comma turned into a dot before parsing, so "1,250 ton" adds 1.25. A first token
		// that is not a number makes Double.parseDouble throw NumberFormatException out of
		// initViews.
		if (!domesticWasteView.getText().toString().isEmpty() && !(domesticWasteView.getText().toString().equals(""))) {
			String[] floatValue = domesticWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!airplaneWasteView.getText().toString().isEmpty() && !(airplaneWasteView.getText().toString().equals(""))) {
			String[] floatValue = airplaneWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!carWasteView.getText().toString().isEmpty() && !(carWasteView.getText().toString().equals(""))) {
			String[] floatValue = carWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!motorcycleWasteView.getText().toString().isEmpty() && !(motorcycleWasteView.getText().toString().equals(""))) {
			String[] floatValue = motorcycleWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!busWasteView.getText().toString().isEmpty() && !(busWasteView.getText().toString().equals(""))) {
			String[] floatValue = busWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!foodWasteView.getText().toString().isEmpty() && !(foodWasteView.getText().toString().equals(""))) {
			String[] floatValue = foodWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		if (!generalWasteView.getText().toString().isEmpty() && !(generalWasteView.getText().toString().equals(""))) {
			String[] floatValue = generalWasteView.getText().toString().split(" ");
			totalEmissions = totalEmissions + Double.parseDouble(floatValue[0].replace(",", "."));
		}
		// String.format without a Locale uses the device's default one, so the decimal separator
		// follows it. Example: sections of 1.25 and 0.4 show as "1.650 ton", or "1,650 ton" under
		// a comma locale.
		totalCo2View.setText(String.format( "%.3f ton", totalEmissions));
		
        // The cancel link is made visible on this screen, and the back arrow, not bound earlier,
        // gets the same click listener here.
        cancelView.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

		// These per-section values are parsed from the same view text as the total, so a section
		// shown from the cache is sent as counted in the total. An empty view stays 0.0.
		if (!domesticWasteView.getText().toString().isEmpty()) {
			// Example: a shown "0,8 ton" gives 0.8 here, the same 0.8 that went into
			// totalEmissions.
			homeEmissions = Double.parseDouble(domesticWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!airplaneWasteView.getText().toString().isEmpty()) {
			planeEmissions = Double.parseDouble(airplaneWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!carWasteView.getText().toString().isEmpty()) {
			carEmissions = Double.parseDouble(carWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!motorcycleWasteView.getText().toString().isEmpty()) {
			motorcycleEmissions = Double.parseDouble(motorcycleWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!busWasteView.getText().toString().isEmpty()) {
			publicTransportEmissions = Double.parseDouble(busWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!foodWasteView.getText().toString().isEmpty()) {
			foodEmissions = Double.parseDouble(foodWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
		if (!generalWasteView.getText().toString().isEmpty()) {
			generalEmissions = Double.parseDouble(generalWasteView.getText().toString().split(" ")[0].replace(",", "."));
		}
	
		// Only presence is checked: any non-null diesel value, whatever it holds, sends 1.
		if (AppState.getInstance().getCarbonCar().getDiesel() != null) {
			dieselFlag = 1;
		}
		else {
			dieselFlag = 0;
		}
		// Each raw input is converted with Integer.valueOf only when non-null; a null keeps the
		// field's 0.
		if (AppState.getInstance().getCarbonDomestic().getPersonCount() != null) {
			homePersonCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getPersonCount());
		}
		if (AppState.getInstance().getCarbonDomestic().getElectric() != null) {
			electricCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getElectric());
		}
		if (AppState.getInstance().getCarbonDomestic().getGas() != null) {
			gasCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getGas());
		}
		if (AppState.getInstance().getCarbonDomestic().getCoal() != null) {
			coalCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getCoal());
		}
		if (AppState.getInstance().getCarbonDomestic().getLpg() != null) {
			lpgCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getLpg());
		}
		if (AppState.getInstance().getCarbonDomestic().getLiquidFuel() != null) {
			liquidFuelCount = Integer.valueOf(AppState.getInstance().getCarbonDomestic().getLiquidFuel());
		}

		// Home model arguments are the completion flag, the six domestic inputs, then the parsed
		// section emissions. The plane, car, motorcycle, public transport, food and general models
		// below follow the same pattern, with the flag first and emissions last.
		homeFootprint = new CarbonFootPrintHome(completedFlag, homePersonCount, electricCount, gasCount, coalCount, lpgCount, liquidFuelCount, homeEmissions);

		if (AppState.getInstance().getCarbonAirplane().getFlightLittle() != null) {
			shortFlightCount = Integer.valueOf(AppState.getInstance().getCarbonAirplane().getFlightLittle());
		}
		if (AppState.getInstance().getCarbonAirplane().getFlightBetween() != null) {
			longFlightCount = Integer.valueOf(AppState.getInstance().getCarbonAirplane().getFlightBetween());
		}
		if (AppState.getInstance().getCarbonAirplane().getFlightExtra() != null) {
			extraFlightCount = Integer.valueOf(AppState.getInstance().getCarbonAirplane().getFlightExtra());
		}
		planeFootprint = new CarbonFootPrintPlane(completedFlag, shortFlightCount, longFlightCount, extraFlightCount, planeEmissions);
		
		
		if (AppState.getInstance().getCarbonCar().getPersonCount() != null) {
			carPersonCount = Integer.valueOf(AppState.getInstance().getCarbonCar().getPersonCount());
		}
		if (AppState.getInstance().getCarbonCar().getCarRange() != null) {
			carRange = Integer.valueOf(AppState.getInstance().getCarbonCar().getCarRange());
		}
		if (AppState.getInstance().getCarbonCar().getCarbonOxide() != null) {
			carCarbonOxide = Integer.valueOf(AppState.getInstance().getCarbonCar().getCarbonOxide());
		}
		// Only the car model takes dieselFlag, placed right after the completion flag.
		carFootprint = new CarbonFootPrintCar(completedFlag, dieselFlag, carPersonCount, carRange, carCarbonOxide, carEmissions);
		
		if (AppState.getInstance().getCarbonMotorcycle().getPersonCount() != null) {
			motorcyclePersonCount = Integer.valueOf(AppState.getInstance().getCarbonMotorcycle().getPersonCount());
		}
		if (AppState.getInstance().getCarbonMotorcycle().getMotorcycleRange() != null) {
			motorcycleRange = Integer.valueOf(AppState.getInstance().getCarbonMotorcycle().getMotorcycleRange());
		}
		if (AppState.getInstance().getCarbonMotorcycle().getCarbonOxide() != null) {
			motorcycleCarbonOxide = Integer.valueOf(AppState.getInstance().getCarbonMotorcycle().getCarbonOxide());
		}
		motorcycleFootprint = new CarbonFootPrintMotorCycle(completedFlag, motorcyclePersonCount, motorcycleRange, motorcycleCarbonOxide, motorcycleEmissions);
		
		if (AppState.getInstance().getCarbonPublicTransport().getBusRange() != null) {
			busRange = Integer.valueOf(AppState.getInstance().getCarbonPublicTransport().getBusRange());
		}
		if (AppState.getInstance().getCarbonPublicTransport().getTrainRange() != null) {
			trainRange = Integer.valueOf(AppState.getInstance().getCarbonPublicTransport().getTrainRange());
		}
		if (AppState.getInstance().getCarbonPublicTransport().getMetroRange() != null) {
			metroRange = Integer.valueOf(AppState.getInstance().getCarbonPublicTransport().getMetroRange());
		}
		publicTransportFootprint = new CarbonFootPrintPublicTransportation(completedFlag, busRange, trainRange, metroRange, publicTransportEmissions);
		
		if (AppState.getInstance().getCarbonFood().getNutritionFood() != null) {
			nutritionFoodCount = Integer.valueOf(AppState.getInstance().getCarbonFood().getNutritionFood());
		}
		if (AppState.getInstance().getCarbonFood().getOrganicFood() != null) {
			organicFoodCount = Integer.valueOf(AppState.getInstance().getCarbonFood().getOrganicFood());
		}
		if (AppState.getInstance().getCarbonFood().getImportedFood() != null) {
			importedFoodCount = Integer.valueOf(AppState.getInstance().getCarbonFood().getImportedFood());
		}
		if (AppState.getInstance().getCarbonFood().getPackageFood() != null) {
			packageFoodCount = Integer.valueOf(AppState.getInstance().getCarbonFood().getPackageFood());
		}
		if (AppState.getInstance().getCarbonFood().getSeasonalFood() != null) {
			seasonalFoodCount = Integer.valueOf(AppState.getInstance().getCarbonFood().getSeasonalFood());
		}
		foodFootprint = new CarbonFootPrintFoodConsumption(completedFlag, nutritionFoodCount, organicFoodCount, importedFoodCount, packageFoodCount, seasonalFoodCount, foodEmissions);
		
		if (AppState.getInstance().getCarbonGeneral().getClothing() != null) {
			clothingCount = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getClothing());
		}
		if (AppState.getInstance().getCarbonGeneral().getFurnitureAndElectronics() != null) {
			furnitureCount = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getFurnitureAndElectronics());
		}
		if (AppState.getInstance().getCarbonGeneral().getRecycling() != null) {
			recyclingCount = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getRecycling());
		}
		if (AppState.getInstance().getCarbonGeneral().getEntertainmentAndActivity() != null) {
			entertainmentCount = Integer.valueOf(AppState.getInstance().getCarbonGeneral().getEntertainmentAndActivity());
		}
		generalFootprint = new CarbonFootPrintGeneralConsumption(completedFlag, clothingCount, furnitureCount, recyclingCount, entertainmentCount, generalEmissions);
		
	}

    /**
     * Dispatches by view id. ClickTracker's enter and exit are paired with try/finally, so the
     * exit runs even when a branch throws.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
		Intent intent;
        switch (v.getId()) {
            case R.id.btn_continue:
                // The progress shown here is hidden only in the two ServiceDelegate callbacks
                // below.
                showProgress();
                // The total sent is the sum of the displayed values, which the section emissions
                // are parsed from too.
                CarbonFootPrintGeneral worldFriendlySummaryModel = new CarbonFootPrintGeneral(homeFootprint, planeFootprint, carFootprint, motorcycleFootprint, publicTransportFootprint, foodFootprint, generalFootprint, totalEmissions);
                // The request carries the section models and total from the latest initViews run,
                // so values changed in AppState after it are not included unless initViews runs
                // again.
                SaveCarbonFootPrintGeneralRequest saveCarbonFootPrintGeneralRequest = new SaveCarbonFootPrintGeneralRequest(worldFriendlySummaryModel);
				// This activity, which implements ServiceDelegate, is handed to ServiceFactory,
				// and the two callbacks below handle the outcome.
				new ServiceFactory(this).saveCarbonFootPrintGeneralRequest(saveCarbonFootPrintGeneralRequest);
                break;
            // Back closes this screen without sending or saving anything.
            case R.id.iv_btn_back:
                finish();
                break;
            // Cancel logs the journey step and opens the start screen without finishing this
            // activity, so it stays on the back stack.
            case R.id.tv_cancel:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.WorldFriendlyCarbonFootprintCalculation);
                startActivity(new Intent(this, CarbonFootprintCalculationStartScreenActivity.class));
                break;
            // Each edit icon logs a journey step from the summary to its section, then opens that
            // section's screen with its own boolean extra set to true; this screen is not
            // finished.
            case R.id.iv_edit_step_carbon:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.DomesticEmissions);
                intent = new Intent(getApplicationContext(), CarbonFootprintDomesticActivity.class);
                intent.putExtra("carbonPage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_airplane:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.TransportEmissionsAircraft);
                intent = new Intent(getApplicationContext(), CarbonFootprintAirPlaneActivity.class);
                intent.putExtra("airplanePage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_car:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.TransportEmissionsCar);
                intent = new Intent(getApplicationContext(), CarbonFootprintCarActivity.class);
                intent.putExtra("carPage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_motorcycle:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.TransportEmissionsMotorcycle);
                intent = new Intent(getApplicationContext(), CarbonFootprintMotorcycleActivity.class);
                intent.putExtra("motorcyclePage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_bus:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.TransportEmissionsPublicTransport);
                intent = new Intent(getApplicationContext(), CarbonFootprintPublicTransportActivity.class);
                intent.putExtra("publicTransportPage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_food:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.EmissionsFromFoodConsumption);
                intent = new Intent(getApplicationContext(), CarbonFootprintFoodActivity.class);
                intent.putExtra("foodPage", true);
                startActivity(intent);
                break;
            case R.id.iv_edit_step_general:
                Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                        JourneyType.EmissionsFromGeneralConsumption);
                intent = new Intent(getApplicationContext(), CarbonFootprintGeneralActivity.class);
                intent.putExtra("generalPage", true);
                startActivity(intent);
                break;
            default:
                break;
        }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    // Called when a service request completes.
    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (response == null) {
            showCrashAlert();
        } else {
            if (serviceType == ServiceType.SaveCarbonFootPrintGeneral) {
                // The cast requires the save response to be a BaseResponse.
                if (((BaseResponse) response).isSuccessful) {
                    // Once set, this preference makes any later initViews pass 1 as completedFlag
                    // to every section model.
                    Helper.setBooleanPreference("CarbonFootprintCompleted", true);

                    Helper.callJourneyService(JourneyType.CarbonFootprintCalculationSummary,
                            JourneyType.CarbonFootprintCalculationResult);
                    // The completed screen opens on top of this one, which is not finished.
                    startActivity(new Intent(this, CarbonFootprintCompleted.class));
                }
            }
        }
    }

    // Called when a service request fails.
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoDTO, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfoDTO != null) {
            showExceptionAlert(exceptionInfoDTO);
        } else {
            showPaymentErrorAlert();
        }
    }
}
