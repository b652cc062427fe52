package app.quanefen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Utility.Progress.NqDialog;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;

import java.text.DecimalFormat;

/**
 * Base for the tab and list fragments (the plain Fragment sibling of {@link BaseDialogFragment}). It owns
 * a single progress dialog that blocks touches on the host window while shown, and the error
 * alerts the fragments show after a service call.
 */
public abstract class BaseFragment extends Fragment {
    /** The app-wide Volley image loader, for the NetworkImageViews of the subclasses' lists. */
    public ImageLoader imageLoader;
    /** "##.##": at most two decimals, trailing zeros dropped, as in AxaBaseController. */
    public DecimalFormat decimalFormat;
    private NqDialog progressDialog;
    /** The activity whose window the progress dialog blocks, so a detached fragment can still lift it. */
    private Activity progressHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = CustomVolleyRequestQueue.getInstance(requireContext().getApplicationContext())
                .getImageLoader();
        decimalFormat = new DecimalFormat("##.##");
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager methodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the progress dialog and blocks touches. Safe from any thread: the work is posted to
     * the UI thread. A dialog already showing is reused; only dismissProgressDialog lifts the block.
     */
    public void showProgressDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                hideKeyboard();
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressHost = activity;
                progressDialog = new NqDialog(activity);
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFFFF"));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Dismisses the progress dialog. The touch block is lifted even when no dialog exists.
     */
    public void dismissProgressDialog() {
        final Activity activity = getActivity() != null ? getActivity() : progressHost;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressHost = null;
            }
        });
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void showAlert(String message, AlertType type) {
        Activity activity = getActivity();
        // An alert on a detached fragment or a finishing activity would fail with a bad window
        // token, so it is dropped.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (type == AlertType.Warning) {
            builder.setTitle(getString(R.string.title_warning));
        } else if (type == AlertType.Info) {
            builder.setTitle(getString(R.string.title_info));
        } else {
            builder.setTitle(getString(R.string.title_error));
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        showStyledAlert(getResources(), builder);
    }

    private AlertDialog showStyledAlert(Resources res, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();

        final TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(res.getColor(R.color.gr_text_color));
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        final Button btnOne = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btnOne != null) {
            btnOne.setTextColor(res.getColor(R.color.gr_text_color));
            btnOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        return dialog;
    }

    /**
     * Shows the server's error message; a missing error body falls back to the general message.
     */
    public void showErrorResponse(ExceptionInfoResponse response) {
        if (response == null || response.message == null || response.message.isEmpty()) {
            showGenericError();
            return;
        }
        showAlert(response.message, AlertType.Error);
    }

    public void showError(ExceptionInfoResponse response) {
        showErrorResponse(response);
    }

    public void showExceptionInfo(ExceptionInfoResponse response) {
        showErrorResponse(response);
    }

    public void showGenericError() {
        if (!isAdded()) {
            return;
        }
        showAlert(getString(R.string.msg_general_crash), AlertType.Error);
    }

    public void showDefaultError() {
        showGenericError();
    }

    public void showNullResponse() {
        if (!isAdded()) {
            return;
        }
        showAlert(getString(R.string.msg_general_null_response), AlertType.Error);
    }

    public void showWarningMessage(String message) {
        showAlert(message, AlertType.Warning);
    }
}
