package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class GetSavingOperationsResponse extends BaseResponse {

	@c_2("savingOperations")
	public List<SavingOperation> savingOperations;

	public GetSavingOperationsResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, List<SavingOperation> savingOperations) {
		super(exceptionInfo, createdSuccessfully);
		this.savingOperations = savingOperations;
	}
	
	public class SavingOperation {

		/**
		 * Id, netAmount, initDate and statusName are Object, so their runtime type depends on the
		 * payload.
		 */
		@c_2("id")
		public Object id;

		@c_2("typeName")
		public String typeName;

		/**
		 * Gross amount is structured with a currency, while netAmount is left untyped.
		 */
		@c_2("grossAmount")
		public GrossAmount grossAmount;

		@c_2("netAmount")
		public Object netAmount;

		@c_2("initDate")
		public Object initDate;

		@c_2("valueDate")
		public String valueDate;

		@c_2("statusName")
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

	/**
	 * Inner class; value is a boxed Float and may be null.
	 */
	public class GrossAmount {

		@c_2("value")
		public Float value;

		@c_2("currencyCode")
		public String currencyCode;

		public GrossAmount(Float value, String currencyCode) {

			this.value = value;
			this.currencyCode = currencyCode;
		}
	}
	
}
