/*
 * Maps the JSON body of a policy list reply onto a tree of Gson-mapped classes: the top-level
 * policies array holds PolicyData entries, and each entry nests common policy data, a vehicle, a
 * property address, insured persons, links, coverages and savings-account figures. Gson fills each
 * field from the JSON key named in its @SerializedName annotation. Java field names can therefore
 * change freely, but the annotation strings must match the incoming keys exactly. CommonData,
 * CommercialType, LinkData and SavingsAccountDetail are also used by the policy detail reply, so a
 * change to any of them changes how both replies parse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keeps the policy list next to the error info and success flag that go to BaseResponse. Every
 * nested type is a non-static inner class, so code that builds one directly needs an enclosing
 * instance, as in response.new Amount(1.5f, code).
 */
public class GetPoliciesResponse extends BaseResponse {

    /**
     * Holds the same string as the JSON key of PolicyData.policyId, so changing one without the
     * other puts them out of step.
     */
    public static final String KEY_PREFERENCES_POLICY_ID = "policyId";

    /**
     * Name, birth date and gender of one insured person, reached through Insured.person. birthDate
     * and genderCode stay raw strings and are not parsed here. middleName is a String here, while
     * the detail reply's Person types it as Object.
     */
    public class Person {
        @SerializedName("givenName")
        public String givenName;
        @SerializedName("surName")
        public String surName;
        @SerializedName("middleName")
        public String middleName;
        @SerializedName("birthDate")
        public String birthDate;
        @SerializedName("genderCode")
        public String genderCode;
        /**
         * Typed Object, so Gson stores whatever JSON value arrives here (string, number, map or
         * list), and a reader must check the runtime type before casting.
         */
        @SerializedName("title")
        public Object title;

        public Person(String givenName, String surName, String middleName, String birthDate, String genderCode, Object title) {
            this.givenName = givenName;
            this.surName = surName;
            this.middleName = middleName;
            this.birthDate = birthDate;
            this.genderCode = genderCode;
            this.title = title;
        }
    }

    /**
     * One insured party of a policy. mainInsuredIndicator is a Boolean rather than a boolean, so a
     * missing key leaves it null, and a test such as if (insured.mainInsuredIndicator) then throws
     * NullPointerException on unboxing.
     */
    public class Insured {
        @SerializedName("type")
        public String type;
        @SerializedName("customerId")
        public String customerId;
        @SerializedName("mainInsuredIndicator")
        public Boolean mainInsuredIndicator;
        /**
         * startDate, endDate and professionName are Object, unlike the String dates in
         * Registration, so this class does not fix their JSON shape.
         */
        @SerializedName("startDate")
        public Object startDate;
        @SerializedName("endDate")
        public Object endDate;
        /**
         * Boxed Integer, so it is null when the key is absent and needs a null check before
         * arithmetic.
         */
        @SerializedName("ageAtSubscription")
        public Integer ageAtSubscription;
        @SerializedName("professionName")
        public Object professionName;
        @SerializedName("person")
        public Person person;

        public Insured(String type, String customerId, Boolean mainInsuredIndicator, Object startDate, Object endDate, Integer ageAtSubscription, Object professionName, Person person) {
            this.type = type;
            this.customerId = customerId;
            this.mainInsuredIndicator = mainInsuredIndicator;
            this.startDate = startDate;
            this.endDate = endDate;
            this.ageAtSubscription = ageAtSubscription;
            this.professionName = professionName;
            this.person = person;
        }
    }

    /**
     * Registration record of an insured vehicle, with every field, startDate included, kept as the
     * string received. GetPolicyDetailResponse declares its own class with the same keys, so a key
     * change has to be made in both.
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
     * Vehicle section of a policy. It stays null in a PolicyData whose JSON has no insuredVehicle
     * key.
     */
    public class InsuredVehicle {
        @SerializedName("make")
        public String make;
        @SerializedName("model")
        public String model;
        @SerializedName("registration")
        public Registration registration;

        public InsuredVehicle(String make, String model, Registration registration) {
            this.make = make;
            this.model = model;
            this.registration = registration;
        }
    }

    public class CommercialType {
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        public CommercialType(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Status, validity dates, product and certificate data, shared by the list and detail replies.
     * All dates are plain strings, so any comparison or formatting needs explicit parsing by the
     * caller.
     */
    public class CommonData {
        @SerializedName("publicId")
        public String publicId;
        @SerializedName("statusCode")
        public String statusCode;
        @SerializedName("statusName")
        public String statusName;
        @SerializedName("effectiveDate")
        public String effectiveDate;
        @SerializedName("initialEffectiveDate")
        public String initialEffectiveDate;
        @SerializedName("expirationDate")
        public String expirationDate;
        @SerializedName("expirationDescription")
        public Object expirationDescription;
        @SerializedName("productId")
        public String productId;
        @SerializedName("productName")
        public String productName;
        @SerializedName("formulaName")
        public Object formulaName;
        @SerializedName("accountManagerId")
        public String accountManagerId;
        @SerializedName("certificateNo")
        public String certificateNo;
        @SerializedName("possibleRetirementDate")
        public String possibleRetirementDate;

        /**
         * possibleRetirementDate is the fifth parameter, right after effectiveDate, although the
         * field is declared last. Because the neighbouring parameters are also Strings, a
         * positional call written in field order still compiles and silently swaps two dates.
         */
        public CommonData(String publicId, String statusCode, String statusName, String effectiveDate, String possibleRetirementDate, String initialEffectiveDate, String expirationDate, Object expirationDescription, String productId, String productName, Object formulaName, String accountManagerId, String certificateNo) {
            this.publicId = publicId;
            this.statusCode = statusCode;
            this.statusName = statusName;
            this.effectiveDate = effectiveDate;
            this.initialEffectiveDate = initialEffectiveDate;
            this.expirationDate = expirationDate;
            this.expirationDescription = expirationDescription;
            this.productId = productId;
            this.productName = productName;
            this.formulaName = formulaName;

            this.accountManagerId = accountManagerId;
            this.certificateNo = certificateNo;
            this.possibleRetirementDate = possibleRetirementDate;
        }
    }

    /**
     * Keeps the property address as one unstructured string, with no street or city split.
     */
    public class InsuredRealPropertyResume {
        @SerializedName("unstructuredGeographicalAddress")
        public String unstructuredGeographicalAddress;

        public InsuredRealPropertyResume(String unstructuredGeographicalAddress) {
            this.unstructuredGeographicalAddress = unstructuredGeographicalAddress;
        }
    }

    /**
     * One link entry: a rel, a uri and a method string, all kept as received. Nothing here
     * resolves or checks the uri.
     */
    public class LinkData {
        @SerializedName("rel")
        public String rel;
        @SerializedName("uri")
        public String uri;
        @SerializedName("method")
        public String method;

        public LinkData(String rel, String uri, String method) {
            this.rel = rel;
            this.uri = uri;
            this.method = method;
        }
    }

    /**
     * TotalSurrendersAmount, DKAllPaymentsAmount, AvailableAmount, ChangeInAmount, Amount,
     * NetAmountPolicyDetail and ModalAmount all read the same two keys, value and currencyCode.
     * They are still distinct classes, so a value of one cannot be assigned to a field of another
     * without copying.
     */
    public class TotalSurrendersAmount {
        /**
         * A boxed Float: it is null when the key is missing, and it keeps only about seven
         * significant digits, so a JSON value of 12345678.9 is read as 12345679.0.
         */
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public TotalSurrendersAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Adds ratio next to value and currencyCode. ratio is a String, not a number, so any
     * arithmetic on it needs explicit parsing.
     */
    public class DKEarningsAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("ratio")
        public String ratio;
        @SerializedName("currencyCode")
        public String currencyCode;

        public DKEarningsAmount(Float value, String ratio, String currencyCode) {
            this.value = value;
            this.ratio = ratio;
            this.currencyCode = currencyCode;
        }
    }

    public class DKAllPaymentsAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public DKAllPaymentsAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class AvailableAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public AvailableAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class ChangeInAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public ChangeInAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class Amount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public Amount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Name and whole-number id of one investment vehicle. The boxed id is null when the key is
     * missing.
     */
    public class InvestmentVehicle {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public Integer id;

        public InvestmentVehicle(String name, Integer id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * One vehicle's share in a savings account. percentage, lastYearGainPercentage and the unit
     * count are boxed Floats that may be null, and amount holds the money value as value plus
     * currency. Nothing here ties the percentages of the whole list to any total.
     */
    public class AllocationByInvestmentVehicles {
        @SerializedName("percentage")
        public Float percentage;
        @SerializedName("lastYearGainPercentage")
        public Float lastYearGainPercentage;
        @SerializedName("investmentVehicleUnitsCount")
        public Float investmentVehicleUnitsCount;
        @SerializedName("investmentVehicle")
        public InvestmentVehicle investmentVehicle;
        @SerializedName("amount")
        public Amount amount;

        public AllocationByInvestmentVehicles(Float percentage, Float lastYearGainPercentage, Float investmentVehicleUnitsCount, InvestmentVehicle investmentVehicle, Amount amount) {
            this.percentage = percentage;
            this.lastYearGainPercentage = lastYearGainPercentage;
            this.investmentVehicleUnitsCount = investmentVehicleUnitsCount;
            this.investmentVehicle = investmentVehicle;
            this.amount = amount;
        }
    }

    /**
     * Adds a dateTime string to the usual value and currencyCode pair.
     */
    public class TotalPaymentsAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;
        @SerializedName("dateTime")
        public String dateTime;

        public TotalPaymentsAmount(Float value, String currencyCode, String dateTime) {
            this.value = value;
            this.currencyCode = currencyCode;
            this.dateTime = dateTime;
        }
    }

    public class NetAmountPolicyDetail {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public NetAmountPolicyDetail(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class ModalAmount {
        @SerializedName("value")
        public Float value;
        @SerializedName("currencyCode")
        public String currencyCode;

        public ModalAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Code and display name of a payment frequency, both kept as received.
     */
    public class Periodicity {
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        public Periodicity(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Groups the payment periodicity, the amount per period and an endDate string.
     */
    public class PaymentsScheduler {
        @SerializedName("periodicity")
        public Periodicity periodicity;
        @SerializedName("modalAmount")
        public ModalAmount modalAmount;
        @SerializedName("endDate")
        public String endDate;

        public PaymentsScheduler(Periodicity periodicity, ModalAmount modalAmount, String endDate) {
            this.periodicity = periodicity;
            this.modalAmount = modalAmount;
            this.endDate = endDate;
        }
    }

    /**
     * Savings-account figures. pension and grossAmount are Object. dKInvestedAmount and
     * dKInvestedPrice reuse AvailableAmount because they carry the same value and currencyCode
     * keys.
     */
    public class SavingsAccountDetail {
        @SerializedName("totalPaymentsAmount")
        public TotalPaymentsAmount totalPaymentsAmount;
        @SerializedName("pension")
        public Object pension;
        /**
         * These keys begin with a lowercase d followed by an uppercase K. Gson matches keys
         * case-sensitively, so the exact spelling must be kept.
         */
        @SerializedName("dKAllPaymentsAmount")
        public DKAllPaymentsAmount dKAllPaymentsAmount;
        @SerializedName("dKEarningsAmount")
        public DKEarningsAmount dKEarningsAmount;
        @SerializedName("netAmount")
        public NetAmountPolicyDetail netAmount;
        @SerializedName("changeInAmount")
        public ChangeInAmount changeInAmount;
        @SerializedName("paymentsScheduler")
        public PaymentsScheduler paymentsScheduler;
        @SerializedName("totalSurrendersAmount")
        public TotalSurrendersAmount totalSurrendersAmount;
        @SerializedName("grossAmount")
        public Object grossAmount;
        @SerializedName("availableAmount")
        public AvailableAmount availableAmount;
        @SerializedName("dKInvestedAmount")
        public AvailableAmount dKInvestedAmount;
        @SerializedName("dKInvestedPrice")
        public AvailableAmount dKInvestedPrice;
        /**
         * Null, not empty, when the key is absent, so check for null before iterating.
         */
        @SerializedName("allocationByInvestmentVehicles")
        public List<AllocationByInvestmentVehicles> allocationByInvestmentVehicles;

        /**
         * The parameter order differs from the field order: availableAmount comes second, and
         * dKEarningsAmount comes before dKAllPaymentsAmount. Three parameters are AvailableAmount
         * and two are Object, so a misordered positional call still compiles.
         */
        public SavingsAccountDetail(TotalPaymentsAmount totalPaymentsAmount, AvailableAmount availableAmount, Object grossAmount, TotalSurrendersAmount totalSurrendersAmount, PaymentsScheduler paymentsScheduler, Object pension, DKEarningsAmount dKEarningsAmount, DKAllPaymentsAmount dKAllPaymentsAmount, NetAmountPolicyDetail netAmount, ChangeInAmount changeInAmount, AvailableAmount dKInvestedAmount, AvailableAmount dKInvestedPrice, List<AllocationByInvestmentVehicles> allocationByInvestmentVehicles) {
            this.totalPaymentsAmount = totalPaymentsAmount;
            this.pension = pension;
            this.dKAllPaymentsAmount = dKAllPaymentsAmount;
            this.dKEarningsAmount = dKEarningsAmount;
            this.netAmount = netAmount;
            this.changeInAmount = changeInAmount;
            this.paymentsScheduler = paymentsScheduler;
            this.totalSurrendersAmount = totalSurrendersAmount;
            this.grossAmount = grossAmount;
            this.availableAmount = availableAmount;
            this.dKInvestedAmount = dKInvestedAmount;
            this.dKInvestedPrice = dKInvestedPrice;
            this.allocationByInvestmentVehicles = allocationByInvestmentVehicles;
        }
    }

    /**
     * One entry of the policies array and the main unit callers read, bundling every section of a
     * single policy.
     */
    public class PolicyData {
        @SerializedName("policyId")
        public String policyId;
        /**
         * The five flags are primitive booleans, so a missing key reads as false rather than null,
         * and false cannot tell an absent flag from an explicit one.
         */
        @SerializedName("isTss")
        public boolean isTss;
        @SerializedName("isTOss")
        public boolean isTOss;
        @SerializedName("isOss")
        public boolean isOss;
        @SerializedName("isOKS")
        public boolean isOKS;
        @SerializedName("isPrepaid")
        public boolean isPrepaid;
        @SerializedName("commercialTypes")
        public List<CommercialType> commercialTypes;
        @SerializedName("commonData")
        public CommonData commonData;
        @SerializedName("insuredVehicle")
        public InsuredVehicle insuredVehicle;
        @SerializedName("insuredRealPropertyResume")
        public InsuredRealPropertyResume insuredRealPropertyResume;
        @SerializedName("savingsAccountResume")
        public Object savingsAccountResume;
        @SerializedName("insuredWorkforceResume")
        public Object insuredWorkforceResume;
        @SerializedName("links")
        public List<LinkData> links;
        /**
         * Uses the coverage element type of GetPolicyCoveragesResponse, so coverages nested in a
         * policy parse with the same keys as those in the separate coverage reply.
         */
        @SerializedName("policyCoverageList")
        public List<GetPolicyCoveragesResponse.PolicyCoverageData> policyCoverageList;
        @SerializedName("insureds")
        public List<Insured> insureds;
        /**
         * Boxed Integer, so it is null when absent. A fractional JSON number here makes Gson
         * reject the input.
         */
        @SerializedName("bonusMalusDiscountRate")
        public Integer bonusMalusDiscountRate;
        @SerializedName("savingsAccountDetail")
        public SavingsAccountDetail savingsAccountDetail;
        /**
         * Its element type is declared with the healthcare reimbursements response, so key changes
         * there affect this list.
         */
        @SerializedName("filterList")
        public List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterList;

        public PolicyData(String policyId, boolean isTss, boolean isTOss, boolean isOss, boolean isOKS, boolean isPrepaid, List<CommercialType> commercialTypes, CommonData commonData, InsuredVehicle insuredVehicle, InsuredRealPropertyResume insuredRealPropertyResume, Object savingsAccountResume, Object insuredWorkforceResume, List<LinkData> links, List<GetPolicyCoveragesResponse.PolicyCoverageData> policyCoverageList, List<Insured> insureds, Integer bonusMalusDiscountRate, SavingsAccountDetail savingsAccountDetail, List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterList) {
            this.policyId = policyId;
            this.isTss = isTss;
            this.isTOss = isTOss;
            this.isOss = isOss;
            this.isOKS = isOKS;
            this.isPrepaid = isPrepaid;
            this.commercialTypes = commercialTypes;
            this.commonData = commonData;
            this.insuredVehicle = insuredVehicle;
            this.insuredRealPropertyResume = insuredRealPropertyResume;
            this.savingsAccountResume = savingsAccountResume;
            this.insuredWorkforceResume = insuredWorkforceResume;
            this.links = links;
            this.policyCoverageList = policyCoverageList;
            this.insureds = insureds;
            this.bonusMalusDiscountRate = bonusMalusDiscountRate;
            this.savingsAccountDetail = savingsAccountDetail;
            this.filterList = filterList;
        }
    }

    /**
     * Null rather than an empty list when the JSON has no policies key, so callers need to handle
     * both cases before iterating.
     */
    @SerializedName("policies")
    public List<PolicyData> policies;

    /**
     * Passes exceptionInfo and success to BaseResponse and keeps the policy list for this reply.
     */
    public GetPoliciesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<PolicyData> policies) {
        super(exceptionInfo, success);
        this.policies = policies;
    }
}
