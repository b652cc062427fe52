/*
 * Lets the user mark damaged parts of a vehicle for a claim by tapping part images, then passes
 * the selection to the contracted-services screen. Each tap reaches onClick, which flips that
 * part's Boolean flag and hands the new value to togglePart. togglePart swaps the part's icon,
 * adds or removes a CustomDamagePointModel in damagedPoints, and enables the continue button
 * whenever the list is non-empty. The flags and damagedPoints are shared state that must move
 * together. On continue, submitSelection shows loading, sends an add-log request, hands
 * damagedPoints to AppState and starts ContractedServicesActivity; the service callbacks only hide
 * the loading indicator.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomDamagePointModel;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.AppState;
import app.navigation.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class DamagedPointSelectionActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate {

    /**
     * Read from the "customerId" preference in onCreate and sent with the add-log request.
     */
    public String customerId;
    /**
     * Taken from AppState's selected text in onCreate; also passed to the add-log request as the
     * claim id.
     */
    public String claimId;

    public TextView cancelView;

    public ImageView rearCamView;
    public ImageView bumperView;
    public ImageView hoodView;
    public ImageView frontCamView;
    public ImageView frontBumperView;
    public ImageView leftFrontDoorView;
    public ImageView leftFrontWheelView;
    public ImageView rightRearDoorView;
    public ImageView rightRearWheelView;
    public ImageView rightFrontDoorView;
    public ImageView rightFrontWheelView;
    public ImageView leftRearDoorView;
    public ImageView leftRearWheelView;
    public ImageView roofView;
    public Button continueButton;

    /**
     * Display names stored as each model's piece name. togglePart also matches on these, ignoring
     * case, to find the entry to remove, so no two may be equal ignoring case.
     */
    public String rearWindowName = "Arka Cam";
    public String bumperName = "Tampon";
    public String hoodName = "Kaporta";
    public String frontWindowName = "Ön Cam";
    public String frontBumperName = "Ön Tampon";
    public String leftFrontDoorName = "Sol Ön Kapı";
    public String leftFrontWheelName = "Sol Ön Teker";
    public String rightRearDoorName = "Sağ Arka Kapı";
    public String rightRearWheelName = "Sağ Arka Teker";
    public String rightFrontDoorName = "Sağ Ön Kapı";
    public String rightFrontWheelName = "Sağ Ön Teker";
    public String leftRearDoorName = "Sol Arka Kapı";
    public String leftRearWheelName = "Sol Arka Teker";
    public String roofName = "Tavan";

    /**
     * Per-part selection flags, flipped on each tap before togglePart runs. togglePart adds or
     * removes purely from the flag it is given, so each flag must stay in step with whether
     * damagedPoints holds an entry for that part.
     */
    public Boolean rearWindowSelected = false;
    public Boolean bumperSelected = false;
    public Boolean hoodSelected = false;
    public Boolean frontWindowSelected = false;
    public Boolean rightRearWheelSelected = false;
    public Boolean frontBumperSelected = false;
    public Boolean leftFrontDoorSelected = false;
    public Boolean leftFrontWheelSelected = false;
    public Boolean rightRearDoorSelected = false;
    public Boolean rightFrontDoorSelected = false;
    public Boolean rightFrontWheelSelected = false;
    public Boolean leftRearDoorSelected = false;
    public Boolean leftRearWheelSelected = false;
    public Boolean roofSelected = false;

    /**
     * Selected parts in the order they were tapped; handed to AppState when continue is tapped.
     */
    public List<CustomDamagePointModel> damagedPoints = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damaged_point_selection);

        claimId = AppState.getInstance().getSelectedText();
        customerId = Helper.getStringPreference("customerId");

        initViews();
    }

    /**
     * Looks up each view and sets this activity as its click listener, so every tap goes through
     * the id switch in onClick; the cancel text is also made visible here.
     */
    public final void initViews() {

        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_create_damage_notice));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(this);

        rearCamView = (ImageView) findViewById(R.id.iv_arka_cam);
        rearCamView.setOnClickListener(this);

        bumperView = (ImageView) findViewById(R.id.iv_tampon);
        bumperView.setOnClickListener(this);

        hoodView = (ImageView) findViewById(R.id.iv_kaporta);
        hoodView.setOnClickListener(this);

        frontCamView = (ImageView) findViewById(R.id.iv_on_cam);
        frontCamView.setOnClickListener(this);

        frontBumperView = (ImageView) findViewById(R.id.iv_on_tampon);
        frontBumperView.setOnClickListener(this);

        rightRearDoorView = (ImageView) findViewById(R.id.iv_sag_arka_kapi);
        rightRearDoorView.setOnClickListener(this);

        rightRearWheelView = (ImageView) findViewById(R.id.iv_sag_arka_teker);
        rightRearWheelView.setOnClickListener(this);

        rightFrontDoorView = (ImageView) findViewById(R.id.iv_sag_on_kapi);
        rightFrontDoorView.setOnClickListener(this);

        rightRearDoorView = (ImageView) findViewById(R.id.iv_sag_arka_kapi);
        rightRearDoorView.setOnClickListener(this);

        rightFrontWheelView = (ImageView) findViewById(R.id.iv_sag_on_teker);
        rightFrontWheelView.setOnClickListener(this);

        leftRearDoorView = (ImageView) findViewById(R.id.iv_sol_arka_kapi);
        leftRearDoorView.setOnClickListener(this);

        leftFrontDoorView = (ImageView) findViewById(R.id.iv_sol_on_kapi);
        leftFrontDoorView.setOnClickListener(this);

        leftFrontWheelView = (ImageView) findViewById(R.id.iv_sol_on_teker);
        leftFrontWheelView.setOnClickListener(this);

        leftRearWheelView = (ImageView) findViewById(R.id.iv_sol_arka_teker);
        leftRearWheelView.setOnClickListener(this);

        roofView = (ImageView) findViewById(R.id.iv_tavan);
        roofView.setOnClickListener(this);

        continueButton = (Button) findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
    }

    /**
     * Runs when continue is tapped. It reports the journey step, shows loading, sends the log,
     * publishes the selected parts and opens ContractedServicesActivity. This activity is not
     * finished here.
     */
    public final void submitSelection() {
        Helper.callJourneyService(JourneyType.IclaimDamagePhoto, JourneyType.IclaimContractedServices);

        // The stored device id goes into the log request together with the customer and claim ids.
        String androidId = Helper.getStringPreference("androidId");
        showLoading();

        // The log call is fired and the screen moves on without waiting for a result. Both service
        // callbacks only hide the loading indicator, so a failed log is never reported here.
        new ServiceFactory(this).addLog(new AddLogRequest(8, customerId, androidId, claimId, "", ""));

        // The selected parts travel through AppState rather than the intent; only the withoutClaim
        // flag is passed as an extra.
        AppState.getInstance().setDamagePoints(damagedPoints);

        Intent intent = new Intent(DamagedPointSelectionActivity.this, ContractedServicesActivity.class);
        intent.putExtra("withoutClaim", false);
        startActivity(intent);
    }

    /**
     * Applies a part's new state. When selectedFlag is false, it shows unselectedIcon and removes
     * the matching entry; when true, it shows selectedIcon and appends a new model. Nothing checks
     * for an existing entry, so the caller's flag must alternate on each tap. Afterwards the
     * continue button's enabled state and background are set from the list size.
     */
    public final void togglePart(Boolean selectedFlag, String pieceName, ImageView selectedView, int unselectedIcon, int selectedIcon, int partCode) {
        if (!selectedFlag) {
            selectedView.setImageResource(unselectedIcon);

            // Removes only the first entry whose piece name matches, then breaks, so the loop
            // never walks over shifted indexes. If nothing matches, the list is left unchanged.
            for (int index = 0; index < damagedPoints.size(); index++) {
                if (damagedPoints.get(index).getPieceName().equalsIgnoreCase(pieceName)) {
                    damagedPoints.remove(index);

                    break;
                }
            }
        } else {
            selectedView.setImageResource(selectedIcon);

            CustomDamagePointModel model = new CustomDamagePointModel();
            // The same getPieceCode result is stored as the piece code and used as the identifier
            // of the part's single photo entry. For example, partCode 10 gives "kaput" for both.
            String photoIdentifier = getPieceCode(partCode);

            model.setPieceName(pieceName);
            model.setPieceKod(getPieceCode(partCode));

            List<SaveAdditionalDocumentsRequest.ParcaFotograflar> parcaFotograflar = new ArrayList<>();
            // Each part gets exactly one photo entry, with its other two fields left empty.
            parcaFotograflar.add(new SaveAdditionalDocumentsRequest.ParcaFotograflar(photoIdentifier, "", ""));

            model.setParcaFotograflar(parcaFotograflar);

            damagedPoints.add(model);
        }

        // The continue button is only enabled while at least one part is selected
        if(damagedPoints.size() == 0){
            continueButton.setEnabled(false);
            // The background is swapped together with the enabled flag, so the button also looks
            // disabled while the list is empty.
            continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
        } else {
            continueButton.setEnabled(true);
            continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
        }
    }

    /**
     * Routes each registered view's tap by its id. For a part, the flag is flipped first and the
     * new value is passed to togglePart with the part's name, view, plain and filled icons, and
     * part number. For example, the first hood tap turns hoodSelected from false to true, fills
     * the icon and adds "Kaporta" with code "kaput"; a second tap reverses this.
     */
    @Override
    public void onClick(View view) {
        // Each click is wrapped in onClickEnter(view), with the matching onClickExit() in finally, which
        // therefore runs even if the handler throws.
        ClickTracker.onClickEnter(view);

        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();

                    break;
                case R.id.tv_cancel:
                    // Cancel leaves the flow through the settings tab instead of finishing this
                    // screen.
                    NavigationHelper.openSettingsTab(this);

                    break;
                case R.id.iv_arka_cam:
                    // Negates the flag. All the flags start as false, so unboxing them in the
                    // comparison has a value to work with.
                    rearWindowSelected = rearWindowSelected == true ? false : true;

                    // Part number 22 maps to "bagaj_cam" in getPieceCode.
                    togglePart(rearWindowSelected, rearWindowName, rearCamView, R.drawable.arka_cam, R.drawable.fill_arka_cam, 22);

                    break;
                case R.id.iv_tampon:
                    bumperSelected = bumperSelected == true ? false : true;

                    // Stored under the name "Tampon" and sent with part number 23, which maps to
                    // "arka_tampon".
                    togglePart(bumperSelected, bumperName, bumperView, R.drawable.tampon, R.drawable.fill_tampon, 23);

                    break;
                case R.id.iv_kaporta:
                    hoodSelected = hoodSelected == true ? false : true;

                    togglePart(hoodSelected, hoodName, hoodView, R.drawable.kaporta, R.drawable.fill_kaporta, 10);

                    break;
                case R.id.iv_on_cam:
                    frontWindowSelected = frontWindowSelected == true ? false : true;

                    togglePart(frontWindowSelected, frontWindowName, frontCamView, R.drawable.on_cam, R.drawable.fill_on_cam, 20);

                    break;
                case R.id.iv_on_tampon:
                    frontBumperSelected = frontBumperSelected == true ? false : true;

                    togglePart(frontBumperSelected, frontBumperName, frontBumperView, R.drawable.on_tampon, R.drawable.fill_on_tampon, 9);

                    break;
                case R.id.iv_sag_arka_kapi:
                    rightRearDoorSelected = rightRearDoorSelected == true ? false : true;

                    togglePart(rightRearDoorSelected, rightRearDoorName, rightRearDoorView, R.drawable.sag_arka_kapi, R.drawable.fill_sag_arka_kapi, 16);

                    break;
                case R.id.iv_sag_arka_teker:
                    rightRearWheelSelected = rightRearWheelSelected == true ? false : true;

                    togglePart(rightRearWheelSelected, rightRearWheelName, rightRearWheelView, R.drawable.sag_arka_teker, R.drawable.fill_sag_arka_teker, 4);

                    break;
                case R.id.iv_sag_on_kapi:
                    rightFrontDoorSelected = rightFrontDoorSelected == true ? false : true;

                    togglePart(rightFrontDoorSelected, rightFrontDoorName, rightFrontDoorView, R.drawable.sag_on_kapi, R.drawable.fill_sag_on_kapi, 18);

                    break;
                case R.id.iv_sag_on_teker:
                    rightFrontWheelSelected = rightFrontWheelSelected == true ? false : true;

                    togglePart(rightFrontWheelSelected, rightFrontWheelName, rightFrontWheelView, R.drawable.sag_on_teker, R.drawable.fill_sag_on_teker, 1);

                    break;
                case R.id.iv_sol_arka_kapi:
                    leftRearDoorSelected = leftRearDoorSelected == true ? false : true;

                    togglePart(leftRearDoorSelected, leftRearDoorName, leftRearDoorView, R.drawable.sol_arka_kapi, R.drawable.fill_sol_arka_kapi, 12);

                    break;
                case R.id.iv_sol_arka_teker:
                    leftRearWheelSelected = leftRearWheelSelected == true ? false : true;

                    togglePart(leftRearWheelSelected, leftRearWheelName, leftRearWheelView, R.drawable.sol_arka_teker, R.drawable.fill_sol_arka_teker, 8);

                    break;
                case R.id.iv_sol_on_kapi:
                    leftFrontDoorSelected = leftFrontDoorSelected == true ? false : true;

                    togglePart(leftFrontDoorSelected, leftFrontDoorName, leftFrontDoorView, R.drawable.sol_on_kapi, R.drawable.fill_sol_on_kapi, 14);

                    break;
                case R.id.iv_sol_on_teker:
                    leftFrontWheelSelected = leftFrontWheelSelected == true ? false : true;

                    togglePart(leftFrontWheelSelected, leftFrontWheelName, leftFrontWheelView, R.drawable.sol_on_teker, R.drawable.fill_sol_on_teker, 5);

                    break;
                case R.id.iv_tavan:
                    roofSelected = roofSelected == true ? false : true;

                    togglePart(roofSelected, roofName, roofView, R.drawable.tavan, R.drawable.fill_tavan, 11);

                    break;
                case R.id.btn_continue:
                    // No selection check is made here; the only gate shown is the button's enabled
                    // state, which togglePart sets.
                    submitSelection();

                    break;
                default:
                    break;
            }
        } finally {ClickTracker.onClickExit();}
    }

    // Maps a part number to the piece code sent with the part's photo entry
    public final String getPieceCode(int value) {
        // Stays empty for any value outside 1 to 23. togglePart would then store that empty string
        // as both the piece code and the photo identifier.
        String stringValue = "";

        switch (value) {
            case 1:
                stringValue = "sag_on_camurluk";

                break;
            case 2:
                stringValue = "tekerlek2";

                break;
            case 3:
                stringValue = "tekerlek4";

                break;
            case 4:
                stringValue = "sag_arka_camurluk";

                break;
            case 5:
                stringValue = "sol_on_camurluk";

                break;
            case 6:
                stringValue = "tekerlek1";

                break;
            case 7:
                stringValue = "tekerlek3";

                break;
            case 8:
                stringValue = "sol_arka_camurluk";

                break;
            case 9:
                stringValue = "on_tampon";

                break;
            case 10:
                stringValue = "kaput";

                break;
            case 11:
                stringValue = "tepe";

                break;
            case 12:
                stringValue = "sol_arka_kapi";

                break;
            case 13:
                stringValue = "sol_arka_cam";

                break;
            case 14:
                stringValue = "sol_on_kapi";

                break;
            case 15:
                stringValue = "sol_on_cam";

                break;
            case 16:
                stringValue = "sag_arka_kapi";

                break;
            case 17:
                stringValue = "sag_arka_cam";

                break;
            case 18:
                stringValue = "sag_on_kapi";

                break;
            case 19:
                stringValue = "sag_on_cam";

                break;
            case 20:
                stringValue = "on_cam";

                break;
            case 21:
                stringValue = "bagaj";

                break;
            case 22:
                stringValue = "bagaj_cam";

                break;
            case 23:
                stringValue = "arka_tampon";

                break;
            default:
                break;
        }

        return stringValue;
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        // The result and service type are not inspected.
        hideLoading();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorResponse, ServiceType serviceType) {
        hideLoading();
    }
}
