/*
 * The health invoice endpoints of the API stand-in (see ApiStandInServer): the logged-in
 * customer's manual health invoices (data.json customers[].invoices) with their status steps and
 * documents, the insured people an invoice may be for (customers[].relatedPersons), document
 * upload and a new invoice. Uploaded documents are kept in memory for the user until an invoice
 * names them; this server serves each uploaded photo at its address, and the seeded documents and
 * the pictures of the home cards, trends and opportunities, which have no content, as one
 * placeholder (placeholder.png).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiStandInServer.Refusal;

final class InvoiceEndpoints {

    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private InvoiceEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;
        Map<String, ObjectNode> photos = new ConcurrentHashMap<>();

        // An uploaded photo at the address its upload answered, with its type; an address the seed
        // names shows the placeholder; any other is not found.
        server.addFiles("files/", exchange -> {
            String address = exchange.getRequestURI().getPath().substring(ApiStandInServer.BASE_PATH.length());
            ObjectNode photo = photos.get(address);
            if (photo != null) {
                ApiStandInServer.reply(exchange, 200, photo.get("type").asText(), photo.get("content").binaryValue());
            } else if (seeded(store.data, address)) {
                try (InputStream in = InvoiceEndpoints.class.getResourceAsStream("placeholder.png")) {
                    ApiStandInServer.reply(exchange, 200, "image/png", in.readAllBytes());
                }
            } else {
                ApiStandInServer.reply(exchange, 404, ApiStandInServer.failure("Dosya bulunamadı.", 404));
            }
        });

        server.add("HealthInvoice/GetManualHealthInvoiceListV2", true, (payload, session) -> {
            ObjectNode customer = own(store, session, payload);
            ArrayNode list = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode invoice : customer.withArray("invoices")) {
                ObjectNode item = ((ObjectNode) invoice).deepCopy();
                item.remove(List.of("docs", "operatedList", "waitingList"));
                item.set("docList", docs(server, invoice));
                list.add(item);
            }
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("manualHealthInvoiceList", list);
            return body;
        });

        server.add("HealthInvoice/GetManualHealthInvoiceDetailStatus", true, (payload, session) -> {
            JsonNode invoice = invoice(store, session, payload);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            for (String list : new String[]{"operatedList", "waitingList"}) {
                ArrayNode steps = body.putArray(list);
                for (JsonNode step : invoice.path(list)) {
                    steps.add(((ObjectNode) step.deepCopy()).put("refNo", invoice.get("refNo").asText()));
                }
            }
            return body;
        });

        server.add("HealthInvoice/GetManualHealthInvoiceDocs", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("manualHealthInvoiceDocs", docs(server, invoice(store, session, payload)));
            return body;
        });

        server.add("Person/GetRelatedPersonInfo", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("relatedPersonInfoList", own(store, session, payload).withArray("relatedPersons"));
            return body;
        });

        // A document's content comes base64-encoded in the request; it is kept until an invoice
        // names it by its id.
        server.add("File/Upload", true, (payload, session) -> {
            store.customer(session);
            String name = AccountEndpoints.required(payload, "documentOriginalName");
            String type = AccountEndpoints.required(payload, "documentContentType");
            if (!type.startsWith("image/")) {
                throw new Refusal("Yalnızca fotoğraf yüklenebilir.", 400);
            }
            byte[] content;
            try {
                content = Base64.getMimeDecoder().decode(AccountEndpoints.required(payload, "documentData"));
            } catch (IllegalArgumentException e) {
                throw new Refusal("Hatalı alan: documentData", 400);
            }
            if (content.length == 0) {
                throw new Refusal("Hatalı alan: documentData", 400);
            }
            String id = "D" + IDS.getAndIncrement();
            ObjectNode doc = ApiStandInServer.JSON.createObjectNode();
            doc.put("docID", id);
            doc.put("docUrl", "files/" + id + "-" + name);
            doc.put("size", content.length);
            session.user.saved.put("upload " + id, doc);
            photos.put(doc.get("docUrl").asText(), ApiStandInServer.JSON.createObjectNode().put("type", type).put("content", content));
            ObjectNode body = doc.deepCopy();
            body.put("docUrl", server.baseUrl() + doc.get("docUrl").asText());
            body.remove("size");
            body.put("uploadStatus", true);
            body.put("userMessage", "Dosya yüklendi.");
            return body;
        });

        // The invoice is for one of the customer's insured people, dated no later than today, with
        // at least one uploaded photo; its reference number comes back as the result message.
        server.add("HealthInvoice/SetManualHealthInvoice", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            JsonNode person = null;
            for (JsonNode related : customer.withArray("relatedPersons")) {
                if (related.get("customerId").asText().equals(AccountEndpoints.required(payload, "customerId"))) {
                    person = related;
                }
            }
            if (person == null) {
                throw new Refusal("Seçilen sigortalı poliçenizde bulunamadı.", 400);
            }
            LocalDateTime date = Endpoints.requireDate(payload, "invoiceDate");
            if (date.isAfter(LocalDateTime.now())) {
                throw new Refusal("Fatura tarihi bugünden sonra olamaz.", 400);
            }
            JsonNode ids = payload.path("invoicePhotoIDList");
            if (!ids.isArray() || ids.isEmpty()) {
                throw new Refusal("Lütfen fatura fotoğrafı yükleyiniz.", 400);
            }
            ArrayNode docs = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode id : ids) {
                ObjectNode doc = session.user.saved.remove("upload " + id.asText());
                if (doc == null) {
                    throw new Refusal("Yüklenmemiş belge: " + id.asText(), 400);
                }
                docs.add(doc.without("size"));
            }
            int seq = 7100 + IDS.getAndIncrement();
            ObjectNode invoice = customer.withArray("invoices").insertObject(0);
            invoice.put("refNo", "FT-" + seq);
            invoice.put("seqInvoiceNo", seq);
            invoice.put("policyNo", customer.path("healthPolicies").path(0).path("policyId").asText());
            invoice.put("customerId", person.get("customerId").asText());
            invoice.put("insuredName", person.get("userName").asText());
            invoice.put("insuredMail", customer.path("email").asText());
            invoice.put("invoiceDate", date.format(DATE));
            invoice.put("selectedTreatmentTypeCode", Endpoints.requireInt(payload, "treatmentTypeCode"));
            invoice.put("selectedTreatmentTypeName", AccountEndpoints.required(payload, "treatmentTypeName"));
            invoice.put("description", ApiStandInServer.text(payload, "description"));
            invoice.put("paymentStatus", "Onay Bekliyor");
            invoice.set("docs", docs);
            ObjectNode received = invoice.putArray("operatedList").addObject();
            received.put("operationDate", LocalDateTime.now().withNano(0).format(DATE));
            received.put("statusDefinition", "Fatura alındı");
            received.put("statusMessage", "Faturanız kaydedildi.");
            ObjectNode next = invoice.putArray("waitingList").addObject();
            next.put("statusDefinition", "Değerlendirme");
            next.put("statusMessage", "Faturanız inceleniyor.");
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.put("resultCode", 0);
            body.put("resultMessage", invoice.get("refNo").asText());
            body.put("resultID", String.valueOf(seq));
            return body;
        });
    }

    /** The logged-in customer, when the request's customerId is that customer's. */
    private static ObjectNode own(Store store, Store.Session session, JsonNode payload) {
        ObjectNode customer = store.customer(session);
        if (!customer.get("customerId").asText().equals(AccountEndpoints.required(payload, "customerId"))) {
            throw new Refusal("Bu müşteri bilgilerine erişiminiz yok.", 403);
        }
        return customer;
    }

    private static JsonNode invoice(Store store, Store.Session session, JsonNode payload) {
        String refNo = AccountEndpoints.required(payload, "invoiceRefNo");
        for (JsonNode invoice : store.customer(session).withArray("invoices")) {
            if (invoice.get("refNo").asText().equals(refNo)) {
                return invoice;
            }
        }
        throw new Refusal("Fatura bulunamadı: " + refNo, 404);
    }

    /**
     * Whether the seed names the address: a seeded invoice's document or a home card's, trend's or
     * opportunity's picture.
     */
    private static boolean seeded(JsonNode data, String address) {
        ArrayNode cards = ApiStandInServer.JSON.createArrayNode().addAll((ArrayNode) data.get("homePromos"))
                .addAll((ArrayNode) data.get("trendThemes")).addAll((ArrayNode) data.get("opportunities"))
                .add(data.get("homeMoveForWorld")).add(data.get("homeGastroClub")).add(data.get("trendImage"));
        for (JsonNode blog : data.get("trendBlogs")) {
            cards.addObject().put("imageUrl", TrendEndpoints.image(blog));
        }
        for (String field : new String[]{"imageUrl", "contentImageUrl", "fileUrl", "detailImageUrl"}) {
            for (JsonNode name : cards.findValues(field)) {
                if (address.equals("files/" + name.asText())) {
                    return true;
                }
            }
        }
        return data.get("customers").findValuesAsText("docUrl").contains(address);
    }

    private static ArrayNode docs(ApiStandInServer server, JsonNode invoice) {
        ArrayNode docs = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode doc : invoice.path("docs")) {
            docs.addObject().put("docID", doc.get("docID").asText()).put("docUrl", server.baseUrl() + doc.get("docUrl").asText());
        }
        return docs;
    }
}
