/*
 * Maps a reply whose payload is one ClaimCallBackItem holding a customer id, a Boolean statu and a
 * message. The common fields go to BaseResponse through its two-argument constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendMyNumberResponse extends BaseResponse {

    /**
     * The Java field is named data, but the JSON key it reads is claimCallBack.
     */
    @SerializedName("claimCallBack")
    public final ClaimCallBackItem data;

    public SendMyNumberResponse(ExceptionInfoResponse exceptionInfoResponse,
                                boolean isPopUp,
                                ClaimCallBackItem data) {
        // Uses the two-argument super constructor, so no message code or view message is passed
        // from here.
        super(exceptionInfoResponse, isPopUp);
        this.data = data;
    }

    public class ClaimCallBackItem implements Serializable {

        @SerializedName("customerId")
        public String customerId;

        /**
         * Boxed, so a missing statu stays null instead of false.
         */
        @SerializedName("statu")
        public Boolean statu;

        @SerializedName("message")
        public String message;

        public ClaimCallBackItem(String customerId, Boolean statu, String message) {
            this.customerId = customerId;
            this.statu = statu;
            this.message = message;
        }
    }
}
