/*
 * Registration reply that carries the new customer's token, profile, message, agency details and a
 * user message on top of the BaseResponse fields. Gson fills the fields from the keys named in
 * @SerializedName, while the constructor sets them positionally. Unlike LoginAxaFitResponse, the
 * flags are typed Boolean and the agency coordinates Double, so Gson parses them on read and
 * leaves them null when a key is absent or JSON null.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse {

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
     * Boxed Boolean rather than boolean, so null stays distinct from false, and unboxing null
     * throws NullPointerException.
     */
    @SerializedName("isMessage")
    public final Boolean isMessage;
    @SerializedName("messageContent")
    public final String messageContent;
    /**
     * This field is separate from the flag held by BaseResponse. The constructor fills it from
     * isSuccess1, not from isSuccess.
     */
    @SerializedName("isSuccess")
    public final Boolean isSuccess;
    @SerializedName("isAgencyExist")
    public final Boolean isAgencyExist;
    @SerializedName("agencyName")
    public final String agencyName;
    @SerializedName("agencyPhone")
    public final String agencyPhone;
    @SerializedName("agencyAddress")
    public final String agencyAddress;
    /**
     * Gson reads a JSON number or a numeric string into this Double, and text that is not a number
     * makes deserialization throw.
     */
    @SerializedName("agencyLatitude")
    public final Double agencyLatitude;
    @SerializedName("agencyLongitude")
    public final Double agencyLongitude;
    /**
     * userMessage has no counterpart in LoginAxaFitResponse, which otherwise shares most of these
     * keys.
     */
    @SerializedName("userMessage")
    public final String userMessage;
    @SerializedName("registerSource")
    public final String registerSource;
    @SerializedName("height")
    public final String height;
    @SerializedName("weight")
    public final String weight;

    /**
     * Parameters line up with the fields in declaration order. The two success flags sit far
     * apart: the primitive isSuccess is near the start and the Boolean isSuccess1 comes after
     * messageContent.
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


        // The primitive isSuccess goes only to BaseResponse, and nothing here ties it to the
        // isSuccess field set below.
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
