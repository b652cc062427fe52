/*
 * Request body naming the customerId whose related persons are requested.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class GetRelatedPersonInfoRequest {

    public final String customerId;

    public GetRelatedPersonInfoRequest(String customerId) {
        this.customerId = customerId;
    }
}
