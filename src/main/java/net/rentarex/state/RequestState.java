package net.rentarex.state;

import app.agent.Keys;
import app.agent.util.Log;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RequestState extends AbstractRequestState {
	public Request request;

	public RequestState(Request request, RequestContext context, RequestStage stage, int depth) {
		super(context, stage, depth);
		this.request = request;
	}
	
	@Override
	public String getRequestType() {
		return typeName(request);
	}

	@Override
	public String getUrl() {
		return Log.formatUrl(request.url().toString());				
	}

	@Override
	public String getHost(){
		return request.url().host();
	}

	@Override
	public String getMethod() {
		return request.method();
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
	
	public void computeSizes(Response response){

		Response priorResponse = response.priorResponse();
		
		// Sizes are computed only when response.priorResponse() is non-null; otherwise both keep their current
		// values.
		if(priorResponse != null) {
			//this is a redir

			try {
				Request priorRequest =  priorResponse.request();

				long priorRespContentLength = priorResponse.protocol().toString().length();
				requestSize = priorRequest.method().length() + priorRequest.url().url().getFile().length() + priorRespContentLength + 4 + calcHeaderSize(priorRequest.headers().toMultimap()) + 2;
				responseSize = priorRespContentLength + String.valueOf(priorResponse.code()).length() + priorResponse.message().length() + 4 + calcHeaderSize(priorResponse.headers().toMultimap()) + 2;

			} catch (Exception e) {
				
				if (Keys.debug)
					Log.warn("caa-aOkRequestStateParms", e.getMessage(), e);
				
				// Any failure resets both sizes to -1, the same as the unset default.
				requestSize = responseSize = -1;
				
			}
		}
	}

	
}
