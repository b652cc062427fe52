/*
 * Holds usage detail rows, each a set of display strings. The class has no BaseResponse parent and
 * no annotations.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import java.io.Serializable;
import java.util.List;

public class UsageDetailResponse {
	public List<UsageDetailItem> detailList;
	
	public UsageDetailResponse(List<UsageDetailItem> detailList) {
		this.detailList = detailList;
	}
	
	/**
	 * The class is static and Serializable, and all its fields are Strings, so it serializes
	 * alone. With no serialVersionUID, any change to its fields changes the computed version.
	 */
	public static class UsageDetailItem implements Serializable {
		public String name;
		public String type;
		public String date;
		public String totalAmount;
		public String otherAmount;
		public String status;
		
		public UsageDetailItem(String name, String type, String date, String totalAmount, String otherAmount, String status) {
			this.name = name;
			this.type = type;
			this.date = date;
			this.totalAmount = totalAmount;
			this.otherAmount = otherAmount;
			this.status = status;
		}
	}
	
}
