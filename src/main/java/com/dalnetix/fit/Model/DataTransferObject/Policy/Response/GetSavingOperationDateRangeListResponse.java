/*
 * Receives the date-range options, each a code with a display name, beside BaseResponse's
 * exception info and success flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSavingOperationDateRangeListResponse extends BaseResponse {

	@SerializedName("dateRangeList")
	public List<SavingOperationDateRangeItem> dateRangeList;

	public GetSavingOperationDateRangeListResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, List<SavingOperationDateRangeItem> dateRangeList) {
		super(exceptionInfo, createdSuccessfully);
		this.dateRangeList = dateRangeList;
	}

	/**
	 * This is a non-static inner class, so code needs an enclosing response to build one, e.g.
	 * response.new SavingOperationDateRangeItem(code, name).
	 */
	public class SavingOperationDateRangeItem {

		@SerializedName("code")
		public String code;

		@SerializedName("name")
		public String name;

		public SavingOperationDateRangeItem(String code, String name) {
			this.code = code;
			this.name = name;
		}
	}
}
