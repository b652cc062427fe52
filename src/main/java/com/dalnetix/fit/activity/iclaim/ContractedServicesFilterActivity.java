/*
 * Runs a step-by-step filter form for contracted services and opens a map of the matching
 * services. Tapping a field asks the ServiceFactory for its options. The result comes back through
 * onServiceCompleteSuccessfully, which hands it to an on…Loaded handler; that handler stores the
 * list and opens a picker. The chosen index goes to onOptionSelected, which records the choice,
 * clears and hides every later field and shows the next one. Fields run in this order: type,
 * insurance kind, Kasko policy only for the Kasko kind, brand, city, province. Search is enabled
 * only after a province is picked or after a type that skips the rest, and a non-empty search
 * result opens ContractedServicesMapActivity.
 */
package com.dalnetix.fit.activity.iclaim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceBrandsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceCitiesRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceDistrictsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceBrandsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceCitiesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceDistrictsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceKaskoPolicyTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicePolicyTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as the click listener for the six field layouts through onClick, while the back and
 * search buttons get their own lambdas in setListeners.
 */
public class ContractedServicesFilterActivity extends AXABaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView searchButton;

    /**
     * Created in onCreate before any request method runs; the code that handles its results is
     * onServiceCompleteSuccessfully.
     */
    public ServiceFactory serviceFactory;
    /**
     * Option lists for each field, each replaced whole by its loaded handler. A picker index is an
     * index into the list the picker was built from, so a list must not change between showPicker
     * and onOptionSelected.
     */
    public ArrayList<GetContractedServiceTypesResponse.ItemData> serviceTypes = new ArrayList<>();
    public ArrayList<GetContractedServiceKaskoPolicyTypesResponse.ItemData> kaskoPolicyTypes = new ArrayList<>();
    public ArrayList<GetContractedServicePolicyTypesResponse.ItemData> policyTypes = new ArrayList<>();
    public ArrayList<GetContractedServiceBrandsResponse.ItemData> brands = new ArrayList<>();
    public ArrayList<GetContractedServiceCitiesResponse.ItemData> cities = new ArrayList<>();
    public ArrayList<GetContractedServiceDistrictsResponse.ItemData> districts = new ArrayList<>();
    public ArrayList<GetContractedServicesResponse.ItemData> services = new ArrayList<>();

    /**
     * Current filter choices, where an empty string means nothing chosen. All seven go into
     * GetContractedServiceRequest, and getFilterCount counts the non-empty ones except
     * selectedExtra.
     */
    public String selectedType = "";
    public String selectedCity = "";
    public String selectedProvince = "";
    public String selectedBrand = "";
    public String selectedInsuranceKind = "";
    public String selectedKaskoPolicy = "";
    public String selectedExtra = "";

    /**
     * Each field is a RelativeLayout holding the same four child views: title, value text,
     * background and arrow. initViews looks them up per field, and setFieldSelected styles them.
     */
    public TextView typeTitle;
    public TextView insuranceKindTitle;
    public TextView kaskoTitle;
    public TextView brandTitle;
    public TextView cityTitle;
    public TextView provinceTitle;
    public TextView typeValue;
    public TextView insuranceKindValue;
    public TextView kaskoValue;
    public TextView brandValue;
    public TextView cityValue;
    public TextView provinceValue;
    public View typeBackground;
    public View insuranceKindBackground;
    public RelativeLayout typeLayout;
    public RelativeLayout insuranceKindLayout;
    public ImageView typeArrow;
    public ImageView insuranceKindArrow;
    public View kaskoBackground;
    public RelativeLayout kaskoLayout;
    public ImageView kaskoArrow;
    public View brandBackground;
    public RelativeLayout brandLayout;
    public ImageView brandArrow;
    public View cityBackground;
    public RelativeLayout cityLayout;
    public ImageView cityArrow;
    public View provinceBackground;
    public RelativeLayout provinceLayout;
    public ImageView provinceArrow;

    /**
     * Read from the launching intent and passed on unchanged to the map activity in openMap.
     */
    public boolean withoutClaim;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        searchContractedServices();
    }

    /**
     * The picker reports three wheel indexes, but every picker here is a flat list, so only
     * option1 matters. The title resource id tells onOptionSelected which field the index belongs
     * to.
     */
    private void onPickerOptionSelected(int title, int option1, int option2, int option3) {
        onOptionSelected(option1, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracted_services_filter);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; without them this throws before any view is set
        // up.
        Objects.requireNonNull(extras);
        withoutClaim = extras.getBoolean("withoutClaim", false);

        serviceFactory = new ServiceFactory(this);

        // initViews must run first because setListeners attaches listeners to the views it finds.
        initViews();
        setListeners();
    }

    public final void requestServiceTypes() {
        // The loading indicator stays up until onServiceCompleteSuccessfully calls
        // setLoading(false).
        setLoading(true);
        serviceFactory.getContractedServiceTypes();
    }

    public final void searchContractedServices() {
        setLoading(true);
        // Built from the current selections, so any field still unset is sent as an empty string.
        GetContractedServiceRequest request = new GetContractedServiceRequest(selectedType, selectedCity, selectedProvince, selectedBrand, selectedInsuranceKind, selectedKaskoPolicy, selectedExtra);
        serviceFactory.getContractedServices(request);
    }

    /**
     * Clears the city and the province below it and hides both fields. Only the city placeholder
     * is restored here; the province placeholder is restored by resetProvinceSelection.
     */
    public final void resetCitySelection() {
        setCityVisible(false);
        setProvinceVisible(false);
        selectedCity = "";
        selectedProvince = "";

        setFieldText(cityValue, getString(R.string.action_select_service_city));
    }

    /**
     * Hides the province field and restores its placeholder text; selectedProvince is not changed
     * here.
     */
    public final void resetProvinceSelection() {
        setProvinceVisible(false);
        setFieldText(provinceValue, getString(R.string.action_select_service_province));
    }

    /**
     * Clears brand, city and province together, because a new Kasko policy makes the earlier
     * brand, city and province choices stale.
     */
    public final void resetBrandSelection() {
        setBrandVisible(false);
        setCityVisible(false);
        setProvinceVisible(false);
        selectedCity = "";
        selectedProvince = "";
        selectedBrand = "";

        setFieldText(brandValue, getString(R.string.action_select_service_brand));
    }

    /**
     * Clears the Kasko policy and every field after it. The brand placeholder is also restored
     * here because resetBrandSelection is not called on this path.
     */
    public final void resetKaskoSelection() {
        setKaskoVisible(false);
        setBrandVisible(false);
        setCityVisible(false);
        setProvinceVisible(false);
        selectedCity = "";
        selectedProvince = "";
        selectedBrand = "";
        selectedKaskoPolicy = "";

        setFieldText(kaskoValue, getString(R.string.action_select_service_insurance_kasko));
        setFieldText(brandValue, getString(R.string.action_select_service_brand));
    }

    /**
     * The check is an exact match on the type's display name. Any other type reopens the insurance
     * kind step with everything after it cleared.
     */
    public final void onServiceTypeSelected(int position) {
        // The radio/tape repair service needs no further filters
        if (!serviceTypes.get(position).name.equals("Radyo Teyp Onarım Servisi"))
            resetInsuranceKindSelection();
        else
            skipInsuranceKindSelection();
    }

    /**
     * Keeps only selectedType and clears every choice after it. It then shows the insurance kind
     * field as the next step and hides all fields below it.
     */
    public final void resetInsuranceKindSelection() {
        setInsuranceKindVisible(true);
        setKaskoVisible(false);
        setBrandVisible(false);
        setCityVisible(false);
        setProvinceVisible(false);
        selectedCity = "";
        selectedProvince = "";
        selectedBrand = "";
        selectedInsuranceKind = "";
        selectedKaskoPolicy = "";

        setFieldText(insuranceKindValue, getString(R.string.action_select_service_insurance_kind));
    }

    /**
     * Hides and clears every field after the type and enables search right away. For this type the
     * search and map request therefore carry only selectedType.
     */
    public final void skipInsuranceKindSelection() {
        setInsuranceKindVisible(false);
        setKaskoVisible(false);
        setBrandVisible(false);
        setCityVisible(false);
        setProvinceVisible(false);
        selectedCity = "";
        selectedProvince = "";
        selectedBrand = "";
        selectedInsuranceKind = "";
        selectedKaskoPolicy = "";

        setSearchEnabled(true);
    }

    public final void onBrandsLoaded(GetContractedServiceBrandsResponse response) {
        // Picker order follows the order of the response list, so picker index i is brands.get(i).
        brands = new ArrayList<>(response.list);
        showPicker(getBrandNames(), R.string.action_select_service_brand_title);
    }

    public final void onCitiesLoaded(GetContractedServiceCitiesResponse response) {
        cities = new ArrayList<>(response.list);
        // The first returned city is dropped before the picker is built. getCityNames reads the
        // trimmed list, so picker index i still matches cities.get(i). An empty response list
        // makes remove(0) throw.
        cities.remove(0);
        showPicker(getCityNames(), R.string.action_select_service_city_title);
    }

    public final void onDistrictsLoaded(GetContractedServiceDistrictsResponse response) {
        districts = new ArrayList<>(response.list);
        showPicker(getDistrictNames(), R.string.action_select_service_province_title);
    }

    public final void onKaskoPolicyTypesLoaded(GetContractedServiceKaskoPolicyTypesResponse response) {
        kaskoPolicyTypes = new ArrayList<>(response.list);
        showPicker(getKaskoPolicyNames(), R.string.action_select_service_insurance_kasko_title);
    }

    public final void onPolicyTypesLoaded(GetContractedServicePolicyTypesResponse response) {
        policyTypes = new ArrayList<>(response.list);
        showPicker(getPolicyTypeNames(), R.string.action_select_service_insurance_kind_title);
    }

    public final void onServicesLoaded(GetContractedServicesResponse response) {
        services = new ArrayList<>(response.list);
        // With no matches the user stays on the form and sees a toast; otherwise the list is
        // passed on in openMap.
        if (!services.isEmpty())
            openMap();
        else
            showToast(R.string.msg_contracted_services_empty);
    }

    public final void onServiceTypesLoaded(GetContractedServiceTypesResponse response) {
        serviceTypes = new ArrayList<>(response.list);
        showPicker(getServiceTypeNames(), R.string.action_select_service_type_title);
    }

    /**
     * itemName is the picker position, and constant is the title resource id passed through
     * showPicker. Search is disabled first, and only the province case or a skipping service type
     * turns it back on. For example, picking the insurance kind named "Kasko" shows the Kasko
     * field, while any other kind goes straight to brand.
     */
    public final void onOptionSelected(int itemName, int constant) {
        setSearchEnabled(false);
        switch (constant) {
            case R.string.action_select_service_type_title:
                onServiceTypeSelected(itemName);
                // onServiceTypeSelected runs first, so its reset of the insurance kind placeholder
                // happens before this label is set.
                setFieldText(typeValue, serviceTypes.get(itemName).name);
                setFieldSelected(typeBackground, typeTitle, typeValue, typeArrow, true);
                // The insurance kind was just cleared, so its field goes back to the unselected
                // style.
                setFieldSelected(insuranceKindBackground, insuranceKindTitle, insuranceKindValue, insuranceKindArrow, false);
                selectedType = serviceTypes.get(itemName).name;
                break;
            case R.string.action_select_service_insurance_kind_title:
                // Clears the Kasko policy and the fields after it before the new kind is recorded.
                resetKaskoSelection();
                setFieldText(insuranceKindValue, policyTypes.get(itemName).name);
                setFieldSelected(insuranceKindBackground, insuranceKindTitle, insuranceKindValue, insuranceKindArrow, true);
                setFieldSelected(kaskoBackground, kaskoTitle, kaskoValue, kaskoArrow, false);
                setFieldSelected(brandBackground, brandTitle, brandValue, brandArrow, false);
                selectedInsuranceKind = policyTypes.get(itemName).name;
                selectedKaskoPolicy = "";
                // An exact match on the name decides the path: only "Kasko" needs a Kasko policy
                // before brand.
                if (!policyTypes.get(itemName).name.equals("Kasko"))
                    setBrandVisible(true);
                else
                    setKaskoVisible(true);
                break;
            case R.string.action_select_service_insurance_kasko_title:
                resetBrandSelection();
                setFieldText(kaskoValue, kaskoPolicyTypes.get(itemName).name);
                setFieldSelected(kaskoBackground, kaskoTitle, kaskoValue, kaskoArrow, true);
                setFieldSelected(brandBackground, brandTitle, brandValue, brandArrow, false);
                // Unlike the other fields, the request stores the item's value while the field
                // displays its name.
                selectedKaskoPolicy = kaskoPolicyTypes.get(itemName).value;
                setBrandVisible(true);
                break;
            case R.string.action_select_service_brand_title:
                // A new brand clears city and province, since the cities are requested again
                // later.
                resetCitySelection();
                setFieldText(brandValue, brands.get(itemName).name);
                setFieldSelected(brandBackground, brandTitle, brandValue, brandArrow, true);
                setFieldSelected(cityBackground, cityTitle, cityValue, cityArrow, false);
                selectedBrand = brands.get(itemName).name;
                setCityVisible(true);
                break;
            case R.string.action_select_service_city_title:
                // A new city makes the loaded districts stale, so the province field is reset
                // before the city is recorded.
                resetProvinceSelection();
                setFieldSelected(cityBackground, cityTitle, cityValue, cityArrow, true);
                setFieldSelected(provinceBackground, provinceTitle, provinceValue, provinceArrow, false);
                setFieldText(cityValue, cities.get(itemName).name);
                selectedCity = cities.get(itemName).name;
                setProvinceVisible(true);
                break;
            case R.string.action_select_service_province_title:
                setFieldText(provinceValue, districts.get(itemName).name);
                setFieldSelected(provinceBackground, provinceTitle, provinceValue, provinceArrow, true);
                selectedProvince = districts.get(itemName).name;
                // The province is the last step, so the filter is complete and search can run.
                setSearchEnabled(true);
                break;
        }
    }

    public final void setFieldText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * GONE removes the field from the layout, so the fields below move up. The other set…Visible
     * methods below work the same way for their own layouts.
     */
    public final void setBrandVisible(boolean visible) {
        if (visible) {
            brandLayout.setVisibility(View.VISIBLE);
        } else {
            brandLayout.setVisibility(View.GONE);
        }
    }

    public final void setCityVisible(boolean visible) {
        if (visible) {
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    public final void setKaskoVisible(boolean visible) {
        if (visible) {
            kaskoLayout.setVisibility(View.VISIBLE);
        } else {
            kaskoLayout.setVisibility(View.GONE);
        }
    }

    public final void setListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));

        searchButton.setOnClickListener(view -> onSearchClick(view));

        // setOnClickListener makes a view clickable again, so disabling search has to come after
        // the search listener is attached.
        setSearchEnabled(false);
        typeLayout.setOnClickListener(this);
        insuranceKindLayout.setOnClickListener(this);
        kaskoLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
    }

    public final void setInsuranceKindVisible(boolean visible) {
        if (visible) {
            insuranceKindLayout.setVisibility(View.VISIBLE);
        } else {
            insuranceKindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every field uses the same child ids, so the get… helpers search inside each field's layout
     * instead of the whole screen. Each field starts with its title text and a placeholder value.
     */
    public final void initViews() {
        backButton = findViewById(R.id.top_bar_button_back);

        typeLayout = findViewById(R.id.services_type);
        typeTitle = getTitleText(typeLayout);
        typeValue = getValueText(typeLayout);
        typeBackground = getBackgroundView(typeLayout);
        typeArrow = getArrow(typeLayout);
        setFieldText(typeTitle, getString(R.string.action_select_service_type_title));
        setFieldText(typeValue, getString(R.string.action_select_service_type));
        insuranceKindLayout = findViewById(R.id.services_insurance_kind);
        insuranceKindTitle = getTitleText(insuranceKindLayout);
        insuranceKindValue = getValueText(insuranceKindLayout);
        insuranceKindBackground = getBackgroundView(insuranceKindLayout);
        insuranceKindArrow = getArrow(insuranceKindLayout);
        setFieldText(insuranceKindTitle, getString(R.string.action_select_service_insurance_kind_title));
        setFieldText(insuranceKindValue, getString(R.string.action_select_service_insurance_kind));
        kaskoLayout = findViewById(R.id.services_insurance_kasko);
        kaskoTitle = getTitleText(kaskoLayout);
        kaskoValue = getValueText(kaskoLayout);
        kaskoBackground = getBackgroundView(kaskoLayout);
        kaskoArrow = getArrow(kaskoLayout);
        setFieldText(kaskoTitle, getString(R.string.action_select_service_insurance_kasko_title));
        setFieldText(kaskoValue, getString(R.string.action_select_service_insurance_kasko));
        brandLayout = findViewById(R.id.services_brand);
        brandTitle = getTitleText(brandLayout);
        brandValue = getValueText(brandLayout);
        brandBackground = getBackgroundView(brandLayout);
        brandArrow = getArrow(brandLayout);
        setFieldText(brandTitle, getString(R.string.action_select_service_brand_title));
        setFieldText(brandValue, getString(R.string.action_select_service_brand));
        cityLayout = findViewById(R.id.services_city);
        cityTitle = getTitleText(cityLayout);
        cityValue = getValueText(cityLayout);
        cityBackground = getBackgroundView(cityLayout);
        cityArrow = getArrow(cityLayout);
        setFieldText(cityTitle, getString(R.string.action_select_service_city_title));
        setFieldText(cityValue, getString(R.string.action_select_service_city));
        provinceLayout = findViewById(R.id.services_province);
        provinceTitle = getTitleText(provinceLayout);
        provinceValue = getValueText(provinceLayout);
        provinceBackground = getBackgroundView(provinceLayout);
        provinceArrow = getArrow(provinceLayout);
        setFieldText(provinceTitle, getString(R.string.action_select_service_province_title));
        setFieldText(provinceValue, getString(R.string.action_select_service_province));
        searchButton = findViewById(R.id.services_search);

        // On first show only the type and insurance kind fields are visible.
        initFieldVisibility();
    }

    public final void setProvinceVisible(boolean visible) {
        if (visible) {
            provinceLayout.setVisibility(View.VISIBLE);
        } else {
            provinceLayout.setVisibility(View.GONE);
        }
    }

    public final void setTypeVisible(boolean visible) {
        if (visible) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    public final void setLoading(boolean enabled) {
        if (enabled) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * A disabled search button is drawn at half opacity and ignores taps.
     */
    public final void setSearchEnabled(boolean enabled) {
        if (enabled) {
            searchButton.setAlpha(1.0f);
            searchButton.setClickable(true);
        } else {
            searchButton.setAlpha(0.5f);
            searchButton.setClickable(false);
        }
    }

    public final void showToast(int content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("ResourceAsColor")
    public final void setFieldSelected(View background, TextView title, TextView value, ImageView arrow, boolean isSelected) {
        if (isSelected) {
            background.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
            title.setVisibility(View.VISIBLE);
            value.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
            arrow.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey));
        } else {
            background.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            title.setVisibility(View.GONE);
            value.setTextColor(ContextCompat.getColor(this, R.color.color_grey));
            arrow.setColorFilter(ContextCompat.getColor(this, R.color.color_grey));
        }
    }

    /**
     * The same two-field start state that initViews sets up; all other fields appear only as
     * choices are made.
     */
    public final void initFieldVisibility() {
        setTypeVisible(true);
        setInsuranceKindVisible(true);
        setKaskoVisible(false);
        setBrandVisible(false);
        setCityVisible(false);
        setProvinceVisible(false);
    }

    /**
     * Finds the field's arrow icon inside the given layout.
     */
    public final ImageView getArrow(RelativeLayout view) {
        return view.findViewById(R.id.contracted_services_arrow);
    }

    /**
     * The name getters below keep list order, so each picker position maps back to the same index
     * in its data list.
     */
    public final ArrayList<String> getBrandNames() {
        ArrayList<String> brandList = new ArrayList<>();
        for (GetContractedServiceBrandsResponse.ItemData brand : brands) {
            brandList.add(brand.name);
        }
        return brandList;
    }

    public final ArrayList<String> getCityNames() {
        ArrayList<String> cityList = new ArrayList<>();
        for (GetContractedServiceCitiesResponse.ItemData city : cities) {
            cityList.add(city.name);
        }
        return cityList;
    }

    public final ArrayList<String> getDistrictNames() {
        ArrayList<String> districtList = new ArrayList<>();
        for (GetContractedServiceDistrictsResponse.ItemData district : districts) {
            districtList.add(district.name);
        }
        return districtList;
    }

    public final ArrayList<String> getKaskoPolicyNames() {
        ArrayList<String> kaskoPolicyList = new ArrayList<>();
        for (GetContractedServiceKaskoPolicyTypesResponse.ItemData itemData : kaskoPolicyTypes) {
            kaskoPolicyList.add(itemData.name);
        }
        return kaskoPolicyList;
    }

    public final ArrayList<String> getPolicyTypeNames() {
        ArrayList<String> policyList = new ArrayList<>();
        for (GetContractedServicePolicyTypesResponse.ItemData itemData : policyTypes) {
            policyList.add(itemData.name);
        }
        return policyList;
    }

    public final ArrayList<String> getServiceTypeNames() {
        ArrayList<String> typeList = new ArrayList<>();
        for (GetContractedServiceTypesResponse.ItemData itemData : serviceTypes) {
            typeList.add(itemData.name);
        }
        return typeList;
    }

    /**
     * Counts the non-empty choices among six of the seven fields. For example, type, a non-Kasko
     * insurance kind, brand, city and province give 5, and a type that skips the other fields
     * gives 1.
     */
    public final int getFilterCount() {
        ArrayList<String> all = new ArrayList<>();
        addIfNotEmpty(all, selectedType);
        addIfNotEmpty(all, selectedCity);
        addIfNotEmpty(all, selectedProvince);
        addIfNotEmpty(all, selectedBrand);
        addIfNotEmpty(all, selectedInsuranceKind);
        addIfNotEmpty(all, selectedKaskoPolicy);

        return all.size();
    }

    @Override
    public void onClick(View view) {
        // Each field tap starts a request for that field's options. The insurance kind needs the
        // service type list loaded first and shows a rule message until then.
        switch (view.getId()) {
            case R.id.services_type:
                requestServiceTypes();
                break;
            case R.id.services_insurance_kind:
                if (serviceTypes.isEmpty())
                    showToast(R.string.msg_contracted_services_rule);
                else
                    requestPolicyTypes();
                break;
            case R.id.services_insurance_kasko:
                requestKaskoPolicyTypes();
                break;
            case R.id.services_brand:
                requestBrands();
                break;
            case R.id.services_city:
                requestCities();
                break;
            case R.id.services_province:
                requestDistricts();
                break;
        }
    }

    /**
     * Finds the value text view inside a field layout.
     */
    public final TextView getValueText(RelativeLayout view) {
        return view.findViewById(R.id.contracted_services_text);
    }

    /**
     * Finds the title text view inside a field layout.
     */
    public final TextView getTitleText(RelativeLayout view) {
        return view.findViewById(R.id.contracted_services_title);
    }

    /**
     * Finds the background view inside a field layout.
     */
    public final View getBackgroundView(RelativeLayout view) {
        return view.findViewById(R.id.contracted_services_bg);
    }

    public final void openMap() {
        // Rebuilt from the same selections the search used, so the map screen gets the filter that
        // produced the services list.
        GetContractedServiceRequest request = new GetContractedServiceRequest(selectedType, selectedCity, selectedProvince, selectedBrand, selectedInsuranceKind, selectedKaskoPolicy, selectedExtra);
        // Reports the move from the filter step to the map step before the new activity starts.
        Helper.callJourneyService(JourneyType.AxaContractedServicesFilter, JourneyType.AxaContractedServicesMap);
        startActivity(new Intent(this, ContractedServicesMapActivity.class)
                .putExtra("ContractedServiceList", services)
                .putExtra("ContractedServiceModel", request)
                .putExtra("ContractedServiceFilterCount", getFilterCount())
                .putExtra("withoutClaim", withoutClaim));
    }

    /**
     * A new picker is built on every call, starting at index 0 and not wrapping around. The
     * constant is captured by the listener, so a selection is sent back to the field that opened
     * the picker.
     */
    public final void showPicker(ArrayList<String> list, int constant) {
        MyOptionsPickerView Options = new MyOptionsPickerView(this);
        Options.setPicker(list);
        Options.setTitle(getString(constant));
        Options.setCyclic(false);
        Options.setSelectOptions(0);
        Options.setOnoptionsSelectListener((option1, option2, option3) ->
                onPickerOptionSelected(constant, option1, option2, option3));
        Options.show();
    }

    public final void addIfNotEmpty(ArrayList<String> list, String selected) {
        // Only the empty string is skipped; any other value, even blank spaces, is counted.
        if (!selected.equals(""))
            list.add(selected);
    }

    public final void requestBrands() {
        setLoading(true);
        // Brands and cities are both filtered by the service type only, not by other choices.
        GetContractedServiceBrandsRequest request = new GetContractedServiceBrandsRequest(selectedType);
        serviceFactory.getContractedServiceBrands(request);
    }

    public final void requestCities() {
        setLoading(true);
        GetContractedServiceCitiesRequest request = new GetContractedServiceCitiesRequest(selectedType);
        serviceFactory.getContractedServiceCities(request);
    }

    public final void requestPolicyTypes() {
        setLoading(true);
        serviceFactory.getContractedServicePolicyTypes();
    }

    public final void requestKaskoPolicyTypes() {
        setLoading(true);
        serviceFactory.getContractedServiceKaskoPolicyTypes();
    }

    public final void requestDistricts() {
        setLoading(true);
        // Districts depend on the chosen city, which is why the province field appears only after
        // a city is picked.
        GetContractedServiceDistrictsRequest request = new GetContractedServiceDistrictsRequest(selectedCity);
        serviceFactory.getContractedServiceDistrict(request);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {
        setLoading(false);
        if (type == ServiceType.GetContractedServiceTypes) {
            final var data = (GetContractedServiceTypesResponse) response;
            if (data.isSuccessful)
                onServiceTypesLoaded(data);
        } else if (type == ServiceType.GetContractedServicePolicyTypes) {
            final var data = (GetContractedServicePolicyTypesResponse) response;
            if (data.isSuccessful)
                onPolicyTypesLoaded(data);
        } else if (type == ServiceType.GetContractedServiceKaskoPolicyTypes) {
            final var data = (GetContractedServiceKaskoPolicyTypesResponse) response;
            if (data.isSuccessful)
                onKaskoPolicyTypesLoaded(data);
        } else if (type == ServiceType.GetContractedServiceBrands) {
            final var data = (GetContractedServiceBrandsResponse) response;
            if (data.isSuccessful)
                onBrandsLoaded(data);
        } else if (type == ServiceType.GetContractedServiceCities) {
            final var data = (GetContractedServiceCitiesResponse) response;
            if (data.isSuccessful)
                onCitiesLoaded(data);
        } else if (type == ServiceType.GetContractedServiceDistricts) {
            final var data = (GetContractedServiceDistrictsResponse) response;
            if (data.isSuccessful)
                onDistrictsLoaded(data);
        } else if (type == ServiceType.GetContractedServices) {
            final var data = (GetContractedServicesResponse) response;
            if (data.isSuccessful)
                onServicesLoaded(data);
        }
    }
}
