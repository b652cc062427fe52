/*
 * Immutable pair of a customer id and an institution code, set once in the constructor and not
 * changed afterwards.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

public class GetCoverageRequestList {

    public final String customerId;
    public final int institutionCode;

    public GetCoverageRequestList(String customerId, int institutionCode) {

        this.customerId = customerId;
        this.institutionCode = institutionCode;

    }

}
