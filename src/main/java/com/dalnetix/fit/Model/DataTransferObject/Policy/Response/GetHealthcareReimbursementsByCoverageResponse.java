/*
 * Holds the decoded reply that lists reimbursement claims per coverage. Each item carries invoice
 * figures, payment split, status and currency. Exception info and status go to BaseResponse, while
 * the claim list stays here under the JSON key set by SerializedName.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHealthcareReimbursementsByCoverageResponse extends BaseResponse {

    /**
     * The JSON key is policyClaimsItem even though it holds a whole list, so the name must stay
     * exactly this to match the payload.
     */
    @SerializedName("policyClaimsItem")
    public List<GetHealthcareReimbursementsByCoverageItem> policyClaimsItem;

    public GetHealthcareReimbursementsByCoverageResponse(ExceptionInfoResponse exceptionInfo, boolean responseStatus, List<GetHealthcareReimbursementsByCoverageItem> policyClaimsItem) {
        super(exceptionInfo, responseStatus);
        this.policyClaimsItem = policyClaimsItem;
    }

    /**
     * An inner class, so new instances need an enclosing response, as in response.new
     * GetHealthcareReimbursementsByCoverageItem(...).
     */
    public class GetHealthcareReimbursementsByCoverageItem {
        @SerializedName("coverageCode")
        public String coverageCode;
        @SerializedName("institutionCode")
        public String institutionCode;
        @SerializedName("invoiceDate")
        public String invoiceDate;
        /**
         * The total, rate and paid amounts are all Strings, so any sum or comparison has to parse
         * them first. Compared as text, "9" sorts after "10".
         */
        @SerializedName("invoiceTotal")
        public String invoiceTotal;
        @SerializedName("coverageRate")
        public String coverageRate;
        @SerializedName("customerPayed")
        public String customerPayed;
        @SerializedName("insurancePayed")
        public String insurancePayed;
        /**
         * Boxed Boolean, so a missing key gives null rather than false, and checks must handle all
         * three states.
         */
        @SerializedName("status")
        public Boolean status;
        @SerializedName("claimCurrency")
        public String claimCurrency;

        public GetHealthcareReimbursementsByCoverageItem(String coverageCode, String institutionCode, String invoiceDate, String invoiceTotal, String coverageRate, String customerPayed, String insurancePayed, Boolean status, String claimCurrency) {
            this.coverageCode = coverageCode;
            this.institutionCode = institutionCode;
            this.invoiceDate = invoiceDate;
            this.invoiceTotal = invoiceTotal;
            this.coverageRate = coverageRate;
            this.customerPayed = customerPayed;
            this.insurancePayed = insurancePayed;
            this.status = status;
            this.claimCurrency = claimCurrency;
        }
    }
}
