/*
 * Carries a list of agencies together with the base exception info and success flag, and Gson
 * fills each field from the JSON key named in its @SerializedName. Each AgencyItem holds one
 * agency's name, phone, address, coordinates and existence flag, plus a local selection flag that
 * is toggled through its accessor pair.
 */
package com.dalnetix.fit.Model.DataTransferObject.Agency;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetAgencyResponse extends BaseResponse{

	@SerializedName("agencyList")
	public final List<AgencyItem> agencyList;

	public GetAgencyResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccessful, List<AgencyItem> agencyList) {
		super(exceptionInfoResponse, isSuccessful);
		this.agencyList = agencyList;
	}

	public static class AgencyItem implements Serializable {
		@SerializedName("isAgencyExist")
		public Boolean isAgencyExist;

		@SerializedName("agencyName")
		public String agencyName;

		@SerializedName("agencyPhone")
		public String agencyPhone;

		@SerializedName("agencyAddress")
		public String agencyAddress;

		@SerializedName("agencyLongitude")
		public Float agencyLongitude;

		@SerializedName("agencyLatitude")
		public Float agencyLatitude;

		public boolean isSelected;


		/**
		 * The fields are boxed types, so any of them can hold null. For example, an item built
		 * with a null latitude keeps null rather than 0.0.
		 */
		public AgencyItem(Boolean isAgencyExist, String agencyName, String agencyPhone, String agencyAddress, Float agencyLongitude, Float agencyLatitude) {
			this.isAgencyExist = isAgencyExist;
			this.agencyName = agencyName;
			this.agencyPhone = agencyPhone;
			this.agencyAddress = agencyAddress;
			this.agencyLongitude = agencyLongitude;
			this.agencyLatitude = agencyLatitude;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}
	}
}
