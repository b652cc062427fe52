package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Active fund list; data is only filled during deserialization and stays null when the constructor
 * is used.
 */
public class ActiveFoundListResponse extends BaseResponse {

    @c_2("data")
    public List<ActiveFoundItem> data;

    /**
     * A non-static inner class, so creating one in code needs an enclosing response instance.
     */
    public class ActiveFoundItem {

        @c_2("foundName")
        public String foundName;

        /**
         * Number is used so that either integer or decimal JSON values can be held.
         */
        @c_2("foundId")
        public Number foundId;

        // orani int ya da float döner
        @c_2("foundRatio")
        public Number foundRatio;

        public ActiveFoundItem(String foundName, Number foundId, Number foundRatio) {
            this.foundName = foundName;
            this.foundId = foundId;
            this.foundRatio = foundRatio;
        }
    }

    /**
     * Leaves data unset, so callers must handle a null list.
     */
    public ActiveFoundListResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
