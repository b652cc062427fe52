package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Response for a list of policies. Its nested types are non-static inner classes, so building one
 * directly needs an enclosing GetPoliciesResponse instance, as in outer.new Person(...).
 */
public class GetPoliciesResponse extends BaseResponse {

    /**
     * Key under which a policy id is stored. The string matches the policyId field name, so the
     * two should be kept in step if either is renamed.
     */
    public static final String KEY_PREFERENCES_POLICY_ID = "policyId";

    /**
     * Person data for an insured. Every field is a reference type, so any of them may be null.
     * title is typed Object, so its runtime type is not fixed here.
     */
    public class Person {
        @c_2("givenName")
        public String givenName;
        @c_2("surName")
        public String surName;
        @c_2("middleName")
        public String middleName;
        @c_2("birthDate")
        public String birthDate;
        @c_2("genderCode")
        public String genderCode;
        @c_2("title")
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
     * One insured party on a policy. mainInsuredIndicator and ageAtSubscription are boxed, so null
     * means "not given" and is distinct from false or 0. Unboxing them without a check would
     * throw.
     */
    public class Insured {
        @c_2("type")
        public String type;
        @c_2("customerId")
        public String customerId;
        @c_2("mainInsuredIndicator")
        public Boolean mainInsuredIndicator;
        @c_2("startDate")
        public Object startDate;
        @c_2("endDate")
        public Object endDate;
        /**
         * The annotation string ends in a space, unlike the field name. Keep this in mind when
         * matching it against incoming keys.
         */
        @c_2("ageAtSubscription ")
        public Integer ageAtSubscription;
        @c_2("professionName")
        public Object professionName;
        @c_2("person")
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
     * Registration record for a vehicle. startDate is kept as an unparsed String, so any date
     * handling is left to the caller.
     */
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
     * Vehicle covered by a policy. registration is an object, not a single string, and may be
     * null.
     */
    public class InsuredVehicle {
        @c_2("make")
        public String make;
        @c_2("model")
        public String model;
        @c_2("registration")
        public Registration registration;

        public InsuredVehicle(String make, String model, Registration registration) {
            this.make = make;
            this.model = model;
            this.registration = registration;
        }
    }

    /**
     * Code and name pair describing one commercial type. A policy carries a list of these.
     */
    public class CommercialType {
        @c_2("code")
        public String code;
        @c_2("name")
        public String name;

        public CommercialType(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Core fields shared by the policy list and policy detail responses, since
     * GetPolicyDetailResponse reuses this type. All dates are Strings and are not parsed here.
     */
    public class CommonData {
        @c_2("publicId")
        public String publicId;
        @c_2("statusCode")
        public String statusCode;
        @c_2("statusName")
        public String statusName;
        @c_2("effectiveDate")
        public String effectiveDate;
        @c_2("initialEffectiveDate")
        public String initialEffectiveDate;
        @c_2("expirationDate")
        public String expirationDate;
        @c_2("expirationDescription")
        public Object expirationDescription;
        @c_2("productId")
        public String productId;
        @c_2("productName")
        public String productName;
        @c_2("formulaName")
        public Object formulaName;
        @c_2("accountManagerId")
        public String accountManagerId;
        @c_2("certificateNo")
        public String certificateNo;
        @c_2("possibleRetirementDate")
        public String possibleRetirementDate;

        /**
         * The parameter order differs from the field order: possibleRetirementDate is fifth,
         * between effectiveDate and initialEffectiveDate. Positional callers must follow this
         * order, or String values land in the wrong fields without any compile error.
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
     * Holds the address only as one free-text string, with no structured parts.
     */
    public class InsuredRealPropertyResume {
        @c_2("unstructuredGeographicalAddress")
        public String unstructuredGeographicalAddress;

        public InsuredRealPropertyResume(String unstructuredGeographicalAddress) {
            this.unstructuredGeographicalAddress = unstructuredGeographicalAddress;
        }
    }

    /**
     * Link entry with a relation, a URI and a method. This class is also reused by
     * GetPolicyDetailResponse.
     */
    public class LinkData {
        @c_2("rel")
        public String rel;
        @c_2("uri")
        public String uri;
        @c_2("method")
        public String method;

        public LinkData(String rel, String uri, String method) {
            this.rel = rel;
            this.uri = uri;
            this.method = method;
        }
    }

    /**
     * The amount types below each pair a nullable Float value with a currency code. Float is
     * single-precision, so large or fractional money values may not be exact.
     */
    public class TotalSurrendersAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public TotalSurrendersAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * Unlike the other amount types, this one also carries ratio, which is held as a String rather
     * than a number.
     */
    public class DKEarningsAmount {
        @c_2("value")
        public Float value;
        @c_2("ratio")
        public String ratio;
        @c_2("currencyCode")
        public String currencyCode;

        public DKEarningsAmount(Float value, String ratio, String currencyCode) {
            this.value = value;
            this.ratio = ratio;
            this.currencyCode = currencyCode;
        }
    }

    public class DKAllPaymentsAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public DKAllPaymentsAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class AvailableAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public AvailableAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class ChangeInAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public ChangeInAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class Amount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public Amount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    /**
     * The id here is an Integer, unlike most ids in this file, which are Strings.
     */
    public class InvestmentVehicle {
        @c_2("name")
        public String name;
        @c_2("id")
        public Integer id;

        public InvestmentVehicle(String name, Integer id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * One entry of a savings allocation. percentage and lastYearGainPercentage are plain Floats.
     * Nothing here enforces a range or requires the percentages across entries to sum to any
     * total.
     */
    public class AllocationByInvestmentVehicles {
        @c_2("percentage")
        public Float percentage;
        @c_2("lastYearGainPercentage")
        public Float lastYearGainPercentage;
        @c_2("investmentVehicleUnitsCount")
        public Float investmentVehicleUnitsCount;
        @c_2("investmentVehicle")
        public InvestmentVehicle investmentVehicle;
        @c_2("amount")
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
     * Amount with a dateTime string attached, which the other amount types lack.
     */
    public class TotalPaymentsAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;
        @c_2("dateTime")
        public String dateTime;

        public TotalPaymentsAmount(Float value, String currencyCode, String dateTime) {
            this.value = value;
            this.currencyCode = currencyCode;
            this.dateTime = dateTime;
        }
    }

    public class NetAmountPolicyDetail {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public NetAmountPolicyDetail(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class ModalAmount {
        @c_2("value")
        public Float value;
        @c_2("currencyCode")
        public String currencyCode;

        public ModalAmount(Float value, String currencyCode) {
            this.value = value;
            this.currencyCode = currencyCode;
        }
    }

    public class Periodicity {
        @c_2("code")
        public String code;
        @c_2("name")
        public String name;

        public Periodicity(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Payment schedule: a periodicity, an amount per period and an end date kept as a String.
     */
    public class PaymentsScheduler {
        @c_2("periodicity")
        public Periodicity periodicity;
        @c_2("modalAmount")
        public ModalAmount modalAmount;
        @c_2("endDate")
        public String endDate;

        public PaymentsScheduler(Periodicity periodicity, ModalAmount modalAmount, String endDate) {
            this.periodicity = periodicity;
            this.modalAmount = modalAmount;
            this.endDate = endDate;
        }
    }

    /**
     * Savings figures for a policy, also reused by GetPolicyDetailResponse. dKInvestedAmount and
     * dKInvestedPrice reuse the AvailableAmount type. pension and grossAmount are untyped Objects.
     */
    public class SavingsAccountDetail {
        @c_2("totalPaymentsAmount")
        public TotalPaymentsAmount totalPaymentsAmount;
        @c_2("pension")
        public Object pension;
        @c_2("dKAllPaymentsAmount")
        public DKAllPaymentsAmount dKAllPaymentsAmount;
        @c_2("dKEarningsAmount")
        public DKEarningsAmount dKEarningsAmount;
        @c_2("netAmount")
        public NetAmountPolicyDetail netAmount;
        @c_2("changeInAmount")
        public ChangeInAmount changeInAmount;
        @c_2("paymentsScheduler")
        public PaymentsScheduler paymentsScheduler;
        @c_2("totalSurrendersAmount")
        public TotalSurrendersAmount totalSurrendersAmount;
        @c_2("grossAmount")
        public Object grossAmount;
        @c_2("availableAmount")
        public AvailableAmount availableAmount;
        @c_2("dKInvestedAmount")
        public AvailableAmount dKInvestedAmount;
        @c_2("dKInvestedPrice")
        public AvailableAmount dKInvestedPrice;
        @c_2("allocationByInvestmentVehicles")
        public List<AllocationByInvestmentVehicles> allocationByInvestmentVehicles;

        /**
         * The parameter order differs from the field order. Several parameters share the
         * AvailableAmount type (availableAmount, dKInvestedAmount, dKInvestedPrice), so swapping
         * them compiles without error and assigns the values to the wrong fields.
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
     * One policy in the list. The is* flags are primitive booleans, so a flag that is never set
     * stays false, with no way to tell "absent" from false. bonusMalusDiscountRate is boxed and
     * may be null.
     */
    public class PolicyData {
        @c_2("policyId")
        public String policyId;
        @c_2("isTss")
        public boolean isTss;
        @c_2("isTOss")
        public boolean isTOss;
        @c_2("isOss")
        public boolean isOss;
        @c_2("isOKS")
        public boolean isOKS;
        @c_2("isPrepaid")
        public boolean isPrepaid;
        @c_2("commercialTypes")
        public List<CommercialType> commercialTypes;
        @c_2("commonData")
        public CommonData commonData;
        @c_2("insuredVehicle")
        public InsuredVehicle insuredVehicle;
        @c_2("insuredRealPropertyResume")
        public InsuredRealPropertyResume insuredRealPropertyResume;
        @c_2("savingsAccountResume")
        public Object savingsAccountResume;
        @c_2("insuredWorkforceResume")
        public Object insuredWorkforceResume;
        @c_2("links")
        public List<LinkData> links;
        /**
         * Reuses the coverage type from GetPolicyCoveragesResponse, so changes there affect this
         * list too.
         */
        @c_2("policyCoverageList")
        public List<GetPolicyCoveragesResponse.PolicyCoverageData> policyCoverageList;
        @c_2("insureds")
        public List<Insured> insureds;
        @c_2("bonusMalusDiscountRate")
        public Integer bonusMalusDiscountRate;
        @c_2("savingsAccountDetail")
        public SavingsAccountDetail savingsAccountDetail;
        /**
         * The element type is declared in GetHealthcareReimbursementsResponse.
         */
        @c_2("filterList")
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
     * May be null or empty. Callers should check it before iterating.
     */
    @c_2("policies")
    public List<PolicyData> policies;

    public GetPoliciesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<PolicyData> policies) {
        super(exceptionInfo, success);
        this.policies = policies;
    }
}
