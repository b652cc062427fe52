/*
 * Holds the decoded reimbursement reply: a list of reimbursement items plus a top-level filter
 * list. Each item nests a reimbursed amount, one payment with its mode and amount, medical
 * procedures with their expense amounts, and its own filter list. Only the item and filter classes
 * are static. The amount, payment and procedure classes are inner classes, so creating them in
 * code needs a response instance. SerializedName ties each field to its JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetHealthcareReimbursementsResponse extends BaseResponse {

    @SerializedName("healthcareReimbursements")
    public List<HealthcareReimbursementItem> healthcareReimbursements;
    /**
     * This is a separate list from the filterList on each item, and nothing here keeps the two in
     * step.
     */
    @SerializedName("filterList")
    public List<PolicyFilterData> filterList;

    public GetHealthcareReimbursementsResponse(ExceptionInfoResponse exceptionInfo, boolean responseStatus, List<HealthcareReimbursementItem> healthcareReimbursements, List<PolicyFilterData> filterList) {
        super(exceptionInfo, responseStatus);
        this.healthcareReimbursements = healthcareReimbursements;
        this.filterList = filterList;
    }

    /**
     * A value and currency pair. PaymentAmount and ExpensesAmount have the same shape but are
     * distinct types, so one cannot be assigned where another is expected.
     */
    public class ReimbursedByAXAAmount {

        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public ReimbursedByAXAAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }

    }

    public class PaymentMode {

        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        public PaymentMode(String code, String name) {
            this.code = code;
            this.name = name;
        }

    }

    /**
     * Groups a date, payee, mode and amount for the single payment on a reimbursement item.
     */
    public class PaymentItem {

        @SerializedName("date")
        public String date;
        @SerializedName("payee")
        public Float payee;
        @SerializedName("paymentMode")
        public PaymentMode paymentMode;
        @SerializedName("paymentAmount")
        public PaymentAmount paymentAmount;

        public PaymentItem(String date, Float payee, PaymentMode paymentMode, PaymentAmount paymentAmount) {
            this.date = date;
            this.payee = payee;
            this.paymentMode = paymentMode;
            this.paymentAmount = paymentAmount;
        }
    }

    /**
     * Same fields as the other amount classes. Value is a boxed Float, so it may be null when the
     * key is absent.
     */
    public class PaymentAmount {

        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public PaymentAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }

    }

    public class MedicalProcedure {

        @SerializedName("name")
        public String name;
        @SerializedName("specialtyName")
        public String specialtyName;
        /**
         * Typed Object, so Gson may decode it as a string, map or list. Check the type before use.
         */
        @SerializedName("healthcareInsuredFullName")
        public Object healthcareInsuredFullName;
        @SerializedName("date")
        public String date;
        @SerializedName("expensesAmount")
        public ExpensesAmount expensesAmount;

        public MedicalProcedure(String name, String specialtyName, Object healthcareInsuredFullName, String date, ExpensesAmount expensesAmount) {
            this.name = name;
            this.specialtyName = specialtyName;
            this.healthcareInsuredFullName = healthcareInsuredFullName;
            this.date = date;
            this.expensesAmount = expensesAmount;
        }
    }

    public class ExpensesAmount {

        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public ExpensesAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Static, so it can be built without an outer instance, unlike the nested types it refers to.
     */
    public static class HealthcareReimbursementItem {

        @SerializedName("medicalProcedures")
        public List<MedicalProcedure> medicalProcedures = null;
        @SerializedName("filterList")
        public List<PolicyFilterData> filterList;
        @SerializedName("statusCode")
        public String statusCode;
        @SerializedName("typeCode")
        public String typeCode;
        @SerializedName("statusName")
        public String statusName;
        @SerializedName("reimbursedByAXAAmount")
        public ReimbursedByAXAAmount reimbursedByAXAAmount;
        @SerializedName("payment")
        public PaymentItem payment;
        /**
         * Boxed Integer, so a missing key leaves null rather than zero.
         */
        @SerializedName("compensatedDaysCount")
        public Integer compensatedDaysCount;
        @SerializedName("descriptionLines")
        public List<String> descriptionLines;

        /**
         * Parameter order differs from field order: statusCode comes first, medicalProcedures
         * sixth and filterList last. Positional calls must follow this signature, not the field
         * layout.
         */
        public HealthcareReimbursementItem(String statusCode, String typeCode, String statusName, ReimbursedByAXAAmount reimbursedByAXAAmount, PaymentItem payment, List<MedicalProcedure> medicalProcedures, Integer compensatedDaysCount, List<String> descriptionLines, List<PolicyFilterData> filterList) {
            this.filterList = filterList;
            this.statusCode = statusCode;
            this.typeCode = typeCode;
            this.statusName = statusName;
            this.reimbursedByAXAAmount = reimbursedByAXAAmount;
            this.payment = payment;
            this.medicalProcedures = medicalProcedures;
            this.compensatedDaysCount = compensatedDaysCount;
            this.descriptionLines = descriptionLines;
        }
    }

    /**
     * Static and Serializable, so it can be built on its own and written with Java serialization
     * along with its code, name and selection flag.
     */
    public static class PolicyFilterData implements Serializable {

        /**
         * The only field the constructor does not set, so every instance built here starts
         * unselected until something assigns it.
         */
        @SerializedName("isSelected")
        public boolean isSelected = false;
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        public PolicyFilterData(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
