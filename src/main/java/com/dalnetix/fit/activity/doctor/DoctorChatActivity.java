/*
 * A doctor chat screen that reads a conversation id, a master id and the doctor's name, branch and
 * photo URL from the launching intent, shows a header, and loads the thread through
 * ServiceFactory. Results come back to onServiceCompleteSuccessfully or onServiceCompleteFailure.
 * Typed text, camera photos, gallery images and picked PDF documents all leave through
 * sendMessage2. Attachments are base64-encoded and sent with an empty text. A successful send
 * stores the returned conversation id and reloads the whole list, which MessageAdapter replaces
 * wholesale and draws as left or right bubbles by sender. Photo flows go through a permission
 * check, then onActivityResult, then compression before sending.
 */
package com.dalnetix.fit.activity.doctor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.navigation.NavigationHelper;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.GetMessageListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.SendMessageRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetMessageListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.SendMessageResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomInsuredsModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.imagepager.ImagePagerActivity;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the service delegate for both the list call and the send call. It is also the click
 * listener for the back, info, send and photo buttons, which onClick tells apart by view id.
 */
public class DoctorChatActivity extends AxaBaseController
        implements ServiceBase.ServiceDelegate, View.OnClickListener {
    /**
     * These codes tell onActivityResult which started activity has returned. The permission
     * request uses the literal 3, which none of these codes takes, so the two kinds of result
     * cannot be confused.
     */
    private static final int SELECT_IMAGE_REQUEST_CODE = 2;
    private static final int TAKE_PHOTO_REQUEST_CODE = 1;
    private static final int CHOOSE_FILE_REQUEST_CODE = 4;
    private static final int APPLICATION_DETAILS_SETTINGS_REQUEST_CODE = 101;
    /**
     * Null or empty for a chat that has not started. It is set from the reply to a successful
     * send, after which loadMessageList can fetch the thread.
     */
    public String conversationId;
    /**
     * Taken unchanged from the intent's "idMaster" extra and placed into every SendMessageRequest.
     */
    public String masterId;
    public RecyclerView chatList;
    public EditText messageInput;
    public ImageView sendButton;
    public MessageAdapter adapter;
    public ProgressBar loadingBar;
    public CardView infoCard;
    /**
     * Set by the photo source dialog and read later by choosePhotoSource, after the permission
     * round trip, to choose between the camera and the gallery.
     */
    public boolean takePhotoMode;
    public FileCompressor compressor;
    /**
     * Holds the camera's output file between launchCamera and onActivityResult. It is then
     * replaced by the compressed file that sendImageMessage encodes.
     */
    public File photoFile;
    public Animation showAnimation, hideAnimation;

    /**
     * The pattern keeps only the day, so in buildDateLabel two dates compare equal exactly when
     * they fall on the same calendar day, whatever their time.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * Both flags start false and buildDateLabel sets one to true when it hands out that label. No
     * shown code sets them back to false.
     */
    public boolean yesterdayShown = false;
    public boolean todayShown = false;

    /**
     * The photo loads only for a non-empty URL, with Picasso's memory and network caches both
     * bypassed so the image is fetched again rather than taken from cache. Name and branch are
     * trimmed. onCreate passes "" defaults, so none of the three strings is null on that path.
     */
    public final void bindDoctorHeader(String doctorName, String doctorBranch, String doctorPhotoUrl) {
        CircleImageView circleImageView = findViewById(R.id.circle_iv_doctor_photo);

        if (!doctorPhotoUrl.isEmpty()) {
            RequestCreator picBuilder = Picasso.get().load(doctorPhotoUrl);
            picBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
            picBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
            picBuilder.into(circleImageView);
        }

        TextView nameText = findViewById(R.id.tv_doctor_name);
        nameText.setText(doctorName.trim());

        TextView branchText = findViewById(R.id.tv_doctor_branch);
        branchText.setText(doctorBranch.trim());
    }

    /**
     * Must run after setContentView because every view is looked up by id. It creates the
     * compressor and the empty adapter used later by the photo and list flows, and it wires the
     * input's click, editor-action and focus listeners.
     */
    public final void initViews() {
        compressor = new FileCompressor(this);
        infoCard = findViewById(R.id.cardview_info_view);
        loadingBar = findViewById(R.id.pb_loading_messages);
        chatList = findViewById(R.id.recyclerview_chat_messages);
        // Vertical and not reversed, so the newest message sits at the last adapter position,
        // which every scroll call below targets with getItemCount()-1.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL,
                false);
        chatList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        chatList.setAdapter(adapter);

        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_show);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_hide);

        sendButton = findViewById(R.id.iv_send_message);
        sendButton.setOnClickListener(this);

        messageInput = findViewById(R.id.input_message);
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is posted 500 ms later so the keyboard has time to appear and resize
                // the list first. With an empty adapter the target position is -1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatList.smoothScrollToPosition(chatList.getAdapter().getItemCount()-1);
                    }
                }, 500);
            }
        });
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard only clears focus, which in turn fires the focus listener
                // below. Returning true consumes the action; any other action falls through to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    messageInput.clearFocus();
                    return true;
                }
                return false;
            }
        });
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method is accepting text, the list scrolls to the bottom after the
                // same 500 ms delay; otherwise the input gives up focus.
                if (imm.isAcceptingText()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatList.smoothScrollToPosition(chatList.getAdapter().getItemCount()-1);
                        }
                    }, 500);
                } else {
                    messageInput.clearFocus();
                }
            }

        });
        // These three ids, together with the send button's, are the cases that onClick handles.
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
        findViewById(R.id.iv_choose_photo).setOnClickListener(this);
    }

    /**
     * The hide is scheduled before the card is shown, so the card disappears 5000 ms after each
     * tap on the info icon.
     */
    public final void showInfoCard() {
        scheduleInfoHide(5000);
        infoCard.startAnimation(showAnimation);
        infoCard.setVisibility(View.VISIBLE);
    }

    /**
     * Timer tasks run on a background thread, so the animation and the visibility change are
     * posted back with runOnUiThread. Each call creates a new Timer. onCreate calls this with 3000
     * so the card hides shortly after the screen opens.
     */
    public final void scheduleInfoHide(int delayMillis) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoCard.startAnimation(hideAnimation);
                        infoCard.setVisibility(View.GONE);
                    }
                });
            }
        }, delayMillis);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response,
                                              ServiceType type) {
        // The spinner is hidden first for every response type, because both loadMessageList and
        // sendMessage2 show it.
        loadingBar.setVisibility(View.GONE);
        if (response == null) {
            showNullResponseAlert();
            return;
        } else if (type == ServiceType.GetMessageList) {
            GetMessageListResponse messResponse = (GetMessageListResponse) response;
            if (messResponse.isSuccessful) {
                if (!messResponse.data.list.isEmpty()) {
                    addMessages(messResponse.data.list);
                    chatList.smoothScrollToPosition(chatList.getAdapter().getItemCount()-1);
                }
            }
        } else if (type == ServiceType.SendMessage) {
            SendMessageResponse sendMessResponse = (SendMessageResponse) response;
            if (sendMessResponse.isSuccessful) {
                // After a send, the input is cleared and the server's conversation id is stored.
                // For the first message in a new chat, this is where conversationId gains a value,
                // and the list is then reloaded so the sent message appears.
                messageInput.setText("");
                conversationId = sendMessResponse.data.idconversation;
                if (conversationId != null && !conversationId.isEmpty()) {
                    loadMessageList();
                }
            }
        }

    }

    /**
     * A null or empty list leaves the messages already shown in place rather than clearing them.
     */
    public final void addMessages(List<GetMessageListResponse.MessageData> messages) {
        if (messages != null && !messages.isEmpty()) {
            adapter.setMessages(messages);
        }
    }

    @Override
    public void onServiceCompleteFailure(
            ExceptionInfoResponse exceptionInfoResponse, ServiceType type) {
        // The spinner is hidden. A null exception info then gets the generic null-response alert,
        // and any other value gets the alert built from it.
        loadingBar.setVisibility(View.GONE);
        if (exceptionInfoResponse == null) {
            showNullResponseAlert();
            return;
        }

        showExceptionAlert(exceptionInfoResponse);
    }

    /**
     * Fetches the whole conversation for the current conversationId. The reply arrives at
     * onServiceCompleteSuccessfully with ServiceType.GetMessageList and replaces every row.
     */
    public final void loadMessageList() {
        loadingBar.setVisibility(View.VISIBLE);
        ServiceFactory svcFactory = new ServiceFactory(this);
        svcFactory.getMessageList(new GetMessageListRequest(conversationId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_info:
                showInfoCard();
                break;
            case R.id.iv_send_message:
                // The text is trimmed, so input made only of spaces sends nothing. Text messages
                // go with an empty attachment and an empty content type.
                String message = messageInput.getText().toString().trim();
                if (message.length() > 0) {
                    sendMessage2(message, "", "");
                }

                break;
            case R.id.iv_choose_photo:
                showPhotoSourceDialog();
                break;
        }
    }

    /**
     * The order of the options fixes the indexes the listener checks: 0 is the camera, 1 the
     * gallery, 2 a PDF and 3 cancel. Camera and gallery both set takePhotoMode and then pass the
     * permission check. The document picker is launched without any permission check.
     */
    public final void showPhotoSourceDialog() {
        final CharSequence[] options = {getString(R.string.title_take_photo),
                getString(R.string.title_choose_from_gallery),
                getString(R.string.title_choose_document),
                getString(R.string.action_cancel2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorChatActivity.this);
        builder.setTitle(getString(R.string.title_send_photo));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhotoMode = true;
                    ensureCameraPermissions();
                } else if (which == 1) {
                    takePhotoMode = false;
                    ensureCameraPermissions();
                } else if (which == 2) {
                    launchDocumentPicker();
                } else if (which == 3) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public final void ensureCameraPermissions() {
        // The permission request runs when none of the three permissions is granted, or when a photo
        // is to be taken without the camera permission; otherwise the flow goes straight to
        // choosePhotoSource. Newer Android versions never grant the storage permissions.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || takePhotoMode)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // If the system reports that a rationale should be shown for any of the three
            // permissions, the request is simply made again, without a rationale dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA }, 3);
                return;
            }

            // PermissionUtil records whether the camera has been asked for before. The first time,
            // it is updated and the request is made. On later attempts the user gets a dialog
            // pointing to the app settings instead.
            boolean isFirstTime = PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CAMERA);
            if (isFirstTime) {
                PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CAMERA, false);
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA }, 3);
            } else {
                showPermissionDeniedDialog();
            }
        } else {
            choosePhotoSource();
        }
    }

    /**
     * The positive button closes the dialog and opens the app's settings page. The negative button
     * only closes it, which ends the photo flow.
     */
    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DoctorChatActivity.this);
        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        builder.setPositiveButton(getString(R.string.action_goto_settings),
                (dialog, which) -> {
                    dialog.cancel();
                    openAppSettings();
                });
        builder.setNegativeButton(getString(R.string.action_cancel),
                (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Logs a journey event, then opens this package's details page built from a "package" scheme
     * URI. onActivityResult has no branch for this request code, so coming back from settings does
     * not restart the photo flow; the user has to tap the photo button again.
     */
    public final void openAppSettings() {
        Helper.callJourneyService(JourneyType.DoctorMessaging, JourneyType.DoctorMessaging, JourneyActionType.SettingsOpen);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, APPLICATION_DETAILS_SETTINGS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
        // Only request code 3 is handled. When PermissionUtil.verifyPermissions rejects the grant
        // results, the flow stops silently. Otherwise it resumes with the source chosen earlier
        // through takePhotoMode.
        if (requestCode == 3) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                return;
            }
            choosePhotoSource();
        }
    }

    /**
     * Relies on takePhotoMode having been set by the dialog before the permission round trip,
     * because it may run later, from onRequestPermissionsResult.
     */
    public final void choosePhotoSource() {
        if (takePhotoMode) {
            launchCamera();
        } else {
            openGallery();
        }
    }

    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some installed app can handle the capture intent; otherwise the choice
        // does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If file creation fails, the stack trace is printed, photoFile stays null and the
            // camera is not launched.
            if (photoFile != null) {
                Helper.callJourneyService(JourneyType.DoctorMessaging, JourneyType.DoctorMessaging, JourneyActionType.TakePhoto);
                // The camera app writes the picture through a content URI from the app's
                // FileProvider, whose authority is the app id plus ".fileprovider". The file is
                // also stored in the field so that onActivityResult can compress it.
                Uri photoUri = FileProvider.getUriForFile(this, DeviceUtils.getAppId() + ".fileprovider", photoFile);
                this.photoFile = photoFile;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
            }
        }
    }

    /**
     * Logs a journey event and opens the media store's image picker. The picked item returns as a
     * content URI under SELECT_IMAGE_REQUEST_CODE.
     */
    public final void openGallery() {
        Helper.callJourneyService(JourneyType.DoctorMessaging, JourneyType.DoctorMessaging, JourneyActionType.SelectGallery);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST_CODE);
    }

    /**
     * The name prefix is "JPEG_" followed by a 14-digit yyyyMMddHHmmss stamp and "_".
     * createTempFile then adds its own unique part and ".jpg", so two photos taken in the same
     * second still get separate files in the app's external Pictures directory.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName,
                ".jpg",
                storageDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,
                resultCode,
                data);
        // Camera result: the captured file is compressed, the compressed file replaces photoFile,
        // and it is sent. A compression IOException is printed and nothing is sent.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                photoFile = compressor.compressToFile(photoFile);
                sendImageMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == SELECT_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // Gallery result: the content URI is turned into a file path through the media store
            // DATA column, and that file is compressed and sent.
            Uri selectedImage = data.getData();
            try {
                photoFile = compressor.compressToFile(new File(getPathFromUri(selectedImage)));
                sendImageMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == CHOOSE_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            // PDF result: the chosen URI is handed on as is, and sendPdfMessage reads it through
            // the content resolver.
            Uri uri = data.getData();
            sendPdfMessage(uri);
        }
    }

    /**
     * The bytes from ImageUtil are encoded with Base64.DEFAULT, which breaks the output into
     * lines. The result is sent with the content type "png" and no text.
     */
    public final void sendImageMessage() {
        String imageContent = Base64.encodeToString(ImageUtil.imageToByteArray(photoFile.getPath()),
                Base64.DEFAULT);

        sendMessage2("", imageContent, "png");
    }

    /**
     * Any exception while opening or reading the stream is printed and the send is skipped. In
     * that case the spinner is never shown.
     */
    public final void sendPdfMessage(Uri uri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            byte[] pdfBytes = Helper.convertStreamToBytes(inputStream);

            String pdfBase64 = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
            sendMessage2("", pdfBase64, "pdf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one request shape for text, images and PDFs: the text or the base64 content with its
     * type, masterId, customer fields from the stored login model, an empty string, and four
     * insurance flags. It shows the spinner; the reply reaches onServiceCompleteSuccessfully as
     * ServiceType.SendMessage.
     */
    public final void sendMessage2(String messageText,
                                   String imgzip,
                                   String contentType) {
        loadingBar.setVisibility(View.VISIBLE);

        // The stored login model is used without a null check, so it must already be stored before
        // this screen sends anything.
        CustomAxaLoginModel loginModel = getStoredLoginModel();

        ServiceFactory svcFactory = new ServiceFactory(this);
        svcFactory.sendMessage(new SendMessageRequest(masterId, messageText,
                imgzip, contentType, loginModel.getCustomerId(),
                loginModel.getGsm(), loginModel.getfName(), loginModel.getlName(),
                loginModel.getBirthDate(), loginModel.getGender(), "", isAxaInsured(),
                isTOssInsured(), isTssInsured(),
                isOssInsured()));
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type, so
     * Helper.getStoredModelData can deserialize the value saved under its fixed key.
     */
    public final CustomAxaLoginModel getStoredLoginModel() {
        TypeToken<CustomAxaLoginModel> typeToken = new TypeToken<CustomAxaLoginModel>() {
        };
        return (CustomAxaLoginModel) Helper.getStoredModelData(typeToken.getType(),
                "axaLoginModel");
    }

    /**
     * Each of the four flag getters reads the stored insureds model twice, once for the null check
     * and once for the flag. A missing model gives false.
     */
    public final boolean isAxaInsured() {
        if (getStoredInsuredsModel() != null) {
            return getStoredInsuredsModel().isAxa();
        } else {
            return false;
        }
    }

    public final boolean isOssInsured() {
        if (getStoredInsuredsModel() != null) {
            return getStoredInsuredsModel().isOss();
        } else {
            return false;
        }
    }

    public final boolean isTOssInsured() {
        if (getStoredInsuredsModel() != null) {
            return getStoredInsuredsModel().isTOss();
        } else {
            return false;
        }
    }

    public final boolean isTssInsured() {
        if (getStoredInsuredsModel() != null) {
            return getStoredInsuredsModel().isTss();
        } else {
            return false;
        }
    }

    /**
     * Works the same way as getStoredLoginModel, under the model's KEY_PREF key. It may return
     * null, and the four flag getters handle that case.
     */
    public final CustomInsuredsModel getStoredInsuredsModel() {
        TypeToken<CustomInsuredsModel> typeToken = new TypeToken<CustomInsuredsModel>() {
        };
        return (CustomInsuredsModel) Helper.getStoredModelData(typeToken.getType(),
                CustomInsuredsModel.KEY_PREF);
    }

    // Only the first message bound for today and for yesterday gets a date title.
    public final String buildDateLabel(Date date) {

        // Once both labels have been handed out, every later call returns "" at once. Because the
        // flags live on the activity and rows bind as they scroll into view, a row bound again
        // after its label was used gets "" too. Example: for messages from two days ago, yesterday
        // and today, only the first yesterday row and the first today row get titles.
        if (yesterdayShown && todayShown) {
            return "";
        }
        String result = "";
        // Both dates are formatted as eight-digit yyyyMMdd strings, so the comparison ignores the
        // time of day.
        if (dateFormat.format(date).equals(dateFormat.format(new Date())) && !todayShown) {
            result = getString(R.string.title_today);
            todayShown = true;
        } else {
            // Yesterday is computed as today minus one DAY_OF_MONTH through Calendar, which rolls
            // correctly over month and year boundaries.
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (dateFormat.format(date).equals(dateFormat.format(calendar.getTime())) && !yesterdayShown) {
                result = getString(R.string.title_yesterday);
                yesterdayShown = true;
            }
        }

        return result;
    }

    public boolean containsLink(String str) {
        // Treats the text as a link if it mentions http or .com
        if (str.contains("http") || str.contains(".com")) {
            return true;
        }
        return false;
    }

    /**
     * The text is split on single spaces and the first word that passes containsLink is opened.
     * The bind handlers attach this only when the whole text passed containsLink. Neither pattern
     * contains a space, so on that path some word always matches.
     */
    public void handleMessageText(String linkContaining) {
        String[] splittedWord2 = linkContaining.split(" ");
        String url = "";
        for (String word : splittedWord2) {
            if (containsLink(word)) {
                url = word;
                break;
            }
        }
        openUrl(url);
    }

    public final void openUrl(String url) {
        String tmpTime;
        if (!url.contains("http")) {
            tmpTime = "https://" + url;
        } else {
            tmpTime = url;
        }

        NavigationHelper.openWebView(this, tmpTime, getString(R.string.title_axa), false);
    }

    /**
     * The last three characters of the file URL choose the viewer. "pdf" goes to an external
     * ACTION_VIEW handler, and anything else goes to ImagePagerActivity as a one-element
     * "imageUrls" array. cFiles must be at least three characters long.
     */
    public final void openAttachment(GetMessageListResponse.MessageData messageData) {
        String ext = messageData.cFiles.substring(messageData.cFiles.length() - 3);
        if (ext.equals("pdf")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(messageData.cFiles));
            startActivity(browserIntent);
        } else {
            String[] urls = new String[1];
            urls[0] = messageData.cFiles;
            Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
            intent.putExtra("imageUrls", urls);
            startActivity(intent);
        }
    }

    public final void launchDocumentPicker() {
        Helper.callJourneyService(JourneyType.DoctorMessaging, JourneyType.DoctorMessaging, JourneyActionType.FileChoose);
        // Logs a journey event, then asks for openable PDF content through a chooser. The result
        // returns under CHOOSE_FILE_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(Intent.createChooser(intent,
                getString(R.string.title_choose_file)), CHOOSE_FILE_REQUEST_CODE);
    }

    /**
     * Only the DATA column is queried and only the first row is read. The finally block closes the
     * cursor even when the lookup throws.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The order matters. The layout comes first, then the intent extras, the header and the views,
     * because loadMessageList and the spinner need the views to exist. A missing conversation id
     * means a new chat: the spinner is hidden and the first send supplies the id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_chat);

        Bundle bundle = getIntent().getExtras();
        conversationId = bundle.getString("idconversation");
        masterId = bundle.getString("idMaster");

        bindDoctorHeader(bundle.getString("name", ""),
                bundle.getString("branch", ""),
                bundle.getString("pictureUrl", ""));

        initViews();

        scheduleInfoHide(3000);
        if (!Helper.isEmptyString(conversationId)) {
            loadMessageList();
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps its own list, which setMessages clears and refills before notifying a full data
     * change. Every reload therefore rebinds every visible row.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

        public List<GetMessageListResponse.MessageData> messages;

        public MessageAdapter() {
            messages = new ArrayList<>();
        }

        public void setMessages(List<GetMessageListResponse.MessageData> msgList) {
            messages.clear();
            messages.addAll(msgList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            holder.bind(messages.get(position), position);

        }

        // 1 = received message (left), 2 = own message (right)
        @Override
        public int getItemViewType(int position) {
            // The sender is compared with "ME" ignoring case and must not be null. Any other
            // value, including an empty string, counts as received.
            return messages.get(position).sender.equalsIgnoreCase("ME") ? 2 : 1;
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The view type chooses both the layout and the holder class, so the left layout
            // always pairs with ReceivedMessageViewHolder and the right one with
            // SentMessageViewHolder.
            int layout = viewType == 1 ?
                    R.layout.listitem_conversation_left :
                    R.layout.listitem_conversation_right;
            View view = layoutInflater.inflate(layout, parent, false);
            return viewType == 1 ? new ReceivedMessageViewHolder(view) :
                    new SentMessageViewHolder(view);
        }

        /**
         * The base bind does nothing; both concrete holders override it with their own row logic.
         */
        public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

            public MessageViewHolder(View itemView) {
                super(itemView);
            }

            public void bind(GetMessageListResponse.MessageData messageData, int position) {
            }
        }

        /**
         * Looks up the same view ids as SentMessageViewHolder, so both row layouts must define all
         * eight of them.
         */
        public class ReceivedMessageViewHolder extends MessageViewHolder {

            public TextView chatTime;
            public TextView messageText;
            public TextView dateTitle;
            public CardView imageCard;
            public LinearLayout textLayout;
            public LinearLayout dateTitleLayout;
            public ImageView imageView;
            public TextView imageTime;

            public ReceivedMessageViewHolder(View itemView) {
                super(itemView);
                imageCard = itemView.findViewById(R.id.cardview_image);
                imageView = itemView.findViewById(R.id.iv_image);
                imageTime = itemView.findViewById(R.id.tv_image_time);
                dateTitleLayout = itemView.findViewById(R.id.ll_date_title);
                textLayout = itemView.findViewById(R.id.ll_text_message);
                chatTime = itemView.findViewById(R.id.tv_chat_time);
                messageText = itemView.findViewById(R.id.tv_message);
                dateTitle = itemView.findViewById(R.id.tv_date_title);
            }

            @Override
            public void bind(GetMessageListResponse.MessageData messageData, int position) {
                // A non-empty cFiles makes the row an attachment card; otherwise it is a text
                // bubble.
                if (!Helper.isEmptyString(messageData.cFiles)) {
                    String ext = messageData.cFiles.substring(messageData.cFiles.length() - 3);
                    // PDF rows show a bundled icon instead of the file. Other attachments load
                    // their URL directly as an image, with both caches bypassed.
                    if (ext.equals("pdf")) {
                        RequestCreator picBuilder = Picasso.get().load(R.drawable.ic_pdf);
                        picBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
                        picBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
                        picBuilder.into(imageView);
                    } else {
                        RequestCreator picBuilder = Picasso.get().load(messageData.cFiles);
                        picBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
                        picBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
                        picBuilder.into(imageView);
                    }
                    // Visibility is set both ways on every bind because views are recycled between
                    // attachment rows and text rows.
                    imageCard.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.GONE);

                    imageView.setOnClickListener(v -> openAttachment(messageData));
                } else {
                    messageText.setText(messageData.cMessage);
                    imageCard.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    // The click handler is attached only when the text passes containsLink.
                    // Tapping the bubble then opens the first link-like word of the message.
                    if (containsLink(messageText.getText().toString())) {
                        textLayout.setOnClickListener(v -> handleTextClick(messageData, v));
                    }
                }

                if (!Helper.isEmptyString(messageData.sTime)) {
                    // Keeps the first five characters of the time string, so "14:05:33" becomes
                    // "14:05". The time is written to both the text label and the image label so
                    // either layout shows it. The string needs at least five characters.
                    String time = messageData.sTime.substring(0, 5);
                    chatTime.setText(time);
                    imageTime.setText(time);
                }
                if (!Helper.isEmptyString(messageData.sDate)) {
                    // The header is hidden when the date is missing, when its label was already
                    // used, or when the date is older than yesterday.
                    Date date = DateHelper.getDate(messageData.sDate);
                    String dateLabel = buildDateLabel(date);
                    if (dateLabel.equals("")) {
                        dateTitleLayout.setVisibility(View.GONE);
                    } else {
                        dateTitleLayout.setVisibility(View.VISIBLE);
                        dateTitle.setText(dateLabel);
                    }
                } else {
                    dateTitleLayout.setVisibility(View.GONE);
                }
            }

            /**
             * Ignores the view and passes the message text to the activity's handleMessageText.
             */
            private void handleTextClick(GetMessageListResponse.MessageData messageData, View view) {
                handleMessageText(messageData.cMessage);
            }
        }

        /**
         * Binds the same way as received rows, but in the right-hand layout. Here the attachment
         * click is written as an anonymous class rather than a lambda.
         */
        public class SentMessageViewHolder extends MessageViewHolder {

            public TextView chatTime;
            public TextView messageText;
            public TextView dateTitle;
            public CardView imageCard;
            public LinearLayout textLayout;
            public LinearLayout dateTitleLayout;
            public ImageView imageView;
            public TextView imageTime;

            public SentMessageViewHolder(View itemView) {
                super(itemView);
                imageCard = itemView.findViewById(R.id.cardview_image);
                imageView = itemView.findViewById(R.id.iv_image);
                imageTime = itemView.findViewById(R.id.tv_image_time);
                dateTitleLayout = itemView.findViewById(R.id.ll_date_title);
                textLayout = itemView.findViewById(R.id.ll_text_message);
                chatTime = itemView.findViewById(R.id.tv_chat_time);
                messageText = itemView.findViewById(R.id.tv_message);
                dateTitle = itemView.findViewById(R.id.tv_date_title);
            }

            @Override
            public void bind(GetMessageListResponse.MessageData messageData, int position) {
                // The same attachment test as for received rows. It needs a cFiles value of at
                // least three characters, whose ending picks between the PDF icon and an image
                // load.
                if (!Helper.isEmptyString(messageData.cFiles)) {
                    String ext = messageData.cFiles.substring(messageData.cFiles.length() - 3);
                    if (ext.equals("pdf")) {
                        RequestCreator picBuilder = Picasso.get().load(R.drawable.ic_pdf);
                        picBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
                        picBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
                        picBuilder.into(imageView);
                    } else {
                        RequestCreator picBuilder = Picasso.get().load(messageData.cFiles);
                        picBuilder.memoryPolicy(MemoryPolicy.NO_CACHE);
                        picBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
                        picBuilder.into(imageView);
                    }
                    imageCard.setVisibility(View.VISIBLE);

                    textLayout.setVisibility(View.GONE);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAttachment(messageData);
                        }
                    });
                } else {
                    messageText.setText(messageData.cMessage);
                    imageCard.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    if (containsLink(messageText.getText().toString())) {
                        textLayout.setOnClickListener(v -> handleTextClick(messageData, v));
                    }
                }
                // The time is cut to hours and minutes and copied to both labels, as in received
                // rows.
                if (!Helper.isEmptyString(messageData.sTime)) {
                    String time = messageData.sTime.substring(0, 5);
                    chatTime.setText(time);
                    imageTime.setText(time);
                }
                // Date labels come from the same activity-wide buildDateLabel, so sent and
                // received rows share one today title and one yesterday title.
                if (!Helper.isEmptyString(messageData.sDate)) {
                    Date date = DateHelper.getDate(messageData.sDate);
                    String dateLabel = buildDateLabel(date);
                    if (dateLabel.equals("")) {
                        dateTitleLayout.setVisibility(View.GONE);
                    } else {
                        dateTitleLayout.setVisibility(View.VISIBLE);
                        dateTitle.setText(dateLabel);
                    }
                } else {
                    dateTitleLayout.setVisibility(View.GONE);
                }
            }

            /**
             * Opens the first link-like word through the activity, just as received rows do.
             */
            private void handleTextClick(GetMessageListResponse.MessageData messageData, View view) {
                handleMessageText(messageData.cMessage);
            }
        }
    }
}
