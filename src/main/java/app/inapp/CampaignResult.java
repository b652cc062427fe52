package app.inapp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CampaignResult {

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
}
