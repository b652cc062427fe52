/*
 * Lets a user edit an email address, a mobile number, a landline number and a postal address for a
 * customer and policy, then sends all of them to a service in one request. The address is picked
 * one level at a time. A row click sends a request through ServiceFactory built from the previous
 * level's choice, and the reply reaches onServiceCompleteSuccessfully. That reply fills a list and
 * opens a one-column picker, and the picked index becomes the stored selection for that level.
 * Picking a level clears and restyles every level beneath it, so a lower level does not keep a
 * choice made under an earlier parent. onCreate binds views before wiring listeners and sends the
 * country request last.
 */
package com.dalnetix.fit.activity.policies.contactInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building.GetContactInfoBuildingRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building.GetContactInfoBuildingResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change.AdressDetail;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change.GetContactInfoChangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change.GetContactInfoChangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City.CpUlke;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City.GetContactInfoCityRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City.GetContactInfoCityResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country.GetContactInfoCountryRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country.GetContactInfoCountryResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.CpIl;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.CpUlkeDistrict;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.GetContactInfoDistrictRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.GetContactInfoDistrictResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor.GetContactInfoFloorRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor.GetContactInfoFloorResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter.GetContactInfoQuarterRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter.GetContactInfoQuarterResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street.GetContactInfoStreetRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street.GetContactInfoStreetResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township.GetContactInfoTownshipRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township.GetContactInfoTownshipResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village.GetContactInfoVillageRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village.GetContactInfoVillageResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;

import androidx.core.content.ContextCompat;
import net.rentarex.state.ClickTracker;
import com.google.gson.reflect.TypeToken;
import app.model.content.ContentItem;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the ServiceBase delegate, so row clicks and service
 * replies both pass through onClick and the two onServiceComplete callbacks of this one object.
 */
public class ContactInfoEditActivity
    extends AxaBaseController
    implements View.OnClickListener, ServiceBase.ServiceDelegate
{

  /**
   * Each row's views are kept by role: a background, an arrow, a title label, and either an
   * editable input or a value text. bindViews fills all of them from the shared row layout.
   */
  public RelativeLayout emailRow;
  public Button saveButton;

  public View emailBackground;
  public View mobileBackground;
  public View phoneBackground;
  public View cityBackground;
  public View districtBackground;
  public View townshipBackground;
  public View villageBackground;
  public View quarterBackground;
  public View streetBackground;
  public View buildingBackground;
  public View floorBackground;

  public ImageView emailArrow;
  public ImageView mobileArrow;
  public ImageView phoneArrow;
  public ImageView cityArrow;
  public ImageView districtArrow;
  public ImageView townshipArrow;
  public ImageView villageArrow;
  public ImageView quarterArrow;
  public ImageView streetArrow;
  public ImageView buildingArrow;
  public ImageView floorArrow;


  public EditText emailInput;
  public RelativeLayout mobileRow;
  public RelativeLayout phoneRow;
  public RelativeLayout cityRow;
  public RelativeLayout districtRow;
  public RelativeLayout townshipRow;
  public RelativeLayout villageRow;
  public RelativeLayout quarterRow;

  public TextView emailLabel;
  public TextView mobileLabel;
  public TextView phoneLabel;
  public TextView cityLabel;
  public TextView districtLabel;
  public TextView townshipLabel;
  public TextView villageLabel;
  public TextView quarterLabel;
  public TextView streetLabel;
  public TextView buildingLabel;
  public TextView floorLabel;

  public EditText mobileInput;
  public TextView cityValue;
  public RelativeLayout streetRow;
  public RelativeLayout buildingRow;
  public RelativeLayout floorRow;
  public TextView districtValue;
  public TextView townshipValue;
  public TextView villageValue;
  public TextView quarterValue;
  public TextView streetValue;
  public TextView buildingValue;
  public TextView floorValue;
  public EditText phoneInput;

  /**
   * Expects the launching intent to carry a bundle under userDataKey; without that bundle these
   * calls dereference null, while absent keys inside it fall back to empty strings. The fourth
   * ContentItem value is always empty here.
   */
  public final void loadUserData() {
    Bundle extras = getIntent().getExtras().getBundle( userDataKey );
    userData = new ContentItem( extras.getString( "getGsm", "" ), extras.getString( "getPhone", "" ), extras.getString( "getEmail", "" ), "" );
  }

  /**
   * Must run after loadUserData and bindViews, since it reads userData and every bound view.
   */
  public final void setupListeners() {
    emailInput.addTextChangedListener( new TextWatcher() {
      @Override
      public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
      }

      @Override
      public void onTextChanged( CharSequence s, int start, int before, int count ) {
      }

      @Override
      public void afterTextChanged( Editable s ) {
        // Runs after every edit, including the setText calls further down, so the email row takes
        // its empty look whenever the text becomes empty and its filled look otherwise.
        setFieldHighlight( emailBackground, emailLabel, Helper.isEmptyString( emailInput.getText().toString() ) );
      }
    } );
    // Caps the mobile number at 10 characters.
    mobileInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter( 10 ) } );
    mobileInput.addTextChangedListener( new TextWatcher() {
      // Cursor distance from the end of the text, saved before each change so the cursor can be
      // put back at the same distance after the text is rewritten.
      public int selectionFromEnd;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
        selectionFromEnd = s.length() - mobileInput.getSelectionStart();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // Forces the number to start with 5 by overwriting the first character, not by prepending:
        // typing 7 into an empty field leaves 5, and 7123 becomes 5123. setText re-enters this
        // watcher, and that second pass sees a leading 5 and changes nothing, which ends the
        // recursion.
        String inputText = s.toString();
        if( !inputText.startsWith( "5" ) && inputText.length() > 1 ) {
          mobileInput.setText( "5" + inputText.substring( 1 ) );
          // Puts the cursor back at the saved distance from the end. For an empty field where 7
          // was typed, selectionFromEnd is 0 and the new text is 5, so the cursor lands at 1,
          // after the 5.
          mobileInput.setSelection( mobileInput.getText().length() - selectionFromEnd );
        }
        else if( !inputText.startsWith( "5" ) && inputText.length() == 1 ) {
          mobileInput.setText( "5" );
          mobileInput.setSelection( mobileInput.getText().length() - selectionFromEnd );
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        setFieldHighlight( mobileBackground, mobileLabel, Helper.isEmptyString( mobileInput.getText().toString() ) );
      }
    });
    phoneInput.addTextChangedListener( new TextWatcher() {
      @Override
      public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
      }

      @Override
      public void onTextChanged( CharSequence s, int start, int before, int count ) {
      }

      @Override
      public void afterTextChanged( Editable s ) {
        setFieldHighlight( phoneBackground, phoneLabel, Helper.isEmptyString( phoneInput.getText().toString() ) );
      }
    } );

    // Pre-fills an input only when its stored value is non-empty. The explicit highlight call
    // gives the filled look, and the setText that follows also runs the watcher registered above.
    if( !Helper.isEmptyString(userData.getSecondary()) ) {
      setFieldHighlight( emailBackground, emailLabel, false );
      emailInput.setText( userData.getSecondary() );
    }
    if( !Helper.isEmptyString(userData.getTertiary()) ) {
      setFieldHighlight( mobileBackground, mobileLabel, false );
      mobileInput.setText( userData.getTertiary() );
    }
    if( !Helper.isEmptyString(userData.getQuaternary()) ) {
      setFieldHighlight( phoneBackground, phoneLabel, false );
      phoneInput.setText( userData.getQuaternary() );
    }

    // Starts every address row in an unselected look. The six rows from township down also have
    // their values cleared by resetAddressFields.
    setCityState( false );
    setDistrictState( false );
    resetAddressFields( false );

    // Only the back action, the eight address rows and the save button get click handling; the
    // email and phone rows are edited in place through their inputs.
    findViewById(R.id.action_back).setOnClickListener( this );
    cityRow.setOnClickListener( this );
    districtRow.setOnClickListener( this );
    townshipRow.setOnClickListener( this );
    villageRow.setOnClickListener( this );
    quarterRow.setOnClickListener( this );
    streetRow.setOnClickListener( this );
    buildingRow.setOnClickListener( this );
    floorRow.setOnClickListener( this );
    saveButton.setOnClickListener( this );
  }

  /**
   * Switches an input row between its empty look, with the unselected background and the title
   * hidden, and its filled look, with the grey background and the title shown. Callers pass true
   * when the text is empty.
   */
  public final void setFieldHighlight( View row, TextView label, boolean isDeselected ) {
    if( isDeselected ) {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey_unselected ) );
      label.setVisibility( View.GONE );
    }
    else {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey ) );
      label.setVisibility( View.VISIBLE );
    }
  }

  /**
   * Titles are fixed strings while hints come from string resources. bindViews calls this last, so
   * every label and value view is already bound when it runs.
   */
  public final void setLabels() {
    emailLabel.setText( "E-posta" );
    mobileLabel.setText( "Cep Telefonu" );
    phoneLabel.setText( "Sabit Telefon" );
    cityLabel.setText( "İl" );
    districtLabel.setText( "İlçe" );
    townshipLabel.setText( "Bucak" );
    villageLabel.setText( "Köy" );
    quarterLabel.setText( "Mahalle" );
    streetLabel.setText( "Sokak" );
    buildingLabel.setText( "Bina" );
    floorLabel.setText( "Daire" );

    emailInput.setHint( getString(R.string.action_write_email) );
    phoneInput.setHint( getString(R.string.action_write_mobile) );
    mobileInput.setHint( getString(R.string.action_write_phone) );
    cityValue.setHint( getString(R.string.action_select_service_city) );
    districtValue.setHint( getString(R.string.action_select_service_province) );
    villageValue.setHint( getString(R.string.action_select_village) );
    townshipValue.setHint( getString(R.string.action_select_township) );
    quarterValue.setHint( getString(R.string.action_select_quarter) );
    streetValue.setHint( getString(R.string.action_select_street) );
    buildingValue.setHint( getString(R.string.action_select_building) );
    floorValue.setHint( getString(R.string.action_select_floor) );
  }

  /**
   * Every row holds the same child ids, so each find*View helper searches inside one row to reach
   * that row's own title, input or value, background and arrow. Rows are found before their
   * children, and setLabels runs at the end because it writes to those children.
   */
  public final void bindViews() {
    emailRow = findViewById(R.id.contact_email);
    mobileRow = findViewById(R.id.contact_mobile_phone);
    phoneRow = findViewById(R.id.contact_phone);
    cityRow = findViewById(R.id.contact_city);
    districtRow = findViewById(R.id.contact_district);
    townshipRow = findViewById(R.id.contact_township);
    villageRow = findViewById(R.id.contact_village);
    quarterRow = findViewById(R.id.contact_quarter);
    streetRow = findViewById(R.id.contact_street);
    buildingRow = findViewById(R.id.contact_building);
    floorRow = findViewById(R.id.contact_floor);

    emailLabel = findTitleView( emailRow );
    mobileLabel = findTitleView( mobileRow );
    phoneLabel = findTitleView( phoneRow );
    cityLabel = findTitleView( cityRow );
    districtLabel = findTitleView( districtRow );
    townshipLabel = findTitleView( townshipRow );
    villageLabel = findTitleView( villageRow );
    quarterLabel = findTitleView( quarterRow );
    streetLabel = findTitleView( streetRow );
    buildingLabel = findTitleView( buildingRow );
    floorLabel = findTitleView( floorRow );

    emailInput = findInputView( emailRow );
    mobileInput = findInputView( mobileRow );
    phoneInput = findInputView( phoneRow );

    cityValue = findValueView( cityRow );
    districtValue = findValueView( districtRow );
    townshipValue = findValueView( townshipRow );
    villageValue = findValueView( villageRow );
    quarterValue = findValueView( quarterRow );
    streetValue = findValueView( streetRow );
    buildingValue = findValueView( buildingRow );
    floorValue = findValueView( floorRow );

    emailBackground = findBackgroundView( emailRow );
    mobileBackground = findBackgroundView( mobileRow );
    phoneBackground = findBackgroundView( phoneRow );
    cityBackground = findBackgroundView( cityRow );
    districtBackground = findBackgroundView( districtRow );
    townshipBackground = findBackgroundView( townshipRow );
    villageBackground = findBackgroundView( villageRow );
    quarterBackground = findBackgroundView( quarterRow );
    streetBackground = findBackgroundView( streetRow );
    buildingBackground = findBackgroundView( buildingRow );
    floorBackground = findBackgroundView( floorRow );

    emailArrow = findArrowView( emailRow );
    mobileArrow = findArrowView( mobileRow );
    phoneArrow = findArrowView( phoneRow );
    cityArrow = findArrowView( cityRow );
    districtArrow = findArrowView( districtRow );
    townshipArrow = findArrowView( townshipRow );
    villageArrow = findArrowView( villageRow );
    quarterArrow = findArrowView( quarterRow );
    streetArrow = findArrowView( streetRow );
    buildingArrow = findArrowView( buildingRow );
    floorArrow = findArrowView( floorRow );

    saveButton = findViewById( R.id.contact_save_changes );
    setLabels();
  }

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    // Order matters here. The factory and the ids must exist before any request is sent, views
    // must be bound before setupListeners touches them, and requestCountries goes last because its
    // reply is what enables the city row.
    setContentView( R.layout.activity_contact_info_edit );
    serviceFactory = new ServiceFactory( this );

    loadUserData();

    // Preset ids take precedence when hasPresetIds was set before onCreate. Otherwise the customer
    // id comes from the stored login model and the policy id from the stored preference.
    if( hasPresetIds ) {
      customerId = presetCustomerId;
      policyId = presetPolicyId;
    }
    else {
      customerId = getLoginModel().getCustomerId();
      policyId = Helper.getStringPreference( "policyId" );
    }

    bindViews();
    setupListeners();
    // Save starts enabled. Choosing a city disables it again until a district is picked.
    setSaveEnabled( true );

    requestCountries();
  }

  @Override
  public void onClick( View view ) {
    // The tracker's enter call is paired with the exit call in the finally block, so the exit
    // still runs if a handler throws.
    ClickTracker.onClickEnter( view );
    try {
      switch( view.getId() ) {
        case R.id.action_back:
          onBackPressed();
          break;
        case R.id.contact_city:
          // Cities are requested with the stored country and no check on a displayed value, unlike
          // the rows below.
          requestCities( country );
          break;
        case R.id.contact_district:
          // Each lower row sends its request only when the row it depends on shows text, so the
          // request is built from a choice the user has made rather than from an initial
          // placeholder.
          if( !Helper.isEmptyString( cityValue.getText().toString() ) ) {
            requestDistricts( selectedCity );
          }
          break;
        case R.id.contact_street:
          if( !Helper.isEmptyString( quarterValue.getText().toString() ) ) {
            requestStreets( selectedQuarter.kod, selectedQuarter.adi );
          }
          break;
        case R.id.contact_township:
          if( !Helper.isEmptyString( districtValue.getText().toString() ) ) {
            requestTownships( selectedDistrict.kod );
          }
          break;
        case R.id.contact_village:
          if( !Helper.isEmptyString( townshipValue.getText().toString() ) ) {
            requestVillages( selectedDistrict.kod );
          }
          break;
        case R.id.contact_quarter:
          if( !Helper.isEmptyString( villageValue.getText().toString() ) ) {
            requestQuarters( selectedVillage.kod );
          }
          break;
        case R.id.contact_building:
          if( !Helper.isEmptyString( streetValue.getText().toString() ) ) {
            requestBuildings( selectedStreet.kod );
          }
          break;
        case R.id.contact_floor:
          if( !Helper.isEmptyString( buildingValue.getText().toString() ) ) {
            requestFloors( selectedBuilding );
          }
          break;
        case R.id.contact_save_changes:
          // The button stays clickable while disabled, so this flag is what actually blocks the
          // submission.
          if( saveEnabled ) {
            submitContactChange();
          }
          break;
      }
    }
    finally {
      ClickTracker.onClickExit();
    }
  }

  /**
   * The picker has one column, so only the first index matters and option2 and option3 are
   * dropped.
   */
  private void onPickerResult( int field, int options1, int option2, int option3 ) {
    handlePickerSelection( options1, field );
  }

  /**
   * field is the string resource id that also titled the picker, and it doubles as the key for the
   * level that was picked. options1 indexes that level's item list directly, which works because
   * each *Names method lists names in list order. Each case stores the pick, enables the next row,
   * styles this row as active, shows the name and clears the levels below.
   */
  public final void handlePickerSelection( int options1, int field ) {
    switch( field ) {
      case R.string.action_select_service_city:
        selectedCity = cityItems.get( options1 );
        districtRow.setEnabled( true );
        setCityState( true );
        cityValue.setText( selectedCity.il_Ad );

        // A new city, besides clearing the lower levels, also resets the six rows from township
        // down through resetAddressFields and disables save, so saving has to wait for a district.
        clearDependentFields( R.string.action_select_service_city );
        resetAddressFields( false );
        setSaveEnabled( false );
        break;
      case R.string.action_select_service_province:
        selectedDistrict = districtItems.get( options1 );
        townshipRow.setEnabled( true );
        setDistrictState( true );
        districtValue.setText( selectedDistrict.adi );

        clearDependentFields( R.string.action_select_service_province );
        // Re-enables save once a district is chosen. The levels below never touch the flag, so a
        // save can be sent with only city and district picked while the rest keep their
        // placeholder items.
        setSaveEnabled( true );
        break;
      case R.string.action_select_township:
        selectedTownship = townshipItems.get( options1 );
        villageRow.setEnabled( true );
        setTownshipState( true );
        townshipValue.setText( selectedTownship.adi );

        clearDependentFields( R.string.action_select_township );
        break;
      case R.string.action_select_village:
        selectedVillage = villageItems.get( options1 );
        quarterRow.setEnabled( true );
        setVillageState( true );
        villageValue.setText( selectedVillage.adi );

        clearDependentFields( R.string.action_select_village );
        break;
      case R.string.action_select_quarter:
        selectedQuarter = quarterItems.get( options1 );
        streetRow.setEnabled( true );
        setQuarterState( true );
        quarterValue.setText( selectedQuarter.adi );

        clearDependentFields( R.string.action_select_quarter );
        break;
      case R.string.action_select_street:
        selectedStreet = streetItems.get( options1 );
        buildingRow.setEnabled( true );
        setStreetState( true );
        streetValue.setText( selectedStreet.adi );

        clearDependentFields( R.string.action_select_street );
        break;
      case R.string.action_select_building:
        selectedBuilding = buildingItems.get( options1 );
        floorRow.setEnabled( true );
        setBuildingState( true );
        buildingValue.setText( selectedBuilding.blokAdi );

        clearDependentFields( R.string.action_select_building );
        break;
      case R.string.action_select_floor:
        selectedFloor = floorItems.get( options1 );
        setFloorState( true );
        // Floor is the last level, so there is nothing below it to clear.
        floorValue.setText( selectedFloor.icKapiNo );
        break;
    }
  }

  public final void setLoading( boolean isLoading ) {
    if( isLoading ) {
      showProgress();
    }
    else {
      hideProgress();
    }
  }

  @Override
  public void onServiceCompleteFailure( ExceptionInfoResponse exception, ServiceType serviceType ) {
    // Hides the progress shown by the request before alerting, whatever the service type.
    setLoading( false );
    showExceptionAlert( exception );
  }

  @Override
  public void onServiceCompleteSuccessfully( Object serviceResponse, ServiceType serviceType ) {
    // Every reply hides the progress first. A reply whose isSuccessful flag is false is then
    // dropped without any message.
    setLoading( false );

    // Each branch casts to the response class paired with its ServiceType. The cast relies on the
    // factory handing back that class for that request type.
    if( serviceType == ServiceType.GetContactInfoCountry ) {
      GetContactInfoCountryResponse countryResponse = (GetContactInfoCountryResponse)serviceResponse;
      if( countryResponse.isSuccessful ) {
        onCountriesLoaded( countryResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoCity ) {
      GetContactInfoCityResponse cityResponse = (GetContactInfoCityResponse)serviceResponse;
      if( cityResponse.isSuccessful ) {
        onCitiesLoaded( cityResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoDistrict ) {
      GetContactInfoDistrictResponse districtResponse = (GetContactInfoDistrictResponse)serviceResponse;
      if( districtResponse.isSuccessful ) {
        onDistrictsLoaded( districtResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoTownship ) {
      GetContactInfoTownshipResponse townshipResponse = (GetContactInfoTownshipResponse)serviceResponse;
      if( townshipResponse.isSuccessful ) {
        onTownshipsLoaded( townshipResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoVillage ) {
      GetContactInfoVillageResponse villageResponse = (GetContactInfoVillageResponse)serviceResponse;
      if( villageResponse.isSuccessful ) {
        onVillagesLoaded( villageResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoQuarter ) {
      GetContactInfoQuarterResponse quarterResponse = (GetContactInfoQuarterResponse)serviceResponse;
      if( quarterResponse.isSuccessful ) {
        onQuartersLoaded( quarterResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoStreet ) {
      GetContactInfoStreetResponse streetResponse = (GetContactInfoStreetResponse)serviceResponse;
      if( streetResponse.isSuccessful ) {
        onStreetsLoaded( streetResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoBuilding ) {
      GetContactInfoBuildingResponse buildingResponse = (GetContactInfoBuildingResponse)serviceResponse;
      if( buildingResponse.isSuccessful ) {
        onBuildingsLoaded( buildingResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoFloor ) {
      GetContactInfoFloorResponse floorResponse = (GetContactInfoFloorResponse)serviceResponse;
      if( floorResponse.isSuccessful ) {
        onFloorsLoaded( floorResponse );
      }
    }
    else if( serviceType == ServiceType.GetContactInfoChange ) {
      GetContactInfoChangeResponse changeResponse = (GetContactInfoChangeResponse)serviceResponse;
      if( changeResponse.isSuccessful ) {
        // For the change request, isSuccessful gates the whole reply while status picks the alert.
        // True shows the message as Info with AlertAction.ReturnBack, and false shows it as Error
        // with AlertAction.None.
        if( changeResponse.status ) {
          showAlertWithAction( changeResponse.message, AlertType.Info, AlertAction.ReturnBack );
        }
        else {
          showAlertWithAction( changeResponse.message, AlertType.Error, AlertAction.None );
        }
      }
    }
  }

  public final CustomAxaLoginModel getLoginModel() {
    // Reads the model stored under axaLoginModel. The anonymous TypeToken subclass carries the
    // generic type to Gson at runtime. onCreate calls this only when no preset ids are set.
    return (CustomAxaLoginModel)Helper.getStoredModelData( new TypeToken<CustomAxaLoginModel>() {}.getType(), "axaLoginModel" );
  }


  //-----------------------------------------------------------------------------------
  // Service Handlers
  //-----------------------------------------------------------------------------------

  public final void requestCountries() {
    // Shows progress and sends the country request. Its reply arrives in
    // onServiceCompleteSuccessfully, which passes a successful response to onCountriesLoaded.
    setLoading(true);
    serviceFactory.getContactInfoCountryRequest( new GetContactInfoCountryRequest( customerId, policyId ) );
  }

  public final void onCountriesLoaded( GetContactInfoCountryResponse countryResponse ) {
    // Keeps only the first country in the reply; an empty data list would throw
    // IndexOutOfBoundsException here. The city row is enabled only after this runs.
    country = new CpUlke( countryResponse.data.get( 0 ).ulke_Kod, countryResponse.data.get( 0 ).ulke_Ad, countryResponse.data.get( 0 ).ulke_Hyt_Kod );
    cityRow.setEnabled( true );
  }

  public final void requestCities( CpUlke selectedCountry ) {
    setLoading(true);
    serviceFactory.getContactInfoCityRequest( new GetContactInfoCityRequest( customerId, policyId, selectedCountry ) );
  }

  public final void onCitiesLoaded( GetContactInfoCityResponse cityResponse ) {
    // A new list is built for each reply, so picker positions refer to this reply alone. City
    // items are converted to CpIl, while the lower levels copy their response items as they are.
    cityItems = new ArrayList<>();

    for( GetContactInfoCityResponse.Items item : cityResponse.data.items ) {
      cityItems.add( new CpIl( item.il_Kod, item.il_Ad, item.il_Hyt_Kod ) );
    }

    showOptionsPicker( cityNames(), R.string.action_select_service_city );
  }

  public final void requestDistricts( CpIl cpIl ) {
    setLoading(true);
    // The district request takes the country as a CpUlkeDistrict, so the stored country's three
    // fields are copied into a new one.
    serviceFactory.getContactInfoDistrictRequest( new GetContactInfoDistrictRequest( customerId, policyId, new CpUlkeDistrict( country.ulke_Kod, country.ulke_Ad, country.ulke_Hyt_Kod ), cpIl ) );
  }

  public final void onDistrictsLoaded( GetContactInfoDistrictResponse districtResponse ) {
    districtItems = new ArrayList<>( districtResponse.data.items );
    showOptionsPicker( districtNames(), R.string.action_select_service_province );
  }

  public final void requestTownships( int districtId ){
    setLoading(true);
    serviceFactory.getContactInfoTownshipRequest( new GetContactInfoTownshipRequest( customerId, policyId, districtId ) );
  }

  public final void onTownshipsLoaded( GetContactInfoTownshipResponse townshipResponse ) {
    townshipItems = new ArrayList<>( townshipResponse.data.items );
    showOptionsPicker( townshipNames(), R.string.action_select_township );
  }

  public final void requestVillages( int districtId ){
    setLoading(true);
    serviceFactory.getContactInfoVillageRequest( new GetContactInfoVillageRequest( customerId, policyId, districtId ) );
  }

  public final void onVillagesLoaded( GetContactInfoVillageResponse villageResponse ) {
    villageItems = new ArrayList<>( villageResponse.data.items );
    showOptionsPicker( villageNames(), R.string.action_select_village );
  }

  public final void requestQuarters( int villageId ){
    setLoading(true);
    serviceFactory.getContactInfoQuarterRequest( new GetContactInfoQuarterRequest( customerId, policyId, villageId ) );
  }

  public final void onQuartersLoaded( GetContactInfoQuarterResponse quarterResponse ) {
    quarterItems = new ArrayList<>( quarterResponse.data.items );
    showOptionsPicker( quarterNames(), R.string.action_select_quarter );
  }

  public final void requestStreets( int quarterId, String quarterName ) {
    setLoading(true);
    // Streets are requested with both the quarter's kod and its adi.
    serviceFactory.getContactInfoStreetRequest( new GetContactInfoStreetRequest( customerId, policyId, quarterId, quarterName ) );
  }

  public final void onStreetsLoaded( GetContactInfoStreetResponse streetResponse ) {
    streetItems = new ArrayList<>( streetResponse.data.items );
    showOptionsPicker( streetNames(), R.string.action_select_street );
  }

  public final void requestBuildings( int streetCode ) {
    setLoading(true);
    serviceFactory.getContactInfoBuildingRequest( new GetContactInfoBuildingRequest( customerId, policyId, streetCode ) );
  }

  public final void onBuildingsLoaded( GetContactInfoBuildingResponse buildingResponse ) {
    buildingItems = new ArrayList<>( buildingResponse.data.items );
    showOptionsPicker( buildingNames(), R.string.action_select_building );
  }

  public final void requestFloors( GetContactInfoBuildingResponse.Items selectedBuilding ) {
    setLoading(true);
    // The floor request carries the whole set of fields of the chosen building, not only its kod.
    serviceFactory.getContactInfoFloorRequest( new GetContactInfoFloorRequest( customerId, policyId, selectedBuilding.kod, selectedBuilding.blokAdi, selectedBuilding.siteAdi, selectedBuilding.disKapiNo, selectedBuilding.ada, selectedBuilding.pafta, selectedBuilding.parsel, selectedBuilding.kullanimTipKodu ) );
  }

  public final void onFloorsLoaded( GetContactInfoFloorResponse floorResponse ) {
    floorItems = new ArrayList<>( floorResponse.data.items );
    showOptionsPicker( floorNames(), R.string.action_select_floor );
  }

  /**
   * Sends the three contact values and the full address in one request. It reads every selected
   * field, which is why those fields start as placeholders and are reset to placeholders rather
   * than null. Levels the user never picked below district are sent with their placeholder values.
   */
  public final void submitContactChange() {
    setLoading(true);
    // Arguments are positional and must follow the AdressDetail constructor order. Codes and door
    // numbers pass through stripDots, so 1.234 becomes 1234, and values Helper.isEmptyString
    // reports as empty become empty strings.
    AdressDetail addressChanges = new AdressDetail(
        "",
        country.ulke_Kod,
        country.ulke_Ad,
        stripDots( selectedCity.il_Kod ),
        selectedCity.il_Ad,
        stripDots( selectedDistrict.kod.toString() ),
        selectedDistrict.adi,
        stripDots( selectedTownship.kod.toString() ),
        selectedTownship.adi,
        stripDots( selectedVillage.kod.toString() ),
        selectedVillage.adi,
        stripDots( selectedQuarter.kod.toString() ),
        selectedQuarter.adi,
        stripDots( selectedStreet.kod.toString() ),
        selectedStreet.adi,
        stripDots( selectedStreet.tipKodu.toString() ),
        selectedStreet.tipAciklama,
        stripDots( selectedBuilding.kod.toString() ),
        selectedBuilding.blokAdi,
        stripDots( selectedBuilding.kullanimTipKodu.toString() ),
        selectedBuilding.siteAdi,
        selectedBuilding.ada,
        selectedBuilding.pafta,
        selectedBuilding.parsel,
        "",
        stripDots( selectedBuilding.disKapiNo ),
        stripDots( selectedFloor.icKapiNo ),
        "",
        "",
        ""
    );

    // One leading zero is removed from each phone number, so 0123 becomes 123 and 0012 becomes
    // 012. The email is sent exactly as typed.
    String mobileTelephoneChange = stripLeadingZero( mobileInput.getText().toString() );
    String phoneChange = stripLeadingZero( phoneInput.getText().toString() );
    String emailChange = emailInput.getText().toString();

    GetContactInfoChangeRequest requestModel = new GetContactInfoChangeRequest(
        customerId,
        policyId,
        mobileTelephoneChange,
        phoneChange,
        emailChange,
        addressChanges
    );
    serviceFactory.getContactInfoChangeRequest( requestModel );
  }

  /**
   * Creates a new one-column, non-cyclic picker on every call, starting on the first option and
   * titled with the field's string. The lambda captures field, so the pick is routed to the
   * matching level in handlePickerSelection.
   */
  public final void showOptionsPicker( ArrayList<String> options, final int field ) {
    MyOptionsPickerView contactPicker = new MyOptionsPickerView<>( this );
    contactPicker.setPicker( options );
    contactPicker.setTitle( getString( field ) );
    contactPicker.setCyclic( false );
    contactPicker.setSelectOptions( 0 );

    contactPicker.setOnoptionsSelectListener( ( options1, option2, option3 ) -> onPickerResult( field, options1, option2, option3 ) );

    contactPicker.show();
  }

  /**
   * Names are added in list order, so picker position n refers to element n of buildingItems.
   * Every *Names method below keeps the same rule for its own list.
   */
  public final ArrayList<String> buildingNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoBuildingResponse.Items item : buildingItems ) {
      names.add( item.blokAdi );
    }
    return names;
  }

  public final ArrayList<String> cityNames() {
    ArrayList<String> names = new ArrayList<>();
    for( CpIl item : cityItems ) {
      names.add( item.il_Ad );
    }
    return names;
  }

  public final ArrayList<String> districtNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoDistrictResponse.Items item : districtItems ) {
      names.add( item.adi );
    }
    return names;
  }

  public final ArrayList<String> floorNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoFloorResponse.DaireOpenItem item : floorItems ) {
      names.add( item.icKapiNo );
    }
    return names;
  }

  public final ArrayList<String> quarterNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoQuarterResponse.Items item : quarterItems ) {
      names.add( item.adi );
    }
    return names;
  }

  public final ArrayList<String> streetNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoStreetResponse.Items item : streetItems ) {
      names.add( item.adi );
    }
    return names;
  }

  public final ArrayList<String> townshipNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoTownshipResponse.Items item : townshipItems ) {
      names.add( item.adi );
    }
    return names;
  }

  public final ArrayList<String> villageNames() {
    ArrayList<String> names = new ArrayList<>();
    for( GetContactInfoVillageResponse.Items item : villageItems ) {
      names.add( item.adi );
    }
    return names;
  }

  /**
   * Searches only the given row's descendants, so the id shared by every row resolves to this
   * row's own view and not to the first match on the screen. The other four finders work the same
   * way.
   */
  public final EditText findInputView( RelativeLayout row ) {
    return row.findViewById( R.id.contact_text_edit );
  }

  public final TextView findTitleView( RelativeLayout row ) {
    return row.findViewById( R.id.contact_title );
  }

  public final TextView findValueView( RelativeLayout row ) {
    return row.findViewById( R.id.contact_text );
  }

  public final View findBackgroundView( RelativeLayout row ) {
    return row.findViewById( R.id.contact_bg );
  }

  public final ImageView findArrowView( RelativeLayout row ) {
    return row.findViewById( R.id.contracted_services_arrow );
  }

  /**
   * Each set*State method applies setActiveFieldStyle to the four views of one address row.
   */
  public final void setBuildingState( boolean active ) {
    setActiveFieldStyle( buildingBackground, buildingLabel, buildingValue, buildingArrow, active );
  }

  public final void setCityState( boolean active ) {
    setActiveFieldStyle( cityBackground, cityLabel, cityValue, cityArrow, active );
  }

  public final void setDistrictState( boolean active ) {
    setActiveFieldStyle( districtBackground, districtLabel, districtValue, districtArrow, active );
  }

  public final void setFloorState( boolean active ) {
    setActiveFieldStyle( floorBackground, floorLabel, floorValue, floorArrow, active );
  }

  public final void setQuarterState( boolean active ) {
    setActiveFieldStyle( quarterBackground, quarterLabel, quarterValue, quarterArrow, active );
  }

  public final void setStreetState( boolean active ) {
    setActiveFieldStyle( streetBackground, streetLabel, streetValue, streetArrow, active );
  }

  public final void setTownshipState( boolean active ) {
    setActiveFieldStyle( townshipBackground, townshipLabel, townshipValue, townshipArrow, active );
  }

  public final void setVillageState( boolean active ) {
    setActiveFieldStyle( villageBackground, villageLabel, villageValue, villageArrow, active );
  }

  /**
   * Active means a value has been chosen: grey background, visible title and dark value text.
   * Inactive swaps in the unselected background, hides the title, and greys both the value text
   * and the arrow tint.
   */
  @SuppressLint("ResourceAsColor")
  public final void setActiveFieldStyle( View row, TextView label, TextView value, ImageView arrow, boolean isActive ) {
    if( isActive ) {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey ) );
      label.setVisibility( View.VISIBLE );
      value.setTextColor( ContextCompat.getColor( this, R.color.dark_grey ) );
      arrow.setColorFilter( R.color.dark_grey );
    }
    else {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey_unselected ) );
      label.setVisibility( View.GONE );
      value.setTextColor( ContextCompat.getColor( this, R.color.color_grey ) );
      arrow.setColorFilter( ContextCompat.getColor(this, R.color.color_grey) );
    }
  }

  /**
   * With isEnabled true a row gets the same look as an inactive row; with false it gets the
   * passive background and passive colors. resetAddressFields passes its isPassive argument in as
   * isEnabled, and both of its calls pass false, so reset rows take the passive look.
   */
  @SuppressLint("ResourceAsColor")
  public final void setPassiveFieldStyle( View row, TextView label, TextView value, ImageView arrow, boolean isEnabled ) {
    if( isEnabled ) {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey_unselected ) );
      label.setVisibility( View.GONE );
      value.setTextColor( ContextCompat.getColor( this, R.color.color_grey ) );
      arrow.setColorFilter( R.color.color_grey );
    }
    else {
      row.setBackground( getDrawable( R.drawable.bg_rounded_input_field_grey_unselected_passive ) );
      label.setVisibility( View.GONE );
      value.setTextColor( ContextCompat.getColor( this, R.color.grey_unselected_passive ) );
      arrow.setColorFilter( ContextCompat.getColor(this, R.color.grey_unselected_passive) );
    }
  }

  /**
   * Changes only the flag and the button's opacity, which is full when enabled and half when
   * disabled. onClick checks the flag before submitting.
   */
  public final void setSaveEnabled( boolean enabled ) {
    saveEnabled = enabled;
    if( saveEnabled ) {
      saveButton.setAlpha( 1 );
    }
    else {
      saveButton.setAlpha( 0.5f );
    }
  }

  /**
   * Example: a new township clears five levels (village, quarter, street, building and floor),
   * while a new building clears only floor. Selections become placeholder items rather than null,
   * so later reads in submitContactChange still find an object. The item lists are left alone,
   * because each one is rebuilt from the next reply.
   */
  public final void clearDependentFields( int field ) {
    // Each case falls through so every field below the changed one is cleared.
    switch( field ) {
      case R.string.action_select_service_city:
        setDistrictState( false );
        districtValue.setText( "" );
        selectedDistrict = new GetContactInfoDistrictResponse.Items( 0, "" );
      case R.string.action_select_service_province:
        setTownshipState( false );
        townshipValue.setText( "" );
        selectedTownship = new GetContactInfoTownshipResponse.Items( 0, "" );
      case R.string.action_select_township:
        setVillageState( false );
        villageValue.setText( "" );
        selectedVillage = new GetContactInfoVillageResponse.Items( 0, "", "", 0, "" );
      case R.string.action_select_village:
        setQuarterState( false );
        quarterValue.setText( "" );
        selectedQuarter = new GetContactInfoQuarterResponse.Items( 0, "", 0, "" );
      case R.string.action_select_quarter:
        setStreetState( false );
        streetValue.setText( "" );
        selectedStreet = new GetContactInfoStreetResponse.Items( 0, "", 0, "" );
      case R.string.action_select_street:
        setBuildingState( false );
        buildingValue.setText( "" );
        selectedBuilding = new GetContactInfoBuildingResponse.Items( 0, "", "", "", "", "", "", 0 );
      case R.string.action_select_building:
        setFloorState( false );
        floorValue.setText( "" );
        selectedFloor = new GetContactInfoFloorResponse.DaireOpenItem( "", "", "", "", "" );
    }
  }

  /**
   * replaceAll takes a regular expression, so the dot is escaped; an unescaped dot would match
   * every character and empty the string.
   */
  public final String stripDots(String value) {
    if( !Helper.isEmptyString( value ) ) {
      return value.replaceAll( "\\.", "" );
    }

    return "";
  }

  /**
   * Removes at most one character. The value must not be null, since startsWith is called on it
   * directly.
   */
  public final String stripLeadingZero(String value) {
    if( value.startsWith( "0" ) ) {

      return value.substring( 1 );
    }
    return value;
  }

  /**
   * Clears only the six rows from township down. City and district keep their text, which is why
   * the city case clears district separately through clearDependentFields.
   */
  public final void resetAddressFields( boolean isPassive ) {
    townshipValue.setText( "" );
    villageValue.setText( "" );
    quarterValue.setText( "" );
    streetValue.setText( "" );
    buildingValue.setText( "" );
    floorValue.setText( "" );

    setPassiveFieldStyle( townshipBackground, townshipLabel, townshipValue, townshipArrow, isPassive );
    setPassiveFieldStyle( villageBackground, villageLabel, villageValue, villageArrow, isPassive );
    setPassiveFieldStyle( quarterBackground, quarterLabel, quarterValue, quarterArrow, isPassive );
    setPassiveFieldStyle( streetBackground, streetLabel, streetValue, streetArrow, isPassive );
    setPassiveFieldStyle( buildingBackground, buildingLabel, buildingValue, buildingArrow, isPassive );
    setPassiveFieldStyle( floorBackground, floorLabel, floorValue, floorArrow, isPassive );
  }

  /**
   * Created in onCreate with this activity passed in; every request in this class is sent through
   * it.
   */
  public ServiceFactory serviceFactory;
  /**
   * Intent extra key for the bundle of stored contact values that loadUserData reads.
   */
  public static String userDataKey = "ContactInfoEditActivityUserData";

  /**
   * When true before onCreate, presetCustomerId and presetPolicyId replace the ids taken from the
   * stored login model and preference.
   */
  public boolean hasPresetIds;
  public String presetCustomerId;
  public String presetPolicyId;

  public String customerId;
  public String policyId;
  public ContentItem userData;
  /**
   * Checked by onClick before submitting and changed only through setSaveEnabled.
   */
  public boolean saveEnabled;

  /**
   * Current choice at each address level. These are read to build the next level's request and
   * again by submitContactChange.
   */
  public CpUlke country;
  public CpIl selectedCity;
  public GetContactInfoDistrictResponse.Items selectedDistrict;
  public GetContactInfoTownshipResponse.Items selectedTownship;
  public GetContactInfoVillageResponse.Items selectedVillage;
  public GetContactInfoQuarterResponse.Items selectedQuarter;
  public GetContactInfoStreetResponse.Items selectedStreet;
  public GetContactInfoBuildingResponse.Items selectedBuilding;
  public GetContactInfoFloorResponse.DaireOpenItem selectedFloor;

  /**
   * Options from the latest reply for each level, indexed by the picker position in
   * handlePickerSelection.
   */
  public ArrayList<CpIl> cityItems;
  public ArrayList<GetContactInfoDistrictResponse.Items> districtItems;
  public ArrayList<GetContactInfoTownshipResponse.Items> townshipItems;
  public ArrayList<GetContactInfoVillageResponse.Items> villageItems;
  public ArrayList<GetContactInfoQuarterResponse.Items> quarterItems;
  public ArrayList<GetContactInfoStreetResponse.Items> streetItems;
  public ArrayList<GetContactInfoBuildingResponse.Items> buildingItems;
  public ArrayList<GetContactInfoFloorResponse.DaireOpenItem> floorItems;

  {
    // Runs at construction, before onCreate, so every selection starts as a placeholder object and
    // nothing that reads them before a pick meets null.
    hasPresetIds = false;
    presetCustomerId = "";
    presetPolicyId = "";

    customerId = "";
    policyId = "";
    saveEnabled = true;

    country = new CpUlke( "", "", "" );
    selectedCity = new CpIl( "", "", "" );
    selectedDistrict = new GetContactInfoDistrictResponse.Items( 0, "" );
    selectedTownship = new GetContactInfoTownshipResponse.Items( 0, "" );
    selectedVillage = new GetContactInfoVillageResponse.Items( 0, "", "", 0, "" );
    selectedQuarter = new GetContactInfoQuarterResponse.Items( 0, "", 0, "" );
    selectedStreet = new GetContactInfoStreetResponse.Items( 0, "", 0, "" );
    selectedBuilding = new GetContactInfoBuildingResponse.Items( 0, "", "", "", "", "", "", 0 );
    selectedFloor = new GetContactInfoFloorResponse.DaireOpenItem( "", "", "", "", "" );
  }

}
