package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class ManualHealthInvoiceDetailStatusResponse extends BaseResponse {
    /**
     * Shared row type for both the waiting and the operated lists below.
     */
    public class OperatedList {
        @c_2("refNo")
        public String refNo;

        @c_2("operationDate")
        public String operationDate;

        /**
         * Boxed Integer and Boolean fields stay null when their keys are absent; unboxing them
         * without a check throws.
         */
        @c_2("statusType")
        public Integer statusType;

        @c_2("statusDefinition")
        public String statusDefinition;

        @c_2("needDoc")
        public Boolean needDoc;

        @c_2("statusMessage")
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

    @c_2("waitingList")
    public List<OperatedList> waitingList;

    @c_2("operatedList")
    public List<OperatedList> operatedList;

    /**
     * Uses the two-argument super constructor, so no error count or error text is set on this
     * response.
     */
    public ManualHealthInvoiceDetailStatusResponse(ExceptionInfoResponse exception,
                                                   boolean success,
                                                   List<OperatedList> waitingList,
                                                   List<OperatedList> operatedList) {
        super(exception, success);
        this.waitingList = waitingList;
        this.operatedList = operatedList;
    }
}
