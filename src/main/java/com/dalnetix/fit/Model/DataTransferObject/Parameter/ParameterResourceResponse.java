package com.dalnetix.fit.Model.DataTransferObject.Parameter;

import d.h.e.j_2;
import com.google.gson.annotations.SerializedName;

/**
 * obj is kept as an unparsed j_2 value, so its shape is left to whatever code reads it.
 */
public class ParameterResourceResponse {

    @SerializedName("key")
    public final String key;

    @SerializedName("tag")
    public final String tag;

    @SerializedName("obj")
    public final j_2 obj;

    public ParameterResourceResponse(String key, String tag, j_2 obj) {
        this.key = key;
        this.tag = tag;
        this.obj = obj;
    }
}
