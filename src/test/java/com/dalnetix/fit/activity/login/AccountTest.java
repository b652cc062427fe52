package com.dalnetix.fit.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomInsuredsModel;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.profile.ProfileActivity;
import com.dalnetix.fit.fragments.AxaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The insurer account: log in, register, a new password by SMS, sign out. */
public class AccountTest extends AppHostTest {

    @Test
    public void customerLogsInFromTheInsurerTab() throws Exception {
        // A returning user starts with the insurer tab logged out, so the tab shows the login
        // entry rather than the customer's content.
        MainActivity main = AppHost.returningUser(server);
        main.selectAxaTab();
        AppHost.idle();
        AppHost.<AxaFragment>tab(main, R.id.axaFragment).getView().findViewById(R.id.ll_axa_login).performClick();
        DoEnterActivity login = AppHost.next(main, DoEnterActivity.class, 0);
        // With both fields empty the login button stays disabled.
        assertFalse(login.loginButton.isEnabled());

        login.idInput.setText(AppHost.CUSTOMER_ID);
        login.passwordInput.setText("yanlis");
        login.loginButton.performClick();
        // The login call goes to the server asynchronously, so the test waits for the error to
        // show before reading it.
        AppHost.waitUntil(() -> login.errorText.getVisibility() == View.VISIBLE);
        assertEquals("T.C. kimlik numaranız ya da şifreniz hatalı.", login.errorText.getText().toString());
        // A refused login must leave the logged-in flag unset.
        assertFalse(Helper.getBooleanPreference("userIsLogin"));

        MainActivity loggedIn = AppHost.enter(login, AppHost.CUSTOMER_ID, password());
        assertEquals(View.VISIBLE, AppHost.<AxaFragment>tab(loggedIn, R.id.axaFragment).coordinatorLayout.getVisibility());
        assertTrue(Helper.getBooleanPreference("userIsLogin"));
        assertEquals(AppHost.CUSTOMER_ID, Helper.getStringPreference("customerId"));
        assertEquals("Ayşe Yılmaz", Helper.getStringPreference("customerName"));
        assertEquals("05321234567", Helper.getStringPreference("sourcePhoneNumber"));
        CustomAxaLoginModel customer = Helper.getStoredModelData(CustomAxaLoginModel.class, CustomAxaLoginModel.KEY_PREFERENCE);
        assertEquals("12.04.1985", customer.getBirthDate());
        PolicyCountModel counts = Helper.getStoredModelData(PolicyCountModel.class, "policyCountModel");
        assertEquals(1, counts.getKaskoCount());
        assertEquals("2000001", Helper.getStringPreference("policyId"));
        assertEquals("34ABC123", Helper.getStringPreference("plateNo"));
        CustomInsuredsModel insureds = Helper.getStoredModelData(CustomInsuredsModel.class, CustomInsuredsModel.KEY_PREF);
        assertTrue(insureds.isAxa() && insureds.isTss() && !insureds.isOss());
        // After login the server links the username's user record to the customer record itself,
        // not to a copy.
        assertSame(server.store.customerById(AppHost.CUSTOMER_ID),
                server.store.user(Helper.getStringPreference("username")).customer);
    }

    @Test
    public void newCustomerRegistersAndLogsInWithTheSmsPassword() throws Exception {
        DoEnterActivity login = loginScreen();
        login.findViewById(R.id.tv_do_enter_verification).performClick();
        VerificationActivity verification = AppHost.next(login, VerificationActivity.class, 0);
        verification.idInput.setText("98765432109");
        verification.phoneInput.setText("0 (555) 111 22 33");
        verification.fatherNameInput.setText("Mehmet");
        verification.verifyButton.performClick();
        // Without a birth date the form is refused on the spot, before any server call, so no wait
        // is needed here.
        assertEquals(verification.getString(R.string.verification_missing_fields), verification.errorText.getText().toString());

        verification.birthDateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 0 is January.
        picker.updateDate(1990, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date callback write the birth date into the form before the next click.
        AppHost.idle();
        verification.verifyButton.performClick();
        // All fields are now filled, so this error comes from the server: the father's name does
        // not match the record.
        AppHost.waitUntil(() -> verification.errorText.getText().toString().contains("eşleşmiyor"));

        verification.fatherNameInput.setText("mustafa");
        verification.verifyButton.performClick();
        AlertDialog done = dialog();
        // Only the last four digits of "0 (555) 111 22 33" are shown; the rest are masked.
        assertEquals("Şifreniz *******2233 numaralı cep telefonunuza SMS ile gönderildi.",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DoEnterActivity again = AppHost.next(verification, DoEnterActivity.class, 0);
        assertEquals("98765432109", again.idInput.getText().toString());
        again.passwordInput.setText(sms("05551112233"));
        again.loginButton.performClick();
        // Logging in with the SMS password raises a dialog; its negative button closes it, and the
        // app still opens the main screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.next(again, MainActivity.class, 0);
        assertEquals("Can Demir", Helper.getStringPreference("customerName"));
    }

    @Test
    public void forgottenPasswordComesBySmsAndIsReplacedAfterLogin() throws Exception {
        DoEnterActivity login = loginScreen();
        login.idInput.setText(AppHost.CUSTOMER_ID);
        login.findViewById(R.id.tv_do_enter_get_password).performClick();
        GetPasswordActivity request = AppHost.next(login, GetPasswordActivity.class, 0);
        assertEquals(AppHost.CUSTOMER_ID, request.idInput.getText().toString());
        assertFalse(request.passwordButton.isEnabled());
        request.phoneInput.setText("0532");
        // The ID is set after the phone, so the button is checked again with both fields filled.
        request.idInput.setText(AppHost.CUSTOMER_ID);
        assertFalse("a part of a phone number", request.passwordButton.isEnabled());
        request.phoneInput.setText("05321234567");
        // The input formats an 11-digit number as "0 (5xx) xxx xx xx".
        assertEquals("0 (532) 123 45 67", request.phoneInput.getText().toString());
        request.passwordButton.performClick();

        GetPasswordResultActivity result = AppHost.next(request, GetPasswordResultActivity.class, 0);
        // The result screen shows the number as plain digits, without the input's formatting.
        assertEquals("Yeni şifren 05321234567 numaralı cep telefonuna gönderilmiştir.",
                ((TextView) result.findViewById(R.id.tv_completed_detail)).getText().toString());
        result.confirmButton.performClick();

        DoEnterActivity again = AppHost.next(result, DoEnterActivity.class, 0);
        assertEquals(AppHost.CUSTOMER_ID, again.idInput.getText().toString());
        again.passwordInput.setText(sms("05321234567"));
        again.loginButton.performClick();
        // An SMS password leads to a dialog that asks for a new password.
        AlertDialog change = dialog();
        ((EditText) change.findViewById(R.id.input_new_password)).setText("Yeni2024");
        ((EditText) change.findViewById(R.id.input_new_password_repeat)).setText("Yeni2024");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.next(again, MainActivity.class, 0);
        // The new password reaches the server's record for the customer.
        assertEquals("Yeni2024", password());
    }

    @Test
    public void passwordRequestThatTheServerRefusesShowsTheErrorCard() throws Exception {
        DoEnterActivity login = loginScreen();
        login.findViewById(R.id.tv_do_enter_get_password).performClick();
        GetPasswordActivity request = AppHost.next(login, GetPasswordActivity.class, 0);
        View card = request.findViewById(R.id.ll_show_card);
        assertEquals(View.GONE, card.getVisibility());
        request.idInput.setText(AppHost.CUSTOMER_ID);
        // The customer's number in the store is 05321234567, so this one does not match.
        request.phoneInput.setText("05329999999");
        request.passwordButton.performClick();
        AppHost.waitUntil(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Girdiğiniz T.C. kimlik numarası ve cep telefonu kayıtlarımızla eşleşmiyor.",
                request.verificationInfo.getText().toString());
        // While the error card shows, the request button is hidden; the repeat button brings it
        // back.
        assertEquals(View.GONE, request.passwordButton.getVisibility());
        request.findViewById(R.id.btn_allow_repeat_password).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, request.passwordButton.getVisibility());

        request.findViewById(R.id.btn_allow_verification_password).performClick();
        AppHost.next(request, VerificationActivity.class, 0);
    }

    @Test
    public void customerSignsOutOnTheProfileScreen() throws Exception {
        MainActivity main = AppHost.logIn(server);
        AppHost.<AxaFragment>tab(main, R.id.axaFragment).getView().findViewById(R.id.fl_profile).performClick();
        ProfileActivity profile = AppHost.next(main, ProfileActivity.class, 0);
        assertEquals(profile.getString(R.string.profile_sign_out), profile.tvDoEnter.getText().toString());

        profile.tvDoEnter.performClick();
        AppHost.waitUntil(() -> !Helper.getBooleanPreference("userIsLogin"));
        assertEquals(profile.getString(R.string.action_login), profile.tvDoEnter.getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_profile_axa).getVisibility());
        // Signing out removes the link between the user and the customer on the server.
        assertNull(server.store.user(Helper.getStringPreference("username")).customer);
    }

    private static DoEnterActivity loginScreen() throws Exception {
        AppHost.returningUser(server);
        return Robolectric.buildActivity(DoEnterActivity.class).setup().get();
    }

    private static AlertDialog dialog() throws InterruptedException {
        // The latest dialog could still be an earlier one, such as the date picker, so the wait
        // requires a showing AlertDialog.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String password() {
        // Read from the server's store, so it reflects a password changed through the app.
        return server.store.customerById(AppHost.CUSTOMER_ID).get("password").asText();
    }

    /** The password in the last SMS the stand-in sent to the phone. */
    private static String sms(String phone) {
        // Takes the first six-digit run in the SMS text, and fails the test if there is none.
        Matcher password = Pattern.compile("\\d{6}").matcher(server.store.sms.get(phone));
        assertTrue(password.find());
        return password.group();
    }
}
