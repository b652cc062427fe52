package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Reply to a login, holding the customer profile, token and agency details.
 */
public class LoginAxaFitResponse extends BaseResponse{
    @c_2("customerId")
    public final String customerId;
    @c_2("loginToken")
    public final String loginToken;
    @c_2("fName")
    public final String fName;
    @c_2("lName")
    public final String lName;
    @c_2("email")
    public final String email;
    @c_2("gsm")
    public final String gsm;
    @c_2("gender")
    public final String gender;
    @c_2("profilePhotoUrl")
    public final String profilePhotoUrl;
    @c_2("userType")
    public final String userType;
    @c_2("birthDate")
    public final String birthDate;
    @c_2("birthDateFormatted")
    public final String birthDateFormatted;

    /**
     * These flags and coordinates are Strings here, while RegisterResponse types the same keys as
     * Boolean and Double.
     */
    @c_2("isMessage")
    public final String isMessage;
    @c_2("messageContent")
    public final String messageContent;
    @c_2("isAgencyExist")
    public final String isAgencyExist;
    @c_2("agencyName")
    public final String agencyName;
    @c_2("agencyPhone")
    public final String agencyPhone;
    @c_2("agencyAddress")
    public final String agencyAddress;
    @c_2("agencyLatitude")
    public final String agencyLatitude;
    @c_2("agencyLongitude")
    public final String agencyLongitude;
    @c_2("registerSource")
    public final String registerSource;
    @c_2("height")
    public final String height;
    @c_2("weight")
    public final String weight;

    /**
     * The argument order must match the field list exactly, since every parameter is a String and
     * a swap still compiles.
     */
    public LoginAxaFitResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess,
                               String customerId,
                               String loginToken,
                               String fName,
                               String lName,
                               String email,
                               String gsm,
                               String gender,
                               String profilePhotoUrl,
                               String userType,
                               String birthDate,
                               String birthDateFormatted,
                               String isMessage,
                               String messageContent,
                               String isAgencyExist,
                               String agencyName,
                               String agencyPhone,
                               String agencyAddress,
                               String agencyLatitude,
                               String agencyLongitude,
                               String registerSource
            , String height
            , String weight)
    {

        // The second argument reaches BaseResponse under the name isSuccess here, while other
        // subclasses pass it as isException.
        super(exceptionInfoResponse,isSuccess);
        this.customerId = customerId;
        this.loginToken = loginToken;
        this.fName = fName;
        this.lName = lName;
        this.email = email;
        this.gsm = gsm;
        this.gender = gender;
        this.profilePhotoUrl = profilePhotoUrl;
        this.userType = userType;
        this.birthDate = birthDate;
        this.birthDateFormatted = birthDateFormatted;
        this.isMessage = isMessage;
        this.messageContent = messageContent;
        this.isAgencyExist = isAgencyExist;
        this.agencyName = agencyName;
        this.agencyPhone = agencyPhone;
        this.agencyAddress = agencyAddress;
        this.agencyLatitude = agencyLatitude;
        this.agencyLongitude = agencyLongitude;
        this.registerSource = registerSource;
        this.height = height;
        this.weight = weight;
    }
}
