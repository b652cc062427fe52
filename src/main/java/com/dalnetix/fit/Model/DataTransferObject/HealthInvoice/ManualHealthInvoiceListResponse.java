/*
 * Response carrying a list of manually submitted invoices. Each invoice holds policy, payer,
 * amount, treatment and payment details plus a list of attached documents. ManualHealthInvoiceItem
 * orders itself by invoiceDate, parsed through DateHelper.getDate on every comparison, so a sorted
 * list runs from the earliest to the latest parsed date. Items whose date parses to null compare
 * equal to every other item.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Utility.DateHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ManualHealthInvoiceListResponse extends BaseResponse {

    /**
     * Document attachment with an id and a url. It is a distinct type from the inner class of the
     * same name in ManualHealthInvoiceDocsResponse, even though both use identical JSON keys.
     */
    public static class ManualHealthInvoiceDocListItem implements Serializable {
        @SerializedName("docID")
        public String docID;

        @SerializedName("docUrl")
        public String docUrl;

        public ManualHealthInvoiceDocListItem(String docID, String docUrl) {
            this.docID = docID;
            this.docUrl = docUrl;
        }
    }

    /**
     * Static nested class, so it can be created and serialized without an outer response instance.
     */
    public static class ManualHealthInvoiceItem implements Serializable, Comparable<ManualHealthInvoiceItem> {

        @SerializedName("policyNo")
        public String policyNo;

        @SerializedName("refNo")
        public String refNo;

        /**
         * seqInvoiceNo is a boxed Integer, as invoiceStatus further down is, and either may be
         * null. Unboxing one without a check throws NullPointerException.
         */
        @SerializedName("seqInvoiceNo")
        public Integer seqInvoiceNo;

        @SerializedName("customerId")
        public String customerId;

        @SerializedName("loginName")
        public String loginName;

        @SerializedName("taxNo")
        public String taxNo;

        @SerializedName("invoiceNo")
        public String invoiceNo;

        /**
         * invoiceDate is the raw String that getDateTime parses and compareTo orders by.
         * invoiceDateFormatted is a separate value and plays no part in ordering.
         */
        @SerializedName("invoiceDate")
        public String invoiceDate;

        @SerializedName("paymentDate")
        public String paymentDate;

        /**
         * invoiceTotal is a String, so summing or comparing totals needs parsing into a number
         * first.
         */
        @SerializedName("invoiceTotal")
        public String invoiceTotal;

        /**
         * Boxed and may be null, unlike the primitive int treatmentTypeCode in
         * ManualHealthInvoiceRequest.
         */
        @SerializedName("selectedTreatmentTypeCode")
        public Integer selectedTreatmentTypeCode;

        @SerializedName("selectedTreatmentTypeName")
        public String selectedTreatmentTypeName;

        @SerializedName("description")
        public String description;

        @SerializedName("paymentStatus")
        public String paymentStatus;

        @SerializedName("paymentResult")
        public String paymentResult;

        @SerializedName("insuredName")
        public String insuredName;

        @SerializedName("insuredGsm")
        public String insuredGsm;

        @SerializedName("insuredMail")
        public String insuredMail;

        @SerializedName("userName")
        public String userName;

        @SerializedName("invoiceStatus")
        public Integer invoiceStatus;

        /**
         * The element type is a static nested class of the response and implements
         * Serializable, so an item whose docList holds elements can be serialized.
         */
        @SerializedName("docList")
        public List<ManualHealthInvoiceDocListItem> docList;

        @SerializedName("invoiceDateFormatted")
        public String invoiceDateFormatted;

        /**
         * Boxed Boolean, so test it with Boolean.TRUE.equals(needDoc) to avoid unboxing a null.
         */
        @SerializedName("needDoc")
        public Boolean needDoc;


        /**
         * Stores every argument as given. docList is kept by reference, so the caller's list and
         * the item share one list object.
         */
        public ManualHealthInvoiceItem(String policyNo,
                                       String refNo,
                                       Integer seqInvoiceNo,
                                       String customerId,
                                       String loginName,
                                       String taxNo,
                                       String invoiceNo,
                                       String invoiceDate,
                                       String paymentDate,
                                       String invoiceTotal,
                                       Integer selectedTreatmentTypeCode,
                                       String selectedTreatmentTypeName,
                                       String description,
                                       String paymentStatus,
                                       String paymentResult,
                                       String insuredName,
                                       String insuredGsm,
                                       String insuredMail,
                                       String userName,
                                       Integer invoiceStatus,
                                       List<ManualHealthInvoiceDocListItem> docList,
                                       String invoiceDateFormatted,
                                       Boolean needDoc) {
            this.policyNo = policyNo;
            this.refNo = refNo;
            this.seqInvoiceNo = seqInvoiceNo;
            this.customerId = customerId;
            this.loginName = loginName;
            this.taxNo = taxNo;
            this.invoiceNo = invoiceNo;
            this.invoiceDate = invoiceDate;
            this.paymentDate = paymentDate;
            this.invoiceTotal = invoiceTotal;
            this.selectedTreatmentTypeCode = selectedTreatmentTypeCode;
            this.selectedTreatmentTypeName = selectedTreatmentTypeName;
            this.description = description;
            this.paymentStatus = paymentStatus;
            this.paymentResult = paymentResult;
            this.insuredName = insuredName;
            this.insuredGsm = insuredGsm;
            this.insuredMail = insuredMail;
            this.userName = userName;
            this.invoiceStatus = invoiceStatus;
            this.docList = docList;
            this.invoiceDateFormatted = invoiceDateFormatted;
            this.needDoc = needDoc;
        }

        /**
         * Parses invoiceDate again on each call instead of caching the result. It returns whatever
         * DateHelper.getDate yields, and compareTo treats a null result as an unparsed date.
         */
        public Date getDateTime() {
            return DateHelper.getDate(invoiceDate);
        }

        /**
         * Orders by the parsed invoiceDate in ascending order: an earlier item returns a negative
         * value against a later one, following Date.compareTo. If either date is null the result
         * is 0. getDateTime runs up to four times per comparison, twice for the null checks and
         * twice for the compare.
         */
        @Override
        public int compareTo(ManualHealthInvoiceItem another) {
            if (getDateTime() != null && another.getDateTime() != null) {
                return getDateTime().compareTo(another.getDateTime());
            }
            return 0;
        }
    }
    /**
     * May be null. Collections.sort on this list orders the items by invoice date through
     * compareTo.
     */
    @SerializedName("manualHealthInvoiceList")
    public List<ManualHealthInvoiceItem> manualHealthInvoiceList;

    public ManualHealthInvoiceListResponse(ExceptionInfoResponse exception,
                                           boolean success,
                                           List<ManualHealthInvoiceItem> manualHealthInvoiceList) {
        super(exception, success);
        this.manualHealthInvoiceList = manualHealthInvoiceList;
    }
}
