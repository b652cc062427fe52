package app.viewmodel.event;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The account a fund leaving payment goes to, as shown on the account selection screen. Built by
 * PayBackActivity from the leaving info answer and passed on as the "AccountIBAN" extra.
 */
public class AccountInfo implements Serializable {

    /**
     * Changing this stops earlier serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String bankName;
    private final String iban;
    private final String amount;
    private final String date;

    /**
     * @param title    account holder, shown as the card title
     * @param bankName bank that keeps the account
     * @param iban     account IBAN, with or without the "TR" prefix
     * @param amount   formatted payback amount, without the currency suffix
     */
    public AccountInfo(String title, String bankName, String iban, String amount) {
        this.title = title;
        this.bankName = bankName;
        this.iban = iban;
        this.amount = amount;
        // The day the leaving info was read, which is the day the request would be made.
        this.date = new SimpleDateFormat("dd.MM.yyyy", new Locale("tr", "TR")).format(new Date());
    }

    public String getTitle() {
        return title;
    }

    /**
     * The bank name, shown under the title.
     */
    public String getSubtitle() {
        return bankName;
    }

    public String getIban() {
        return iban;
    }

    /**
     * The formatted amount; the binding adds " TL".
     */
    public String getAmount() {
        return amount;
    }

    /**
     * The date this account info was built, as "dd.MM.yyyy".
     */
    public String getDate() {
        return date;
    }
}
