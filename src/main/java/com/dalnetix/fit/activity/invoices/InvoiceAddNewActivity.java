/*
 * Runs the screen for entering a manual health invoice: the user picks an insured person from a
 * list loaded at start, picks a date, writes a description and attaches photos in up to three
 * slots from the camera or the gallery. Each picked image is compressed and stored in the slot
 * named by photoSlot, and the next slot's upload label is revealed as slots fill. On send, the
 * form is validated and every filled slot is base64 encoded and uploaded after a delay, with
 * pendingUploads counting the responses still due. When that counter reaches zero with no failure,
 * the invoice request goes out carrying the collected document URLs and IDs, and a successful
 * reply opens the result screen. All service replies come back through
 * onServiceCompleteSuccessfully and are told apart by ServiceType, while camera and gallery access
 * first pass through a permission flow keyed by request code 3.
 */
package com.dalnetix.fit.activity.invoices;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.FileUpload.FileUploadRequest;
import com.dalnetix.fit.Model.DataTransferObject.FileUpload.FileUploadResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetRelatedPersonInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetRelatedPersonInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.SetManualHealthInvoiceResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class InvoiceAddNewActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Set by the source dialog before the permission flow runs: checkCameraPermissions and
     * startPhotoSelection read it later, possibly after an asynchronous permission prompt, to
     * decide between camera and gallery.
     */
    private boolean useCamera;
    private TextView uploadLabel1;
    private TextView uploadLabel2;
    private TextView uploadLabel3;
    private TextView frameLabel1;
    private TextView frameLabel2;
    private TextView frameLabel3;
    private View inputFrame1;
    private View inputFrame2;
    private View inputFrame3;
    private RelativeLayout rootView;
    private ConstraintLayout photoLayout1;
    private ConstraintLayout photoLayout2;
    private ConstraintLayout photoLayout3;
    private ImageView photoImage1;
    private ImageView photoImage2;
    private ImageView photoImage3;
    private File photoFile1;
    private File photoFile2;
    private File photoFile3;
    private AppCompatEditText dateInput;
    private EditText descriptionInput;

    private EditText personInput;
    private Button sendButton;

    /**
     * Picked date parts, with the month zero-based as DatePicker reports it; a year of 0 means no
     * date has been picked yet, which showDatePicker uses to start from today.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;

    /**
     * Slot (1 to 3) that the next camera or gallery result is stored into; it is set by the
     * upload-label click and stays until the next such click, so it must not change while a picker
     * activity is open.
     */
    private int photoSlot;
    private FileCompressor compressor;

    /**
     * Stays at its initial value until a person is picked from the picker; validateInvoiceForm
     * treats that initial value as no selection, and the same ID is sent twice in the invoice
     * request.
     */
    private String selectedCustomerId = "";
    /**
     * Filled only by a successful related-person response; while it is null or empty, clicks on
     * the person field do nothing.
     */
    private List<GetRelatedPersonInfoResponse.RelatedPersonInfoItem> relatedPersons;
    /**
     * Document URLs and IDs from successful uploads, appended in the order responses arrive; each
     * success adds one entry to both lists, so the two stay index-aligned.
     */
    private List<String> docUrls = new ArrayList<>();
    private List<String> docIds = new ArrayList<>();
    /**
     * Number of uploads scheduled but not yet answered; the invoice is sent only when it returns
     * to zero.
     */
    private int pendingUploads = 0;
    /**
     * Set by any failed upload response in the current send and reset at the start of
     * uploadSelectedPhotos, so one failure blocks the whole invoice.
     */
    private boolean uploadFailed = false;
    /**
     * Target file handed to the camera app; read back in onActivityResult for request 1.
     */
    private File cameraPhotoFile;

    /**
     * Handles the picked date: it stores the parts for the next time the picker opens and writes
     * the displayed text.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            pickedMonth = month;
            pickedYear = year;
            pickedDay = dayOfMonth;

            // The month is zero-based, so it is shifted by one for display; a picked day 5 with
            // month index 2 becomes "5/3/" plus the year, is parsed with d/M/yyyy and reformatted
            // as "05/3/" plus the year, padding only the day.
            String receivedDateString = String.format("%s/%s/%s", String.valueOf(dayOfMonth), String.valueOf(month+1), String.valueOf(year));
            SimpleDateFormat parseFormat = new SimpleDateFormat("d/M/yyyy", Locale.getDefault());
            SimpleDateFormat toStringFormat = new SimpleDateFormat("dd/M/yyyy", Locale.getDefault());
            Date date = null;
            try {
                date = parseFormat.parse(receivedDateString);
                String newDate = toStringFormat.format(date);
                dateInput.setText(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_new);

        initViews();

        // Logs entry to this screen before the person list is requested.
        Helper.sendInsiderLogGeneralBasicForSubCategory("fatura_ekle", JourneyType.AxaNewBillEntry);

        // The logged-in customer ID from preferences is the key for loading the related persons;
        // the progress shown here is hidden when that response arrives.
        String customerId = Helper.getStringPreference("customerId");
        showProgress();
        new ServiceFactory(this).getRelatedPersonInfo(new GetRelatedPersonInfoRequest(customerId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the camera: the photo was written into the pending camera file by
        // EXTRA_OUTPUT. That file is compressed and the compressed file is then put in the
        // current slot.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                setCurrentPhotoFile(compressor.compressToFile(cameraPhotoFile));
                showSelectedPhoto();
                updateSendButton();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Gallery result: the content URI is turned into a file path through Helper, and that
            // file is compressed into a new file that goes into the current slot, so the displayed
            // and uploaded image is the compressed copy.
            Uri imageUri = data.getData();
            try {
                String realPath = Helper.getRealPathFromUri(getApplicationContext(), imageUri);
                File placeToStore = new File(realPath);
                setCurrentPhotoFile(compressor.compressToFile(placeToStore));
                showSelectedPhoto();
                updateSendButton();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;

            // Each upload label records its slot before the source dialog opens, because the
            // eventual activity result is routed by photoSlot.
            case R.id.tv_uploadPhoto1:
                photoSlot = 1;
                showPhotoSourceDialog();
                break;

            case R.id.tv_uploadPhoto2:
                photoSlot = 2;
                showPhotoSourceDialog();
                break;

            case R.id.tv_uploadPhoto3:
                photoSlot = 3;
                showPhotoSourceDialog();
                break;

            // Removing slot 1 returns the upload labels to the starting layout with only the first
            // shown, and rechecks the send button because updateSendButton requires photoFile1.
            case R.id.iv_deletePhoto1:
                uploadLabel1.setVisibility(View.VISIBLE);
                uploadLabel2.setVisibility(View.GONE);
                uploadLabel3.setVisibility(View.GONE);
                photoLayout1.setVisibility(View.GONE);
                photoFile1 = null;
                updateSendButton();
                break;

            // Slots 2 and 3 are not read by updateSendButton, so removing them does not recheck
            // the button.
            case R.id.iv_deletePhoto2:
                uploadLabel2.setVisibility(View.VISIBLE);
                uploadLabel3.setVisibility(View.GONE);
                photoLayout2.setVisibility(View.GONE);
                photoFile2 = null;
                break;

            case R.id.iv_deletePhoto3:
                uploadLabel3.setVisibility(View.VISIBLE);
                photoLayout3.setVisibility(View.GONE);
                photoFile3 = null;
                break;

            // Uploads start only after validation passes; the invoice request itself follows from
            // the last upload response.
            case R.id.btn_send_new_invoice:
                if (validateInvoiceForm()) {
                    uploadSelectedPhotos();
                }
                break;

            case R.id.input_invoice_date:
                showDatePicker();
                break;

            case R.id.input_invoice_person:
                if ((relatedPersons != null) && (!relatedPersons.isEmpty())) {
                    showInsuredPersonPicker();
                }
        }
    }

    /**
     * Names are added in list order, so the index the picker returns maps straight back to the
     * same relatedPersons entry; the first entry is preselected.
     */
    private void showInsuredPersonPicker() {
        MyOptionsPickerView pickerView = new MyOptionsPickerView(this);

        ArrayList<String> usernames = new ArrayList<>();

        for (GetRelatedPersonInfoResponse.RelatedPersonInfoItem item : relatedPersons) {
            usernames.add(item.userName);
        }
        pickerView.setPicker(usernames);
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.source_sans_pro);
        if (font != null) {
            pickerView.setCustomFont(font);
        }
        pickerView.setTitle(getString(R.string.title_invoice_insured_person));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picked entry's customerId becomes the ID used by validation and by the
                // invoice request, and the field frame switches to its filled style.
                selectedCustomerId = relatedPersons.get(options1).customerId;
                personInput.setText(relatedPersons.get(options1).userName);
                frameLabel1.setVisibility(View.VISIBLE);
                inputFrame1.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                updateSendButton();
            }
        });
        pickerView.show();
    }

    /**
     * The dialog opens on the last picked date, or on today when none has been picked.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        if (pickedYear == 0) {
            pickedYear = calendar.get(Calendar.YEAR);
            pickedMonth = calendar.get(Calendar.MONTH);
            pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog picker = new DatePickerDialog(this, dateSetListener, pickedYear, pickedMonth, pickedDay);
        picker.setTitle(getString(R.string.title_select_date));
        // The maximum is the current moment, so future dates cannot be chosen.
        picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        picker.show();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object parsedObject, ServiceType serviceType) {
        // A null parsed object shows the error alert and returns before any per-service handling.
        if (parsedObject == null) {
            showCrashAlert();
            return;
        }
        // The person list is kept only on a successful response; on failure relatedPersons stays
        // as it was and the person picker stays unreachable.
        if (serviceType == ServiceType.GetRelatedPersonInfo) {
            hideProgress();
            GetRelatedPersonInfoResponse response = (GetRelatedPersonInfoResponse) parsedObject;
            if (response.isSuccessful) {
                relatedPersons = response.relatedPersonInfoList;
            }
        } else if (serviceType == ServiceType.UploadFile) {
            // The counter drops on every upload response. When it reaches zero the invoice goes
            // out only if every upload was successful; otherwise progress is hidden and an alert
            // is shown.
            pendingUploads--;
            FileUploadResponse response = (FileUploadResponse) parsedObject;
            if (response.isSuccessful) {
                docUrls.add(response.docUrl);
                docIds.add(response.docID);
            } else {
                uploadFailed = true;
            }
            if (pendingUploads == 0) {
                if (uploadFailed) {
                    hideProgress();
                    showCrashAlert();
                } else {
                    sendInvoiceRequest();
                }
            }
        } else if (serviceType == ServiceType.SetManualHealthInvoice) {
            hideProgress();
            SetManualHealthInvoiceResponse response = (SetManualHealthInvoiceResponse) parsedObject;
            if (response.isSuccessful) {
                Helper.callJourneyService(JourneyType.AxaNewBillEntry, JourneyType.AxaBillEntryResult);
                Intent intent = new Intent(getApplicationContext(), InvoiveAddResultActivity.class);
                intent.putExtra("refNo", response.resultMessage);
                startActivity(intent);
            }
        }
    }

    /**
     * Runs only after every upload succeeded; the date text shown in the field is parsed by
     * DateHelper and converted into its JSON form, and the collected docUrls and docIds lists are
     * passed in whole.
     */
    private void sendInvoiceRequest() {
        String dateJson = DateHelper.getDateAsJson(DateHelper.getDate(dateInput.getText().toString().trim()));


        ServiceFactory factory = new ServiceFactory(this);
        ManualHealthInvoiceRequest manualHealthInvoiceRequest = new ManualHealthInvoiceRequest(selectedCustomerId, selectedCustomerId,
                1, dateJson,"İlaç", descriptionInput.getText().toString().trim(), docUrls, docIds);

        factory.setManualHealthInvoiceResponse(manualHealthInvoiceRequest);
    }

    /**
     * A new intent resets the date, description and photo slots to the starting layout with only
     * the first upload label visible; the selected person, its ID and the picked date parts are
     * left as they were.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        dateInput.setText("");
        descriptionInput.setText("");

        photoFile1 = null;
        photoFile2 = null;
        photoFile3 = null;

        uploadLabel1.setVisibility(View.VISIBLE);
        photoLayout1.setVisibility(View.GONE);

        uploadLabel2.setVisibility(View.GONE);
        photoLayout2.setVisibility(View.GONE);

        uploadLabel3.setVisibility(View.GONE);
        photoLayout3.setVisibility(View.GONE);
    }

    /**
     * Must run in onCreate before any click or result can arrive, since every handler reads the
     * views and the compressor set up here.
     */
    private void initViews() {
        TextView title = findViewById(R.id.tv_header_title);
        title.setText(getString(R.string.title_invoice_add_new));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        compressor = new FileCompressor(this);

        sendButton = findViewById(R.id.btn_send_new_invoice);
        sendButton.setOnClickListener(this);

        rootView = findViewById(R.id.rl_root_view_add);

        uploadLabel1 = findViewById(R.id.tv_uploadPhoto1);
        uploadLabel2 = findViewById(R.id.tv_uploadPhoto2);
        uploadLabel3 = findViewById(R.id.tv_uploadPhoto3);
        uploadLabel1.setOnClickListener(this);
        uploadLabel2.setOnClickListener(this);
        uploadLabel3.setOnClickListener(this);

        photoLayout1 = findViewById(R.id.layout_photo1_view);
        photoLayout2 = findViewById(R.id.layout_photo2_view);
        photoLayout3 = findViewById(R.id.layout_photo3_view);
        photoImage1 = findViewById(R.id.iv_uploadPhoto1);
        photoImage2 = findViewById(R.id.iv_uploadPhoto2);
        photoImage3 = findViewById(R.id.iv_uploadPhoto3);

        inputFrame1 = findViewById(R.id.view_input_frame);
        inputFrame2 = findViewById(R.id.view_input_frame2);
        inputFrame3 = findViewById(R.id.view_input_frame3);
        frameLabel1 = findViewById(R.id.tv_frame);
        frameLabel2 = findViewById(R.id.tv_frame2);
        frameLabel3 = findViewById(R.id.tv_frame3);

        findViewById(R.id.iv_deletePhoto1).setOnClickListener(this);
        findViewById(R.id.iv_deletePhoto2).setOnClickListener(this);
        findViewById(R.id.iv_deletePhoto3).setOnClickListener(this);

        descriptionInput = findViewById(R.id.input_description);

        personInput = findViewById(R.id.input_invoice_person);
        personInput.setOnClickListener(this);

        // Focus highlights the description frame and shows its floating label; losing focus
        // rechecks the send button and, when the text is empty, restores the unselected frame and
        // hides the label.
        descriptionInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputFrame3.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                    frameLabel3.setVisibility(View.VISIBLE);
                } else {
                    updateSendButton();
                    if (descriptionInput.getText().toString().length() == 0) {
                        inputFrame3.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
                        frameLabel3.setVisibility(View.GONE);
                    }
                }
            }
        });

        dateInput = findViewById(R.id.input_invoice_date);

        dateInput.setOnClickListener(this);
        // An empty date field restores the placeholder hint and hides the floating label; any
        // non-empty text clears the hint and shows the label, and every change rechecks the send
        // button.
        dateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dateInput.getText().toString().length() == 0) {
                    dateInput.setHint("gün/ay/yıl");
                    frameLabel2.setVisibility(View.GONE);
                } else {
                    updateSendButton();
                    dateInput.setHint("");
                    frameLabel2.setVisibility(View.VISIBLE);
                }
            }
        });

        //fatura metni ekleme
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The counter is raised synchronously before the task is scheduled, so all uploads of one send
     * are counted before any response can lower it; each call makes its own Timer, and the request
     * is sent from that Timer's background thread after 1500 ms.
     */
    private void scheduleFileUpload(String filename, String base64encodedFileData) {
        pendingUploads++;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new ServiceFactory(InvoiceAddNewActivity.this).uploadFile(new FileUploadRequest("image/jpeg", filename, base64encodedFileData));
            }
        }, 1500);
    }

    /**
     * Clears the results and failure flag of any earlier send, then schedules one upload per
     * filled slot in slot order; with photos in slots 1 and 3, two uploads are scheduled and the
     * invoice waits for both responses.
     */
    private void uploadSelectedPhotos() {
        showProgress();
        docUrls.clear();
        docIds.clear();
        uploadFailed = false;

        // Each slot's image is read into bytes through ImageUtil and base64 encoded with
        // Base64.DEFAULT, which inserts line breaks, and is sent as image/jpeg under the file's
        // own name.
        if (photoFile1 != null) {
            byte[] photoData = ImageUtil.imageToByteArray(photoFile1.getPath());
            String base64encodedFileData = Base64.encodeToString(photoData, Base64.DEFAULT);
            scheduleFileUpload(photoFile1.getName(), base64encodedFileData);
        }
        if (photoFile2 != null) {
            byte[] photoData = ImageUtil.imageToByteArray(photoFile2.getPath());
            String base64encodedFileData = Base64.encodeToString(photoData, Base64.DEFAULT);
            scheduleFileUpload(photoFile2.getName(), base64encodedFileData);

        }
        if (photoFile3 != null) {
            byte[] photoData = ImageUtil.imageToByteArray(photoFile3.getPath());
            String base64encodedFileData = Base64.encodeToString(photoData, Base64.DEFAULT);
            scheduleFileUpload(photoFile3.getName(), base64encodedFileData);
        }
    }

    /**
     * Checks run in a fixed order, person, then date, then at least one photo in any slot, and
     * only the first failing check shows its toast.
     */
    private boolean validateInvoiceForm() {
        if (selectedCustomerId.equalsIgnoreCase("")) {
            showToast(getString(R.string.warning_choose_insured_person));
            return false;
        }

        if (dateInput.getText().toString().trim().equals("")) {
            showToast(getString(R.string.warning_enter_invoice_date));
            return false;
        }

        if (photoFile1 == null && photoFile2 == null && photoFile3 == null) {
            showToast(getString(R.string.msg_invoice_upload_photo));
            return false;
        }

        return true;
    }

    /**
     * Files go into the app-specific external pictures folder; createTempFile inserts random
     * characters between the prefix and ".jpg", so slot 2 gives a name starting "FOTO2" that does
     * not clash with earlier shots.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "FOTO" + photoSlot;
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        );

        return image;
    }

    /**
     * True only when both the storage-write and camera permissions are granted.
     */
    private boolean hasCameraAndStoragePermissions() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Shows an explanation dialog over a blurred background before the system prompt; it cannot be
     * cancelled by tapping outside, so it closes only through its two buttons, and both remove the
     * blur.
     */
    private void showAllowPermissionDialog() {
        Helper.blurBackground(getApplicationContext(), rootView);
        android.app.AlertDialog alertDialog;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_view, null);
        builder.setView(dialogLayout);
        ImageView closeDialog = dialogLayout.findViewById(R.id.iv_close);
        Button allowPermissionButton = dialogLayout.findViewById(R.id.btn_allow);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        alertDialog.setCancelable(false);
        // Button listeners are attached in onShow, once the dialog's views exist; the allow button
        // continues into the same permission check that the source dialog uses.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.deleteBlurBackground(rootView);
                        alertDialog.dismiss();
                    }
                });
                allowPermissionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        checkCameraPermissions();
                        Helper.deleteBlurBackground(rootView);
                    }
                });
            }
        });
        alertDialog.show();
    }

    private void checkCameraPermissions() {
        // The request path runs when the camera permission is missing and either the camera was
        // picked or the storage permission is missing too. Otherwise it goes straight to photo
        // selection.
        if ((useCamera || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            // When the system says to show a rationale, the permissions are requested again
            // directly with request code 3.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA))) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 3);
            } else {
                // With no rationale, a first-time ask is recorded through PermissionUtil and the
                // request is made; any later case goes to the settings dialog instead.
                if (PermissionUtil.isFirstTimeAskingPermission(this, android.Manifest.permission.CAMERA)) {
                    PermissionUtil.firstTimeAskingPermission(this, android.Manifest.permission.CAMERA, false);
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 3);
                } else {
                    showPermissionSettingsDialog();
                }
            }
        } else {
            startPhotoSelection();
        }
    }

    //Show the settings app dialog to allow camera usage
    private void showPermissionSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        builder.setPositiveButton(getString(R.string.action_goto_settings), (dialog, id) -> onSettingsDialogConfirmed(dialog, id));
        builder.setNegativeButton(getString(R.string.action_cancel), (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Cancels the dialog before leaving for the app's settings page.
     */
    private void onSettingsDialogConfirmed(DialogInterface dialog, int id){
        dialog.cancel();
        openAppSettings();
    }
    /**
     * Opens this package's app-details settings screen; request code 101 has no branch in
     * onActivityResult, so returning from settings starts nothing, and the user must pick a photo
     * source again.
     */
    private void openAppSettings() {
        Helper.callJourneyService(JourneyType.AxaNewBillEntry,
                JourneyType.AxaNewBillEntry,
                JourneyActionType.SettingsOpen);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    /**
     * Reached directly or from a granted permission result; useCamera still holds the source
     * chosen in the dialog.
     */
    private void startPhotoSelection() {

        if (useCamera) {
            dispatchTakePicture();
        } else {
            openGallery();
        }
    }

    /**
     * Items are matched by position: 0 takes a photo, 1 opens the gallery and 2 only dismisses.
     */
    private void showPhotoSourceDialog() {
        final CharSequence items[] = new CharSequence[]{
                getString(R.string.title_take_photo),
                getString(R.string.title_choose_from_gallery),
                getString(R.string.action_cancel2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_upload_invoice_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // With both permissions already granted, the camera path goes through
                    // checkCameraPermissions, which then falls straight through to the camera;
                    // otherwise the explanation dialog comes first.
                    useCamera = true;
                    if (hasCameraAndStoragePermissions()) {
                        checkCameraPermissions();
                    } else {
                        showAllowPermissionDialog();
                    }

                } else if (item == 1) {
                    useCamera = false;
                    checkCameraPermissions();
                } else if (item == 2) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 3 is handled; when PermissionUtil accepts the grant results, selection
        // continues with the source chosen earlier, and a denial leaves the screen as it was.
        if (requestCode == 3) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                startPhotoSelection();
            }
        }
    }

    /**
     * Does nothing when no camera app can handle the intent or the target file cannot be created.
     */
    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Helper.callJourneyService(JourneyType.AxaNewBillEntry,
                        JourneyType.AxaNewBillEntry,
                        JourneyActionType.TakePhoto);
                // The file is shared through a FileProvider whose authority is the app ID plus
                // ".fileprovider", which must match the provider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this,
                        DeviceUtils.getAppId() + ".fileprovider",
                        photoFile);

                // The empty target file is kept aside before the camera starts, because the
                // result handler reads it back to compress it into the current slot.
                cameraPhotoFile = photoFile;

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Slot values other than 1 to 3 store nothing.
     */
    private void setCurrentPhotoFile(File photoFile) {
        if (photoSlot == 1) {
            photoFile1 = photoFile;
        } else if (photoSlot == 2) {
            photoFile2 = photoFile;
        } else if (photoSlot == 3) {
            photoFile3 = photoFile;
        }
    }

    /**
     * Logs the gallery choice, then opens the media image picker; the result comes back as request
     * code 2.
     */
    private void openGallery() {
        Helper.callJourneyService(JourneyType.AxaNewBillEntry,
                JourneyType.AxaNewBillEntry,
                JourneyActionType.SelectGallery);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, 2);
    }

    /**
     * Returns the file for the current slot, or null when photoSlot is outside 1 to 3.
     */
    private File getCurrentPhotoFile() {
        if (photoSlot == 1) {
            return photoFile1;
        } else if (photoSlot == 2) {
            return photoFile2;
        } else if (photoSlot == 3) {
            return photoFile3;
        } else {
            return null;
        }
    }

    /**
     * Decodes the whole compressed file into a bitmap for the slot's image view, swaps the slot's
     * upload label for its photo layout and reveals the next slot's upload label when that slot is
     * empty, so slot 1 filled with slot 2 empty makes slot 2 selectable; slot 3 has no next slot.
     */
    private void showSelectedPhoto() {
        File imageFile = getCurrentPhotoFile();

        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());

        if (photoSlot == 1) {
            photoImage1.setImageBitmap(bitmap);
            uploadLabel1.setVisibility(View.GONE);
            photoLayout1.setVisibility(View.VISIBLE);

            if (photoFile2 == null) {
                //Second layout is not used, enable it
                uploadLabel2.setVisibility(View.VISIBLE);
            }
        } else if (photoSlot == 2) {
            photoImage2.setImageBitmap(bitmap);
            uploadLabel2.setVisibility(View.GONE);
            photoLayout2.setVisibility(View.VISIBLE);

            if (photoFile3 == null) {
                //3rd layout is not used, enable it
                uploadLabel3.setVisibility(View.VISIBLE);
            }

        } else if (photoSlot == 3) {
            photoImage3.setImageBitmap(bitmap);
            uploadLabel3.setVisibility(View.GONE);
            photoLayout3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabled, with the purple style, only when person, date and description all have text and
     * slot 1 holds a photo; a photo only in slot 2 or 3 leaves the button disabled, even though
     * validation would accept it.
     */
    private void updateSendButton() {
        if ((personInput.getText().toString().length() > 0)
                && (dateInput.getText().toString().length() > 0)
                && (descriptionInput.getText().toString().length() > 0)
                && (photoFile1 != null)) {

            sendButton.setEnabled(true);
            sendButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
        }
    }
}
