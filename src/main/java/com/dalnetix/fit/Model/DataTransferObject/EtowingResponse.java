/*
 * Response to the towing call, adding status, message and eTowingId to the base envelope;
 * statusCode and updateDate stay at their defaults.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class EtowingResponse extends BaseResponse {

    /**
     * Separate from the inherited statusCode, which this constructor leaves at 0.
     */
    @SerializedName("status")
    public final int status;
    @SerializedName("message")
    public final String message;
    @SerializedName("eTowingId")
    public final String eTowingId;

    public EtowingResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, int status, String message, String eTowingId) {
        super(exceptionInfo, isSuccessful);
        this.status = status;
        this.message = message;
        this.eTowingId = eTowingId;
    }
}
