/*
 * Holds shared bookkeeping for one tracked request (context, stage, depth, sizes, validity,
 * dtSInfo description); subclasses supply the request type, URL, host and method, which toString
 * combines into a summary.
 */
package net.rentarex.state;

import java.util.List;

public abstract class AbstractRequestState {
	
	public String label;
	public String statusText;
	
	/**
	 * Sizes stay -1 until computed, and RequestState resets them to -1 when computing them fails.
	 */
	public long requestSize = -1;
	public long responseSize = -1;
	public boolean valid = true;
	public String dtInfo = null;
	public RequestContext context;
	public RequestStage stage;
	public int depth;

	public AbstractRequestState(RequestContext context, RequestStage stage, int depth) {
		super();
		this.context = context;
		this.stage = stage;
		this.depth = depth;
	}

	
	/**
	 * Extracts the dtSInfo description from the given header values.
	 */
	public void parseDtInfo( List <String> dtSInfoVals ) { 
		
		// The result is null when the list is null or no value matches.
		dtInfo = new DtInfoExtractor().extract( dtSInfoVals );
		
	}

	public String typeName(Object req) {
		return (req != null) ? req.getClass().getSimpleName() : "NA";
	}
	
	public abstract String getRequestType() ;

	public abstract String getUrl() ;

	public abstract String getHost() ;

	public abstract String getMethod();
	
	@Override
	public String toString() {
		
		return String.format("%s of %s.%s to %s", stage, getRequestType(), context, getUrl());
		
	}
	
}
