/*
 * Lets the user write a message about a claim file, attach photos from the in-app camera or the
 * gallery, and send the text and attachments in one service request. Each chosen image is read,
 * Base64-encoded and appended to the files list. The inner adapter shows that list, and
 * sendMessage passes the same list to the request, so deleting a row also drops it from what is
 * sent. Choosing an upload option goes through the permission check, then starts the camera
 * (request code 4) or the gallery (request code 2). onActivityResult adds the returned file and
 * rebuilds the adapter, and a successful send reply opens the confirmation screen.
 */
package com.dalnetix.fit.activity.iclaim;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SendMessageFileManagerItem;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SendMessageFileManagerRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.SendMessageFileManagerResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.camera.CustomCameraActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.navigation.AppState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends AXABaseActivity implements View.OnClickListener {

    public RecyclerView filesRecyclerView;
    public FileAdapter adapter;
    /**
     * Attachments waiting to be sent, in the order they were added. The adapter reads and deletes
     * from this list, and sendMessage passes it whole into the request.
     */
    public List<SendMessageFileManagerItem> files = new ArrayList<>();
    public TextInputEditText messageInput;

    public Button sendButton;

    /**
     * Claim file number from the launching intent's "fileNo" extra, sent as the request's first
     * argument.
     */
    public String fileNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle holding "fileNo".
        fileNo = getIntent().getExtras().getString("fileNo");

        new FileCompressor(this);
        initViews();
        // Runs after initViews; it only looks up the "damageType" extra and ignores any failure.
        readDamageTypeExtra();

    }

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_send_message));
        messageInput = (TextInputEditText) findViewById(R.id.tv_user_message);
        sendButton = (Button) findViewById(R.id.btn_send_message);
        sendButton.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        findViewById(R.id.btn_upload_file).setOnClickListener(this);

        // No adapter is attached here. refreshAdapter attaches one once the first file has been
        // added.
        filesRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_files);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        filesRecyclerView.setLayoutManager(layoutManager);


    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id: back finishes the screen, upload opens the source dialog, send
        // starts the request.
        switch (v.getId()) {

            case R.id.iv_btn_back:
                finish();
                break;

            case R.id.btn_upload_file:
                showUploadOptions();
                break;

            case R.id.btn_send_message:
                sendMessage();
                break;

        }

    }

    /**
     * Shows progress and sends the file number, the trimmed message and the current files list.
     * The reply arrives later in onServiceCompleteSuccessfully, which hides the progress.
     */
    public final void sendMessage() {

        showProgress();

        // An empty message or an empty files list is passed as it is; nothing is checked before
        // sending.
        SendMessageFileManagerRequest sendMessageFileManagerRequest =
                new SendMessageFileManagerRequest(fileNo , messageInput.getText().toString().trim() ,
                        files);

        new ServiceFactory(this).sendMessageFileManager(sendMessageFileManagerRequest);

    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType requestId) {
        // Progress is hidden for every completed call before the request type is checked, so it
        // clears whatever the reply type is.
        hideProgress();

        if (requestId == ServiceType.SendMessageFileManager) {
            SendMessageFileManagerResponse response = (SendMessageFileManagerResponse) result;

            // When isSuccessful is false nothing more happens: the screen stays open with its text
            // and attachments intact.
            if (response.isSuccessful) {
                openMessageSent();
            }
        }

    }

    /**
     * The item positions matter. onUploadOptionSelected maps 0 to camera, 1 to gallery and 2 to
     * cancel, so reordering this array changes what each choice does.
     */
    public final void showUploadOptions() {

        CharSequence[] items = {getString(R.string.title_take_photo), getString(R.string.title_choose_from_gallery),
                getString(R.string.action_cancel2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_upload_missing_file));
        builder.setItems(items, (dialog, which) -> onUploadOptionSelected(dialog, which));
        builder.show();
    }

    private void onUploadOptionSelected(DialogInterface dialog, int item) {

        // The index is passed on unchanged so that handleUploadChoice can pick camera (0) or
        // gallery (1) once the permission check lets it through.
        if (item == 0) {
            requestPermissionsAndUpload(0);
        } else if (item == 1) {
            requestPermissionsAndUpload(1);
        } else if (item == 2) {
            dialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The codes match openCamera (4) and openGallery (2). Any other code, such as 101 from the
        // settings screen, falls through without action.
        switch (requestCode) {

            // The camera result is read from the shared AppState cache file, not from the intent,
            // and resultCode is not checked. openCamera sets that file to null first, so a null
            // here means no photo was stored.
            case 4:
                File cameraCacheFile = AppState.getInstance().getCacheFile();
                if (cameraCacheFile != null) {
                    addFile(cameraCacheFile);
                    refreshAdapter();
                }
                break;

            // A gallery pick is turned into a file path, compressed and then added. If compression
            // throws IOException, the trace is printed and nothing is added.
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();

                    try {
                        File compressedImageFile = new FileCompressor(this).compressToFile
                                (new File(Helper.getRealPathFromUri(getApplicationContext(), selectedImage)));

                        addFile(compressedImageFile);
                        refreshAdapter();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Reads the image bytes from the file path and encodes them with Base64.DEFAULT, which wraps
     * lines. The result is appended as a new item named after the file, so adding the same file
     * twice gives two items.
     */
    public final void addFile(File file) {

        String fileBase64 = Base64.encodeToString(ImageUtil.imageToByteArray(file.getPath()), Base64.DEFAULT);
        SendMessageFileManagerItem item = new SendMessageFileManagerItem(file.getName() , fileBase64);
        files.add(item);

    }

    /**
     * Each call creates and attaches a new adapter instead of notifying the old one. The adapter
     * reads the shared files list directly, so it shows every item added so far.
     */
    public final void refreshAdapter() {
        adapter = new FileAdapter();
        filesRecyclerView.setAdapter(adapter);
    }

    /**
     * Checks the storage read, storage write and camera permissions. The request path runs only
     * when all three are denied; if any one is granted, the chosen action starts at once. The
     * system prompt uses request code 3.
     */
    public final void requestPermissionsAndUpload(int index) {

        int permissionCheckExternal = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int permissionCheckWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionCheckCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        if ((permissionCheckExternal != PackageManager.PERMISSION_GRANTED)
                && (permissionCheckWrite != PackageManager.PERMISSION_GRANTED)
                && (permissionCheckCamera != PackageManager.PERMISSION_GRANTED)) {
            // None of the required permissions has been granted.

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // No rationale to show: either this is the first request, or the user
                // denied it before and chose not to be asked again.

                if (PermissionUtil.isFirstTimeAskingPermission(SendMessageActivity.this, Manifest.permission.CAMERA)) {

                    // The first-time flag for CAMERA is stored as false before the prompt. The
                    // next time all three are denied with no rationale due, the settings dialog is
                    // shown instead of another prompt.
                    PermissionUtil.firstTimeAskingPermission(SendMessageActivity.this, Manifest.permission.CAMERA, false);

                    ActivityCompat.requestPermissions(SendMessageActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            3);
                } else {
                    // Ask the user to grant the permissions from the app settings.
                    showPermissionRationale();
                }

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        3);
            }

        } else {
            // At least one permission is granted; handle the chosen action.
            handleUploadChoice(index);
        }
    }

    /**
     * 0 opens the camera and 1 the gallery; any other index does nothing.
     */
    public final void handleUploadChoice(int index) {
        if (index == 0) {
            openCamera();
        } else if (index == 1) {
            openGallery();
        }
    }

    /**
     * Logs a take-photo journey step whose type depends on the "HomeIclaim" preference, then
     * starts the camera screen with a DAMAGE_HOME damage type.
     */
    public final void openCamera() {
        if (Helper.getBooleanPreference("HomeIclaim")) {
            Helper.callJourneyService(JourneyType.HomeIclaimSentMessage, JourneyType.HomeIclaimSentMessage, JourneyActionType.TakePhoto);
        }else {
            Helper.callJourneyService(JourneyType.IclaimSentMessage, JourneyType.IclaimSentMessage, JourneyActionType.TakePhoto);
        }
        // Clearing the cache file first lets the request-code-4 branch tell a new photo from an
        // earlier one.
        AppState.getInstance().setCacheFile(null);
        Intent intent = new Intent(getApplicationContext(), CustomCameraActivity.class);
        intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        startActivityForResult(intent, 4);
    }

    public final void openGallery() {
        if (Helper.getBooleanPreference("HomeIclaim")) {
            Helper.callJourneyService(JourneyType.HomeIclaimSentMessage, JourneyType.HomeIclaimSentMessage, JourneyActionType.SelectGallery);
        }else {
            Helper.callJourneyService(JourneyType.IclaimSentMessage, JourneyType.IclaimSentMessage, JourneyActionType.SelectGallery);
        }
        // ACTION_PICK on the external images collection returns a content Uri in data.getData(),
        // which onActivityResult handles under code 2.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, 2);
    }

    /**
     * The positive button closes the dialog and opens this app's system settings page; the
     * negative button only closes it.
     */
    public final void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        builder.setPositiveButton(getString(R.string.action_goto_settings),
                (dialog, which) -> onSettingsDialogPositive(dialog, which));
        builder.setNegativeButton(getString(R.string.action_cancel),
                (dialog, which) ->  dialog.cancel());
        builder.show();
    }

    private void onSettingsDialogPositive(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    public final void openAppSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" Uri built from getPackageName() points the settings screen at this app's
        // details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);

    }

    /**
     * The extra's value is not kept, and any exception from the lookup is swallowed, so a missing
     * "damageType" does not stop onCreate.
     */
    public final void readDamageTypeExtra() {
        try {
            getIntentString("damageType");
        } catch (Exception ex) {
            // A missing extra is ignored.
        }
    }

    /**
     * Logs the sent-message result step and opens the confirmation screen. This activity is not
     * finished, so it stays underneath it on the back stack.
     */
    public final void openMessageSent() {

        Helper.callJourneyService(JourneyType.IclaimSentMessage, JourneyType.IclaimSentMessageResult);
        startActivity(new Intent(this , MessageSentActivity.class));

    }

    /**
     * Non-static inner adapter that reads the activity's files list directly, so its count and
     * rows always follow that list.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

        @NonNull
        @Override
        public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_choose_document, parent, false);
            return new FileViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {

            // Only the document name is shown; the Base64 content is not displayed.
            final SendMessageFileManagerItem item = files.get(position);
            holder.documentName.setText(item.documentName);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing from files also drops the attachment from the next send.
                    // notifyDataSetChanged then rebinds all rows, so each delete listener gets its
                    // row's current position.
                    files.remove(position);
                    FileAdapter.this.notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        /**
         * Holds the name text and delete icon from listitem_choose_document, so binding does not
         * look them up again.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {

            public TextView documentName;
            public ImageView deleteButton;

            public FileViewHolder(View itemView) {
                super(itemView);
                documentName = (TextView) itemView.findViewById(R.id.tv_document_name);
                deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }

    }
}
