/*
 * Holds the parsed answer to a policy-list request: BaseResponse keeps the success flag and error
 * info, and this class adds a list of policy items. Gson fills each field from the JSON key named
 * in its @SerializedName. Each policy nests a list of commercial types and an insured vehicle, and
 * the vehicle nests a registration object. Every item type is an inner (non-static) class, so
 * building one by hand needs an enclosing GetPoliciesAutoProductListResponse instance.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPoliciesAutoProductListResponse extends BaseResponse {

    /**
     * Read from the JSON key policiesAutoProductList, not from the field name; it stays null when
     * that key is missing.
     */
    @SerializedName("policiesAutoProductList")
    public final List<PolicyesAutoProductItem> data;

    public GetPoliciesAutoProductListResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<PolicyesAutoProductItem> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    public class RegistrationItem implements Serializable {

        @SerializedName("id")
        public String id;

        public RegistrationItem(String id) {
            this.id = id;
        }
    }

    /**
     * The registration arrives as a nested JSON object with its own id, not as a plain string.
     */
    public class InsuredVehicleItem implements Serializable {

        @SerializedName("make")
        public String make;
        @SerializedName("model")
        public String model;
        @SerializedName("registration")
        public RegistrationItem registration;

        public InsuredVehicleItem(String make, String model, RegistrationItem registration) {
            this.make = make;
            this.model = model;
            this.registration = registration;
        }
    }

    public class CommonDataItem implements Serializable {

        @SerializedName("productName")
        public String productName;

        public CommonDataItem(String productName) {
            this.productName = productName;
        }
    }

    public class CommercialTypeItem implements Serializable {

        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        public CommercialTypeItem(String code, String name, InsuredVehicleItem insuredVehicle) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * isSelected is a primitive boolean, so it is false whenever the JSON omits the key; the other
     * fields are references and stay null instead.
     */
    public class PolicyesAutoProductItem implements Serializable {

        @SerializedName("policyId")
        public String policyId;
        @SerializedName("commercialTypes")
        public final List<CommercialTypeItem> commercialTypes;
        @SerializedName("isSelected")
        public boolean isSelected;
        @SerializedName("insuredVehicle")
        public InsuredVehicleItem insuredVehicle;

        public PolicyesAutoProductItem(String policyId, List<CommercialTypeItem> commercialTypes, CommonDataItem commonData,
                                       InsuredVehicleItem insuredVehicle, boolean isSelected) {
            this.policyId = policyId;
            this.commercialTypes = commercialTypes;
            this.isSelected = isSelected;
            this.insuredVehicle = insuredVehicle;
        }
    }
}
