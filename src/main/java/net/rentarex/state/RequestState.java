package net.rentarex.state;

import app.agent.Keys;
import app.agent.util.Log;
import l.a0;
import l.c0;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RequestState extends AbstractRequestState {
	public a0 request;

	public RequestState(a0 request, RequestContext context, ReminderCountAdapter sink, int depth) {
		super(context, sink, depth);
		this.request = request;
	}
	
	@Override
	public String getRequestType() {
		return typeName(request);
	}

	@Override
	public String getUrl() {
		return Log.formatUrl(request.k().toString());				
	}

	@Override
	public String getHost(){
		return request.k().m();
	}

	@Override
	public String getMethod() {
		return request.g();
	}
	
	/**
	 * Calculate the number of bytes the http headers take on the wire,
	 * plus the declared content length if present.
	 * 
	 * @param headers the headers from a request or response
	 * @return the total number of bytes the header takes on the wire
	 */
	public final long calcHeaderSize(Map<String, List<String>> headers) {
		long size = 0;
		Iterator<Entry<String, List<String>>> iterator = headers.entrySet().iterator();

		while (iterator.hasNext()) {

			Entry<String, List<String>> entry = iterator.next();
			// Each line is "Name: value\r\n", so the name costs 2 for ": " and 2 for CRLF on top
			// of its length; "Host" with "a.com" counts 4+5+4 = 13.
			long headerSize = entry.getKey().length() + 2 + 2;

			Iterator<String> valueIterator = entry.getValue().iterator();
			while (valueIterator.hasNext()) {

				String value = valueIterator.next();

				// every value is written as its own header line
				size += value.length() + headerSize;
			}

			// The name is matched case-insensitively, and only the first value is parsed. A value
			// that cannot be parsed adds nothing; it is logged only in debug mode.
			if ("Content-Length".equalsIgnoreCase(entry.getKey())) {

				if (entry.getValue().size() > 0) {

					try {
						size += Long.parseLong(entry.getValue().get(0));

					} catch (NumberFormatException e) {
						if (Keys.debug)
							Log.warn("caa-aOkRequestStateParms", "invalid content length", e);
					}
				}

			}
		}
		return size;
	}
	
	public void computeSizes(c0 response){

		c0 priorResponse = response.u();
		
		// Sizes are computed only when response.u() is non-null; otherwise both keep their current
		// values.
		if(priorResponse != null) {
			//this is a redir

			try {
				a0 priorRequest =  priorResponse.H();

				long priorRespContentLength = priorResponse.B().toString().length();
				requestSize = priorRequest.g().length() + priorRequest.k().G().getFile().length() + priorRespContentLength + 4 + calcHeaderSize(priorRequest.e().i()) + 2;
				responseSize = priorRespContentLength + String.valueOf(priorResponse.e()).length() + priorResponse.r().length() + 4 + calcHeaderSize(priorResponse.m().i()) + 2;

			} catch (Exception e) {
				
				if (Keys.debug)
					Log.warn("caa-aOkRequestStateParms", e.getMessage(), e);
				
				// Any failure resets both sizes to -1, the same as the unset default.
				requestSize = responseSize = -1;
				
			}
		}
	}

	
}
