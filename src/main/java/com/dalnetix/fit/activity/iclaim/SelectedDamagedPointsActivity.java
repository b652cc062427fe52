/*
 * Shows the damaged points held in AppState, lets the user pick a claim type for each one and
 * attach photos from the camera or the gallery, then sends them with the claim file. onCreate
 * reads the extras, loads the points and asks ServiceFactory for claim types. The outer list
 * adapter is built only when that reply arrives, and each point's row holds a nested photo
 * adapter. Tapping an empty photo slot stores selectedPointIndex and selectedPhotoIndex, then
 * passes through the permission check and the source dialog. onActivityResult and
 * encodePhotoToBase64 write the file and its Base64 text into that slot, changing the damagePoints
 * models in place.
 */
package com.dalnetix.fit.activity.iclaim;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimTypeResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomDamagePointModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.camera.CustomCameraActivity;
import com.dalnetix.fit.activity.iclaim.RepairTrackingActivity;

import net.rentarex.state.ClickTracker;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements ServiceDelegate so that ServiceFactory replies for the claim-type list and the
 * document save both arrive in onServiceCompleteSuccessfully.
 */
public class SelectedDamagedPointsActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate{
    public ServiceFactory serviceFactory;
    public RecyclerView recyclerView;
    public DamagePointAdapter damagedPointAdapter;
    /**
     * Filled from AppState in onCreate; both adapters, the delete handler and the result handlers
     * read and change the models in this list directly.
     */
    public List<CustomDamagePointModel> damagePoints;
    public List<GetClaimTypeResponse.ClaimTypeItem> claimTypes;
    public FileCompressor fileCompressor;
    public Button continueButton;
    /**
     * These two indices are set when an empty slot is tapped, and the point index is also set by
     * delete. onActivityResult and encodePhotoToBase64 use them after the camera or gallery
     * returns, so they must still name the tapped slot then.
     */
    public int selectedPointIndex;
    public int selectedPhotoIndex;
    /**
     * Starts empty and is replaced by readDamageTypeExtra; while it stays empty, isHomeDamageType
     * returns false.
     */
    public String damageType = "";
    public String fileNo;

    /**
     * Request codes tell results apart; onActivityResult acts only on CAMERA_REQUEST and
     * REQUEST_SELECT_GALLERY, REQUEST_PERMISSION goes with requestPermissions, and
     * REQUEST_PERMISSION_SETTING with the settings screen.
     */
    private static final int CAMERA_REQUEST = 4;
    private static final int REQUEST_SELECT_GALLERY = 2;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int REQUEST_PERMISSION = 3;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selected_damaged_points);

        // The file number is passed on to the repair tracking screen, the save request and the
        // created-file screen.
        fileNo = getIntent().getExtras().getString("dosyaNo");
        readDamageTypeExtra();

        // Compresses images picked from the gallery
        fileCompressor = new FileCompressor(this.getApplicationContext());

        // Must be set before any adapter exists, because DamagePointAdapter takes its row count
        // and row data from this field.
        damagePoints = AppState.getInstance().getDamagePoints();
        AppState.getInstance().getSelectedText();
        Helper.getStringPreference("customerId");

        initViews();

        // The list has no adapter until the claim types come back, and
        // onServiceCompleteSuccessfully hides this progress indicator.
        showProgress();

        serviceFactory = new ServiceFactory(this);
        serviceFactory.getClaimTypes();
    }

    /**
     * Connects back, cancel and continue to this activity's onClick and gives the list a vertical
     * layout; the adapter is attached later.
     */
    public final void initViews() {
        final TextView tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_title.setText(getString(R.string.title_create_damage_notice));

        View view_cancel = findViewById(R.id.tv_cancel);
        view_cancel.setVisibility(View.VISIBLE);

        View view = findViewById(R.id.iv_btn_back);
        view.setOnClickListener(this);

        view_cancel.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_selected_damaged_points);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Enter and exit are paired in try/finally, so the exit call still runs if a handler
        // throws; every click listener here repeats this pattern.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.tv_cancel:
                    // Cancel does not just close the screen; it moves on to repair tracking for
                    // the same file.
                    openRepairTracking();
                    break;
                case R.id.btn_continue:
                    sendDamagePhotos();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }


    /**
     * One row per damage point. Row count and data come from the outer damagePoints, while the
     * popup menu entries come from the claim-type list given to the constructor.
     */
    public class DamagePointAdapter extends RecyclerView.Adapter<DamagePointAdapter.DamagePointViewHolder> {

        public List<GetClaimTypeResponse.ClaimTypeItem> claimTypes;

        public DamagePointAdapter(List<GetClaimTypeResponse.ClaimTypeItem> claimTypes) {
            this.claimTypes = claimTypes;
        }


        public class DamagePointViewHolder extends RecyclerView.ViewHolder {

            public RecyclerView photoRecyclerView;
            public TextView damagedNameText;
            public FrameLayout claimTypeLayout;
            public PopupMenu claimMenu;
            public TextView claimTypeText;

            public DamagePointViewHolder(View itemView) {
                super(itemView);
                photoRecyclerView = itemView.findViewById(R.id.recyclerView_upload_photo);
                damagedNameText = itemView.findViewById(R.id.tv_damaged_name);
                claimTypeLayout = itemView.findViewById(R.id.fl_claim_type);
                claimTypeText = itemView.findViewById(R.id.tv_claim_type);
            }
        }

        @Override
        public DamagePointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_selected_damaged_point, parent, false);
            return new DamagePointViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final DamagePointViewHolder holder, final int position) {
            // position is final and is captured by the menu listener, so later menu picks change
            // the point that was at this position when the row was bound.
            CustomDamagePointModel damagePoint = damagePoints.get(position);

            holder.damagedNameText.setText(String.format("%s Hasarı", damagePoint.getPieceName()));
            holder.claimTypeText.setText(damagePoint.getHasarTitle());

            // A new popup is built on every bind and replaces the one the recycled holder carried
            // before.
            holder.claimMenu = new PopupMenu(SelectedDamagedPointsActivity.this, holder.claimTypeLayout);

            // Menu item ids are offset by 2 from the claim type index
            for (int i = 0; i < claimTypes.size(); i++) {
                GetClaimTypeResponse.ClaimTypeItem item = claimTypes.get(i);
                // Uses group 1 with id and order both i + 2, so the third claim type (i = 2) gets
                // id 4, and onMenuItemClick subtracts 2 to get back to index 2.
                holder.claimMenu.getMenu().add(1, i + 2, i + 2, item.tipAd);
            }
            holder.claimMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String id = claimTypes.get(item.getItemId() - 2).code;
                    applyDamageTypeToPhotos(position, id);
                    holder.claimTypeText.setText(item.getTitle());

                    CustomDamagePointModel customDamagePointModel = damagePoints.get(position);
                    customDamagePointModel.setHasarTitle(item.getTitle().toString());

                    return true;
                }
            });
            holder.claimTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClickEnter(view);
                    try {
                        holder.claimMenu.show();
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            holder.photoRecyclerView.setLayoutManager(layoutManager);

            List<SaveAdditionalDocumentsRequest.ParcaFotograflar> photos = damagePoint.getParcaFotograflar();
            // Stamps each photo with the index of the point that owns it; the nested
            // PhotoAdapter's handlers read it back with getMainIndex to know which point to
            // change.
            for (SaveAdditionalDocumentsRequest.ParcaFotograflar item : photos) {
                item.setMainIndex(position);
            }

            // A new photo adapter is built for each bind; notifyItemChanged on a point therefore
            // rebuilds its whole photo strip.
            PhotoAdapter photoAdapter = new PhotoAdapter(damagePoint.getParcaFotograflar());
            holder.photoRecyclerView.setAdapter(photoAdapter);
        }

        /**
         * Overwrites hasarTipi on every slot of the point, empty ones included. Slots added later
         * in onActivityResult are built without this code.
         */
        public final void applyDamageTypeToPhotos(int position, String code) {
            CustomDamagePointModel model = damagePoints.get(position);
            for (SaveAdditionalDocumentsRequest.ParcaFotograflar item : model.getParcaFotograflar()) {
                item.hasarTipi = code;
            }
        }

        @Override
        public int getItemCount() {
            return damagePoints.size();
        }
    }


    /**
     * One cell per photo slot of a single point. A slot with mPhotoFile shows the image and a
     * delete button, and a slot without one shows the upload prompt.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        public List<SaveAdditionalDocumentsRequest.ParcaFotograflar> photos;

        public PhotoAdapter(List<SaveAdditionalDocumentsRequest.ParcaFotograflar> photos) {
            this.photos = photos;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_upload_photo, parent, false);
            return new PhotoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            File photoFile = photos.get(position).mPhotoFile;
            if (photoFile != null) {
                Bitmap image = BitmapFactory.decodeFile(photoFile.getPath());
                holder.photoImage.setImageBitmap(image);

                holder.uploadPhotoText.setVisibility(View.GONE);
                holder.photoViewLayout.setVisibility(View.VISIBLE);
                holder.deletePhotoButton.setVisibility(View.VISIBLE);

                holder.deletePhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            // Deleting clears the file and the Base64 text but keeps the slot, so
                            // after the row refresh the cell shows the upload prompt again.
                            selectedPointIndex = photos.get(position).getMainIndex();
                            SaveAdditionalDocumentsRequest.ParcaFotograflar customDamagePhotoModel = damagePoints.get(selectedPointIndex).getParcaFotograflar().get(position);

                            customDamagePhotoModel.mPhotoFile = null;
                            customDamagePhotoModel.base64 = "";

                            damagedPointAdapter.notifyItemChanged(selectedPointIndex);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            } else {
                holder.uploadPhotoText.setVisibility(View.VISIBLE);
                holder.photoViewLayout.setVisibility(View.GONE);
                // Clears any bitmap left over from the holder's earlier use, because recycled
                // holders keep their last image.
                holder.photoImage.setImageResource(0);
                holder.deletePhotoButton.setVisibility(View.GONE);

                holder.uploadPhotoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            // Both indices are recorded before the dialog opens, because the photo
                            // arrives later in onActivityResult, which reads them back.
                            selectedPointIndex = photos.get(position).getMainIndex();
                            selectedPhotoIndex = position;
                            showPhotoSourceDialog();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public TextView uploadPhotoText;
            public ConstraintLayout photoViewLayout;
            public ImageView photoImage;
            public ImageView deletePhotoButton;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                uploadPhotoText = itemView.findViewById(R.id.tv_uploadPhoto);
                photoViewLayout = itemView.findViewById(R.id.layout_photo_view);
                photoImage = itemView.findViewById(R.id.iv_uploadPhoto);
                deletePhotoButton = itemView.findViewById(R.id.iv_deletePhoto);
            }
        }
    }

    /**
     * Indices 0, 1 and 2 match the item order in showPhotoSourceDialog (camera, gallery, cancel).
     * The choice is passed through the permission check, which forwards it to onPhotoSourceChosen.
     */
    private DialogInterface.OnClickListener photoSourceHandler = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            if (item == 0) {
                requestPhotoPermissions(0);
            } else if (item == 1) {
                requestPhotoPermissions(1);
            } else if (item == 2) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Closes the permission dialog first, then opens this app's system settings page.
     */
    private DialogInterface.OnClickListener settingsHandler = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            dialog.cancel();
            openAppSettings();
        }
    };

    public final void openAppSettings() {
        Helper.callJourneyService(JourneyType.IclaimDamagedSpotSelection, JourneyType.IclaimDamagedSpotSelection, JourneyActionType.SettingsOpen);

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI points the details settings screen at this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    /**
     * The request path runs only when READ, WRITE and CAMERA are all ungranted; otherwise the
     * chosen source opens at once.
     */
    public final void requestPhotoPermissions(int selection) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // If the system says a rationale should be shown for any of the three, the request is
            // made again directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else {
                // PermissionUtil keeps a first-ask flag for CAMERA. The first time, the flag is
                // cleared and the request is made; later times show the dialog that leads to
                // settings.
                if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CAMERA)) {
                    PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CAMERA, false);
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                } else {
                    showPermissionDeniedDialog();
                }
            }
        } else {
            onPhotoSourceChosen(selection);
        }
    }

    /**
     * The positive button goes to settingsHandler, and the negative button only cancels the
     * dialog.
     */
    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectedDamagedPointsActivity.this);
        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        builder.setPositiveButton(getString(R.string.action_goto_settings), settingsHandler);
        builder.setNegativeButton(getString(R.string.action_cancel), (dialog, item) -> dialog.cancel());
        builder.show();

    }

    public final void showPhotoSourceDialog() {
        // The order of these items fixes the indices that photoSourceHandler checks, so reordering
        // them changes which action each item runs.
        CharSequence[] source = new CharSequence[]{
                getString(R.string.title_take_photo),
                getString(R.string.title_choose_from_gallery),
                getString(R.string.action_cancel2)
        };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_upload_missing_file));
        builder.setItems(source, photoSourceHandler);
        builder.show();
    }

    public final void onPhotoSourceChosen(int selection) {
        if (selection == 0) { // Take photo
            openCameraForDamagePhoto();
        } else if (selection == 1) { // Open gallery
            openGalleryForPhoto();
        }
    }

    /**
     * For a home damage type, a home journey is logged and DAMAGE_HOME is added as an extra; any
     * other type logs the vehicle journey. Every case passes openAxaTab, fileNo and the selected
     * text from AppState as policyId.
     */
    public final void openRepairTracking() {
        Intent intent = new Intent(this.getApplicationContext(), RepairTrackingActivity.class);
        if (isHomeDamageType()) {
            Helper.callJourneyService(JourneyType.HomeIclaimFileCreated, JourneyType.HomeIclaimFollowRepair);
            intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        } else {
            Helper.callJourneyService(JourneyType.IclaimFileCreatedCallTowing, JourneyType.IclaimFollowRepair);
        }
        intent.putExtra("openAxaTab", true);
        intent.putExtra("fileNo", fileNo);
        intent.putExtra("policyId", AppState.getInstance().getSelectedText());
        startActivity(intent);
    }

    /**
     * Sends the photos taken here to the file; the created-file screen opens once they are saved.
     */
    public final void sendDamagePhotos() {
        // The progress indicator stays until the SaveAdditionalDocuments reply arrives. The
        // request comes from ContractedServicesActivity.damagePhotosRequest, built from fileNo and
        // the selected claim's getSigortaliAracTipiID.
        showProgress();
        serviceFactory.saveAdditionalDocuments(ContractedServicesActivity.damagePhotosRequest(fileNo,
                AppState.getInstance().getSelectedClaim().getSigortaliAracTipiID()));
    }

    public final void openCreatedFileActivity() {
        Helper.callJourneyService(JourneyType.IclaimContractedServices, JourneyType.IclaimFileCreatedCallTowing);
        Intent intent = new Intent(this, CreatedDamagePreFileActivity.class);
        intent.putExtra("dosyaNo", fileNo);
        // newFlow is passed as the string "false", not as a boolean extra.
        intent.putExtra("newFlow", "false");
        this.startActivity(intent);
    }

    public final void readDamageTypeExtra() {
        try {
            // Any exception from reading the extra leaves damageType as the empty string.
            damageType = getIntentString("damageType");
        } catch (Exception e) {
            damageType = "";
        }
    }

    public final boolean isHomeDamageType() {
        // Compares with the string form of DAMAGE_HOME, the same form openRepairTracking puts into
        // its extra.
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    public final void openCameraForDamagePhoto() {
        // Clear the cached photo file before opening the camera
        AppState.getInstance().setCacheFile(null);

        // The cache file was cleared just above, so a non-null file in onActivityResult means one
        // was set during this camera visit. The camera is always given DAMAGE_OTHER, whatever this
        // screen's damageType is.
        Intent cameraIntent = new Intent(getApplicationContext(), CustomCameraActivity.class);
        cameraIntent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_OTHER));
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    public final void openGalleryForPhoto() {
        Helper.callJourneyService(JourneyType.IclaimDamagedSpotSelection, JourneyType.IclaimDamagedSpotSelection, JourneyActionType.SelectGallery);

        // Picks from external images; the returned URI is read from the result intent in
        // onActivityResult.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, REQUEST_SELECT_GALLERY);
    }

    /**
     * Reads the file's bytes through ImageUtil and encodes them with Base64.DEFAULT, which breaks
     * lines every 76 characters. The text is stored in the slot at the current selected indices.
     */
    public final void encodePhotoToBase64(File photoFile) {
        byte[] byteArray = ImageUtil.imageToByteArray(photoFile.getPath());
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

        SaveAdditionalDocumentsRequest.ParcaFotograflar model = damagePoints.get(selectedPointIndex).getParcaFotograflar().get(selectedPhotoIndex);
        model.base64 = encodedImage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera branch does not check resultCode; whether a photo was taken depends only on
        // the cache file being non-null.
        if (requestCode == CAMERA_REQUEST) {

            File photoFile = AppState.getInstance().getCacheFile();
            if (photoFile != null) {
                SaveAdditionalDocumentsRequest.ParcaFotograflar customDamagePhotoModel = damagePoints.get(selectedPointIndex).getParcaFotograflar().get(selectedPhotoIndex);
                customDamagePhotoModel.mPhotoFile = photoFile;

                List<SaveAdditionalDocumentsRequest.ParcaFotograflar> currentModels = damagePoints.get(selectedPointIndex).getParcaFotograflar();

                // Add an empty photo slot until there are three
                if (currentModels.size() < 3) {
                    // The new empty slot copies the first slot's adi. For example, a point with
                    // one slot and selectedPhotoIndex 0 grows to two slots, and the second shows
                    // the upload prompt; once three slots exist, no more are added.
                    String adi = currentModels.get(0).adi;
                    SaveAdditionalDocumentsRequest.ParcaFotograflar newModel = new SaveAdditionalDocumentsRequest.ParcaFotograflar(adi, "", "");
                    currentModels.add(newModel);
                }

                currentModels.get(selectedPhotoIndex).mPhotoFile = photoFile;

                // The row is refreshed before the Base64 step, because the cell only needs
                // mPhotoFile to show the image.
                damagedPointAdapter.notifyItemChanged(selectedPointIndex);
                encodePhotoToBase64(photoFile);
            }

        } else if (requestCode == REQUEST_SELECT_GALLERY) {
            // Unlike the camera branch, the gallery branch acts only on RESULT_OK, so a cancelled
            // pick changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = data.getData();
                File photoFile = null;
                try {
                    // Turns the URI into a file path through Helper and passes that file to the
                    // compressor. On IOException photoFile stays null and the slot is left
                    // unchanged.
                    photoFile = fileCompressor.compressToFile(new File(Helper.getRealPathFromUri(getApplicationContext(), selectedImageUri)));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (photoFile != null) {
                    List<SaveAdditionalDocumentsRequest.ParcaFotograflar> currentModels = damagePoints.get(selectedPointIndex).getParcaFotograflar();

                    if (currentModels.size() < 3) {
                        String adi = currentModels.get(0).adi;
                        SaveAdditionalDocumentsRequest.ParcaFotograflar newModel = new SaveAdditionalDocumentsRequest.ParcaFotograflar(adi, "", "");
                        currentModels.add(newModel);
                    }

                    currentModels.get(selectedPhotoIndex).mPhotoFile = photoFile;

                    damagedPointAdapter.notifyItemChanged(selectedPointIndex);
                    encodePhotoToBase64(photoFile);
                }
            }
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object serviceResponse, ServiceType serviceType) {
        // Hides progress for both services. The adapter is built only for a successful claim-type
        // reply with non-null data, and an unsuccessful save keeps the user on this screen.
        hideProgress();

        if (serviceType == ServiceType.GetClaimTypeList) {
            GetClaimTypeResponse response = (GetClaimTypeResponse) serviceResponse;
            if (response != null && response.isSuccessful && response.data != null) {
                this.claimTypes = response.data;
                damagedPointAdapter = new DamagePointAdapter(response.data);
                recyclerView.setAdapter(damagedPointAdapter);
            }
        } else if (serviceType == ServiceType.SaveAdditionalDocuments && ((BaseResponse) serviceResponse).isSuccessful) {
            openCreatedFileActivity();
        }
    }
}
