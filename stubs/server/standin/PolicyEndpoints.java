/*
 * The insurer customer's policy endpoints of the API stand-in (see ApiStandInServer): the policy
 * list and detail, policy documents, health coverage usage with its filters, coverage
 * information, hospitalization provisions, the healthy-living discount, the prepaid add-on
 * redirect and the claim files by customer and by policy. Policies are the logged-in customer's
 * data.json "policies"; beside the fields of the app's policy list entry each holds what its
 * screens look up: policyNo and agencyInfo (detail), documents, usages (the reimbursements, one
 * per invoice), coverageInfo (texts by coverage id), provisions with their histories, bonus (the
 * premium and the discount stages) and prepaidOfferUrl; savings policies hold what SavingsEndpoints
 * reads, the kasko what ClaimEndpoints reads (riskAddress, substituteCarDays). Claim files are the
 * customer's "claims", whose other fields the claim endpoints keep; provisionStates (top level) names
 * the steps every provision goes through.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import standin.ApiStandInServer.Refusal;

final class PolicyEndpoints {

    /** The fields of the app's policy list entry (GetPoliciesResponse.PolicyData). */
    private static final String[] LIST_FIELDS = {"policyId", "isTss", "isTOss", "isOss", "isOKS", "isPrepaid",
            "commercialTypes", "commonData", "insuredVehicle", "insuredRealPropertyResume", "links",
            "policyCoverageList", "insureds", "bonusMalusDiscountRate", "savingsAccountDetail", "filterList"};
    /** The fields of the policy detail (GetPolicyDetailResponse.PolicyDetailData). */
    private static final String[] DETAIL_FIELDS = {"policyId", "policyNo", "commonData", "commercialTypes",
            "insuredVehicle", "savingsAccountDetail", "insureds", "links", "agencyInfo", "isOKS"};
    /** The fields of the app's claim list entry (GetPolicyClaimsResponse.PolicyClaim). */
    private static final String[] CLAIM_FIELDS = {"id", "policyid", "plateNo", "claimCity", "claimDistrict", "productName",
            "claimReason", "lossnotificationdate", "losstypename", "payedAmount", "claimStatus", "claimstatu",
            "commercialTypeCodes", "openIndicator"};

    private PolicyEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        server.add("Policy/GetPolicies", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode list = body.putArray("policies");
            for (JsonNode policy : store.customer(session).path("policies")) {
                list.add(copy(policy).retain(LIST_FIELDS));
            }
            return body;
        });

        server.add("Policy/GetPolicyDetail", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("data", copy(policy(store.customer(session), payload)).retain(DETAIL_FIELDS));
            return body;
        });

        server.add("Claim/GetPolicyClaims", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("getPolicyClaimsList", claimsOf(store.customer(session), payload, null));
            return body;
        });

        server.add("Claim/GetClaimsByPolicy", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("getPolicyClaimsList", claimsOf(store.customer(session), payload, AccountEndpoints.required(payload, "policyNo")));
            return body;
        });

        server.add("Policy/GetDocumentsByPolicyId", true, (payload, session) -> {
            JsonNode policy = policy(store.customer(session), payload);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode list = body.putArray("documentsByPolicyIdList");
            for (JsonNode document : policy.path("documents")) {
                list.add(copy(document).retain("id", "typeName", "description", "issueDate", "links")
                        .put("policyId", policy.get("policyId").asText()));
            }
            return body;
        });

        // The document's own address, or the first of its links.
        server.add("Policy/GetDocumentsById", true, (payload, session) -> {
            String id = AccountEndpoints.required(payload, "policyId");
            for (JsonNode policy : store.customer(session).path("policies")) {
                for (JsonNode document : policy.path("documents")) {
                    if (document.path("id").asText().equals(id)) {
                        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                        ObjectNode item = body.putObject("documentsByIdItem");
                        item.put("name", document.path("typeName").asText());
                        item.put("mimeType", document.path("mimeType").asText("application/pdf"));
                        item.put("documenturl", document.has("documenturl")
                                ? document.get("documenturl").asText() : document.path("links").path(0).path("uri").asText());
                        return body;
                    }
                }
            }
            throw new Refusal("Belge bulunamadı: " + id, 404);
        });

        server.add("Policy/GetHealthcareReimbursements", true, (payload, session) -> {
            JsonNode policy = policy(store.customer(session), payload);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode list = body.putArray("healthcareReimbursements");
            for (JsonNode usage : usages(policy, payload, "filterList")) {
                ObjectNode item = list.addObject();
                boolean paid = "DONE".equals(usage.path("status").asText());
                item.put("statusCode", paid ? "DONE" : "PENDING");
                item.put("statusName", paid ? "Ödendi" : "Onay bekliyor");
                item.put("typeCode", usage.path("coverageCode").asText());
                item.putArray("descriptionLines").add(usage.path("institution").asText());
                ObjectNode procedure = item.putArray("medicalProcedures").addObject();
                procedure.put("name", usage.path("procedure").asText());
                procedure.put("date", usage.path("date").asText());
                procedure.putObject("expensesAmount").put("value", usage.path("total").asDouble()).put("currencyCode", "TRY");
                ObjectNode payment = item.putObject("payment");
                payment.put("date", usage.path("date").asText());
                payment.putObject("paymentAmount").put("value", usage.path("paid").asDouble()).put("currencyCode", "TRY");
            }
            body.set("filterList", policy.has("filterList") ? policy.get("filterList") : ApiStandInServer.JSON.createArrayNode());
            return body;
        });

        server.add("Policy/GetHealthcareReimbursementsByCoverage", true, (payload, session) -> {
            JsonNode policy = policy(store.customer(session), payload);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode list = body.putArray("policyClaimsItem");
            for (JsonNode usage : usages(policy, payload, "coverageIdList")) {
                ObjectNode item = list.addObject();
                double total = usage.path("total").asDouble();
                double paid = usage.path("paid").asDouble();
                item.put("coverageCode", usage.path("coverageCode").asText());
                item.put("institutionCode", usage.path("institution").asText());
                item.put("invoiceDate", usage.path("date").asText());
                item.put("invoiceTotal", amount(total));
                item.put("insurancePayed", amount(paid));
                item.put("customerPayed", amount(total - paid));
                item.put("coverageRate", amount(Math.round(paid * 100 / total)));
                item.put("status", "DONE".equals(usage.path("status").asText()));
                item.put("claimCurrency", "TL");
            }
            return body;
        });

        server.add("Policy/GetCoverageInfo", true, (payload, session) -> {
            String id = AccountEndpoints.required(payload, "coverageId");
            for (JsonNode policy : store.customer(session).path("policies")) {
                if (policy.path("coverageInfo").has(id)) {
                    ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                    body.putArray("getCoverageInfoList").addObject()
                            .put("coverageName", ApiStandInServer.text(payload, "coverageName"))
                            .put("description", policy.get("coverageInfo").get(id).asText());
                    return body;
                }
            }
            throw new Refusal("Teminat bilgisi bulunamadı: " + id, 404);
        });

        server.add("Policy/GetProvisionsWithState", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode list = body.putArray("provisions");
            for (JsonNode provision : policy(store.customer(session), payload).path("provisions")) {
                list.add(copy(provision).without("histories"));
            }
            return body;
        });

        // The provision's history and the steps it goes through: the steps it reached are
        // completed, the last one still in progress while the provision is (status code 2).
        server.add("Policy/GetProvisionDetail", true, (payload, session) -> {
            JsonNode provision = provision(store.customer(session), payload);
            int reached = 0;
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode histories = body.putObject("histories").putArray("items");
            for (JsonNode history : provision.path("histories")) {
                histories.add(copy(history).without("fileUrl"));
                reached = Math.max(reached, history.path("orderNo").asInt());
            }
            boolean inProgress = "2".equals(provision.path("statusCode").asText());
            ArrayNode states = body.putObject("states").putArray("items");
            int order = 0;
            for (JsonNode name : store.data.path("provisionStates")) {
                order++;
                String status = order < reached || (order == reached && !inProgress) ? "Completed"
                        : order == reached ? "InProgress" : "Waiting";
                states.addObject().put("stateId", order).put("stateName", name.asText()).put("orderNo", order)
                        .put("status", order <= reached ? 1 : 0).put("statusName", status);
            }
            body.set("inpatientProvisions_Id", provision.get("inpatientProvisions_Id"));
            return body;
        });

        server.add("Policy/GetProvisionsDocument", true, (payload, session) -> {
            String guid = AccountEndpoints.required(payload, "documentGuid");
            for (JsonNode history : provision(store.customer(session), payload).path("histories")) {
                if (guid.equals(history.path("fileGuid").asText())) {
                    String url = history.path("fileUrl").asText();
                    ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                    body.put("contentType", "application/pdf");
                    body.put("orginalName", url.substring(url.lastIndexOf('/') + 1));
                    body.put("fileUrl", url);
                    return body;
                }
            }
            throw new Refusal("Provizyon belgesi bulunamadı: " + guid, 404);
        });

        // The discount stage follows what the insurer paid for the policy's invoices, as a share
        // of its premium: the stage whose spending range holds that share is the current one.
        server.add("Bonus/GetBonusData", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            requireCustomer(customer, payload);
            JsonNode policy = policy(customer, payload);
            JsonNode bonus = policy.get("bonus");
            if (bonus == null) {
                throw new Refusal("Bu poliçe için sağlıklı yaşam indirimi bulunmamaktadır.", 404);
            }
            double paid = 0;
            for (JsonNode usage : policy.path("usages")) {
                if ("DONE".equals(usage.path("status").asText())) {
                    paid += usage.path("paid").asDouble();
                }
            }
            double premium = bonus.path("premium").asDouble();
            double share = paid * 100 / premium;
            JsonNode current = null;
            for (JsonNode stage : bonus.path("stages")) {
                if (share >= stage.path("from").asDouble() && share < stage.path("to").asDouble()) {
                    current = stage;
                }
            }
            int currentStage = current == null ? 0 : current.path("stage").asInt();
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ObjectNode data = body.putObject("data");
            data.put("status", true);
            ObjectNode view = data.putObject("viewModel");
            view.put("keyId", policy.get("policyId").asText());
            ObjectNode discount = view.putObject("healthyLivingDiscount");
            discount.put("policyno", policy.get("policyId").asText());
            discount.put("neT_PRIM_TRL", premium);
            discount.put("suT_HARIC_ODENEN_TL", amount(paid));
            discount.put("bM_BASAMAGI", currentStage);
            discount.put("gecmiS_BM_BASAMAGI", bonus.path("previousStage").asInt());
            ArrayNode stages = view.putArray("stageDiscountRateList");
            for (JsonNode stage : bonus.path("stages")) {
                ObjectNode item = stages.addObject();
                item.put("stage", stage.path("stage").asInt());
                item.put("discontRate", stage.path("discontRate").asInt());
                item.put("spendingInterval", "%" + stage.path("from").asInt() + " - %" + stage.path("to").asInt());
                item.put("spendingIntervalRate", amount(premium * stage.path("from").asDouble() / 100) + " TL - "
                        + amount(premium * stage.path("to").asDouble() / 100) + " TL");
                if (stage.path("stage").asInt() <= currentStage) {
                    item.put("stageStatus", stage == current ? "Mevcut" : "Ulaşıldı");
                }
                if (stage == current) {
                    view.set("currentStageDiscountRate", item);
                }
            }
            return body;
        });

        // Prepaid policies may add coverage on the insurer's sales site; others are told why not.
        server.add("Policy/PrepaidEkTeminatYonlendirme", true, (payload, session) -> {
            JsonNode policy = policy(store.customer(session), payload);
            String application = AccountEndpoints.required(payload, "uygulamaAd");
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            if (policy.path("isPrepaid").asBoolean()) {
                String guid = UUID.randomUUID().toString();
                body.put("basariliMi", "true");
                body.put("userguid", guid);
                body.put("url", policy.get("prepaidOfferUrl").asText() + "?policyId=" + policy.get("policyId").asText()
                        + "&kanal=" + application + "&userguid=" + guid);
                body.putArray("mesajlar");
            } else {
                body.put("basariliMi", "false");
                body.putArray("mesajlar").add("Poliçeniz ek teminat satın alımına uygun değildir.");
            }
            return body;
        });
    }

    private static ObjectNode copy(JsonNode node) {
        return (ObjectNode) node.deepCopy();
    }

    /** The customer's policy that the request names ("policyId"). */
    private static JsonNode policy(ObjectNode customer, JsonNode payload) {
        String id = AccountEndpoints.required(payload, "policyId");
        JsonNode policy = find(customer, id);
        if (policy == null) {
            throw new Refusal("Poliçe bulunamadı: " + id, 404);
        }
        return policy;
    }

    /** The customer's policy with the number, or null. */
    static JsonNode find(ObjectNode customer, String policyId) {
        for (JsonNode policy : customer.path("policies")) {
            if (policy.path("policyId").asText().equals(policyId)) {
                return policy;
            }
        }
        return null;
    }

    /** The customer's policies on a vehicle (the auto product list). */
    static ArrayNode autoPolicies(ObjectNode customer) {
        ArrayNode list = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode policy : customer.path("policies")) {
            if (policy.has("insuredVehicle")) {
                list.add(policy);
            }
        }
        return list;
    }

    private static JsonNode provision(ObjectNode customer, JsonNode payload) {
        String id = AccountEndpoints.required(payload, "provisionId");
        for (JsonNode provision : policy(customer, payload).path("provisions")) {
            if (provision.path("inpatientProvisions_Id").asText().equals(id)) {
                return provision;
            }
        }
        throw new Refusal("Provizyon bulunamadı: " + id, 404);
    }

    /** A request about a customer must name the logged-in one. */
    private static void requireCustomer(ObjectNode customer, JsonNode payload) {
        if (!AccountEndpoints.required(payload, "customerId").equals(customer.get("customerId").asText())) {
            throw new Refusal("Hatalı alan: customerId", 400);
        }
    }

    /** The customer's claim files, all or those of one policy. */
    private static ArrayNode claimsOf(ObjectNode customer, JsonNode payload, String policyNo) {
        requireCustomer(customer, payload);
        ArrayNode list = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode claim : customer.path("claims")) {
            if (policyNo == null || policyNo.equals(claim.path("policyid").asText())) {
                list.add(copy(claim).retain(CLAIM_FIELDS));
            }
        }
        return list;
    }

    /**
     * The policy's invoices for the coverage codes listed in the request field (all when none),
     * paid ones when isPaid, pending ones when isPending (all when neither), ordered by amount
     * (orderBy 0 rising, 1 falling) or newest first (2).
     */
    private static List<JsonNode> usages(JsonNode policy, JsonNode payload, String codesField) {
        Set<String> codes = new HashSet<>();
        for (JsonNode code : payload.path(codesField)) {
            codes.add(code.asText());
        }
        boolean paid = Endpoints.requireBoolean(payload, "isPaid");
        boolean pending = Endpoints.requireBoolean(payload, "isPending");
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode usage : policy.path("usages")) {
            boolean done = "DONE".equals(usage.path("status").asText());
            if ((codes.isEmpty() || codes.contains(usage.path("coverageCode").asText())) && (paid == pending || done == paid)) {
                list.add(usage);
            }
        }
        int orderBy = payload.path("orderBy").asInt();
        Comparator<JsonNode> order = orderBy == 2
                ? Comparator.comparing((JsonNode usage) -> usage.path("date").asText()).reversed()
                : Comparator.comparingDouble((JsonNode usage) -> usage.path("total").asDouble());
        list.sort(orderBy == 1 ? order.reversed() : order);
        return list;
    }

    /** An amount as the app shows it: whole liras without decimals. */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
