/*
 * The claim endpoints of the API stand-in (see ApiStandInServer): a car or home damage notice,
 * from the claim reasons of the policy to the file it opens, the photos and documents sent to the
 * file, its repair steps and substitute car, messages on it, tow-truck and call-back requests, and
 * the step log; each document sent is served at the address the file's documents name. The lists
 * a notice picks from (cities, minute types, reasons, damage types, the documents each reason asks
 * for, contracted services, substitute cars) are data.json's "claim..."
 * keys and "substituteCars"; policies are the logged-in customer's "policies" (see
 * PolicyEndpoints, which also answers the claim-file lists), claim files the customer's "claims",
 * to which each notice adds its file. Like the insurer's damage service, a request that cannot be
 * met answers hasAnyError with errorList; a missing or malformed field is refused.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.UUID;

import standin.ApiStandInServer.Refusal;

final class ClaimEndpoints {

    private static final DateTimeFormatter DAMAGE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter STEP_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private ClaimEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;
        JsonNode data = store.data;

        // Each step of a claim journey is logged with its step number.
        server.add("Claim/AddLog", true, (payload, session) -> {
            ObjectNode customer = ownCustomer(store, session, payload, "tckn");
            ObjectNode log = customer.withArray("claimLogs").addObject();
            log.put("logTypeId", Endpoints.requireInt(payload, "logTypeId"));
            log.put("policyNumber", ApiStandInServer.text(payload, "policyNumber"));
            log.put("input", ApiStandInServer.text(payload, "input"));
            return Endpoints.object();
        });

        server.add("Hasar/GetIller", true, (payload, session) -> {
            ArrayNode cities = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode city : data.get("claimCities")) {
                cities.addObject().put("ilAdi", city.get("ilAdi").asText()).put("ilKodu", city.get("ilKodu").asText());
            }
            return with("result", cities);
        });

        server.add("Hasar/GetIlceler", true, (payload, session) ->
                with("result", PlanEndpoints.find(data.get("claimCities"), "ilKodu", AccountEndpoints.required(payload, "cityCode"), "cityCode").get("ilceler")));

        server.add("WsHealth/GetTutanakTipleri", true, (payload, session) -> with("getTutanakTipleri", data.get("claimMinuteTypes")));

        server.add("WsHealth/GetHasarTipleri", true, (payload, session) -> with("getHasarTipleri", data.get("claimDamageTypes")));

        server.add("Hasar/HasarIhbarSorgula", true, (payload, session) -> reasons(store, session, payload, false));

        server.add("Hasar/HasarIhbarSorgulaKonut", true, (payload, session) -> reasons(store, session, payload, true));

        server.add("Hasar/HasarPoliceRizikoAdres", true, (payload, session) -> {
            JsonNode policy = PolicyEndpoints.find(store.customer(session), AccountEndpoints.required(payload, "cariPolNo"));
            if (policy == null || !policy.has("riskAddress")) {
                return errors("Poliçenin riziko adresi bulunamadı.");
            }
            return result(policy.get("riskAddress").deepCopy());
        });

        // The contracted services of the claim's city (and district, when given).
        server.add("WsHealth/GetServices", true, (payload, session) -> {
            if (PolicyEndpoints.find(store.customer(session), AccountEndpoints.required(payload, "policyId")) == null) {
                throw new Refusal("Hatalı alan: policyId", 400);
            }
            String city = AccountEndpoints.required(payload, "cityName");
            String town = ApiStandInServer.text(payload, "townName");
            ArrayNode services = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode service : data.get("claimServices")) {
                if (service.get("city").asText().equals(city) && (town.isEmpty() || service.get("town").asText().equals(town))) {
                    services.add(service(service));
                }
            }
            return with("getServices", services);
        });

        server.add("ContractedService/GetSuggestedServiceByAsuCode", true, (payload, session) -> {
            ArrayNode services = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode service : data.get("claimServices")) {
                if (service.get("organizationCode").asText().equals(ApiStandInServer.text(payload, "AsuCode"))) {
                    services.add(service(service));
                }
            }
            return with("getSuggestedServiceList", services);
        });

        // Opens the claim file of a notice that a reason query began; each notice opens one file.
        server.add("Hasar/HasarIhbarGiris", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            JsonNode notice = notices(session.user).get(AccountEndpoints.required(payload, "ihbarGirisGuid"));
            if (notice == null) {
                throw new Refusal("Hatalı alan: ihbarGirisGuid", 400);
            }
            if (notice.has("dosyaNo")) {
                return errors("Bu ihbar için " + notice.get("dosyaNo").asText() + " numaralı dosya zaten açıldı.");
            }
            JsonNode policy = PolicyEndpoints.find(customer, AccountEndpoints.required(payload, "policeNo"));
            if (policy == null || !policy.get("policyId").asText().equals(notice.get("policyId").asText())) {
                throw new Refusal("Hatalı alan: policeNo", 400);
            }
            boolean home = notice.get("home").asBoolean();
            JsonNode reason = reason(data, AccountEndpoints.required(payload, "hasarNedenKodu"), home);
            JsonNode city = PlanEndpoints.find(data.get("claimCities"), "ilKodu", AccountEndpoints.required(payload, "hasarIl"), "hasarIl");
            JsonNode town = PlanEndpoints.find(city.get("ilceler"), "ilceKodu", AccountEndpoints.required(payload, "hasarIlce"), "hasarIlce");
            LocalDateTime damageTime = damageTime(payload);
            if (!home) {
                PlanEndpoints.find(data.get("claimMinuteTypes"), "kod", AccountEndpoints.required(payload, "tutanakTipi"), "tutanakTipi");
            }
            String service = ApiStandInServer.text(payload, "asuKod");
            if (!service.isEmpty()) {
                PlanEndpoints.find(data.get("claimServices"), "organizationCode", service, "asuKod");
            }
            if (!customer.get("customerId").asText().equals(ApiStandInServer.text(payload.path("ihbarEden"), "ihbarEdenTcNo"))) {
                throw new Refusal("Hatalı alan: ihbarEden", 400);
            }
            int last = 4000000;
            for (JsonNode file : customer.withArray("claims")) {
                last = Math.max(last, file.get("id").asInt());
            }
            String fileNo = String.valueOf(last + 1);
            ObjectNode file = customer.withArray("claims").addObject();
            file.put("id", fileNo);
            file.put("policyid", policy.get("policyId").asText());
            file.put("plateNo", policy.path("insuredVehicle").path("registration").path("id").asText());
            file.put("claimCity", city.get("ilAdi").asText());
            file.put("claimDistrict", town.get("ilceAdi").asText());
            file.put("productName", policy.path("commercialTypes").path(0).path("name").asText());
            file.put("claimReason", reason.get("aciklama").asText());
            file.put("losstypename", reason.get("aciklama").asText());
            file.put("reasonCode", reason.get("hasarKod").asText());
            file.put("lossdate", damageTime.toString());
            file.put("lossnotificationdate", LocalDateTime.now().withNano(0).toString());
            file.put("description", ApiStandInServer.text(payload, "hasarDetay"));
            file.put("minuteType", ApiStandInServer.text(payload, "tutanakTipi"));
            file.put("payedAmount", 0);
            file.put("claimStatus", "Açık");
            file.put("claimstatu", "Açık");
            file.put("commercialTypeCodes", home ? "HOME_PRODUCT" : "AUTO_PRODUCT");
            file.put("openIndicator", "TRUE");
            file.put("asu", service);
            file.withArray("steps").addObject().put("code", "1").put("title", "Hasar ihbarı alındı")
                    .put("text", "Dosyanız açıldı; istenen belge ve fotoğrafları yükleyebilirsiniz.")
                    .put("date", LocalDate.now().format(STEP_DATE));
            ((ObjectNode) notice).put("dosyaNo", fileNo);
            return result(Endpoints.object().put("dosyaNo", fileNo));
        });

        // The photos of the damaged parts (and of the car's sides).
        server.add("Hasar/HasarIhbarEkBelgeKaydet", true, (payload, session) -> {
            ObjectNode file = claimFile(store, session, String.valueOf(Endpoints.requireInt(payload, "dosyaNo")));
            for (String list : new String[]{"parcaFotograflar", "yonFotograflar"}) {
                for (JsonNode photo : payload.path(list)) {
                    String damageType = ApiStandInServer.text(photo, "hasarTipi");
                    if (!damageType.isEmpty()) {
                        PlanEndpoints.find(data.get("claimDamageTypes"), "kod", damageType, "hasarTipi");
                    }
                    file.withArray("photos").addObject().put("adi", AccountEndpoints.required(photo, "adi"))
                            .put("hasarTipi", damageType).put("base64", base64(photo, "base64"));
                }
            }
            return Endpoints.object();
        });

        // The documents the file's claim reason asks for (the reason of the file, when one is named).
        server.add("Hasar/HasarIstenilenEvrakSorgula", true, (payload, session) -> {
            String fileNo = ApiStandInServer.text(payload, "dosyaNo");
            String reason = fileNo.isEmpty() ? AccountEndpoints.required(payload, "hasarKod")
                    : claimFile(store, session, fileNo).get("reasonCode").asText();
            ArrayNode documents = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode document : data.get("claimDocuments")) {
                if (document.get("hasarKod").asText().equals(reason)) {
                    documents.add(((ObjectNode) document.deepCopy()).without("hasarKod"));
                }
            }
            return result(documents);
        });

        server.add("Hasar/HasarDosyaEvrakGetir", true, (payload, session) -> {
            ObjectNode file = claimFile(store, session, AccountEndpoints.required(payload, "dosyaNo"));
            ArrayNode documents = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode document : file.withArray("documents")) {
                if (document.has("istenilenEvrakKod")) {
                    documents.add(HomeProfileEndpoints.withAddress(server, (ObjectNode) document, "resimAdres").without("base64"));
                }
            }
            return result(documents);
        });

        // One requested document; a document sent again replaces the earlier one.
        server.add("Hasar/HasarIhbarEvrakKaydet", true, (payload, session) -> {
            ObjectNode file = claimFile(store, session, AccountEndpoints.required(payload, "dosyaNo"));
            String code = AccountEndpoints.required(payload, "evrakKodu");
            JsonNode asked = null;
            for (JsonNode document : data.get("claimDocuments")) {
                if (document.get("hasarKod").asText().equals(file.get("reasonCode").asText())
                        && document.get("istenilenEvrakKod").asText().equals(code)) {
                    asked = document;
                }
            }
            if (asked == null) {
                throw new Refusal("Hatalı alan: evrakKodu", 400);
            }
            String content = base64(payload, "base64");
            ArrayNode documents = file.withArray("documents");
            for (int i = documents.size() - 1; i >= 0; i--) {
                if (code.equals(documents.get(i).path("istenilenEvrakKod").asText())) {
                    documents.remove(i);
                }
            }
            documents.addObject().put("id", documents.size() + 1).put("istenilenEvrakKod", code)
                    .put("istenilenEvrak", asked.get("istenilenEvrak").asText()).put("resimAdi", ApiStandInServer.text(payload, "adi"))
                    .put("resimAdres", "claims/" + UUID.randomUUID() + ".jpg").put("base64", content);
            return result(ApiStandInServer.JSON.createArrayNode());
        });

        // A document sent to a file, at the address the file's documents name.
        server.addFiles("files/claims/", exchange -> {
            String address = exchange.getRequestURI().getPath().substring((ApiStandInServer.BASE_PATH + "files/").length());
            for (JsonNode document : data.get("customers").findParents("resimAdres")) {
                if (address.equals(document.get("resimAdres").asText())) {
                    ApiStandInServer.reply(exchange, 200, "image/jpeg", Base64.getMimeDecoder().decode(document.get("base64").asText()));
                    return;
                }
            }
            ApiStandInServer.reply(exchange, 404, ApiStandInServer.failure("Dosya bulunamadı.", 404));
        });

        server.add("WsHealth/GetSteps", true, (payload, session) ->
                with("getSteps", steps(claimFile(store, session, AccountEndpoints.required(payload, "claimNo")))));

        server.add("WsHealth/GetLastStatus", true, (payload, session) -> {
            ArrayNode steps = steps(claimFile(store, session, AccountEndpoints.required(payload, "claimNo")));
            return with("getLastStatus", steps.get(steps.size() - 1));
        });

        server.add("Claim/GetRentACarDetail", true, (payload, session) -> {
            ObjectNode file = claimFile(store, session, AccountEndpoints.required(payload, "fileNo"));
            ArrayNode cars = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode car : file.withArray("rentACars")) {
                cars.add(((ObjectNode) car.deepCopy()).put("isSuccessful", true).put("hasaR_DOSYA_NO", file.get("id").asDouble())
                        .put("axA_DOSYA_NO", file.get("id").asText()).put("policE_NO", file.get("policyid").asText()));
            }
            return with("rentACarDetailList", cars);
        });

        // A substitute car for the file, of the gearbox asked for, for the days the policy covers.
        server.add("Hasar/IpaInsertToWingAndRentACar", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            ObjectNode file = claimFile(store, session, String.valueOf(Endpoints.requireInt(payload, "caseNoField")));
            if (!file.get("policyid").asText().equals(ApiStandInServer.text(payload.path("policyInfoField"), "noField"))) {
                throw new Refusal("Hatalı alan: policyInfoField", 400);
            }
            JsonNode location = payload.path("locationField");
            PlanEndpoints.find(PlanEndpoints.find(data.get("claimCities"), "ilKodu", ApiStandInServer.text(location, "hasarIl"), "hasarIl").get("ilceler"),
                    "ilceKodu", ApiStandInServer.text(location, "hasarIlce"), "hasarIlce");
            AccountEndpoints.required(location.path("geoLocationField"), "latitudeField");
            if (!ApiStandInServer.text(payload.path("requesterContactInfoField"), "phoneField").matches("0\\d{10}")) {
                throw new Refusal("Hatalı alan: phoneField", 400);
            }
            JsonNode car = PlanEndpoints.find(data.get("substituteCars"), "gear",
                    ApiStandInServer.text(payload.path("rentACarVehicleConfigureField"), "gearTypeField"), "gearTypeField");
            LocalDate start;
            try {
                start = LocalDate.parse(AccountEndpoints.required(payload, "requestDateField"));
            } catch (DateTimeParseException e) {
                throw new Refusal("Hatalı alan: requestDateField", 400);
            }
            if (file.withArray("rentACars").size() > 0) {
                throw new Refusal("Bu dosya için ikame araç talebiniz zaten var.", 409);
            }
            int days = PolicyEndpoints.find(customer, file.get("policyid").asText()).path("substituteCarDays").asInt();
            file.withArray("rentACars").addObject().put("araC_MARKA", car.get("make").asText()).put("araC_MODEL", car.get("model").asText())
                    .put("araC_MODELYIL", car.get("year").asText()).put("araC_TIP", car.get("gear").asText())
                    .put("hizmetiN_SAGLAMA_TAR", start.atStartOfDay().toString())
                    .put("hizmetiN_BITIS_TAR", start.plusDays(days).atStartOfDay().toString())
                    .put("tutaR_BIRIM", "Gün").put("tutaR_BIRIM_ADET", days);
            ObjectNode body = Endpoints.object();
            body.putObject("dataField").put("_CaseNoField", file.get("id").asInt()).put("_CaseNoFieldSpecified", true)
                    .put("_IpaDosyaIdField", "IPA" + file.get("id").asText()).set("_LocationField", location);
            body.put("isSuccessField", true);
            body.put("messageField", "İkame araç talebiniz alındı.");
            return body;
        });

        // Missing documents sent from the repair tracking; a document sent again under its name
        // replaces the earlier one.
        server.add("Claim/UploadMissingDocuments", true, (payload, session) -> {
            ownCustomer(store, session, payload, "customerId");
            ObjectNode file = claimFile(store, session, AccountEndpoints.required(payload, "claim"));
            JsonNode attachments = payload.path("attachmentList");
            if (attachments.size() == 0) {
                throw new Refusal("Eksik alan: attachmentList", 400);
            }
            ArrayNode documents = file.withArray("documents");
            for (JsonNode attachment : attachments) {
                String name = AccountEndpoints.required(attachment, "documentName");
                String content = base64(attachment, "base64String");
                for (int i = documents.size() - 1; i >= 0; i--) {
                    if (name.equals(documents.get(i).path("documentName").asText())) {
                        documents.remove(i);
                    }
                }
                documents.addObject().put("documentName", name).put("base64", content);
            }
            return Endpoints.object().put("data", attachments.size() + " belge dosyanıza eklendi.");
        });

        server.add("Claim/SendMessageFileManager", true, (payload, session) -> {
            ObjectNode file = claimFile(store, session, AccountEndpoints.required(payload, "fileNo"));
            String text = ApiStandInServer.text(payload, "message").trim();
            if (text.isEmpty() && payload.path("attachmentList").size() == 0) {
                throw new Refusal("Mesajınızı yazınız ya da bir dosya ekleyiniz.", 400);
            }
            ObjectNode message = file.withArray("messages").addObject().put("message", text)
                    .put("date", LocalDateTime.now().withNano(0).toString());
            for (JsonNode attachment : payload.path("attachmentList")) {
                message.withArray("attachments").addObject().put("documentName", AccountEndpoints.required(attachment, "documentName"))
                        .put("base64", base64(attachment, "base64String"));
            }
            return Endpoints.object().put("data", "Mesajınız dosya yöneticinize iletildi.");
        });

        // A tow truck, or a call back, to the phone given, for the customer's vehicle.
        server.add("Etowing/SendETowingMessage", true, (payload, session) -> {
            ObjectNode customer = ownCustomer(store, session, payload, "customerId");
            String phone = ApiStandInServer.text(payload, "gsm");
            if (!phone.matches("0\\d{10}")) {
                throw new Refusal("Hatalı alan: gsm", 400);
            }
            String policyId = ApiStandInServer.text(payload, "policyId");
            JsonNode policy = PolicyEndpoints.find(customer, policyId);
            if (!policyId.isEmpty() && (policy == null || !ApiStandInServer.text(payload, "plateNo")
                    .equals(policy.path("insuredVehicle").path("registration").path("id").asText()))) {
                throw new Refusal("Hatalı alan: policyId", 400);
            }
            ArrayNode requests = customer.withArray("towingRequests");
            String id = "ET" + (requests.size() + 1);
            requests.addObject().put("eTowingId", id).put("policyId", policyId).put("gsm", phone)
                    .put("latitude", payload.path("latitude").asDouble()).put("longitude", payload.path("longitude").asDouble());
            return Endpoints.object().put("status", 1).put("eTowingId", id)
                    .put("message", "Talebiniz alındı, sizi en kısa sürede arayacağız.");
        });
    }

    /** The claim reasons of the policy for a car or home notice, with the notice's new key. */
    private static ObjectNode reasons(Store store, Store.Session session, JsonNode payload, boolean home) {
        AccountEndpoints.required(payload, "HasarTarihiString");
        JsonNode policy = PolicyEndpoints.find(store.customer(session), AccountEndpoints.required(payload, "PoliceNo"));
        if (policy == null || !policy.has(home ? "riskAddress" : "insuredVehicle")) {
            return errors(home ? "Poliçenin riziko adresi bulunamadı." : "Bu poliçe ile hasar ihbarı yapılamaz.");
        }
        ObjectNode reasons = Endpoints.object();
        for (JsonNode reason : store.data.get("claimReasons")) {
            if (reason.get("konut").asBoolean() == home) {
                reasons.withArray("hasarNedenleri").addObject().put("aciklama", reason.get("aciklama").asText())
                        .put("hasarKod", reason.get("hasarKod").asText());
            }
        }
        String key = UUID.randomUUID().toString();
        reasons.put("ihbarGirisGuid", key);
        if (home) {
            JsonNode address = policy.get("riskAddress");
            reasons.put("acikAdres", address.get("mahalle").asText() + " " + address.get("cadde").asText() + " "
                    + address.get("sokak").asText() + " " + address.get("binaNo").asText() + "/" + address.get("daireNo").asText());
            reasons.put("il", address.get("ilAdi").asText()).put("ilKodu", address.get("ilKod").asText());
            reasons.put("ilce", address.get("ilceAdi").asText()).put("ilceKodu", address.get("ilceKod").asText());
        } else {
            reasons.put("sigortaliAracTipiID", 1).put("sigortaliAracTipiKodu", "OTO");
        }
        notices(session.user).putObject(key).put("policyId", policy.get("policyId").asText()).put("home", home);
        return result(reasons);
    }

    /** The notices begun by the user's reason queries, by their key. */
    private static ObjectNode notices(Store.User user) {
        return user.saved.computeIfAbsent("claimNotices", key -> Endpoints.object());
    }

    /** The logged-in customer, refused when the request names another customer in the field. */
    private static ObjectNode ownCustomer(Store store, Store.Session session, JsonNode payload, String field) {
        ObjectNode customer = store.customer(session);
        if (!customer.get("customerId").asText().equals(ApiStandInServer.text(payload, field))) {
            throw new Refusal("Hatalı alan: " + field, 400);
        }
        return customer;
    }

    private static ObjectNode claimFile(Store store, Store.Session session, String fileNo) {
        for (JsonNode file : store.customer(session).withArray("claims")) {
            if (file.get("id").asText().equals(fileNo)) {
                return (ObjectNode) file;
            }
        }
        throw new Refusal("Hasar dosyası bulunamadı: " + fileNo, 404);
    }

    private static JsonNode reason(JsonNode data, String code, boolean home) {
        JsonNode reason = PlanEndpoints.find(data.get("claimReasons"), "hasarKod", code, "hasarNedenKodu");
        if (reason.get("konut").asBoolean() != home) {
            throw new Refusal("Hatalı alan: hasarNedenKodu", 400);
        }
        return reason;
    }

    private static LocalDateTime damageTime(JsonNode payload) {
        try {
            return LocalDateTime.parse(AccountEndpoints.required(payload, "hasarTarihiString"), DAMAGE_TIME);
        } catch (DateTimeParseException e) {
            throw new Refusal("Hatalı alan: hasarTarihiString", 400);
        }
    }

    /** The field's Base64 text (line breaks allowed), refused when empty or not Base64. */
    private static String base64(JsonNode node, String field) {
        String text = AccountEndpoints.required(node, field);
        try {
            Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new Refusal("Hatalı alan: " + field, 400);
        }
        return text;
    }

    /** A contracted service in the shape of the suggested-service list. */
    private static ObjectNode service(JsonNode seed) {
        ObjectNode service = Endpoints.object();
        service.put("organizationFullName", seed.get("organizationFullName").asText());
        service.put("organizationCode", seed.get("organizationCode").asText());
        service.put("typeCode", "SERVIS");
        service.put("isAGS", 1);
        ObjectNode contact = service.putObject("contactMethods");
        String phone = seed.get("phone").asText();
        contact.withArray("phoneContacts").addObject().put("phoneType", "WORK").put("countryCode", "90")
                .put("areaCode", phone.substring(1, 4)).put("localNumber", phone)
                .put("internationalFullNumber", "(" + phone.substring(1, 4) + ") " + phone.substring(4, 7) + " "
                        + phone.substring(7, 9) + " " + phone.substring(9));
        ObjectNode address = contact.putObject("inPersonContact").putObject("geographicAddress");
        address.put("streetAddress", seed.get("streetAddress").asText());
        address.putObject("countrySubdivision").put("name", seed.get("city").asText());
        address.putObject("globalPositionAddress").put("latitude", seed.get("latitude").asDouble())
                .put("longitude", seed.get("longitude").asDouble());
        return service;
    }

    /** The repair steps of the file, in the shape of the steps list. */
    private static ArrayNode steps(ObjectNode file) {
        ArrayNode steps = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode step : file.withArray("steps")) {
            steps.addObject().put("dosyA_NO", file.get("id").asDouble()).put("lossdate", file.path("lossdate").asText())
                    .put("stepcode", step.get("code").asText()).put("eventstepcode", step.get("code").asText())
                    .put("stepname", step.get("title").asText()).put("eventtitle", step.get("title").asText())
                    .put("eventdescritionlines", step.get("text").asText()).put("tarih", step.get("date").asText())
                    .put("asu", file.get("asu").asText());
        }
        return steps;
    }

    private static ObjectNode with(String field, JsonNode value) {
        ObjectNode body = Endpoints.object();
        body.set(field, value);
        return body;
    }

    /** A damage-service answer with its result and no errors. */
    private static ObjectNode result(JsonNode value) {
        ObjectNode body = with("result", value);
        body.put("hasAnyError", false);
        body.putArray("errorList");
        return body;
    }

    /** A damage-service answer that could not be met, with its reason. */
    private static ObjectNode errors(String message) {
        ObjectNode body = Endpoints.object();
        body.put("hasAnyError", true);
        body.putArray("errorList").add(message);
        return body;
    }
}
