package com.dalnetix.fit.Model.DataTransferObject;

import d.h.e.s.c_2;

/**
 * Adds a code and two messages to the base response's success flag and exception info.
 */
public class SetActionLogResponse extends BaseResponse {

	@c_2("code")
	public final String code;

	@c_2("userMessage")
	public final String userMessage;


	/**
	 * Kept apart from userMessage so text meant for display stays separate from diagnostic detail.
	 */
	@c_2("developerMessage")
	public final String developerMessage;


	public SetActionLogResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, String code, String userMessage, String developerMessage) {
		super(exceptionInfo, isSuccessful);
		this.code = code;
		this.userMessage = userMessage;
		this.developerMessage = developerMessage;
	}
}
