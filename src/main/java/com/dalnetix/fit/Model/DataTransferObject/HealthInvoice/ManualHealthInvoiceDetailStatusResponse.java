/*
 * Status response that groups invoice entries into two lists, waitingList and operatedList, which
 * share the OperatedList element type. Unlike the Fund responses, it calls the two-argument
 * BaseResponse constructor and passes only the exception and the success flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualHealthInvoiceDetailStatusResponse extends BaseResponse {
    /**
     * One invoice status entry, used for both waiting and operated items. statusType and needDoc
     * are boxed, so they may be null. Test them without unboxing, e.g.
     * Boolean.TRUE.equals(item.needDoc), since unboxing a null throws NullPointerException.
     */
    public class OperatedList {
        @SerializedName("refNo")
        public String refNo;

        @SerializedName("operationDate")
        public String operationDate;

        @SerializedName("statusType")
        public Integer statusType;

        @SerializedName("statusDefinition")
        public String statusDefinition;

        @SerializedName("needDoc")
        public Boolean needDoc;

        @SerializedName("statusMessage")
        public String statusMessage;

        public OperatedList(String refNo,
                            String operationDate,
                            Integer statusType,
                            String statusDefinition,
                            Boolean needDoc,
                            String statusMessage) {
            this.refNo = refNo;
            this.operationDate = operationDate;
            this.statusType = statusType;
            this.statusDefinition = statusDefinition;
            this.needDoc = needDoc;
            this.statusMessage = statusMessage;
        }
    }

    /**
     * Either list may be null. The constructor stores the caller's lists by reference without
     * copying, so later changes to those lists show through this response.
     */
    @SerializedName("waitingList")
    public List<OperatedList> waitingList;

    @SerializedName("operatedList")
    public List<OperatedList> operatedList;

    public ManualHealthInvoiceDetailStatusResponse(ExceptionInfoResponse exception,
                                                   boolean success,
                                                   List<OperatedList> waitingList,
                                                   List<OperatedList> operatedList) {
        super(exception, success);
        this.waitingList = waitingList;
        this.operatedList = operatedList;
    }
}
