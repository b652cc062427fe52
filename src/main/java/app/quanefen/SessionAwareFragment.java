/*
 * Base for fragments that react to failed service calls. Any failure hides the loading indicator.
 * A message containing either of two fixed session texts logs the user out once and shows a
 * warning dialog. Anything else gets the default error.
 */
package app.quanefen;

import android.app.AlertDialog;
import android.content.Intent;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.login.DoEnterActivity;

import app.navigation.AppState;
import app.navigation.NavigationHelper;

public abstract class SessionAwareFragment extends BaseFragment implements com.dalnetix.fit.Model.Service.ServiceBase.ServiceDelegate{


    /**
     * Guards against more than one logout dialog; nothing in this class resets it.
     */
    public boolean sessionExpired = false;


    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {

        hideLoading();

        if (exception != null) {

            // The session case is recognised only by substring matching on the server message
            // text.
            if ((exception.message.contains("Oturumunuz sonlanmıştır")
                   || exception.message.contains("Vitano’ya kayıtlısınız. Şifrenizi hatırlamıyorsanız lütfen Şifremi Unuttum adımından şifre alınız"))) {
                // Once the flag is set, later matching failures are ignored and no second dialog
                // appears.
                if (!sessionExpired) {
                    sessionExpired = true;
                    // Clearing the login flag and the stored claims and policies puts the app in a
                    // logged-out state before the user chooses an action.
                    Helper.setBooleanPreference("userIsLogin", false);
                    AppState.getInstance().setClaims(null);
                    AppState.getInstance().setPolicies(null);
                    showWarningDialog(exception.message);
                }
            } else {
                showDefaultError();
            }
        } else {
            // A null exception gets the generic error.
            showDefaultError();
        }
    }

    public final void showWarningDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(message);
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.title_ok), (dialog, which) -> {
            startActivity(new Intent(getActivity(), DoEnterActivity.class));
            getActivity().finish();
        });

        builder.setNegativeButton(getString(R.string.action_title_no), (dialog, which) -> {
            dialog.dismiss();
            // Declining goes to the home screen with the back stack cleared.
            NavigationHelper.openHomeClearStack(getActivity());
        });

        builder.create().show();
    }


}
