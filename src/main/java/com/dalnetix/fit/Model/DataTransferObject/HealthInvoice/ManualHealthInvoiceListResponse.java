package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Utility.DateHelper;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ManualHealthInvoiceListResponse extends BaseResponse {

    public class ManualHealthInvoiceDocListItem {
        @c_2("docID")
        public String docID;

        @c_2("docUrl")
        public String docUrl;

        public ManualHealthInvoiceDocListItem(String docID, String docUrl) {
            this.docID = docID;
            this.docUrl = docUrl;
        }
    }

    /**
     * Static nested class, so it can be created and serialized without an outer response instance,
     * unlike the inner classes in this file.
     */
    public static class ManualHealthInvoiceItem implements Serializable, Comparable<ManualHealthInvoiceItem> {

        @c_2("policyNo")
        public String policyNo;

        @c_2("refNo")
        public String refNo;

        @c_2("seqInvoiceNo")
        public Integer seqInvoiceNo;

        @c_2("customerId")
        public String customerId;

        @c_2("loginName")
        public String loginName;

        @c_2("taxNo")
        public String taxNo;

        @c_2("invoiceNo")
        public String invoiceNo;

        @c_2("invoiceDate")
        public String invoiceDate;

        @c_2("paymentDate")
        public String paymentDate;

        @c_2("invoiceTotal")
        public String invoiceTotal;

        @c_2("selectedTreatmentTypeCode")
        public Integer selectedTreatmentTypeCode;

        @c_2("selectedTreatmentTypeName")
        public String selectedTreatmentTypeName;

        @c_2("description")
        public String description;

        @c_2("paymentStatus")
        public String paymentStatus;

        @c_2("paymentResult")
        public String paymentResult;

        @c_2("insuredName")
        public String insuredName;

        @c_2("insuredGsm")
        public String insuredGsm;

        @c_2("insuredMail")
        public String insuredMail;

        @c_2("userName")
        public String userName;

        @c_2("invoiceStatus")
        public Integer invoiceStatus;

        /**
         * The element type is an inner, non-static class of the response, and it does not
         * implement Serializable; serializing an item whose docList holds elements will fail.
         */
        @c_2("docList")
        public List<ManualHealthInvoiceDocListItem> docList;

        @c_2("invoiceDateFormatted")
        public String invoiceDateFormatted;

        @c_2("needDoc")
        public Boolean needDoc;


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
         * Parses invoiceDate through DateHelper on every call; the raw string is kept and the
         * parsed result is not cached.
         */
        public Date getDateTime() {
            return DateHelper.getDate(invoiceDate);
        }

        /**
         * Orders items by invoice date, earliest first. When either date is null, the pair
         * compares as equal, so this ordering is not transitive: with A before C and B undated, A
         * equals B and B equals C, yet A does not equal C. Sorting a list that mixes dated and
         * undated items can give an unstable order or throw.
         */
        @Override
        public int compareTo(ManualHealthInvoiceItem another) {
            // getDateTime is called twice per side, so each date string is parsed twice per
            // comparison.
            if (getDateTime() != null && another.getDateTime() != null) {
                return getDateTime().compareTo(another.getDateTime());
            }
            return 0;
        }
    }
    /**
     * Null when the key is missing; sort only after checking for null.
     */
    @c_2("manualHealthInvoiceList")
    public List<ManualHealthInvoiceItem> manualHealthInvoiceList;

    public ManualHealthInvoiceListResponse(ExceptionInfoResponse exception,
                                           boolean success,
                                           List<ManualHealthInvoiceItem> manualHealthInvoiceList) {
        super(exception, success);
        this.manualHealthInvoiceList = manualHealthInvoiceList;
    }
}
