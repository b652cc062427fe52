/*
 * Gives dialog fragments keyboard hiding, back and home navigation, a warning alert whose single
 * button can trigger one of those navigations, and a progress dialog. showProgressDialog and
 * dismissProgressDialog share the progressDialog field and the host window's FLAG_NOT_TOUCHABLE
 * flag. Showing sets the flag and creates the dialog; dismissing clears the flag and releases the
 * dialog. Both change the window on the UI thread through runOnUiThread.
 */
package app.quanefen;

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

import app.navigation.NavigationHelper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Utility.Progress.NqDialog;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Null until a show creates it, and null again after dismissProgressDialog, so the next show
     * builds a fresh dialog.
     */
    private NqDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Acts only when some view in the activity holds focus, because the window token for hiding
     * the input method comes from that view. With no focused view it does nothing.
     */
    protected void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager methodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns early when the fragment is detached, since the flag lives on the activity window.
     * The touch block is cleared even when no dialog exists; then the dialog is dismissed and
     * dropped.
     */
    protected void dismissProgressDialog() {

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
        });
    }

    /**
     * Pops the NavController found from this fragment's view, so it must be called while getView
     * is non-null.
     */
    protected void returnBack() {
        hideKeyboard();
        Navigation.findNavController(getView())
                .popBackStack();
    }

    /**
     * Opens home with the stack cleared, then also finishes the current activity.
     */
    protected void returnHome() {
        hideKeyboard();
        NavigationHelper.openHomeClearStack(getActivity());
        getActivity().finish();
    }

    /**
     * The dialog is shown before styling because AlertDialog builds its message view and buttons
     * on show. Before that, findViewById and getButton give null.
     */
    private AlertDialog showStyledAlert(Resources res, AlertDialog.Builder builder) {

        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams wm = dialog.getWindow()
                .getAttributes();

        final TextView message = (TextView) dialog.findViewById(android.R.id.message);
        message.setTextColor(res.getColor(R.color.gr_text_color));
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                16);

        final Button btnOne = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnOne.setTextColor(res.getColor(R.color.gr_text_color));
        btnOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                16);

        return dialog;
    }

    public void showAlert(String message, AlertType type) {
        showAlertWithAction(message, type, AlertAction.None);
    }

    /**
     * The title is always the warning string. After cancelling the dialog, the button runs the
     * navigation for action; AlertAction.None, or any value not named in the branch, only closes
     * it.
     */
    public void showAlertWithAction(String message, AlertType type, final AlertAction action) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(message);
        builder.setCancelable(action == AlertAction.None);
        // This later call overrides the one above, so back or an outside tap cannot close the
        // alert and the button is its only exit.
        builder.setCancelable(false);

        builder.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (action == AlertAction.ReturnBack) {
                    returnBack();
                } else if (action == AlertAction.ReturnHome) {
                    returnHome();
                } else if (action == AlertAction.Shutdown) {
                    getActivity().finish();
                }
            }
        });

        showStyledAlert(getResources(), builder);
    }


    public void showErrorResponse(ExceptionInfoResponse response) {
        showAlert(response.message, AlertType.Error);
    }

    public void showProgressDialog() {
        // The work is posted to the UI thread; on the UI thread it runs at once, keeping its order
        // with dismissProgressDialog. The touch block is set before the showing check, so a second
        // call re-applies it without creating a second dialog.
        new Runnable() {
            @Override
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        getActivity().getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        hideKeyboard();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            return;
                        }
                        progressDialog = new NqDialog(getActivity());
                        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFFFF"));
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                    }
                });

            }
        }.run();
    }
}
