/*
 * Maps the JSON reply for one policy's details, which arrives under the data key as a single
 * PolicyDetailData instead of a list. It declares its own Person, Registration, vehicle and
 * Insured classes. It borrows CommonData, CommercialType, SavingsAccountDetail and LinkData from
 * GetPoliciesResponse, and the agency entry from GetAgencyResponse, so edits to those classes
 * change how this reply parses. Gson fills each field from the key in its @SerializedName
 * annotation.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPolicyDetailResponse extends BaseResponse {

    /**
     * Uses the same keys as GetPoliciesResponse.Person, but middleName is Object here, so code
     * that reads names from both replies cannot handle middleName the same way.
     */
    public class Person {
        @SerializedName("givenName")
        public String givenName;
        @SerializedName("surName")
        public String surName;
        @SerializedName("middleName")
        public Object middleName;
        @SerializedName("birthDate")
        public String birthDate;
        @SerializedName("genderCode")
        public String genderCode;
        @SerializedName("title")
        public Object title;

        public Person(String givenName, String surName, Object middleName, String birthDate, String genderCode, Object title) {
            this.givenName = givenName;
            this.surName = surName;
            this.middleName = middleName;
            this.birthDate = birthDate;
            this.genderCode = genderCode;
            this.title = title;
        }
    }

    /**
     * Same keys and types as GetPoliciesResponse.Registration, but a separate class, so a value of
     * one cannot be assigned to a field of the other.
     */
    public class Registration {
        @SerializedName("id")
        public String id;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("typeCode")
        public String typeCode;
        @SerializedName("registryName")
        public String registryName;
        @SerializedName("issuedPlace")
        public String issuedPlace;
        @SerializedName("startDate")
        public String startDate;

        public Registration(String id, String typeName, String typeCode, String registryName, String issuedPlace, String startDate) {
            this.id = id;
            this.typeName = typeName;
            this.typeCode = typeCode;
            this.registryName = registryName;
            this.issuedPlace = issuedPlace;
            this.startDate = startDate;
        }
    }

    /**
     * Holds a single vehicle despite the Item suffix, because the insuredVehicle key maps to one
     * object, not a list.
     */
    public class InsuredVehicleItem {
        @SerializedName("make")
        public String make;
        @SerializedName("model")
        public String model;
        @SerializedName("registration")
        public Registration registration;

        public InsuredVehicleItem(String make, String model, Registration registration) {
            this.make = make;
            this.model = model;
            this.registration = registration;
        }
    }

    /**
     * Unlike GetPoliciesResponse.Insured, this has no customerId.
     */
    public class Insured {
        @SerializedName("type")
        public String type;
        /**
         * Boxed, so it is null when the key is absent and must be checked before it is used in a
         * condition.
         */
        @SerializedName("mainInsuredIndicator")
        public Boolean mainInsuredIndicator;
        @SerializedName("startDate")
        public Object startDate;
        @SerializedName("endDate")
        public Object endDate;
        @SerializedName("ageAtSubscription")
        public Integer ageAtSubscription;
        @SerializedName("professionName")
        public Object professionName;
        @SerializedName("person")
        public Person person;

        public Insured(String type, Boolean mainInsuredIndicator, Object startDate, Object endDate, Integer ageAtSubscription, Object professionName, Person person) {
            this.type = type;
            this.mainInsuredIndicator = mainInsuredIndicator;
            this.startDate = startDate;
            this.endDate = endDate;
            this.ageAtSubscription = ageAtSubscription;
            this.professionName = professionName;
            this.person = person;
        }
    }

    /**
     * Adds policyNo next to policyId, along with loan, premium, clause, holder and group fields
     * typed Object that hold the parsed JSON as it arrives.
     */
    public class PolicyDetailData {
        @SerializedName("policyId")
        public String policyId;
        @SerializedName("policyNo")
        public String policyNo;
        @SerializedName("commonData")
        public GetPoliciesResponse.CommonData commonData;
        @SerializedName("commercialTypes")
        public List<GetPoliciesResponse.CommercialType> commercialTypes;
        @SerializedName("insuredVehicle")
        public InsuredVehicleItem insuredVehicle;
        /**
         * For Object fields, Gson stores a JSON object as a map, an array as a list and a number
         * as a Double, so a reader must cast according to the runtime type.
         */
        @SerializedName("insuredRealPropertyDetail")
        public Object insuredRealPropertyDetail;
        @SerializedName("insuredWorkforceDetail")
        public Object insuredWorkforceDetail;
        @SerializedName("savingsAccountDetail")
        public GetPoliciesResponse.SavingsAccountDetail savingsAccountDetail;
        @SerializedName("outstandingLoan")
        public Object outstandingLoan;
        @SerializedName("proposedLoan")
        public Object proposedLoan;
        @SerializedName("premiumsData")
        public Object premiumsData;
        @SerializedName("particularClauses")
        public Object particularClauses;
        @SerializedName("insureds")
        public List<Insured> insureds;
        @SerializedName("holders")
        public Object holders;
        /**
         * A boxed Boolean that may be null, unlike the primitive isOKS flag below.
         */
        @SerializedName("groupInsurancePolicyIndicator")
        public Boolean groupInsurancePolicyIndicator;
        @SerializedName("groupMember")
        public Object groupMember;
        @SerializedName("links")
        public List<GetPoliciesResponse.LinkData> links;
        @SerializedName("axaAssistanceSupport")
        public Boolean axaAssistanceSupport;
        @SerializedName("agencyInfo")
        public GetAgencyResponse.AgencyItem agencyInfo;
        /**
         * A primitive boolean, so it reads false when the key is missing, while the Boolean
         * indicators above stay null.
         */
        @SerializedName("isOKS")
        public boolean isOKS;

        /**
         * agencyInfo is the fourth parameter but is declared near the end, and insuredVehicle
         * comes before commercialTypes, the reverse of the field order. Positional callers must
         * follow this signature, not the field layout.
         */
        public PolicyDetailData(String policyId, String policyNo, GetPoliciesResponse.CommonData commonData, GetAgencyResponse.AgencyItem agencyInfo, InsuredVehicleItem insuredVehicle, List<GetPoliciesResponse.CommercialType> commercialTypes, Object insuredRealPropertyDetail, Object insuredWorkforceDetail, GetPoliciesResponse.SavingsAccountDetail savingsAccountDetail, Object outstandingLoan, Object proposedLoan, Object premiumsData, Object particularClauses, List<Insured> insureds, Object holders, Boolean groupInsurancePolicyIndicator, Object groupMember, List<GetPoliciesResponse.LinkData> links, Boolean axaAssistanceSupport, boolean isOKS) {
            this.policyId = policyId;
            this.policyNo = policyNo;
            this.commonData = commonData;
            this.commercialTypes = commercialTypes;
            this.insuredVehicle = insuredVehicle;
            this.insuredRealPropertyDetail = insuredRealPropertyDetail;
            this.insuredWorkforceDetail = insuredWorkforceDetail;
            this.savingsAccountDetail = savingsAccountDetail;
            this.outstandingLoan = outstandingLoan;
            this.proposedLoan = proposedLoan;
            this.premiumsData = premiumsData;
            this.particularClauses = particularClauses;
            this.insureds = insureds;
            this.holders = holders;
            this.groupInsurancePolicyIndicator = groupInsurancePolicyIndicator;
            this.groupMember = groupMember;
            this.links = links;
            this.axaAssistanceSupport = axaAssistanceSupport;
            this.agencyInfo = agencyInfo;
            this.isOKS = isOKS;
        }

    }

    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    public PolicyDetailData data;

    /**
     * Passes exceptionInfo and success to BaseResponse and keeps the single policy detail in data.
     */
    public GetPolicyDetailResponse(ExceptionInfoResponse exceptionInfo, boolean success, PolicyDetailData data) {
        super(exceptionInfo, success);
        this.data = data;
    }
}
