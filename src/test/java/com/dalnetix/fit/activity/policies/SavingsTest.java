/*
 * Exercises the savings policy screens and the chains that start from them: payments, fund
 * distribution, additional and periodic contributions, payer card and day, contact details, and
 * leaving the fund. Each test gets a fresh server from phone() and stops it in stopServer(), so
 * tests edit the seeded JSON through policy() and check what the screens saved back into it.
 * savings() logs in and opens row 6 or 7 through PoliciesTest.openPolicy, and shown() waits until
 * the header, the payment list and the leaving check have all loaded. Option wheels are driven by
 * pick(), which waits for a dialog holding a NumberPicker, sets it and taps its confirm view.
 * alert() and message() find and read the resulting AlertDialogs.
 */
package com.dalnetix.fit.activity.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.activity.fund.AdditionalContributionPaymentActivity;
import com.dalnetix.fit.activity.fund.AdditiveSharesPaymentActivity;
import com.dalnetix.fit.activity.fund.ContributionPaymentsActivity;
import com.dalnetix.fit.activity.fund.FundDistributionsActivity;
import com.dalnetix.fit.activity.fund.FundDistributionsChangeChoiceActivity;
import com.dalnetix.fit.activity.fund.FundDistributionsChangeEditActivity;
import com.dalnetix.fit.activity.fund.FundPendingPaymentActivity;
import com.dalnetix.fit.activity.leaving.account.AccountActivity;
import com.dalnetix.fit.activity.leaving.payback.PayBackActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.policies.contactInfo.ContactInfoActivity;
import com.dalnetix.fit.activity.policies.contactInfo.ContactInfoEditActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.ui.adapters.FundPaymentAdapter;
import standin.ApiStandInServer;

/**
 * Savings (private pension) policies: detail, payments and receipts, fund distribution, additional
 * payment, contribution amount and period, payer and payment day, contact information, leaving.
 * Each starts on the savings policy screen, opened from its row on the policy list.
 */
@RunWith(RobolectricTestRunner.class)
public class SavingsTest {

    /**
     * Policy ids of the two seeded savings policies. savings() maps BES to list row 6, and any
     * other id to row 7.
     */
    static final String BES = "7000001";
    static final String OKS = "7000002";
    static ApiStandInServer server;

    /** A stand-in of its own for each test, since the jobs change the seeded policies. */
    @Before
    public void phone() throws Exception {
        // The server must be running before the providers start and before any login in the test.
        server = AppHost.start();
        AppHost.startProviders();
        AppHost.realPhone();
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    @Test
    public void savingsPolicyShowsItsPaymentsAndReceipts() throws Exception {
        // The BES policy has pending payments, three latest payments and change rights, and it
        // offers no leaving.
        SavingsDetailActivity detail = savings(BES);
        assertEquals("BİREYSEL EMEKLİLİK PLANI", detail.tv_product_name.getText().toString());
        assertEquals("Ayşe Yılmaz", detail.tv_insured_person.getText().toString());
        // The pending count text must include 2, matching the two pending payments that the
        // pending screen lists below.
        assertTrue(detail.tv_pending_payment_count.getText().toString().contains("2"));
        // The earnings amount stays hidden until "show detail" is tapped.
        assertEquals(View.GONE, detail.tv_allDKEarningsAmount.getVisibility());
        detail.tv_show_detail.performClick();
        assertEquals(View.VISIBLE, detail.tv_allDKEarningsAmount.getVisibility());
        RecyclerView latest = detail.recyclerview_fund_payments;
        assertEquals(3, latest.getAdapter().getItemCount());
        AppHost.row(latest, 0).findViewById(R.id.iv_receipt).performClick();
        Intent receipt = started();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        // The receipt link is the server's base URL plus the receipt path, and it opens with
        // ACTION_VIEW.
        assertEquals(server.baseUrl() + "Fund/Receipt/R1001.pdf", receipt.getDataString());

        detail.findViewById(R.id.tv_see_all_payments).performClick();
        PaymentsActivity operations = AppHost.next(detail, PaymentsActivity.class, 0);
        // The date range view is enabled only after the operations have loaded. Tapping it before
        // then would open no wheel.
        AppHost.waitUntil(() -> operations.dateRangeText.isEnabled() && operations.operationsList.getAdapter() != null);
        assertEquals(4, operations.operationsList.getAdapter().getItemCount());
        operations.dateRangeText.performClick();
        // Option 2 on the wheel is the 2023 year range, which leaves one of the four operations.
        pick(2);
        AppHost.waitUntil(() -> operations.operationsList.getAdapter().getItemCount() == 1);
        assertEquals("2023 Yılı", operations.dateRangeText.getText().toString());

        detail.findViewById(R.id.ll_pending_payments).performClick();
        FundPendingPaymentActivity pending = AppHost.next(detail, FundPendingPaymentActivity.class, 0);
        AppHost.waitUntil(() -> pending.pendingPayments.size() == 2);
        // The total of the two pending payments appears formatted in Turkish style.
        assertTrue(pending.totalText.getText().toString().contains("800,00 TL"));

        detail.findViewById(R.id.tv_see_all_pending_payments).performClick();
        ContributionPaymentsActivity all = AppHost.next(detail, ContributionPaymentsActivity.class, 0);
        AppHost.waitUntil(() -> all.paymentsList.getAdapter() != null);
        // "See all" lists all four contribution payments, not only the three latest.
        assertEquals(4, all.paymentsList.getAdapter().getItemCount());
    }

    @Test
    public void paymentsKeepAPolicyNumberOfNineDigits() throws Exception {
        ((ObjectNode) policy(BES).at("/payments/0")).put("policyno", 123456789L);
        SavingsDetailActivity detail = savings(BES);
        // The nine-digit policy number must reach the payment adapter's first item unchanged.
        assertEquals(123456789L, ((FundPaymentAdapter) detail.recyclerview_fund_payments.getAdapter()).payments.get(0).policyno);
    }

    @Test
    public void pendingPaymentsKeepAPayerIdOfNineDigits() throws Exception {
        ((ObjectNode) policy(BES).at("/pendingPayments/0")).put("persons_Id_Payer", 123456789L);
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.ll_pending_payments).performClick();
        FundPendingPaymentActivity pending = AppHost.next(detail, FundPendingPaymentActivity.class, 0);
        AppHost.waitUntil(() -> pending.pendingPayments.size() == 2);
        // The nine-digit payer id must reach the first pending payment unchanged.
        assertEquals(123456789L, pending.pendingPayments.get(0).persons_Id_Payer);
    }

    @Test
    public void savingsPolicyWithoutAnIdSaysSoForItsDocuments() throws Exception {
        MainActivity main = AppHost.logIn(server);
        // Built straight from an intent whose policyId extra is null, so the screen has no policy
        // to load.
        SavingsDetailActivity detail = Robolectric.buildActivity(SavingsDetailActivity.class,
                new Intent(main, SavingsDetailActivity.class).putExtra("policyId", (String) null)).setup().get();
        // The screen raises a dialog while loading. Once it shows, the documents tap below can be
        // made.
        AppHost.waitForDialog();
        detail.findViewById(R.id.btn_policy_documents).performClick();
        // Without a policy id, the documents button shows a toast instead of opening a screen.
        assertEquals("Poliçe ID değeri bulunamadı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fundDistributionChangesToRatesThatAddUpToAHundred() throws Exception {
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.btn_fund_allocation).performClick();
        FundDistributionsActivity funds = AppHost.next(detail, FundDistributionsActivity.class, 0);
        // The save button needs both lists and a positive number of change rights. The rights are
        // kept so that their decrease can be checked.
        AppHost.waitUntil(() -> funds.totalAdapter != null && funds.bottomAdapter != null && funds.rightToChangeCount > 0);
        assertEquals(2, funds.totalAdapter.getItemCount());
        int rights = funds.rightToChangeCount;
        funds.saveButton.performClick();

        FundDistributionsChangeChoiceActivity choice = AppHost.next(funds, FundDistributionsChangeChoiceActivity.class, 0);
        // The choice screen fills its options from the server, so the test waits for the label of
        // the "future contributions only" option.
        AppHost.waitUntil(() -> choice.adapter != null && choice.forContributionText.getText().toString().equals("Yalnızca gelecek katkı payları"));
        choice.forContributionText.performClick();
        choice.continueButton.performClick();

        FundDistributionsChangeEditActivity edit = AppHost.next(choice, FundDistributionsChangeEditActivity.class, 0);
        AppHost.waitUntil(() -> edit.funds.size() == 3);
        // 50 + 40 = 90, which keeps save disabled, and the total message is formatted with 90.
        ratio(edit, 0, "50");
        ratio(edit, 1, "40");
        assertFalse(edit.saveButton.isEnabled());
        assertEquals(edit.getString(R.string.msg_fund_ratio_total, 90), edit.totalText.getText().toString());
        // 50 + 0 + 50 = 100, which enables save.
        ratio(edit, 1, "0");
        ratio(edit, 2, "50");
        assertTrue(edit.saveButton.isEnabled());
        edit.saveButton.performClick();
        AlertDialog done = alert();
        assertEquals(edit.getString(R.string.msg_fund_distribution_changed), message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        JsonNode policy = policy(BES);
        // The saved ratios land in the store's funds list in row order.
        assertEquals(50, policy.at("/funds/0/foundRatio").asInt());
        assertEquals(0, policy.at("/funds/1/foundRatio").asInt());
        assertEquals(50, policy.at("/funds/2/foundRatio").asInt());
        // One change right is used up. The store keeps the count as text.
        assertEquals(String.valueOf(rights - 1), policy.at("/rightToChange/count").asText());
        // A fresh screen with no intent reloads from the server and shows the saved distribution.
        FundDistributionsActivity again = Robolectric.buildActivity(FundDistributionsActivity.class).setup().get();
        AppHost.waitUntil(() -> again.bottomAdapter != null);
        assertEquals("ALTIN FONU", again.bottomAdapter.items.get(1).foundName);
    }

    @Test
    public void fundWithoutChangeRightsShowsWhyOnSave() throws Exception {
        SavingsDetailActivity detail = savings(OKS);
        detail.findViewById(R.id.btn_fund_allocation).performClick();
        FundDistributionsActivity funds = AppHost.next(detail, FundDistributionsActivity.class, 0);
        // The OKS policy has no change rights. The screen fills durationMessage once it knows
        // this, and save then shows that message in place of opening the next screen.
        AppHost.waitUntil(() -> !funds.durationMessage.isEmpty());
        funds.saveButton.performClick();
        assertEquals("Bu yıl için fon dağılımı değişiklik hakkınız kalmamıştır.", message(alert()));
        // No activity was started by the save tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void additionalContributionIsPaidWithAPayerCard() throws Exception {
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.btn_additional_payment).performClick();
        AdditionalContributionPaymentActivity pay = AppHost.next(detail, AdditionalContributionPaymentActivity.class, 0);
        View continueButton = pay.findViewById(R.id.btn_continue);
        ((EditText) pay.findViewById(R.id.input_pay_amount)).setText("1500");
        assertFalse(continueButton.isEnabled());
        // fundPayers is private, so reflection reads it to tell when the payer cards have loaded.
        // Until then the payment row would open no wheel.
        java.lang.reflect.Field payers = AdditionalContributionPaymentActivity.class.getDeclaredField("fundPayers");
        payers.setAccessible(true);
        AppHost.waitUntil(() -> get(payers, pay) != null);
        pay.findViewById(R.id.rl_payment_view).performClick();
        // The second card on the wheel is shown masked together with its bank name, and it enables
        // Continue.
        pick(1);
        assertEquals("5528 79** **** 9876 (Yapı Kredi)", ((TextView) pay.findViewById(R.id.tv_payment)).getText().toString());
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();

        // The result dialog is a custom dialog, identified by its tv_user_message view.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_message) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Ek katkı payı ödemeniz alınmıştır.", ((TextView) result.findViewById(R.id.tv_user_message)).getText().toString());
        result.findViewById(R.id.btn_allow).performClick();
        // Confirming the result closes the payment screen.
        assertTrue(pay.isFinishing());
        JsonNode payments = policy(BES).get("payments");
        // The paid amount is appended to the end of the policy's payments list in the store.
        assertEquals(1500, payments.get(payments.size() - 1).get("amount").asInt());
    }

    @Test
    public void contributionAmountAndPeriodChange() throws Exception {
        AdditiveSharesPaymentActivity shares = contributionScreen();
        shares.stepTargetInput.setText("750");
        // The amount alone keeps save disabled until a period is also picked.
        assertFalse(shares.saveButton.isEnabled());
        shares.notificationTimeView.performClick();
        // Option 1 is the three-month period.
        pick(1);
        assertEquals("3 Aylık", shares.timeNotification.getText().toString());
        assertTrue(shares.saveButton.isEnabled());
        shares.saveButton.performClick();
        // Save first shows an info panel. Its own save button commits the plan and opens the
        // updated payment information.
        AppHost.waitUntil(() -> shares.infoMessageLayout.getVisibility() == View.VISIBLE);
        shares.findViewById(R.id.btn_save_plan).performClick();

        PaymentInformationActivity updated = AppHost.next(shares, PaymentInformationActivity.class, 0);
        AppHost.waitUntil(() -> updated.additiveSharesView.getText().toString().equals("750 TL"));
        // The second wheel option is stored with the period code "4".
        assertEquals("4", policy(BES).get("paymentPeriod").asText());
    }

    @Test
    public void contributionBelowTheMinimumIsRefusedWithTheReason() throws Exception {
        AdditiveSharesPaymentActivity shares = contributionScreen();
        // The stored periodic premium is read before the attempt, to prove that the refusal leaves
        // it unchanged.
        double premium = policy(BES).at("/payers/0/periodicPremium").asDouble();
        shares.stepTargetInput.setText("200");
        shares.notificationTimeView.performClick();
        pick(0);
        shares.saveButton.performClick();
        // 200 is below the minimum, so the server refuses and its reason is shown in an alert.
        assertEquals("Katkı payı tutarı en az 275 TL olmalıdır.", message(alert()));
        assertEquals(View.GONE, shares.infoMessageLayout.getVisibility());
        assertEquals(premium, policy(BES).at("/payers/0/periodicPremium").asDouble(), 0);
    }

    @Test
    public void payerCardAndPaymentDayChange() throws Exception {
        // Day position 14 becomes the 15th of each month (position + 1), as checked below.
        PaymentDetailSecondActivity card = cardScreen(14);
        AppHost.waitUntil(() -> card.cardNames != null);
        // Continue stays disabled until a card is picked on the wheel.
        assertFalse(card.continueButton.isEnabled());
        card.paymentLayout.performClick();
        pick(1);
        card.continueButton.performClick();
        PaymentDetailResultActivity result = AppHost.next(card, PaymentDetailResultActivity.class, 0);
        result.savePlanButton.performClick();

        PaymentInformationActivity updated = AppHost.next(result, PaymentInformationActivity.class, 0);
        // The updated screen reloads from the server. The card number shows once it has loaded,
        // along with the chosen day and the bank.
        AppHost.waitUntil(() -> updated.cardNoView.getText().toString().equals("5528 79** **** 9876"));
        assertEquals("Her ayın 15. günü", updated.payDayView.getText().toString());
        assertEquals("Yapı Kredi", updated.bankView.getText().toString());
    }

    @Test
    public void payerSwitchedToTheBankOnTheEditScreen() throws Exception {
        PaymentInformationActivity information = paymentInformation();
        information.paymentDetailBottomView.performClick();
        PaymentDetailEditActivity edit = AppHost.next(information, PaymentDetailEditActivity.class, 0);
        AppHost.waitUntil(() -> edit.cardNames != null);
        // Save stays disabled until a different payment option is chosen.
        assertFalse(edit.saveButton.isEnabled());
        edit.bankCardOption.performClick();
        assertTrue(edit.saveButton.isEnabled());
        edit.saveButton.performClick();
        PaymentInformationActivity updated = AppHost.next(edit, PaymentInformationActivity.class, 0);
        AppHost.waitUntil(() -> updated.cardOrBankView.getText().toString().equals("Banka"));
        // With a bank as payer, there is no payment day to show.
        assertEquals(View.GONE, updated.payDayLayout.getVisibility());
        // The store records the bank option as instrument "B".
        assertEquals("B", policy(BES).at("/payers/0/instruments_Id_Fol").asText());
    }

    @Test
    public void newCardFormsAskForEnoughDigits() throws Exception {
        PaymentDetailSecondActivity card = cardScreen(0);
        card.newCardView.performClick();

        AddNewCardActivity first = AppHost.next(card, AddNewCardActivity.class, 0);
        // The number is grouped in fours as it is typed: 454360 becomes "4543 60". A three-digit
        // last part keeps save disabled.
        first.cardNumberInput.setText("454360");
        first.last4Input.setText("123");
        assertEquals("4543 60", first.cardNumberInput.getText().toString());
        assertFalse(first.saveButton.isEnabled());
        first.last4Input.setText("1234");
        assertTrue(first.saveButton.isEnabled());
        first.saveButton.performClick();

        AddNewCardSecondActivity whole = AppHost.next(first, AddNewCardSecondActivity.class, 0);
        whole.holderNameInput.setText("AYŞE YILMAZ");
        // 15 digits is too short, so save stays disabled even with the name, the month (wheel
        // position 11), the year (position 17) and the CVV filled in.
        whole.cardNumberInput.setText("454360123456123");
        whole.monthLayout.performClick();
        pick(11);
        whole.yearLayout.performClick();
        pick(17);
        whole.cvvInput.setText("123");
        assertFalse(whole.saveButton.isEnabled());
        whole.cardNumberInput.setText("4543601234561234");
        assertEquals("4543 6012 3456 1234", whole.cardNumberInput.getText().toString());
        // A two-digit CVV disables save again, and three digits enable it.
        whole.cvvInput.setText("12");
        assertFalse(whole.saveButton.isEnabled());
        whole.cvvInput.setText("123");
        assertTrue(whole.saveButton.isEnabled());
        whole.saveButton.performClick();
        AddNewCardResultActivity added = AppHost.next(whole, AddNewCardResultActivity.class, 0);
        added.saveButton.performClick();
        // Confirming the added card returns to MainActivity.
        AppHost.next(added, MainActivity.class, 0);
    }

    @Test
    public void contactInformationChangesWithANewAddress() throws Exception {
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.btn_contact_info).performClick();
        ContactInfoActivity contacts = AppHost.next(detail, ContactInfoActivity.class, 0);
        AppHost.waitUntil(() -> contacts.editButton.isEnabled());
        assertEquals("5321234567", contacts.gsmText.getText().toString());
        contacts.editButton.performClick();

        ContactInfoEditActivity edit = AppHost.next(contacts, ContactInfoEditActivity.class, 0);
        // The edit screen loads the country before its rows can be used, and it is expected to
        // resolve to TR.
        AppHost.waitUntil(() -> edit.country.ulke_Kod.equals("TR"));
        assertEquals("ayse.yilmaz@example.com", edit.emailInput.getText().toString());
        edit.emailInput.setText("ayse@example.com");
        choose(edit.cityRow, 0);
        // A city alone does not enable save. The district must also be chosen.
        assertFalse(edit.saveEnabled);
        choose(edit.districtRow, 0);
        assertTrue(edit.saveEnabled);
        for (View row : new View[]{edit.townshipRow, edit.villageRow, edit.quarterRow, edit.streetRow, edit.buildingRow}) {
            choose(row, 0);
        }
        // The floor takes its second option. The other address rows take their first option.
        choose(edit.floorRow, 1);
        edit.saveButton.performClick();
        AlertDialog done = alert();
        assertEquals("İletişim bilgileriniz güncellenmiştir.", message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A fresh contact screen reloads from the server, showing the new email and the address
        // built from the chosen rows.
        ContactInfoActivity reloaded = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        AppHost.waitUntil(() -> reloaded.editButton.isEnabled());
        assertEquals("ayse@example.com", reloaded.emailText.getText().toString());
        assertEquals("CAFERAĞA MAH. MODA CADDE No:12 D:2 KADIKÖY/İSTANBUL", reloaded.addressText.getText().toString());
    }

    @Test
    public void anotherCityAndDistrictLeaveNothingOfTheOldAddress() throws Exception {
        ContactInfoEditActivity edit = contactEdit();
        AppHost.waitUntil(() -> edit.country.ulke_Kod.equals("TR"));
        for (View row : new View[]{edit.cityRow, edit.districtRow, edit.townshipRow, edit.villageRow, edit.quarterRow,
                edit.streetRow, edit.buildingRow, edit.floorRow}) {
            choose(row, 0);
        }
        // Changing the city after the full address has been chosen, and then picking a district,
        // clears all the lower rows.
        choose(edit.cityRow, 1);
        choose(edit.districtRow, 0);
        edit.saveButton.performClick();
        alert();
        // Only the district and city of the new choice are left in the stored address.
        assertEquals("ÇANKAYA/ANKARA", policy(BES).at("/contacts/address").asText());
    }

    @Test
    public void contactChecksKeepTheMobileNumberAndRefuseABadEmail() throws Exception {
        ContactInfoEditActivity edit = contactEdit();
        AppHost.waitUntil(() -> edit.cityRow.isEnabled());

        edit.mobileInput.setText("4321234567");
        // The mobile field refuses a number starting with 4 and keeps the old number.
        assertEquals("5321234567", edit.mobileInput.getText().toString());
        // With no city chosen yet, tapping the district opens no wheel.
        edit.districtRow.performClick();
        AppHost.idle();
        assertFalse(picking());
        edit.emailInput.setText("");
        // Clearing the email hides its floating label.
        assertEquals(View.GONE, edit.emailLabel.getVisibility());
        edit.saveButton.performClick();
        AlertDialog refused = alert();
        // The refusal lists both field names, although the mobile field still shows the old
        // number.
        assertEquals("Eksik ya da hatalı alan: gsmPhoneNumber, eMail", message(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(edit.isFinishing());
        // The refused save leaves the screen open and the stored email unchanged.
        assertEquals("ayse.yilmaz@example.com", policy(BES).at("/contacts/email").asText());
    }

    @Test
    public void leavingTheFundPaysBackToANewIban() throws Exception {
        SavingsDetailActivity detail = savings(OKS);
        // The withdrawal card shows only for the OKS policy, and only once the leaving check has
        // loaded.
        AppHost.waitUntil(() -> detail.fl_withdrawal.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_fl_withdrawal).performClick();
        PayBackActivity payBack = AppHost.next(detail, PayBackActivity.class, 0);
        AppHost.waitUntil(() -> payBack.accountIban != null);
        // The pay-back screen shows the deduction and the amount to be paid back once the account
        // IBAN has loaded.
        assertEquals("- 779,65 TL", payBack.binding.cardUserAmountText.getText().toString());
        assertEquals("7620,35 TL", payBack.binding.cardUserDayMonthYearText.getText().toString());
        payBack.binding.continueButton.performClick();

        AccountActivity account = AppHost.next(payBack, AccountActivity.class, 0);
        RadioGroup options = account.binding.rgSeparationAccountSelection;
        // Checks the radio button whose view id is 1. This alone leaves the leave button disabled,
        // because no IBAN has been entered.
        options.check(1);
        assertFalse(account.binding.btnAccountLeave.isEnabled());
        // 23 digits keeps the button disabled, and 24 digits enable it.
        account.binding.etAccountIbanText.setText("73000620000123456789012");
        assertFalse(account.binding.btnAccountLeave.isEnabled());
        account.binding.etAccountIbanText.setText("730006200001234567890124");
        assertTrue(account.binding.btnAccountLeave.isEnabled());
        // The server still refuses that 24-digit IBAN, and the alert shows it with the TR prefix
        // added.
        account.binding.btnAccountLeave.performClick();
        AlertDialog refused = alert();
        assertEquals("Geçersiz IBAN: TR730006200001234567890124", message(refused));
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        account.binding.etAccountIbanText.setText("730006200001234567890123");
        account.binding.btnAccountLeave.performClick();
        // After a successful request, a card confirms the transfer to the accepted IBAN, and its
        // button closes the screen.
        AppHost.waitUntil(() -> account.binding.rlShowCard.getVisibility() == View.VISIBLE);
        assertEquals("Ayrılma talebiniz alınmıştır. Birikiminiz TR730006200001234567890123 hesabına aktarılacaktır.",
                account.binding.tvShowCard.getText().toString());
        account.binding.btnDialogOkay.performClick();
        assertTrue(account.isFinishing());

        // Opened again by intent, the screen no longer offers leaving.
        SavingsDetailActivity again = savingsScreen(OKS);
        AppHost.waitUntil(() -> again.isLeavingButton != null);
        assertEquals(View.GONE, again.fl_withdrawal.getVisibility());
    }

    @Test
    public void leavingCountsTheFullYearsSinceTheStartInItsOwnMonth() throws Exception {
        ((ObjectNode) policy(OKS).get("commonData")).put("initialEffectiveDate",
                LocalDate.now().withDayOfMonth(1).minusYears(6) + "T00:00:00");
        // The start date set above is the 1st of the current month, six years back, so the count
        // of full years is exactly 6.
        SavingsDetailActivity detail = savings(OKS);
        AppHost.waitUntil(() -> detail.fl_withdrawal.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_fl_withdrawal).performClick();
        PayBackActivity payBack = AppHost.next(detail, PayBackActivity.class, 0);
        AppHost.waitUntil(() -> payBack.accountIban != null);
        assertEquals("6 Yıl", payBack.binding.cardUserZipCodeText.getText().toString());
    }

    @Test
    public void leavingIsOfferedOnlyForAutomaticEnrolment() throws Exception {
        SavingsDetailActivity bes = savings(BES);
        // The BES policy is not automatic enrolment, so the leaving check comes back false.
        assertFalse(bes.isLeavingButton);
        assertEquals(View.GONE, bes.fl_withdrawal.getVisibility());
    }

    /** Logs the seeded customer in and opens the savings policy from its row on "My policies" (the last two). */
    private SavingsDetailActivity savings(String policyId) throws Exception {
        MainActivity main = AppHost.logIn(server);
        // Any id other than BES opens row 7.
        return shown(PoliciesTest.openPolicy(main, BES.equals(policyId) ? 6 : 7, SavingsDetailActivity.class));
    }

    private SavingsDetailActivity savingsScreen(String policyId) throws Exception {
        // Opens the screen directly with a policyId extra, without going back through login or the
        // list.
        Intent row = new Intent(RuntimeEnvironment.getApplication(), SavingsDetailActivity.class).putExtra("policyId", policyId);
        return shown(Robolectric.buildActivity(SavingsDetailActivity.class, row).setup().get());
    }

    private static SavingsDetailActivity shown(SavingsDetailActivity detail) throws InterruptedException {
        // isLeavingButton is compared with null, so the wait ends only once the leaving check has
        // answered, along with the header and the payments.
        AppHost.waitUntil(() -> detail.tv_product_name.getText().length() > 0
                && detail.recyclerview_fund_payments.getAdapter() != null && detail.isLeavingButton != null);
        return detail;
    }

    /** The contact edit screen, opened from the contact information of the BES policy. */
    private ContactInfoEditActivity contactEdit() throws Exception {
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.btn_contact_info).performClick();
        ContactInfoActivity contacts = AppHost.next(detail, ContactInfoActivity.class, 0);
        // The edit button is enabled only after the contact details have loaded.
        AppHost.waitUntil(() -> contacts.editButton.isEnabled());
        contacts.editButton.performClick();
        return AppHost.next(contacts, ContactInfoEditActivity.class, 0);
    }

    private PaymentInformationActivity paymentInformation() throws Exception {
        SavingsDetailActivity detail = savings(BES);
        detail.findViewById(R.id.btn_payment_info).performClick();
        PaymentInformationActivity information = AppHost.next(detail, PaymentInformationActivity.class, 0);
        // Waits for the card number, which arrives with the rest of the payment information.
        AppHost.waitUntil(() -> information.cardNoView.getText().length() > 0);
        return information;
    }

    /** The contribution screen, opened from the payment information showing the premium. */
    private AdditiveSharesPaymentActivity contributionScreen() throws Exception {
        PaymentInformationActivity information = paymentInformation();
        // The seeded contribution is 500 TL. The shares screen is ready once its period names have
        // loaded.
        assertEquals("500 TL", information.additiveSharesView.getText().toString());
        information.paymentDetailView.performClick();
        AdditiveSharesPaymentActivity shares = AppHost.next(information, AdditiveSharesPaymentActivity.class, 0);
        AppHost.waitUntil(() -> shares.periodNames != null);
        return shares;
    }

    /** The payer screen, after the payment day at the position is picked (Continue waits for it). */
    private PaymentDetailSecondActivity cardScreen(int dayPosition) throws Exception {
        PaymentInformationActivity information = paymentInformation();
        information.paymentButton.performClick();
        PaymentDetailActivity day = AppHost.next(information, PaymentDetailActivity.class, 0);
        // Continue stays disabled until a payment day is picked.
        assertFalse(day.btnContinue.isEnabled());
        day.rlPayment.performClick();
        pick(dayPosition);
        assertTrue(day.btnContinue.isEnabled());
        day.btnContinue.performClick();
        return AppHost.next(day, PaymentDetailSecondActivity.class, 0);
    }

    private static JsonNode policy(String policyId) {
        // Searches the customer's policies by policyId text. The node returned is the live one in
        // the store, so edits made to it change what the server serves.
        for (JsonNode policy : server.store.customerById(AppHost.CUSTOMER_ID).path("policies")) {
            if (policy.get("policyId").asText().equals(policyId)) {
                return policy;
            }
        }
        // Fails the test when the id is not among the seeded policies.
        throw new AssertionError("no savings policy " + policyId);
    }

    private static void ratio(FundDistributionsChangeEditActivity edit, int row, String percent) {
        ((EditText) AppHost.row(edit.fundsList, row).findViewById(R.id.et_fund_ratio)).setText(percent);
    }

    /** Opens an address row's picker and picks the option at the position. */
    private static void choose(View row, int position) throws InterruptedException {
        row.performClick();
        pick(position);
    }

    private static Object get(java.lang.reflect.Field field, Object owner) {
        try {
            // Wraps the checked exception so it can be used inside waitUntil lambdas.
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started() throws InterruptedException {
        // Polls until the screen starts an intent, because the tap is handled asynchronously.
        Intent[] intent = new Intent[1];
        AppHost.waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Turns the open option wheel to the position and confirms it. */
    private static void pick(int position) throws InterruptedException {
        // The picker dialog's first content child holds a header group at index 0 and the
        // NumberPicker at index 1. The header's child 2 is the confirm view.
        AppHost.waitUntil(SavingsTest::picking);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(position);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Runs the work queued by the confirm tap before the caller checks the result.
        AppHost.idle();
    }

    private static boolean picking() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing and must have a content view; otherwise it is not a wheel.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(android.R.id.content) == null) {
            return false;
        }
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // A wheel dialog is recognised only by the NumberPicker at index 1 of its first content
        // child.
        return root instanceof ViewGroup && ((ViewGroup) root).getChildAt(1) instanceof NumberPicker;
    }

    private static AlertDialog alert() throws InterruptedException {
        // Only an androidx AlertDialog that is showing counts. Custom dialogs, such as the one for
        // the payment result, are not matched here.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the standard message view of the dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
