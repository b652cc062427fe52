/*
 * Immutable request holding one idconversation string, with its lowercase field name kept as
 * written.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Request;

public class GetMessageListRequest {
    public final String idconversation;

    public GetMessageListRequest(String idconversation){
        this.idconversation = idconversation;
    }
}
