/*
 * Immutable request holding one idMaster string, stored unchecked, so null is kept.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Request;

public class GetMessageByDoctorRequest {
    public final String idMaster;

    public GetMessageByDoctorRequest (String idMaster){
        this.idMaster = idMaster;
    }
}
