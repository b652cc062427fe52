/*
 * Response wrapping one AgreementItem under the "data" key, whose three string fields are named
 * after PDFs (user agreement, kvkk, privacy agreement). The constructor passes the error info and
 * login flag to the two-argument BaseResponse constructor and stores the item as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class DoctorGetAgreementResponse extends BaseResponse {
    @SerializedName("data")
    public final AgreementItem data;

    public DoctorGetAgreementResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, AgreementItem data) {
        super(exceptionInfoResponse, isLogged);
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing it with new requires an enclosing
     * DoctorGetAgreementResponse instance.
     */
    public class AgreementItem{
        @SerializedName("userAgreementPdf")
        public final String userAgreementPdf;
        @SerializedName("kvkkPdf")
        public final String kvkkPdf;
        @SerializedName("privacyAgreementPdf")
        public final String privacyAgreementPdf;

        public AgreementItem(String userAgreementPdf, String kvkkPdf, String privacyAgreementPdf){
            this.userAgreementPdf = userAgreementPdf;
            this.kvkkPdf = kvkkPdf;
            this.privacyAgreementPdf = privacyAgreementPdf;
        }
    }
}
