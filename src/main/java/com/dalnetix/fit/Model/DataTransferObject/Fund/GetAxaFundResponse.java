/*
 * Response whose data wraps the fund list in an AxaFundData object, so the JSON nests items under
 * data instead of placing the list directly in data. Each GetAxaFundItem gives a fund's name, id,
 * ratio and two bonus figures, all numbers as Double.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAxaFundResponse extends BaseResponse {

    @SerializedName("data")
    public AxaFundData data;

    public class AxaFundData {

        @SerializedName("items")
        public List<GetAxaFundItem> items;

        public AxaFundData(List<GetAxaFundItem> items) {
            this.items = items;
        }
    }

    /**
     * foundId is a Double as well, so an id that arrives as 7 is read as 7.0; convert it with
     * intValue() before using it as an integral key.
     */
    public class GetAxaFundItem {

        // fon ismi
        @SerializedName("foundName")
        public String foundName;

        // fon id degeri
        @SerializedName("foundId")
        public Double foundId;

        // fon orani
        @SerializedName("foundRatio")
        public Double foundRatio;

        // ornek: 0.113592059136716
        @SerializedName("foundLastYearBonus")
        public Double foundLastYearBonus;

        // ornek: 913.647966663812
        @SerializedName("savingBonus")
        public Double savingBonus;

        public GetAxaFundItem(String foundName, Double foundId, Double foundRatio, Double foundLastYearBonus, Double savingBonus) {
            this.foundName = foundName;
            this.foundId = foundId;
            this.foundRatio = foundRatio;
            this.foundLastYearBonus = foundLastYearBonus;
            this.savingBonus = savingBonus;
        }
    }

    /**
     * AxaFundData and GetAxaFundItem are non-static inner classes, so both need an enclosing
     * GetAxaFundResponse to be created with new.
     */
    public GetAxaFundResponse(ExceptionInfoResponse exceptionInfo, boolean success, AxaFundData data) {
        super(exceptionInfo, success);
        this.data = data;
    }
}
