package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Reply to a registration, holding the customer profile, token, agency details and a user-facing
 * message.
 */
public class RegisterResponse extends BaseResponse {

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
    @c_2("isMessage")
    public final Boolean isMessage;
    @c_2("messageContent")
    public final String messageContent;
    /**
     * This isSuccess field is separate from the flag passed to BaseResponse; it is filled from
     * isSuccess1.
     */
    @c_2("isSuccess")
    public final Boolean isSuccess;
    @c_2("isAgencyExist")
    public final Boolean isAgencyExist;
    @c_2("agencyName")
    public final String agencyName;
    @c_2("agencyPhone")
    public final String agencyPhone;
    @c_2("agencyAddress")
    public final String agencyAddress;
    /**
     * Coordinates are Double here, unlike the String type LoginAxaFitResponse uses for the same
     * keys.
     */
    @c_2("agencyLatitude")
    public final Double agencyLatitude;
    @c_2("agencyLongitude")
    public final Double agencyLongitude;
    @c_2("userMessage")
    public final String userMessage;
    @c_2("registerSource")
    public final String registerSource;
    @c_2("height")
    public final String height;
    @c_2("weight")
    public final String weight;

    /**
     * Two flags share a name: isSuccess goes to the base class and isSuccess1 fills this class's
     * isSuccess field. Swapping them still compiles, so check the order when editing.
     */
    public RegisterResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess,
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
                            Boolean isMessage,
                            String messageContent,
                            Boolean isSuccess1,
                            Boolean isAgencyExist,
                            String agencyName,
                            String agencyPhone,
                            String agencyAddress,
                            Double agencyLatitude,
                            Double agencyLongitude,
                            String userMessage,
                            String registerSource,
                            String height,
                            String weight) {


        // Hands the error info and the first flag to BaseResponse.
        super(exceptionInfoResponse, isSuccess);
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
        // Takes isSuccess1, not the constructor's isSuccess argument.
        this.isSuccess = isSuccess1;
        this.isAgencyExist = isAgencyExist;
        this.agencyName = agencyName;
        this.agencyPhone = agencyPhone;
        this.agencyAddress = agencyAddress;
        this.agencyLatitude = agencyLatitude;
        this.agencyLongitude = agencyLongitude;
        this.userMessage = userMessage;
        this.registerSource = registerSource;
        this.height = height;
        this.weight = weight;
    }
}
