/*
 * Carries three permission flags to save. The fields have no @SerializedName, so Gson's default
 * naming would use their capitalized names as keys.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

public class SaveMobileUserPermissionRequest {
	    public final boolean IsKvkkPermission;

    public final boolean IsPhonePermission;

    public final boolean IsEmailPermission;

	/**
	 * The arguments run email, phone, kvkk, the reverse of the fields, and swapped booleans still
	 * compile.
	 */
	public SaveMobileUserPermissionRequest(boolean isEmailPermission, boolean isPhonePermission, boolean isKvkkPermission) {
		IsKvkkPermission = isKvkkPermission;
		IsPhonePermission = isPhonePermission;
		IsEmailPermission = isEmailPermission;
	}
}
