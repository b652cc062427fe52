package com.dalnetix.fit.Model.DataTransferObject.Parameter;

import com.google.gson.annotations.SerializedName;

/**
 * One server parameter; SessionManager groups them by group (compared ignoring case).
 */
public class ParameterResponse {

    /**
     * Left null by Gson when the JSON has no "group".
     */
    @SerializedName("group")
    public String group;
}
