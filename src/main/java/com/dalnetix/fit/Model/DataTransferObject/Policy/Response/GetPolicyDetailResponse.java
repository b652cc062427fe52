package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Response for a single policy's detail. It reuses CommonData, CommercialType,
 * SavingsAccountDetail and LinkData from GetPoliciesResponse, so edits to those classes change
 * this response too.
 */
public class GetPolicyDetailResponse extends BaseResponse {

    /**
     * Differs from GetPoliciesResponse.Person: middleName here is typed Object, not String, so the
     * two Person types cannot be assigned to each other.
     */
    public class Person {
        @c_2("givenName")
        public String givenName;
        @c_2("surName")
        public String surName;
        @c_2("middleName")
        public Object middleName;
        @c_2("birthDate")
        public String birthDate;
        @c_2("genderCode")
        public String genderCode;
        @c_2("title")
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

    public class Registration {
        @c_2("id")
        public String id;
        @c_2("typeName")
        public String typeName;
        @c_2("typeCode")
        public String typeCode;
        @c_2("registryName")
        public String registryName;
        @c_2("issuedPlace")
        public String issuedPlace;
        @c_2("startDate")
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
     * Same shape as GetPoliciesResponse.InsuredVehicle, but a separate type with its own
     * Registration. Values cannot be passed between the two without copying.
     */
    public class InsuredVehicleItem {
        @c_2("make")
        public String make;
        @c_2("model")
        public String model;
        @c_2("registration")
        public Registration registration;

        public InsuredVehicleItem(String make, String model, Registration registration) {
            this.make = make;
            this.model = model;
            this.registration = registration;
        }
    }

    /**
     * Unlike GetPoliciesResponse.Insured, this has no customerId. Its ageAtSubscription annotation
     * string also has no trailing space.
     */
    public class Insured {
        @c_2("type")
        public String type;
        @c_2("mainInsuredIndicator")
        public Boolean mainInsuredIndicator;
        @c_2("startDate")
        public Object startDate;
        @c_2("endDate")
        public Object endDate;
        @c_2("ageAtSubscription")
        public Integer ageAtSubscription;
        @c_2("professionName")
        public Object professionName;
        @c_2("person")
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
     * Detail of one policy. Many fields are untyped Objects, so their runtime shape is not fixed
     * by this class. isOKS is a primitive boolean and defaults to false if never set. The boxed
     * Booleans may be null.
     */
    public class PolicyDetailData {
        @c_2("policyId")
        public String policyId;
        @c_2("policyNo")
        public String policyNo;
        @c_2("commonData")
        public GetPoliciesResponse.CommonData commonData;
        @c_2("commercialTypes")
        public List<GetPoliciesResponse.CommercialType> commercialTypes;
        @c_2("insuredVehicle")
        public InsuredVehicleItem insuredVehicle;
        @c_2("insuredRealPropertyDetail")
        public Object insuredRealPropertyDetail;
        @c_2("insuredWorkforceDetail")
        public Object insuredWorkforceDetail;
        @c_2("savingsAccountDetail")
        public GetPoliciesResponse.SavingsAccountDetail savingsAccountDetail;
        @c_2("outstandingLoan")
        public Object outstandingLoan;
        @c_2("proposedLoan")
        public Object proposedLoan;
        @c_2("premiumsData")
        public Object premiumsData;
        @c_2("particularClauses")
        public Object particularClauses;
        @c_2("insureds")
        public List<Insured> insureds;
        @c_2("holders")
        public Object holders;
        @c_2("groupInsurancePolicyIndicator")
        public Boolean groupInsurancePolicyIndicator;
        @c_2("groupMember")
        public Object groupMember;
        @c_2("links")
        public List<GetPoliciesResponse.LinkData> links;
        @c_2("axaAssistanceSupport")
        public Boolean axaAssistanceSupport;
        @c_2("agencyInfo")
        public GetAgencyResponse.AgencyItem agencyInfo;
        @c_2("isOKS")
        public boolean isOKS;

        /**
         * The parameter order differs from the field order: agencyInfo comes fourth, and isOKS
         * comes last. Many parameters are of type Object, so passing them out of order still
         * compiles but fills the wrong fields.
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
     * Holds a single policy rather than a list. It may be null, for example when the call fails,
     * so callers should check it before use.
     */
    @c_2("data")
    public PolicyDetailData data;

    public GetPolicyDetailResponse(ExceptionInfoResponse exceptionInfo, boolean success, PolicyDetailData data) {
        super(exceptionInfo, success);
        this.data = data;
    }
}
