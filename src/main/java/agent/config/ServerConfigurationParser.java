/*
 * Declares two ways to obtain a ServerConfiguration: from a JSON string applied against a target
 * configuration, or from message headers with a ConfigurationContext.
 */
package agent.config;

import com.dynatrace.android.agent.comm.InvalidConfigurationException;

import java.util.Map;

import org.json.JSONException;

public interface ServerConfigurationParser {

    ServerConfiguration updateFromJson(ServerConfiguration targetConfig, String jsonStr)
            throws InvalidConfigurationException, JSONException;

    ServerConfiguration parseHeaders(Map<String, String> messageHeaders, ConfigurationContext configurationContext);
}
