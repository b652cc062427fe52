/*
 * Immutable request holding a coverage name and a boxed Integer coverage id, which, unlike an int,
 * may be null.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class CoverageInfoRequest {

    public final String coverageName;
    public final Integer coverageId;

    public CoverageInfoRequest(String coverageName, Integer coverageId) {
        this.coverageName = coverageName;
        this.coverageId = coverageId;
    }

}
