/*
 * Login reply that carries the customer's token, profile, optional message and agency details on
 * top of the BaseResponse fields. Gson maps each JSON key named in @SerializedName onto the
 * matching field, and the long constructor fills the same fields positionally for code that builds
 * the object directly. Every field is a String, even flags such as isMessage and isAgencyExist and
 * the numeric coordinates, height and weight, so callers must parse them themselves.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class LoginAxaFitResponse extends BaseResponse{
    /**
     * Each key equals its field name, so renaming a field in Java leaves the wire format untouched
     * as long as the annotation stays.
     */
    @SerializedName("customerId")
    public final String customerId;
    @SerializedName("loginToken")
    public final String loginToken;
    @SerializedName("fName")
    public final String fName;
    @SerializedName("lName")
    public final String lName;
    @SerializedName("email")
    public final String email;
    @SerializedName("gsm")
    public final String gsm;
    @SerializedName("gender")
    public final String gender;
    @SerializedName("profilePhotoUrl")
    public final String profilePhotoUrl;
    @SerializedName("userType")
    public final String userType;
    @SerializedName("birthDate")
    public final String birthDate;
    @SerializedName("birthDateFormatted")
    public final String birthDateFormatted;

    /**
     * Kept as a String. Gson's string adapter turns a JSON true into "true", so callers compare
     * text rather than test a boolean.
     */
    @SerializedName("isMessage")
    public final String isMessage;
    @SerializedName("messageContent")
    public final String messageContent;
    @SerializedName("isAgencyExist")
    public final String isAgencyExist;
    @SerializedName("agencyName")
    public final String agencyName;
    @SerializedName("agencyPhone")
    public final String agencyPhone;
    @SerializedName("agencyAddress")
    public final String agencyAddress;
    /**
     * Coordinates arrive as text. Converting them, for example with Double.parseDouble, is left to
     * the caller and throws on null or non-numeric values.
     */
    @SerializedName("agencyLatitude")
    public final String agencyLatitude;
    @SerializedName("agencyLongitude")
    public final String agencyLongitude;
    @SerializedName("registerSource")
    public final String registerSource;
    @SerializedName("height")
    public final String height;
    @SerializedName("weight")
    public final String weight;

    /**
     * Arguments follow the field order exactly. All but the first two are Strings, so swapping two
     * of them compiles without complaint.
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

        // The flag passed here as isSuccess goes to BaseResponse, and no field of this class keeps
        // it.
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
