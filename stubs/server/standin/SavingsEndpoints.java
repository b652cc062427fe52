/*
 * The API stand-in's savings (private pension) endpoints (see ApiStandInServer), by the paths of
 * IServiceApi: saving operations, contribution payments and receipts, pending contributions, fund
 * distribution and its change, additional payments, the contribution amount and period, the payer
 * card or bank and payment day, the policy's contact information with its address lists, and
 * leaving the fund. Savings policies are the logged-in customer's data.json "policies" that hold a
 * savingsAccountDetail (PolicyEndpoints lists them and answers their detail); what the endpoints
 * change is kept there.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiStandInServer.Refusal;

import static standin.Endpoints.object;

final class SavingsEndpoints {

    private static final AtomicInteger RECEIPTS = new AtomicInteger(5001);
    private static final String[][] ADDRESS_LISTS = {
            {"UlkeOpenList", null}, {"IlOpenList", "pUlke.ulke_Kod"}, {"IlceOpenList", "pIl.il_Kod"},
            {"BucakOpenList", "pIlceKod"}, {"KoyOpenList", "pIlceKod"}, {"MahalleOpenList", "pKoyKod"},
            {"SokakOpenList", "pMahalleKod"}, {"BinaOpenList", "pCSBMKod"}, {"DaireOpenList", "pSokakKod"}};

    private SavingsEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // Operations of the picked year ("all" for every one).
        server.add("Policy/GetSavingOperations", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            String range = ApiStandInServer.text(payload, "dateRangeCode");
            if (!range.isEmpty() && !range.equals("all") && !years(policy.withArray("operations")).contains(range)) {
                throw new Refusal("Geçersiz tarih aralığı: " + range, 400);
            }
            ObjectNode body = object();
            body.set("savingOperations", inRange(policy.withArray("operations"), "valueDate", range));
            return body;
        });

        // Every operation, then one range a year that the customer's operations fall in.
        server.add("Policy/GetSavingOperationDateRangeList", true, (payload, session) -> {
            TreeSet<String> years = new TreeSet<>();
            for (JsonNode policy : policies(store.customer(session))) {
                years.addAll(years(policy.withArray("operations")));
            }
            ObjectNode body = object();
            ArrayNode ranges = body.putArray("dateRangeList");
            ranges.addObject().put("code", "all").put("name", "Tüm İşlemler");
            for (String year : years.descendingSet()) {
                ranges.addObject().put("code", year).put("name", year + " Yılı");
            }
            return body;
        });

        server.add("Fund/FundPayments", true, (payload, session) ->
                data(inRange(policy(store, payload, session).withArray("payments"), "paymentdate",
                        ApiStandInServer.text(payload, "dateRangeCode"))));

        server.add("Fund/FundPendingPayments", true, (payload, session) ->
                data(policy(store, payload, session).withArray("pendingPayments")));

        // A receipt of one of the customer's payments, as a document address on the stand-in.
        server.add("Fund/PrintPayments", true, (payload, session) -> {
            String id = AccountEndpoints.required(payload, "paymentId");
            for (JsonNode policy : policies(store.customer(session))) {
                for (JsonNode payment : policy.path("payments")) {
                    if (id.equals(payment.path("formitemS_ID_RCPT").asText())) {
                        ObjectNode receipt = object();
                        receipt.put("url", server.baseUrl() + "Fund/Receipt/" + id + ".pdf").put("message", "").put("status", true);
                        return data(receipt);
                    }
                }
            }
            throw new Refusal("Makbuz bulunamadı: " + id, 404);
        });

        server.add("Fund/GetLeavingInfo", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            ObjectNode info = policy.path("leaving").isObject() ? policy.with("leaving").deepCopy() : object();
            ObjectNode customer = store.customer(session);
            info.put("customerName", customer.path("fName").asText() + " " + customer.path("lName").asText());
            info.put("isleavingbutton", mayLeave(policy));
            info.remove("request");
            return data(info);
        });

        // Leaving an automatic-enrolment (OKS) fund, paid back to a Turkish IBAN.
        server.add("Fund/GetLeavingRequest", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            if (!mayLeave(policy)) {
                throw new Refusal("Bu poliçe için ayrılma talebi verilemez.", 409);
            }
            String iban = AccountEndpoints.required(payload, "iban").replace(" ", "").toUpperCase();
            if (!validIban(iban)) {
                throw new Refusal("Geçersiz IBAN: " + iban, 400);
            }
            policy.with("leaving").putObject("request").put("iban", iban).put("date", today());
            ObjectNode answer = object();
            answer.put("tip", "I").put("yer", "FonAyrilma").put("kod", "0")
                    .put("mesaj", "Ayrılma talebiniz alınmıştır. Birikiminiz " + iban + " hesabına aktarılacaktır.");
            return data(ApiStandInServer.JSON.createArrayNode().add(answer));
        });

        server.add("Fund/GetRightToChange", true, (payload, session) ->
                policy(store, payload, session).with("rightToChange").deepCopy());

        server.add("Fund/GetAxaFund", true, (payload, session) -> items(policy(store, payload, session).withArray("funds")));

        server.add("Fund/GetBefasFund", true, (payload, session) -> items(policy(store, payload, session).withArray("befasFunds")));

        server.add("Fund/GetContributionList", true, (payload, session) -> data(store.data.get("fundContributionChoices")));

        server.add("Fund/ActiveFoundList", true, (payload, session) -> {
            ArrayNode active = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode fund : policy(store, payload, session).withArray("funds")) {
                active.addObject().put("foundName", fund.get("foundName").asText())
                        .put("foundId", fund.get("foundId").asInt()).put("foundRatio", fund.get("foundRatio").asDouble());
            }
            return data(active);
        });

        // A new distribution in whole percents adding up to 100, for the future contributions
        // (55), the savings (63) or both (64); each change uses one of the year's change rights.
        server.add("Fund/FundChangeRate", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            String choice = ApiStandInServer.text(payload, "endorsementsId");
            if (!choice.matches("55|63|64")) {
                throw new Refusal("Eksik ya da hatalı alan: endorsementsId", 400);
            }
            ObjectNode rights = policy.with("rightToChange");
            int count = rights.path("count").asInt();
            List<ObjectNode> chosen = new ArrayList<>();
            TreeSet<String> ids = new TreeSet<>();
            int total = 0;
            for (JsonNode selected : payload.path("selectedFoundList")) {
                ObjectNode fund = byField(policy.withArray("funds"), "foundId", selected.path("foundId").asText());
                int ratio = selected.path("foundRatio").asInt();
                if (fund == null || ratio <= 0 || !ids.add(fund.get("foundId").asText())) {
                    throw new Refusal("Hatalı fon seçimi: " + selected, 400);
                }
                chosen.add(fund.deepCopy().put("foundRatio", (double) ratio));
                total += ratio;
            }
            ObjectNode body = object();
            if (count <= 0 || total != 100) {
                body.putArray("data").addObject().put("error_Id", 1).put("sender", "FundChangeRate").put("severity", 1)
                        .put("message", count <= 0 ? rights.path("durationMessage").asText() : "Fon oranlarının toplamı %100 olmalıdır.");
                return body;
            }
            if (!choice.equals("63")) {
                for (JsonNode fund : policy.withArray("funds")) {
                    ObjectNode picked = byField(chosen, "foundId", fund.get("foundId").asText());
                    ((ObjectNode) fund).put("foundRatio", picked == null ? 0.0 : picked.get("foundRatio").asDouble());
                }
            }
            if (!choice.equals("55")) {
                reinvest(policy.with("savingsAccountDetail"), chosen);
            }
            rights.put("count", String.valueOf(count - 1)).put("lastChangeDate", today());
            body.putArray("data");
            return body;
        });

        server.add("Fund/GetFundPayers", true, (payload, session) -> data(policy(store, payload, session).withArray("payers")));

        // An additional contribution from one of the policy's payer cards.
        server.add("Fund/Pay", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            JsonNode card = payload.path("cardInfo");
            if (payer(policy, card.path("cardBinNo").asText(), card.path("cardLast4").asText()) == null) {
                throw new Refusal("Kart poliçenin ödeyen kartları arasında bulunamadı.", 400);
            }
            int amount = payload.path("addtionalPayment").asInt();
            if (amount <= 0) {
                throw new Refusal("Eksik ya da hatalı alan: addtionalPayment", 400);
            }
            String day = today() + "T00:00:00";
            String receipt = "R" + RECEIPTS.getAndIncrement();
            ObjectNode payment = policy.withArray("payments").addObject();
            payment.put("formitemS_ID_RCPT", receipt).put("paymentdate", day).put("instrumentS_NAME", "KREDİ KARTI")
                    .put("amount", amount).put("amounT_LOCAL", amount).put("unitS_ID", "TL")
                    .put("policyno", Long.parseLong(policy.get("policyId").asText()))
                    .put("billingtypeS_NAME", "Ek Katkı Payı").put("comments", "").put("paymenttype", "Ek Katkı Payı");
            ObjectNode operation = policy.withArray("operations").addObject();
            operation.put("id", receipt).put("typeName", "Ek Katkı Payı").put("valueDate", day);
            operation.putObject("grossAmount").put("value", amount).put("currencyCode", "TL");
            ObjectNode body = object();
            body.put("message", "Ek katkı payı ödemeniz alınmıştır.").put("status", 0).put("data", true);
            return body;
        });

        server.add("Fund/GetPayPeriot", true, (payload, session) -> {
            policy(store, payload, session);
            return data(store.data.get("paymentPeriods"));
        });

        // The regular contribution and how many times a year it is paid.
        server.add("Fund/ChangePayPeriot", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            int total = payload.path("paymentTotal").asInt();
            String period = ApiStandInServer.text(payload, "paymentperiod");
            if (total <= 0 || byField(store.data.get("paymentPeriods"), "period", period) == null
                    || policy.withArray("payers").isEmpty()) {
                throw new Refusal("Eksik ya da hatalı alan: paymentTotal, paymentperiod", 400);
            }
            int minimum = store.data.path("savingsMinimumContribution").asInt();
            ObjectNode body = object();
            if (total < minimum) {
                return body.put("message", "Katkı payı tutarı en az " + minimum + " TL olmalıdır.").put("status", 1);
            }
            ((ObjectNode) policy.withArray("payers").get(0)).put("periodicPremium", (double) total);
            policy.put("paymentPeriod", period);
            return body.put("message", "Katkı payı bilgileriniz güncellenmiştir.").put("status", 0);
        });

        // The payer: one of the policy's cards ("K", which becomes the first payer) or the bank
        // ("B"), and the day of the month it is charged.
        server.add("Fund/ChangeFundPayer", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            String instrument = ApiStandInServer.text(payload, "instrumentsId");
            JsonNode day = payload.path("alterDay");
            if (!instrument.matches("[KB]") || (day.isMissingNode() ? instrument.equals("K") : day.asInt() < 1 || day.asInt() > 31)) {
                throw new Refusal("Eksik ya da hatalı alan: instrumentsId, alterDay", 400);
            }
            ArrayNode payers = policy.withArray("payers");
            ObjectNode payer = payers.isEmpty() ? null : (ObjectNode) payers.get(0);
            if (instrument.equals("K")) {
                JsonNode card = payload.path("cardInfo");
                payer = payer(policy, card.path("cardBinNo").asText(), card.path("cardLast4").asText());
            }
            ObjectNode body = object();
            ObjectNode result = body.putObject("data").put("redirect", false);
            if (payer == null) {
                result.putArray("errorList").addObject().put("error_Id", 1).put("sender", "Ödeme Bilgileri").put("severity", 1)
                        .put("message", "Seçilen kart poliçenin ödeyen kartları arasında bulunamadı.");
                return body;
            }
            payers.insert(0, payer);
            for (int i = payers.size() - 1; i > 0; i--) {
                if (payers.get(i) == payer) {
                    payers.remove(i);
                }
            }
            payer.put("instruments_Id_Fol", instrument);
            if (!day.isMissingNode()) {
                payer.put("paymentDay", (double) day.asInt());
            }
            result.put("transactionId", "T" + RECEIPTS.getAndIncrement()).putArray("errorList");
            return body;
        });

        server.add("Fund/GetPolicyPersonContacts", true, (payload, session) -> data(policy(store, payload, session).with("contacts")));

        // The address lists, each filtered by the code of the level above it.
        for (String[] list : ADDRESS_LISTS) {
            server.add("Fund/" + list[0], true, (payload, session) -> {
                policy(store, payload, session);
                JsonNode parent = list[1] == null ? null : payload.at("/" + list[1].replace('.', '/'));
                if (parent != null && (parent.isMissingNode() || parent.isNull())) {
                    throw new Refusal("Eksik alan: " + list[1], 400);
                }
                ArrayNode items = ApiStandInServer.JSON.createArrayNode();
                for (JsonNode item : store.data.path("savingsAddresses").path(list[0])) {
                    if (parent == null || item.path("parent").asText().equals(parent.asText())) {
                        items.add(((ObjectNode) item.deepCopy()).without("parent"));
                    }
                }
                return list[1] == null ? data(items) : items(items);
            });
        }

        // New phone numbers and e-mail; a picked province and district (and what lies below
        // them) replace the address.
        server.add("Fund/ChangePolicyPersonContacts", true, (payload, session) -> {
            ObjectNode policy = policy(store, payload, session);
            String gsm = ApiStandInServer.text(payload, "gsmPhoneNumber");
            String email = ApiStandInServer.text(payload, "eMail").trim();
            if (!gsm.matches("5\\d{9}") || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refusal("Eksik ya da hatalı alan: gsmPhoneNumber, eMail", 400);
            }
            JsonNode address = payload.path("addressDetail");
            String city = address.path("il_kod").asText();
            ObjectNode contacts = policy.with("contacts");
            if (!city.isEmpty()) {
                JsonNode addresses = store.data.path("savingsAddresses");
                ObjectNode district = byField(addresses.path("IlceOpenList"), "kod", address.path("ilce_kod").asText());
                if (byField(addresses.path("IlOpenList"), "il_Kod", city) == null || district == null
                        || !district.path("parent").asText().equals(city)) {
                    throw new Refusal("Adres bulunamadı: il " + city + ", ilçe " + address.path("ilce_kod").asText(), 400);
                }
                contacts.put("address", addressLine(address));
            }
            contacts.put("gsm", gsm).put("phone", ApiStandInServer.text(payload, "phoneNumber")).put("email", email);
            ObjectNode body = object();
            return body.put("message", "İletişim bilgileriniz güncellenmiştir.").put("status", true);
        });
    }

    /** The customer's savings policies: those of data.json's customer "policies" with a savings account. */
    private static List<JsonNode> policies(ObjectNode customer) {
        List<JsonNode> savings = new ArrayList<>();
        for (JsonNode policy : customer.path("policies")) {
            if (policy.has("savingsAccountDetail")) {
                savings.add(policy);
            }
        }
        return savings;
    }

    private static ObjectNode find(ObjectNode customer, String policyId) {
        return byField(policies(customer), "policyId", policyId);
    }

    /** The request's savings policy of the logged-in customer; a customer id sent must be theirs. */
    private static ObjectNode policy(Store store, JsonNode payload, Store.Session session) {
        ObjectNode customer = store.customer(session);
        String customerId = ApiStandInServer.text(payload, "customerId");
        if (!customerId.isEmpty() && !customerId.equals(customer.get("customerId").asText())) {
            throw new Refusal("Müşteri numarası oturumdaki müşteriyle eşleşmiyor.", 403);
        }
        String policyId = AccountEndpoints.required(payload, "policyId");
        ObjectNode policy = find(customer, policyId);
        if (policy == null) {
            throw new Refusal("Birikim poliçesi bulunamadı: " + policyId, 404);
        }
        return policy;
    }

    private static ObjectNode byField(Iterable<? extends JsonNode> list, String field, String value) {
        for (JsonNode item : list) {
            if (item.path(field).asText().equals(value)) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** The policy's payer whose card starts with the six digits and ends with the four. */
    private static ObjectNode payer(ObjectNode policy, String bin, String last4) {
        for (JsonNode payer : policy.withArray("payers")) {
            String number = payer.path("creditCard").path("creditCardNo").asText().replaceAll("\\s+", "");
            if (bin.length() == 6 && last4.length() == 4 && number.startsWith(bin) && number.endsWith(last4)) {
                return (ObjectNode) payer;
            }
        }
        return null;
    }

    private static boolean mayLeave(ObjectNode policy) {
        return policy.path("isOKS").asBoolean() && policy.path("leaving").isObject() && !policy.path("leaving").has("request");
    }

    /** TR, then 24 digits whose IBAN check (mod 97) holds. */
    static boolean validIban(String iban) {
        if (!iban.matches("TR\\d{24}")) {
            return false;
        }
        String moved = iban.substring(4) + "2927" + iban.substring(2, 4);
        return new BigInteger(moved).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    /** The savings spread over the chosen funds by their ratios; the state contribution stays. */
    private static void reinvest(ObjectNode savings, List<ObjectNode> chosen) {
        ArrayNode allocations = savings.withArray("allocationByInvestmentVehicles");
        double total = 0;
        for (Iterator<JsonNode> it = allocations.elements(); it.hasNext(); ) {
            JsonNode allocation = it.next();
            if (!allocation.path("investmentVehicle").path("name").asText().equals("KATKI FONU")) {
                total += allocation.path("amount").path("value").asDouble();
                it.remove();
            }
        }
        for (ObjectNode fund : chosen) {
            double ratio = fund.get("foundRatio").asDouble();
            ObjectNode allocation = allocations.addObject();
            allocation.put("percentage", ratio).put("lastYearGainPercentage", fund.path("foundLastYearBonus").asDouble());
            allocation.putObject("investmentVehicle").put("name", fund.get("foundName").asText()).put("id", fund.get("foundId").asInt());
            allocation.putObject("amount").put("value", Math.round(total * ratio) / 100.0).put("currencyCode", "TL");
        }
    }

    private static String addressLine(JsonNode address) {
        StringBuilder line = new StringBuilder();
        String[][] parts = {{"mahalle_adi", " MAH."}, {"csbm_adi", " " + address.path("csbm_TipAciklama").asText()},
                {"diskapino", "", "No:"}, {"ickapino", "", "D:"}, {"ilce_ad", ""}};
        for (String[] part : parts) {
            String value = address.path(part[0]).asText();
            if (!value.isEmpty()) {
                line.append(line.length() > 0 ? " " : "").append(part.length > 2 ? part[2] : "").append(value).append(part[1]);
            }
        }
        return line.append("/").append(address.path("il_ad").asText()).toString();
    }

    private static TreeSet<String> years(ArrayNode list) {
        TreeSet<String> years = new TreeSet<>();
        for (JsonNode item : list) {
            years.add(item.path("valueDate").asText().substring(0, 4));
        }
        return years;
    }

    private static ArrayNode inRange(ArrayNode list, String dateField, String range) {
        ArrayNode kept = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode item : list) {
            if (range.isEmpty() || range.equals("all") || item.path(dateField).asText().startsWith(range)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static ObjectNode data(JsonNode value) {
        ObjectNode body = object();
        body.set("data", value);
        return body;
    }

    private static ObjectNode items(JsonNode list) {
        ObjectNode body = object();
        body.putObject("data").set("items", list);
        return body;
    }
}
