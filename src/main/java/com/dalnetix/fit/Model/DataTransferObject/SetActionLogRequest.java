/*
 * Immutable request holding a customer id, an action button id and a source phone number, all
 * strings fixed by the constructor without validation.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class SetActionLogRequest {

	public final String customerId;
	public final String actionButtonId;
	public final String sourcePhoneNumber;

	public SetActionLogRequest( String customerId, String actionButtonId, String sourcePhoneNumber) {
		this.customerId=customerId;
		this.actionButtonId = actionButtonId;
		this.sourcePhoneNumber = sourcePhoneNumber;
	}


}
