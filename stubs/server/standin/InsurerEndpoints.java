/*
 * The insurer tab's endpoints of the API stand-in (see ApiStandInServer): the insurer's
 * opportunities (data.json's opportunities, their pictures named on this server) and the size of
 * its contracted network (insurerNetwork).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class InsurerEndpoints {

    private InsurerEndpoints() {
    }

    static void register(ApiStandInServer server) {
        JsonNode data = server.store.data;

        server.add("Opportunity/GetOpportunity", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode opportunities = body.putArray("data");
            for (JsonNode opportunity : data.get("opportunities")) {
                opportunities.add(HomeProfileEndpoints.withAddress(server, (ObjectNode) opportunity, "fileUrl", "detailImageUrl"));
            }
            return body;
        });

        server.add("Dashboard/GetDashboardData", true, (payload, session) -> data.path("insurerNetwork").deepCopy());
    }
}
