/*
 * Receives three permission flags, kvkk, phone and email, beside BaseResponse's exception info and
 * success flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetMobileUserPermissionResponse extends BaseResponse {
    @SerializedName("isKvkkPermission")
    public final boolean isKvkkPermission;
	@SerializedName("isPhonePermission")
    public final boolean isPhonePermission;
    @SerializedName("isEmailPermission")
    public final boolean isEmailPermission;

    /**
     * The parameters run email, phone, kvkk, the reverse of the field order. All three are
     * booleans, so a swapped call compiles and stores the wrong flag.
     */
    public GetMobileUserPermissionResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, boolean isEmailPermission, boolean isPhonePermission, boolean isKvkkPermission) {
        super(exceptionInfo, createdSuccessfully);
        this.isKvkkPermission = isKvkkPermission;
        this.isPhonePermission = isPhonePermission;
        this.isEmailPermission = isEmailPermission;
    }
}
