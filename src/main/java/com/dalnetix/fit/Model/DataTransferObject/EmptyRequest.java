/*
 * Placeholder request body holding a single string field, for calls that take no input.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class EmptyRequest extends BaseRequest {
    @SerializedName("")
    public String empty = "";
}
