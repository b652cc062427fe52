package com.dalnetix.fit.Model.DataTransferObject.Parameter;

import d.h.e.j_2;
import d.h.e.s.c_2;

/**
 * obj is kept as an unparsed j_2 value, so its shape is left to whatever code reads it.
 */
public class ParameterResourceResponse {

    @c_2("key")
    public final String key;

    @c_2("tag")
    public final String tag;

    @c_2("obj")
    public final j_2 obj;

    public ParameterResourceResponse(String key, String tag, j_2 obj) {
        this.key = key;
        this.tag = tag;
        this.obj = obj;
    }
}
