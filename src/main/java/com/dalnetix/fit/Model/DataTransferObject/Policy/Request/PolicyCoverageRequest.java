/*
 * Immutable request naming a policy, a list of coverage id strings, paid and pending flags and an
 * integer orderBy; nothing is validated, and the list is stored without copying.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

import java.util.List;

public class PolicyCoverageRequest {

	public final String policyId;
	public final List<String> coverageIdList;
	public final boolean isPaid;
	public final boolean isPending;
	public final int orderBy;

	public PolicyCoverageRequest(String policyId, List<String> coverageIdList, boolean isPaid, boolean isPending, int orderBy) {
		this.policyId = policyId;
		this.coverageIdList = coverageIdList;
		this.isPaid = isPaid;
		this.isPending = isPending;
		this.orderBy = orderBy;
	}
}
