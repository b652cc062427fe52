/*
 * Immutable request with the same field types and order as PolicyCoverageRequest except that the
 * list is filterList: a policy id, filter strings, paid and pending flags and an int orderBy.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

import java.util.List;

public class PolicyFilterRequest {

    public final String policyId;
    public final List<String> filterList;
    public final boolean isPaid;
    public final boolean isPending;
    public final int orderBy;

    public PolicyFilterRequest(String policyId, List<String> filterList, boolean isPaid, boolean isPending, int orderBy) {
        this.policyId = policyId;
        this.filterList = filterList;
        this.isPaid = isPaid;
        this.isPending = isPending;
        this.orderBy = orderBy;
    }
}
