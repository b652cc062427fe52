package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

public class GetPersonalInformationResponse extends BaseResponse {
    @c_2("id")
    public final int id;
    @c_2("name")
    public final String name;
    @c_2("nickName")
    public final String nickName;

    @c_2("phone")
    public final String phone;

    /**
     * The key is "eMail" with a capital M and must match the payload exactly.
     */
    @c_2("eMail")
    public final String eMail;

    @c_2("birthDate")
    public final String birthDate;

    @c_2("gender")
    public final String gender;

    /**
     * Height and weight are Strings, so any unit or number format comes from the server.
     */
    @c_2("height")
    public final String height;

    @c_2("weight")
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
