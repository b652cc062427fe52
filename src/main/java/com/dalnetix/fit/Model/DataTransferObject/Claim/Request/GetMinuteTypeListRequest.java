/*
 * Empty request type with no fields, so every instance carries no data.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class GetMinuteTypeListRequest {
}
