/*
 * Immutable holder of a boxed logTypeId and five strings (tckn, refCode, policyNumber, input,
 * output), each stored exactly as passed to the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class AddLogRequest {

    /**
     * Boxed Integer rather than int, so a null type id is accepted and kept.
     */
    public final Integer logTypeId;
    public final String tckn;
    public final String refCode;
    public final String policyNumber;
    public final String input;
    public final String output;

    public AddLogRequest(Integer logTypeId, String tckn, String refCode, String policyNumber, String input, String output) {
        this.logTypeId = logTypeId;
        this.tckn = tckn;
        this.refCode = refCode;
        this.policyNumber = policyNumber;
        this.input = input;
        this.output = output;
    }
}
