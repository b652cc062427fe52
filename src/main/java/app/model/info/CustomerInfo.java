package app.model.info;

import java.io.Serializable;

/**
 * Data of the pension payback card: filled by SavingsDetailActivity from the savings policy
 * detail, passed as the "PayBackModel" extra, completed by PayBackActivity with the leaving amounts
 * and shown by PensionCardBinding.
 *
 * The card reads it through address-style getters, each of which stands for one line of the card;
 * the Javadoc of every getter says which stored value it returns.
 */
public class CustomerInfo implements Serializable {

    /**
     * Fixed so that adding or reordering fields doesn't change the stream id of a serialized
     * "PayBackModel" extra.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every value is stored as a ready-formatted string; nothing is parsed or checked here, and
     * any line never set reads as null.
     */
    private String productName;
    private String expiryDate;
    private String certificateNo;
    private String membershipYears;
    private String givenName;
    private String surName;
    private String earningsAmount;
    private String earningsRatio;
    private String changeInAmount;
    private String totalSurrendersAmount;
    /** Formatted payback (stoppage) amount, set by PayBackActivity. */
    private String plate;
    /** Formatted total leaving amount, set by PayBackActivity. */
    private String note;

    /**
     * Setters take the real field names, while the card reads the address-style getters below, so
     * renaming a field means changing the matching getter and the card together.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setMembershipYears(String membershipYears) {
        this.membershipYears = membershipYears;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public void setEarningsAmount(String earningsAmount) {
        this.earningsAmount = earningsAmount;
    }

    public void setEarningsRatio(String earningsRatio) {
        this.earningsRatio = earningsRatio;
    }

    public void setChangeInAmount(String changeInAmount) {
        this.changeInAmount = changeInAmount;
    }

    public void setTotalSurrendersAmount(String totalSurrendersAmount) {
        this.totalSurrendersAmount = totalSurrendersAmount;
    }

    /**
     * Stored as given; the card adds the leading "- " and the " TL" suffix, so pass only the
     * formatted number.
     */
    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * Same as plate: the card appends " TL", so the value must not carry a currency of its own.
     */
    public void setNote(String note) {
        this.note = note;
    }

    /** Card title: the product name. */
    public String getFullName() {
        return productName;
    }

    /** First half of the holder line: the insured's given name. */
    public String getCity() {
        return givenName;
    }

    /** Second half of the holder line: the insured's surname. */
    public String getDistrict() {
        return surName;
    }

    /** Possible retirement date, shown after "Emeklilik Tarihi:". */
    public String getAddress() {
        return expiryDate;
    }

    /** Certificate (contract) number, shown after "Söz. No:". */
    public String getPhone() {
        return certificateNo;
    }

    /** Payback amount, shown as "- amount TL". */
    public String getPlate() {
        return plate;
    }

    /** Total leaving amount, shown with " TL". */
    public String getNote() {
        return note;
    }

    /** Membership years, e.g. "9 Yıl". */
    public String getZipCode() {
        return membershipYears;
    }

    /** Earnings amount with its currency code. */
    public String getEmail() {
        return earningsAmount;
    }

    /** Earnings ratio, without parentheses. */
    public String getHouseNumber() {
        return earningsRatio;
    }

    /** Change in amount with its currency code. */
    public String getRegion() {
        return changeInAmount;
    }

    /** Total surrenders amount with its currency code. */
    public String getStreet() {
        return totalSurrendersAmount;
    }
}
