/*
 * Standalone response holding exception info, a success flag, an error message and a warning,
 * filled from JSON keys by Gson. It does not extend BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class SimpleResponse {

	/**
	 * This is the only non-final field here, so it can be replaced after construction.
	 */
	@SerializedName("exceptionInfo")
	public ExceptionInfoResponse exceptionInfo;

	/**
	 * The field is filled from the JSON key "message", not from its field name. Renaming the field
	 * keeps the wire format, but changing the annotation does not.
	 */
	@SerializedName("message")
	public final String externalErrorMessage;

	@SerializedName("isSuccessful")
	public final boolean isSuccessful;

	@SerializedName("warning")
	public final String warning;


	public SimpleResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, String externalErrorMessage, String warning) {
		this.exceptionInfo = exceptionInfo;
		this.externalErrorMessage = externalErrorMessage;
		this.isSuccessful = isSuccessful;
		this.warning = warning;
	}

	/**
	 * This is the shorter form for responses without a message or warning. Both are set to null
	 * explicitly, since a final field must be assigned in every constructor.
	 */
	public SimpleResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful) {
		this.exceptionInfo = exceptionInfo;
		this.externalErrorMessage = null;
		this.isSuccessful = isSuccessful;
		this.warning = null;
	}
}
