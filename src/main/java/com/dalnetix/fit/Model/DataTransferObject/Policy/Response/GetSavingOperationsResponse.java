/*
 * Receives a list of saving operations beside BaseResponse's exception info and success flag. Each
 * operation has a type name, a value date and a gross amount made of a Float value and a currency
 * code. Its id, net amount, start date and status are kept as untyped Objects.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSavingOperationsResponse extends BaseResponse {

	@SerializedName("savingOperations")
	public List<SavingOperation> savingOperations;

	public GetSavingOperationsResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, List<SavingOperation> savingOperations) {
		super(exceptionInfo, createdSuccessfully);
		this.savingOperations = savingOperations;
	}
	
	public class SavingOperation {

		/**
		 * Gson fills Object fields with whatever it parses: a JSON number becomes a Double, a
		 * string a String, an object a map. Check the type before use.
		 */
		@SerializedName("id")
		public Object id;

		@SerializedName("typeName")
		public String typeName;

		@SerializedName("grossAmount")
		public GrossAmount grossAmount;

		@SerializedName("netAmount")
		public Object netAmount;

		@SerializedName("initDate")
		public Object initDate;

		@SerializedName("valueDate")
		public String valueDate;

		@SerializedName("statusName")
		public Object statusName;

		public SavingOperation(Object id, String typeName, GrossAmount grossAmount, Object netAmount, Object initDate, String valueDate, Object statusName) {
			this.id = id;
			this.typeName = typeName;
			this.grossAmount = grossAmount;
			this.netAmount = netAmount;
			this.initDate = initDate;
			this.valueDate = valueDate;
			this.statusName = statusName;
		}

	}

	public class GrossAmount {

		/**
		 * A Float keeps about seven significant digits, so 12345.67 is held as 12345.669921875.
		 */
		@SerializedName("value")
		public Float value;

		@SerializedName("currencyCode")
		public String currencyCode;

		public GrossAmount(Float value, String currencyCode) {

			this.value = value;
			this.currencyCode = currencyCode;
		}
	}
	
}
