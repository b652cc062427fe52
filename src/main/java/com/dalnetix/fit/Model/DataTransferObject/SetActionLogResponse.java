/*
 * Response to an action-log call. It adds a code, a user-facing message and a developer message to
 * the base exception info and success flag, and Gson fills each one from the JSON key in its
 * annotation.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class SetActionLogResponse extends BaseResponse {

	@SerializedName("code")
	public final String code;

	@SerializedName("userMessage")
	public final String userMessage;


	@SerializedName("developerMessage")
	public final String developerMessage;


	public SetActionLogResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, String code, String userMessage, String developerMessage) {
		super(exceptionInfo, isSuccessful);
		this.code = code;
		this.userMessage = userMessage;
		this.developerMessage = developerMessage;
	}
}
