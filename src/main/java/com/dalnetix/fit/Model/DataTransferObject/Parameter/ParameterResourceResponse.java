package com.dalnetix.fit.Model.DataTransferObject.Parameter;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * obj is kept as an unparsed JsonElement value, so its shape is left to whatever code reads it.
 */
public class ParameterResourceResponse {

    @SerializedName("key")
    public final String key;

    @SerializedName("tag")
    public final String tag;

    @SerializedName("obj")
    public final JsonElement obj;

    public ParameterResourceResponse(String key, String tag, JsonElement obj) {
        this.key = key;
        this.tag = tag;
        this.obj = obj;
    }
}
