/*
 * Holds a campaign result as three lists: message maps, detail maps and JSON messages. The
 * chaining setters setImpressions, setAnalyticsProperties and setSurveys store into messages,
 * details and jsonMessages and return this, so several can be called in one expression. Every
 * setter keeps the list passed in rather than copying it, so later changes by the caller show
 * through.
 */
package app.inapp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CampaignResult {

    /**
     * Lists start empty, so getters only return null after a setter is given null.
     */
    public ArrayList<Map<String, Object>> messages = new ArrayList<>();
    public ArrayList<Map<String, Object>> details = new ArrayList<>();
    public ArrayList<JSONObject> jsonMessages = new ArrayList<>();

    public ArrayList<Map<String, Object>> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Map<String, Object>> messages) {
        this.messages = messages;
    }

    public ArrayList<Map<String, Object>> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Map<String, Object>> details) {
        this.details = details;
    }

    public CampaignResult setJsonMessages(ArrayList<JSONObject> jsonMessages) {
        this.jsonMessages = jsonMessages;
        return this;
    }

    public ArrayList<JSONObject> getJsonMessages() {
        return jsonMessages;
    }

    public CampaignResult setImpressions(ArrayList<Map<String, Object>> impressions) {
        setMessages(impressions);
        return this;
    }

    /**
     * The lead-form inputs, reported as lead logs.
     */
    public CampaignResult setAnalyticsProperties(ArrayList<Map<String, Object>> properties) {
        setDetails(properties);
        return this;
    }

    public CampaignResult setSurveys(ArrayList<JSONObject> surveys) {
        return setJsonMessages(surveys);
    }
}
