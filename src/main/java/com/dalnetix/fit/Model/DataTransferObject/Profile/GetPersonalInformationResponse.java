/*
 * Receives personal information beside BaseResponse's exception info and success flag: an id,
 * name, nick name, phone, e-mail, birth date, gender, height and weight.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetPersonalInformationResponse extends BaseResponse {
    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;
    @SerializedName("nickName")
    public final String nickName;

    @SerializedName("phone")
    public final String phone;

    /**
     * The JSON key is "eMail" with a capital M. Gson matches keys case-sensitively, so the
     * annotation must match exactly.
     */
    @SerializedName("eMail")
    public final String eMail;

    @SerializedName("birthDate")
    public final String birthDate;

    @SerializedName("gender")
    public final String gender;

    /**
     * Height and weight are Strings, so any arithmetic needs parsing and a plan for blank or
     * non-numeric values.
     */
    @SerializedName("height")
    public final String height;

    @SerializedName("weight")
    public final String weight;

    public GetPersonalInformationResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, int id, String name, String nickName, String phone, String eMail, String birthDate, String gender, String height, String weight) {
        super(exceptionInfo, createdSuccessfully);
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
