/*
 * Carries only the shared exception info and success flag to BaseResponse, adding no fields of its
 * own for this reply.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

public class AddLogResponse extends BaseResponse {
    public AddLogResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
