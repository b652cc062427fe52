/*
 * Receives a list of provision summaries, added to BaseResponse's exception info and success flag.
 * Each summary has an id, an insert date and hour, person and medical names, a policy number and
 * state and status labels.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetProvisionsResponse extends BaseResponse {
	@SerializedName("provisions")
	public List<ProvisionItem> provisions;	
	
	public GetProvisionsResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, List<ProvisionItem> provisions) {
		super(exceptionInfo, createdSuccessfully);
		this.provisions = provisions;
	}
	
	/**
	 * This is a non-static inner class, so code building one needs an enclosing
	 * GetProvisionsResponse. Java serialization of an item also writes that hidden reference to
	 * the enclosing response.
	 */
	public class ProvisionItem implements Serializable {

		@SerializedName("inpatientProvisions_Id")
		public Float inpatientProvisionsId;

		@SerializedName("insertDate")
		public String insertDate;

		@SerializedName("insertHour")
		public String insertHour;

		@SerializedName("persons_Name")
		public String personsName;

		@SerializedName("medicals_Name")
		public String medicalsName;

		@SerializedName("policyNo")
		public Long policyNo;

		@SerializedName("stateName")
		public String stateName;

		@SerializedName("statusCode")
		public String statusCode;

		@SerializedName("statusName")
		public String statusName;

		/**
		 * The constructor does not set this field, so it stays null unless code assigns it or the
		 * JSON holds a key matching Gson's naming policy.
		 */
		public String policyId;

		/**
		 * The arguments run policyNo, statusName, stateName, statusCode, which is not the field
		 * order. The last three are all Strings, so a misordered call still compiles.
		 */
		public ProvisionItem(Float inpatientProvisionsId, String insertDate, String insertHour, String personsName, String medicalsName, Long policyNo, String statusName, String stateName, String statusCode) {			
			this.inpatientProvisionsId = inpatientProvisionsId;
			this.insertDate = insertDate;
			this.insertHour = insertHour;
			this.personsName = personsName;
			this.medicalsName = medicalsName;
			this.policyNo = policyNo;
			this.stateName = stateName;
			this.statusCode = statusCode;
			this.statusName = statusName;
		}
	}
	
}
