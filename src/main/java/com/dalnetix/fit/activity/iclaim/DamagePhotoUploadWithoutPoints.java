/*
 * Runs a screen where the user attaches photos to each document a claim needs, then uploads them
 * one at a time. The required-files call builds the photo list, and a file-documents call may then
 * swap in slots that already have server images. Camera or gallery results are written into the
 * slot the user last tapped, as base64 plus the local file. Continue checks the required slots,
 * then walks the shared uploadIndex forward, sending each save request from the previous save's
 * callback until the list is done and the created-file screen opens.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimFileDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimRequiredFilesRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimSaveFileRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimFileDocumentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimRequiredFilesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetSaveClaimFilesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.camera.CustomCameraActivity;
import com.google.gson.reflect.TypeToken;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DamagePhotoUploadWithoutPoints extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    // region Fields
    String fileNo = "";
    /**
     * Compared against the DAMAGE_HOME string by isHomeDamage to choose the repair-tracking
     * journey and extras.
     */
    String damageType = "";
    private Button continueButton;
    private GridView photoGrid;
    /**
     * Rows shown by the grid, in server order; getView, the upload loop and the photo callbacks
     * all index into this list.
     */
    private ArrayList<ClaimPhotoItem> photoItems = new ArrayList<>();
    /**
     * Holds the document codes parallel to photoItems, so a code's index here is the same item's
     * index in photoItems; mergeDocuments relies on that.
     */
    private ArrayList<String> fileCodes = new ArrayList<>();
    private PhotoAdapter adapter;
    private ServiceFactory serviceFactory;

    /**
     * Row the photo dialog was opened for; set before the camera or gallery starts and read when
     * its result comes back.
     */
    private int selectedPosition = 0;
    /**
     * Index of the next item to upload. It steps back when a save fails, so a second upload pass
     * retries that item and starts after the items already sent.
     */
    private int uploadIndex = 0;


    // endregion

    //region Override Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fileNo must be read and serviceFactory created before requestRequiredFiles runs, since
        // its callback checks fileNo and may issue a second request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_damage_photo_upload_without_points);
        loadFileNo();
        serviceFactory = new ServiceFactory(this);
        bindViews();
        requestRequiredFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are taken whatever the result code; openCamera clears the cached file
        // before launching, so a non-null file here was stored after that launch.
        if (requestCode == 4) {
            File compressedFile = AppState.getInstance().getCacheFile();
            if (compressedFile != null) {
                applyCapturedPhoto(compressedFile);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A gallery pick is resolved to a file path and compressed first; an IOException is
            // only printed, so the slot keeps its previous photo.
            Uri uri = data.getData();
            try {
                FileCompressor mCompressor = new FileCompressor(DamagePhotoUploadWithoutPoints.this);
                File destFile = mCompressor.compressToFile(new File(Helper.getRealPathFromUri(getApplicationContext(), uri)));
                applyCapturedPhoto(destFile);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try{
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_continue:
                    // Upload starts only when no required slot is empty; the progress shown here
                    // is hidden by navigateToCreatedFile or by a failed save.
                    if (allRequiredFilesUploaded()) {
                        showProgress();
                        uploadNextFile();
                    }
                    break;
                case R.id.tv_cancel:
                    openRepairTracking();
                    break;
            }
        }
        finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Adjusts the upload position for failed save calls, then defers to the base handler for all
     * service types.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // A rejected save steps back too, so the next continue retries that document.
        if (serviceType == ServiceType.GetClaimSaveFiles) {
            uploadIndex--;
        }
        super.onServiceCompleteFailure(exceptionInfo, serviceType);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        // Required-files result: on success the grid is rebuilt from scratch, and if the screen
        // was opened with a file number the existing documents are fetched before continue is
        // enabled.
        if (serviceType == ServiceType.GetClaimRequiredFiles) {
            hideProgress();
            GetClaimRequiredFilesResponse response = (GetClaimRequiredFilesResponse) result;
            if (response.isSuccessful) {
                // A response can be flagged successful yet carry no result or an error flag; only
                // the first message in errorList is shown.
                if (response.result == null || response.hasAnyError) {
                    if (response.errorList != null) {
                        showError(response.errorList.get(0));
                    } else {
                        showError(getString(R.string.error_damage_enter));
                    }
                } else {
                    setAdapterItems(buildPhotoItems(response.result));
                    // The progress shown by requestClaimFileDocuments stays up until that second
                    // callback arrives, and continue is enabled only there.
                    if (hasFileNo()) {
                        requestClaimFileDocuments(fileNo);
                    } else {
                        setContinueEnabled(true);
                    }
                }
            } else {
                showError(getString(R.string.error_damage_enter));
            }
        } else if (serviceType == ServiceType.GetClaimSaveFiles) {
            GetSaveClaimFilesResponse response = (GetSaveClaimFilesResponse) result;

            // A good save chains straight into the next upload, so progress stays visible across
            // the whole pass. Example: three items, the second fails; uploadIndex went 0, 1, 2 and
            // steps back to 1, so the next continue resends the second item.
            if (response.isSuccessful && !response.hasAnyError) {
                uploadNextFile();
            } else if (response.errorList != null) {
                uploadIndex--;
                hideProgress();
                showError(response.errorList.get(0));
            } else {
                uploadIndex--;
                hideProgress();
                showError(getString(R.string.error_damage_enter));
            }
        } else if (serviceType == ServiceType.GetClaimFileDocuments) {
            hideProgress();
            GetClaimFileDocumentsResponse response = (GetClaimFileDocumentsResponse) result;

            // Existing documents replace matching slots in place; on error the grid keeps the
            // required-files rows and continue is not enabled here.
            if (response.isSuccessful && !response.hasAnyError) {
                setAdapterItems(mergeDocuments(response.result));
                setContinueEnabled(true);
            } else {
                if (response.errorList != null) {
                    showError(response.errorList.get(0));
                } else {
                    showError(getString(R.string.error_damage_enter));
                }
            }
        }
    }
    //endregion

    //region Helper Methods
    private void requestClaimFileDocuments(String fileNo) {
        // Progress is hidden in the GetClaimFileDocuments branch of onServiceCompleteSuccessfully.
        showProgress();
        ClaimFileDocumentsRequest request = new ClaimFileDocumentsRequest(fileNo);
        serviceFactory.getClaimFileDocuments(request);
    }

    /**
     * Claim code and file number come from the selected-claim model in AppState, not from the
     * intent extra that fills fileNo.
     */
    private void requestRequiredFiles() {
        showProgress();
        ClaimRequiredFilesRequest request = new ClaimRequiredFilesRequest(
                getClaimSelectedModel().getClaimCode(),
                getClaimSelectedModel().getFileNo());
        serviceFactory.getClaimRequiredFiles(request);
    }

    /**
     * Advances uploadIndex before sending, so the failure paths subtract one to point back at this
     * item.
     */
    private void uploadFile(ClaimPhotoItem item) {
        uploadIndex++;
        ClaimSaveFileRequest saveFileRequest = new ClaimSaveFileRequest(item.adi, item.dosyaNo, item.evrakKodu, item.base64);
        // Slots with no base64, such as unfilled optional ones or server-document slots, are
        // skipped by recursing into uploadNextFile without a request; a log entry of type 22 goes
        // out before each real save.
        if (!Helper.isEmptyString(item.base64)) {
            addLog(22);
            serviceFactory.getSaveClaimFiles(saveFileRequest);
        } else {
            uploadNextFile();
        }
    }

    private void requestPhotoSource(int i) {
        // The source is opened when any one of the three permissions is already granted; otherwise
        // a request or the settings dialog is shown and no source is opened on this call.
        if (!(ContextCompat.checkSelfPermission(DamagePhotoUploadWithoutPoints.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == 0
                || ContextCompat.checkSelfPermission(DamagePhotoUploadWithoutPoints.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                || ContextCompat.checkSelfPermission(DamagePhotoUploadWithoutPoints.this, android.Manifest.permission.CAMERA) == 0)) {
            // No rationale for any of the three means either a first request or an earlier
            // permanent denial; the first-time flag stored through PermissionUtil tells the two
            // apart.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CAMERA)) {
                    PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CAMERA, false);
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    }, 3);
                } else {
                    // Not the first ask and no rationale to show, so the settings dialog is
                    // offered instead of another request.
                    showPermissionDialog();
                }
            } else {
                // A rationale is due for at least one permission, so the three are requested again
                // with request code 3.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                }, 3);
            }
        } else {
            handlePhotoSource(i);
        }
    }

    /**
     * A new adapter is made on each call instead of notifying the old one; every caller passes
     * photoItems itself.
     */
    private void setAdapterItems(ArrayList<ClaimPhotoItem> arrayList) {
        adapter = new PhotoAdapter(arrayList);
        photoGrid.setAdapter(adapter);
    }

    /**
     * Stores the photo twice: base64 for the upload and the file for the thumbnail in getView.
     */
    private void applyCapturedPhoto(File file) {
        photoItems.get(selectedPosition).base64 = Base64.encodeToString(ImageUtil.imageToByteArray(file.getPath()), Base64.DEFAULT);
        setPhotoFile(selectedPosition, file);
    }

    /**
     * Disabled state is shown at half opacity.
     */
    private void setContinueEnabled(boolean enabled) {
        float alpha;
        if (enabled) {
            alpha = 1f;
        } else {
            alpha = 0.5f;
        }
        continueButton.setAlpha(alpha);
        continueButton.setEnabled(enabled);
    }

    /**
     * Wraps a plain message in an exception response with code 0 so the shared exception alert can
     * display it.
     */
    private void showError(String message) {
        ExceptionInfoResponse ex = new ExceptionInfoResponse(message, 0);
        showExceptionAlert(ex);
    }

    /**
     * Remembers the row before the dialog shows; choice 0 opens the camera and choice 1 the
     * gallery, each through the permission check, and choice 2 only dismisses.
     */
    private void showPhotoDialog(int i) {
        selectedPosition = i;
        final CharSequence[] items = {getString(R.string.title_take_photo), getString(R.string.title_choose_from_gallery), getString(R.string.action_cancel2)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_upload_missing_file));
        builder.setItems(items, (dialogInterface, i2) -> {
            if (i2 == 0) {
                requestPhotoSource(0);
            } else if (i2 == 1) {
                requestPhotoSource(1);
            } else if (i2 == 2) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Offers to open this app's system settings page, as requestPhotoSource uses it once a
     * permission can no longer be asked for directly.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        builder.setPositiveButton(getString(R.string.action_goto_settings), (dialog, which) -> {
            dialog.cancel();
            openAppSettings();
        });
        builder.setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Leaves the upload flow for repair tracking, passing the file number and the selected policy
     * text; the home journey and damage-type extra are used only when isHomeDamage holds.
     */
    private void openRepairTracking() {
        Intent repairTrackingActivity = new Intent(getApplicationContext(), RepairTrackingActivity.class);
        if (isHomeDamage()) {
            Helper.callJourneyService(JourneyType.HomeIclaimFileCreated, JourneyType.HomeIclaimFollowRepair);
            repairTrackingActivity.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        } else {
            Helper.callJourneyService(JourneyType.IclaimFileCreatedCallTowing, JourneyType.IclaimFollowRepair);
        }
        repairTrackingActivity.putExtra("openAxaTab", true);
        repairTrackingActivity.putExtra("fileNo", fileNo);
        repairTrackingActivity.putExtra("policyId", AppState.getInstance().getSelectedText());
        startActivity(repairTrackingActivity);
    }

    /**
     * Only the base64 is cleared; the row then shows its upload prompt again and no longer counts
     * as filled for allRequiredFilesUploaded.
     */
    private void clearPhoto(int i) {
        photoItems.get(i).base64 = "";
        notifyAdapterChanged();
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void setPhotoFile(int i, File file) {
        photoItems.get(i).file = file;
        notifyAdapterChanged();
    }

    /**
     * Ends the upload pass and navigates once the index passes the last item, or at once when
     * there are no items.
     */
    private void uploadNextFile() {
        if (photoItems.isEmpty() || uploadIndex >= photoItems.size()) {
            navigateToCreatedFile();
        } else {
            uploadFile(photoItems.get(uploadIndex));
        }
    }

    /**
     * Records a take-photo journey event, home or general by the HomeIclaim preference, then
     * starts the camera with request code 4.
     */
    private void openCamera() {
        if (Helper.getBooleanPreference("HomeIclaim")) {
            Helper.callJourneyService(JourneyType.HomeIclaimDamagePhoto, JourneyType.HomeIclaimDamagePhoto, JourneyActionType.TakePhoto);
        } else {
            Helper.callJourneyService(JourneyType.IclaimDamagePhoto, JourneyType.IclaimDamagePhoto, JourneyActionType.TakePhoto);

        }
        // Cleared so onActivityResult can tell whether this launch produced a file.
        AppState.getInstance().setCacheFile(null);
        Intent cameraIntent = new Intent(getApplicationContext(), CustomCameraActivity.class);
        cameraIntent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        startActivityForResult(cameraIntent, 4);
    }

    /**
     * Records a gallery journey event and opens the image picker with request code 2, which
     * onActivityResult handles only on RESULT_OK.
     */
    private void openGallery() {
        if (Helper.getBooleanPreference("HomeIclaim")) {
            Helper.callJourneyService(JourneyType.HomeIclaimDamagePhoto, JourneyType.HomeIclaimDamagePhoto, JourneyActionType.SelectGallery);
        } else {
            Helper.callJourneyService(JourneyType.IclaimDamagePhoto, JourneyType.IclaimDamagePhoto, JourneyActionType.SelectGallery);

        }
        Intent galleryIntent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, 2);
    }

    /**
     * Maps the dialog choice to a source; any value other than 0 or 1 does nothing.
     */
    private void handlePhotoSource(int position) {
        if (position == 0) {
            openCamera();
        } else if (position == 1) {
            openGallery();
        }
    }

    private String getAndroidId() {
        String androidId = Helper.getStringPreference("androidId");
        return androidId;
    }

    /**
     * Reads the intent extra "dosyaNo"; an empty value makes hasFileNo false and skips the
     * existing-documents request.
     */
    private void loadFileNo() {
        fileNo = getIntentString("dosyaNo");
    }

    /**
     * The TypeToken supplies the Type that Helper.getStoredModelData needs to rebuild the stored
     * login model under the key "axaLoginModel".
     */
    private CustomAxaLoginModel getStoredLoginModel() {
        Type type = new TypeToken<CustomAxaLoginModel>() {
        }.getType();
        CustomAxaLoginModel loginModel = Helper.getStoredModelData(type, "axaLoginModel");
        return loginModel;
    }

    private String getCustomerId3() {
        String customerId3 = AppState.getInstance().getSelectedText();
        return customerId3;
    }

    /**
     * A slot for a document already on the server: no base64, not required and carrying its image
     * address, so it is shown from the network, passes the required check and is skipped on
     * upload.
     */
    private ClaimPhotoItem toDocumentPhotoItem(GetClaimFileDocumentsResponse.ClaimFileDocument document) {
        return new ClaimPhotoItem(
                document.istenilenEvrak,
                getClaimSelectedModel().getFileNo(),
                document.istenilenEvrakKod,
                "",
                new File(""),
                false,
                document.resimAdres);
    }

    /**
     * A slot for a required-files entry with no photo yet and no image address; its required flag
     * comes from isRequire.
     */
    private ClaimPhotoItem toRequiredPhotoItem(GetClaimRequiredFilesResponse.ClaimRequiredFile file) {
        return new ClaimPhotoItem(
                file.istenilenEvrak,
                getClaimSelectedModel().getFileNo(),
                file.istenilenEvrakKod,
                "",
                new File(""),
                file.isRequire,
                "");
    }

    private CustomClaimSelectedModel getClaimSelectedModel() {
        return AppState.getInstance().getSelectedClaim();
    }
    // endregion

    //region Other Methods
    private void bindViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_create_damage_notice));
        continueButton = findViewById(R.id.btn_continue);
        photoGrid = findViewById(R.id.gv_photos);
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    /**
     * damageType is compared as a string against DAMAGE_HOME's string value.
     */
    private boolean isHomeDamage() {
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    private boolean hasFileNo() {
        return !Helper.isEmptyString(fileNo);
    }

    /**
     * An empty list passes. Otherwise one required slot without base64 is enough to return false;
     * optional empty slots do not matter.
     */
    private boolean allRequiredFilesUploaded() {
        if (photoItems.isEmpty()) {
            return true;
        }

        boolean allRequiredFilesUploaded = true;
        for (ClaimPhotoItem photo : photoItems) {
            if (Helper.isEmptyString(photo.base64) && photo.required) {
                allRequiredFilesUploaded = false;
            }
        }
        return allRequiredFilesUploaded;
    }

    /**
     * Replaces both lists so that fileCodes and photoItems stay the same length and in the same
     * order; the returned list is photoItems itself.
     */
    private ArrayList<ClaimPhotoItem> buildPhotoItems(List<GetClaimRequiredFilesResponse.ClaimRequiredFile> files) {
        photoItems = new ArrayList<>();
        fileCodes = new ArrayList<>();

        for (GetClaimRequiredFilesResponse.ClaimRequiredFile file : files) {
            photoItems.add(toRequiredPhotoItem(file));
            fileCodes.add(file.istenilenEvrakKod);
        }

        return photoItems;
    }

    /**
     * Example: fileCodes [A, B, C] and one document with code B; indexOf gives 1, so slot 1
     * becomes a document slot while A and C are kept. Documents with an empty or unknown code are
     * ignored.
     */
    private ArrayList<ClaimPhotoItem> mergeDocuments(List<GetClaimFileDocumentsResponse.ClaimFileDocument> documents) {
        if (documents.size() > 0) {
            for (int i = 0; i < documents.size(); i++) {
                GetClaimFileDocumentsResponse.ClaimFileDocument document = documents.get(i);
                String istenilenEvrakKod = document.istenilenEvrakKod;
                if (!Helper.isEmptyString(istenilenEvrakKod) && fileCodes.contains(istenilenEvrakKod)) {
                    // indexOf returns the first match, so if a code appears twice only its first
                    // slot is replaced.
                    int index = fileCodes.indexOf(istenilenEvrakKod);
                    photoItems.remove(index);
                    photoItems.add(index, toDocumentPhotoItem(document));
                }
            }
        }

        return photoItems;
    }

    /**
     * Ends a finished upload pass: hides progress and opens the created-file screen with the file
     * number read from the selected claim, not the fileNo field.
     */
    private void navigateToCreatedFile() {
        Helper.callJourneyService(JourneyType.HomeIclaimDamagePhoto, JourneyType.HomeIclaimFileCreated);
        hideProgress();
        String fileNo = getClaimSelectedModel().getFileNo();
        Intent createdFile = new Intent(DamagePhotoUploadWithoutPoints.this, CreatedDamagePreFileActivity.class);
        createdFile.putExtra("dosyaNo", fileNo);
        createdFile.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        createdFile.putExtra("newFlow", "false");
        startActivity(createdFile);
    }

    /**
     * A photo slot that is also a save request; uploadFile reads the inherited adi, dosyaNo,
     * evrakKodu and base64 fields back out, while required, file and imageUrl drive the check and
     * the grid only.
     */
    private static class ClaimPhotoItem extends ClaimSaveFileRequest {
        boolean required;
        File file;
        private String imageUrl;

        ClaimPhotoItem(String name, String fileNo, String documentCode, String base64, File file, boolean required, String photoUrl) {
            super(name, fileNo, documentCode, base64);
            this.file = file;
            this.required = required;
            imageUrl = photoUrl;
        }
    }

    /**
     * Opens the system details page for this package; onActivityResult has no branch for request
     * code 101, so returning does nothing here.
     */
    private void openAppSettings() {
        Helper.callJourneyService(JourneyType.IclaimDamagedSpotSelection, JourneyType.IclaimDamagedSpotSelection, JourneyActionType.SettingsOpen);
        Intent openSettingIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        openSettingIntent.setData(uri);
        startActivityForResult(openSettingIntent, 101);
    }

    /**
     * Sends a log entry of the given type with the stored customer id, the saved androidId
     * preference and the selected text; the last two fields are empty.
     */
    private void addLog(int type) {
        AddLogRequest logRequest = new AddLogRequest(type, getStoredLoginModel().getCustomerId(), getAndroidId(), getCustomerId3(), "", "");
        serviceFactory.addLog(logRequest);
    }
    // endregion

    //region Adapter Class
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Only getCount reads this list; getView reads photoItems from the activity, which is the
         * same list each time setAdapterItems is called.
         */
        private ArrayList<ClaimPhotoItem> items;

        PhotoAdapter(ArrayList<ClaimPhotoItem> arrayList) {
            items = arrayList;
        }

        private void deleteItem(int position, View view) {
            DamagePhotoUploadWithoutPoints.this.clearPhoto(position);

        }

        private void uploadItem(int position, View view) {
            DamagePhotoUploadWithoutPoints.this.showPhotoDialog(position);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Rows are read by position from photoItems, so count and contents agree only while
            // the adapter holds that same list.
            ClaimPhotoItem item = photoItems.get(position);

            PhotoViewHolder holder;

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A recycled view keeps its holder in the tag, but the child views are looked up again
            // below on every call.
            if (view == null) {
                holder = new PhotoViewHolder();
                view = inflater.inflate(R.layout.griditem_upload_photo, parent, false);
                view.setTag(holder);
            } else {
                holder = (PhotoViewHolder) view.getTag();
            }

            holder.fileNameText = view.findViewById(R.id.tv_file_name);
            holder.uploadPhotoText = view.findViewById(R.id.tv_uploadPhoto);
            holder.photoLayout = view.findViewById(R.id.layout_photo_view);
            holder.photoImage = view.findViewById(R.id.iv_uploadPhoto);
            holder.deleteImage = view.findViewById(R.id.iv_deletePhoto);


            if (!Helper.isEmptyString(item.adi)) {
                holder.fileNameText.setText(item.adi);
            }
            // A picked photo takes priority: the thumbnail is decoded from the local file and only
            // the delete button is wired, so a new photo can be chosen only after deleting.
            if (!Helper.isEmptyString(item.base64)) {

                Bitmap image = BitmapFactory.decodeFile(item.file.getPath());
                holder.photoImage.setImageBitmap(image);

                holder.uploadPhotoText.setVisibility(View.GONE);
                holder.photoLayout.setVisibility(View.VISIBLE);
                holder.deleteImage.setVisibility(View.VISIBLE);

                holder.deleteImage.setOnClickListener(clickedView -> {
                    ClickTracker.onClickEnter(clickedView);
                    try {
                        deleteItem(position, clickedView);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
            } else {
                // The image is reset first because the row view may be reused from another
                // position.
                holder.photoImage.setImageResource(0);
                holder.photoLayout.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.GONE);
                holder.uploadPhotoText.setVisibility(View.VISIBLE);

                // Server-document slots show their remote image with neither a delete nor an
                // upload listener set.
                if (!Helper.isEmptyString(item.imageUrl)) {
                    holder.uploadPhotoText.setVisibility(View.GONE);
                    holder.photoLayout.setVisibility(View.VISIBLE);
                    holder.deleteImage.setVisibility(View.GONE);

                    RequestCreator request = Picasso.get().load(item.imageUrl);
                    // Both memory and network caching are skipped, so the image is fetched anew
                    // whenever the row is drawn.
                    request.memoryPolicy(MemoryPolicy.NO_CACHE);
                    request.networkPolicy(NetworkPolicy.NO_CACHE);
                    request.into(holder.photoImage);
                } else {
                    // Only empty slots with no server image get the upload listener, which opens
                    // the photo dialog for this position.
                    holder.uploadPhotoText.setOnClickListener(clickedView -> {
                        ClickTracker.onClickEnter(clickedView);
                        try {
                            uploadItem(position, clickedView);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    });
                }
            }

            return view;
        }

        /**
         * Caches the row's child views; getView stores it in the view tag.
         */
        private class PhotoViewHolder {
            TextView fileNameText;
            TextView uploadPhotoText;
            ConstraintLayout photoLayout;
            ImageView photoImage;
            ImageView deleteImage;
        }
    }



    //endregion
}
