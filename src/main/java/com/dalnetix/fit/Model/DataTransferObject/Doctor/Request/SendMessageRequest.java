/*
 * Immutable request bundling a message (msg, file, type) with profile strings for the sender and
 * four boolean flags, all fixed at construction. Nothing is validated or defaulted, so null
 * strings stay null.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Request;

public class SendMessageRequest {
    public final String idMaster;
    public final String msg;
    public final String file;
    public final String type;
    public final String aTcPass;
    public final String aMobile;
    public final String uFirstName;
    public final String uLastname;
    public final String uAge;
    public final String uSex;
    public final String uAvatar;
    public final boolean isAxa;
    public final boolean isToss;
    public final boolean isTss;
    public final boolean isOss;

    /**
     * Parameters are positional and eleven of them are Strings, so swapping two (for example uAge
     * and uSex) still compiles; the four flags follow in the order isAxa, isToss, isTss, isOss.
     */
    public SendMessageRequest (String idMaster, String msg, String file, String type, String aTcPass,
                               String aMobile, String uFirstName, String uLastname, String uAge, String uSex,
                               String uAvatar, boolean isAxa, boolean isToss, boolean isTss, boolean isOss){
        this.idMaster = idMaster;
        this.msg = msg;
        this.file = file;
        this.type = type;
        this.aTcPass = aTcPass;
        this.aMobile = aMobile;
        this.uFirstName = uFirstName;
        this.uLastname = uLastname;
        this.uAge = uAge;
        this.uSex = uSex;
        this.uAvatar = uAvatar;
        this.isAxa = isAxa;
        this.isToss = isToss;
        this.isTss = isTss;
        this.isOss = isOss;
    }
}
