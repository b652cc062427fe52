/*
 * Holds the detail of one provision as Gson reads it from JSON: a history list, a state list and
 * the provision's numeric id, added to BaseResponse's exception info and success flag. Histories
 * and states each wrap an "items" array, so the JSON nests each list inside an object rather than
 * sending a bare array. Each annotated field reads the JSON key named in its @SerializedName.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProvisionDetailResponse extends BaseResponse {

    @SerializedName("histories")
    public ProvisionHistories histories;
    @SerializedName("states")
    public ProvisionStates states;
    /**
     * Whole numbers held in a Float are exact only up to 16,777,216 (2^24).
     */
    @SerializedName("inpatientProvisions_Id")
    public Float inpatientProvisionsId;

    public GetProvisionDetailResponse(ExceptionInfoResponse exceptionInfo, ProvisionHistories histories, ProvisionStates states, Float inpatientProvisionsId, boolean createdSuccessfully) {
        super(exceptionInfo, createdSuccessfully);
        this.histories = histories;
        this.states = states;
        this.inpatientProvisionsId = inpatientProvisionsId;
    }

    /**
     * This is a non-static inner class, so code that builds one needs an enclosing response, as in
     * response.new ProvisionStates(list).
     */
    public class ProvisionStates {
        @SerializedName("items")
        public List<ProvisionStateItem> items;

        public ProvisionStates(List<ProvisionStateItem> items) {
            this.items = items;
        }
    }

    /**
     * It is static, unlike its siblings, so it can be built without an enclosing response.
     */
    public static class ProvisionHistoryItem {

        @SerializedName("historyActions_Id")
        public Float historyActionsId;

        @SerializedName("orderNo")
        public Float orderNo;

        @SerializedName("historyActions_Name")
        public String historyActionsName;

        @SerializedName("historyDate")
        public String historyDate;

        /**
         * This field is typed Object, so Gson stores whatever JSON type arrives: a string as
         * String, a number as Double, an object as a map, or null. Check the type before casting.
         */
        @SerializedName("staffs_Id")
        public Object staffsId;


        @SerializedName("userName")
        public Object userName;

        @SerializedName("comments")
        public Object comments;

        @SerializedName("insertDate")
        public String insertDate;

        @SerializedName("insertHour")
        public String insertHour;


        @SerializedName("fileGuid")
        public String fileGuid;

        public String statusName;

        public String stateName;

        /**
         * statusName comes before stateName, the reverse of the assignment order. Both are
         * Strings, so swapping them at a call site still compiles and crosses the two labels.
         */
        public ProvisionHistoryItem(String statusName, String stateName, Float orderNo, Float historyActionsId, String historyActionsName, String historyDate, Object staffsId, Object userName, Object comments, String insertDate, String insertHour, String fileGuid) {
            this.stateName = stateName;
            this.statusName = statusName;
            this.orderNo = orderNo;
            this.historyActionsId = historyActionsId;
            this.historyActionsName = historyActionsName;
            this.historyDate = historyDate;
            this.staffsId = staffsId;
            this.userName = userName;
            this.comments = comments;
            this.insertDate = insertDate;
            this.insertHour = insertHour;
            this.fileGuid = fileGuid;
        }

        /**
         * This form sets only the two labels and orderNo; every other field stays null.
         */
        public ProvisionHistoryItem(String statusName, String stateName, Float orderNo) {
            this.stateName = stateName;
            this.statusName = statusName;
            this.orderNo = orderNo;
        }
    }

    public class ProvisionHistories {
        @SerializedName("items")
        public List<ProvisionHistoryItem> items;

        public ProvisionHistories(List<ProvisionHistoryItem> items) {
            this.items = items;
        }
    }

    /**
     * Like the history item it has labels and orderNo, and it adds integer stateId and status. It
     * is inner and non-static, so code needs an enclosing response to build one.
     */
    public class ProvisionStateItem {

        @SerializedName("status")
        public Integer status;

        @SerializedName("stateId")
        public Integer stateId;

        @SerializedName("orderNo")
        public Float orderNo;

        @SerializedName("stateName")
        public String stateName;

        @SerializedName("statusName")
        public String statusName;

        public ProvisionStateItem(Integer stateId, String stateName, Float orderNo, Integer status, String statusName) {
            this.stateId = stateId;
            this.stateName = stateName;
            this.orderNo = orderNo;
            this.status = status;
            this.statusName = statusName;
        }
    }
}
