/*
 * The insurer tab's endpoints of the API stand-in (see ApiStandInServer): the insurer's
 * opportunities (data.json's opportunities) and the size of its contracted network
 * (insurerNetwork).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class InsurerEndpoints {

    private InsurerEndpoints() {
    }

    static void register(ApiStandInServer server) {
        JsonNode data = server.store.data;

        server.add("Opportunity/GetOpportunity", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("data", data.path("opportunities").deepCopy());
            return body;
        });

        server.add("Dashboard/GetDashboardData", true, (payload, session) -> data.path("insurerNetwork").deepCopy());
    }
}
