/*
 * Holds the same nine fields as GetPersonalInformationResponse, in the same order, but without
 * BaseResponse or annotations.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

public class SavePersonalInformationRequest {
	
    public final int id;

    public final String name;
    public final String nickName;

    public final String phone;

    public final String eMail;

    public final String birthDate;

    public final String gender;

    /**
     * Height and weight are Strings here too, so values read from the response can be passed back
     * unchanged.
     */
    public final String height;

    public final String weight;
	
	public SavePersonalInformationRequest(int id, String name, String nickName, String phone, String eMail, String birthDate, String gender, String height, String weight) {

        this.id = id;
        this.name = name;
        this.nickName = nickName;
        this.phone = phone;
        this.eMail = eMail;
        this.birthDate = birthDate;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }
}
