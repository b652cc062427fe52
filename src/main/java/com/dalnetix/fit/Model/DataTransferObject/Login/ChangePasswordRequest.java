/*
 * Carries a new password for a change request, RSA-encrypting it through
 * Security.encryptRSAToString in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Utility.Security.Security;

public class ChangePasswordRequest {

    private String NewPassword;

    public ChangePasswordRequest(String newPassword) {
        this.NewPassword = Security.encryptRSAToString(newPassword);
    }

    public String getNewPassword() {
        return NewPassword;
    }

    /**
     * Stores the argument unchanged, without the constructor's encryption.
     */
    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
