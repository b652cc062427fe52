/*
 * Immutable request holding one doctorId string, stored without any validation.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Request;

public class StartConversationRequest {
    public final String doctorId;

    public StartConversationRequest(String doctorId){
        this.doctorId = doctorId;
    }
}
