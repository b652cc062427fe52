/*
 * The contracted health institution and contracted car service endpoints of the API stand-in (see
 * ApiStandInServer). Institutions, their cities and towns, the guest policy types, the coverages
 * valid at each institution and the pharmacies on duty are data.json's "institutions",
 * "institutionCities", "institutionRegions", "institutionPolicyTypes" and "pharmaciesOnDuty"; the
 * "Institution/..." family answers the logged-in customer (for its own and its insureds' ids),
 * "InstitutionOffline/..." anyone. Car services and their lookups come from "contractedServices",
 * "contractedServiceCities", "contractedServicePolicyTypes" and "kaskoPolicyTypes". Distances are
 * great-circle distances: metres for institutions, kilometres for car services.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import standin.ApiStandInServer.Refusal;

final class InstitutionEndpoints {

    private static final Locale TR = new Locale("tr");
    /** Fields of an institution the app reads; the rest of its seed is for filtering. */
    private static final String[] INSTITUTION_FIELDS = {"institutionCode", "institutionName", "institutionTypeName",
            "institutionTypeCode", "address", "phone", "latitude", "longitude", "city", "town", "contractType"};
    /** Suggested services are the contracted ones within this many kilometres. */
    private static final double SUGGESTED_RADIUS_KM = 50;

    private InstitutionEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        for (String family : new String[]{"Institution/", "InstitutionOffline/"}) {
            boolean login = family.equals("Institution/");

            server.add(family + "InstitutionGetCities", true, (payload, session) -> {
                checkLogin(store, session, login);
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                body.set("cityList", store.data.get("institutionCities"));
                return body;
            });

            server.add(family + "GetCityRegions", true, (payload, session) -> {
                checkLogin(store, session, login);
                int cityId = Endpoints.requireInt(payload, "cityId");
                ArrayNode regions = ApiStandInServer.JSON.createArrayNode();
                for (JsonNode region : store.data.get("institutionRegions")) {
                    if (region.get("cityId").asInt() == cityId) {
                        regions.addObject().setAll(copy(region, "cityRegionId", "cityRegionName"));
                    }
                }
                if (regions.isEmpty()) {
                    throw new Refusal("İl bulunamadı: " + cityId, 404);
                }
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                body.set("cityRegionList", regions);
                return body;
            });

            // Around a position (within the radius, in metres) or in a city and town; only
            // institutions contracted for the policy type, when one is given. Pharmacies on duty
            // come in the same places.
            server.add(family + "GetInstitutionList", true, (payload, session) -> {
                Predicate<JsonNode> contracted = contracted(store, session, payload, login);
                int cityId = Endpoints.requireInt(payload, "citiesId");
                int regionId = Endpoints.requireInt(payload, "cityRegionId");
                double latitude = requireNumber(payload, "latitude");
                double longitude = requireNumber(payload, "longitude");
                double radius = Endpoints.requireInt(payload, "radius");
                boolean byCity = cityId != 0 && regionId != 0;
                if (!byCity && (latitude == 0 || longitude == 0)) {
                    throw new Refusal("Konum ya da il ve ilçe seçiniz.", 400);
                }
                int policyType = Endpoints.requireInt(payload, "policyType");
                ArrayNode list = institutions(store, latitude, longitude, institution -> contracted.test(institution)
                        && ofPolicy(institution, policyType) && (byCity ? institution.get("cityId").asInt() == cityId && institution.get("cityRegionId").asInt() == regionId
                        : metres(institution, latitude, longitude) <= radius));
                String cityName = ApiStandInServer.text(payload, "cityName");
                String townName = ApiStandInServer.text(payload, "cityRegionName");
                ArrayNode pharmacies = ApiStandInServer.JSON.createArrayNode();
                for (JsonNode pharmacy : store.data.get("pharmaciesOnDuty")) {
                    if (byCity ? same(pharmacy.get("city").asText(), cityName) && same(pharmacy.get("district").asText(), townName)
                            : metres(pharmacy, latitude, longitude) <= radius) {
                        pharmacies.add(pharmacy);
                    }
                }
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                body.set("institutionItemList", list);
                ObjectNode onDuty = body.putObject("pharmaciesOnDuty");
                onDuty.set("pharmacies", pharmacies);
                onDuty.put("city", cityName);
                return body;
            });

            // By name, within the radius (in metres) of the position.
            server.add(family + "SearchInstitution", true, (payload, session) -> {
                Predicate<JsonNode> contracted = contracted(store, session, payload, login);
                String name = AccountEndpoints.required(payload, "institutionName").toUpperCase(TR);
                double latitude = requireNumber(payload, "latitude");
                double longitude = requireNumber(payload, "longitude");
                double radius = Endpoints.requireInt(payload, "radius");
                int policyType = Endpoints.requireInt(payload, "policyType");
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                body.set("institutionItemList", institutions(store, latitude, longitude, institution -> contracted.test(institution)
                        && ofPolicy(institution, policyType) && institution.get("institutionName").asText().toUpperCase(TR).contains(name)
                        && metres(institution, latitude, longitude) <= radius));
                return body;
            });
        }

        server.add("InstitutionOffline/GetInstitutionPolicyTypes", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("institutionPolicyTypeList", store.data.get("institutionPolicyTypes"));
            return body;
        });

        // With a customer id, the coverages of that customer's policies valid at the institution;
        // without one, all that are valid there.
        server.add("Institution/GetInstitutionCoverage", true, (payload, session) -> {
            int code = Endpoints.requireInt(payload, "institutionCode");
            JsonNode institution = null;
            for (JsonNode item : store.data.get("institutions")) {
                if (item.get("institutionCode").asInt() == code) {
                    institution = item;
                }
            }
            if (institution == null) {
                throw new Refusal("Kurum bulunamadı: " + code, 404);
            }
            List<JsonNode> policies = new ArrayList<>();
            boolean forCustomer = !ApiStandInServer.text(payload, "customerId").isEmpty();
            if (forCustomer) {
                policies = insuredPolicies(checkCustomer(store, session, payload, true), payload);
            }
            ArrayNode coverages = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode coverage : institution.path("coverages")) {
                ObjectNode item = copy(coverage, "productName", "coverageCode", "coverageName", "coverageRate");
                for (JsonNode policy : policies) {
                    if (policyType(policy) == coverage.get("policyType").asInt()) {
                        coverages.add(item.deepCopy().put("policyNo", policy.get("policyId").asInt()));
                    }
                }
                if (!forCustomer) {
                    coverages.add(item);
                }
            }
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("institutionCoverageList", coverages);
            return body;
        });

        server.add("ContractedService/GetServiceTypes", true, (payload, session) ->
                list("getServiceTypeList", "serviceTypeName", distinct(store, "serviceTypeName", service -> true)));

        server.add("ContractedService/GetPolicyTypes", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("getPolicyTypes", store.data.get("contractedServicePolicyTypes"));
            return body;
        });

        server.add("ContractedService/GetKaskoPolicyTypes", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("getKaskoPolicyTypes", store.data.get("kaskoPolicyTypes"));
            return body;
        });

        server.add("ContractedService/GetBrands", true, (payload, session) -> {
            String type = AccountEndpoints.required(payload, "serviceTypeName");
            return list("getBrandList", "brandName", distinct(store, "brandName", service -> same(service.get("serviceTypeName").asText(), type)));
        });

        // The list starts with an entry for all cities, as the filter screen expects.
        server.add("ContractedService/ContractedServiceGetCities", true, (payload, session) -> {
            String type = AccountEndpoints.required(payload, "serviceTypeName");
            List<String> cities = new ArrayList<>(distinct(store, "cityName", service -> same(service.get("serviceTypeName").asText(), type)));
            cities.add(0, "Tüm iller");
            ObjectNode body = list("getCityList", "cityName", cities);
            ((ObjectNode) body.get("getCityList").get(0)).put("id", 0);
            return body;
        });

        server.add("ContractedService/GetDistricts", true, (payload, session) -> {
            String city = AccountEndpoints.required(payload, "cityName");
            return list("getDistrictList", "districtName", distinct(store, "districtName", service -> same(service.get("cityName").asText(), city)));
        });

        // Filters by each field that the request fills; the service type is required. The
        // distance is from the city's centre.
        server.add("ContractedService/GetContractedServices", true, (payload, session) -> {
            String type = AccountEndpoints.required(payload, "serviceTypeName");
            String query = ApiStandInServer.text(payload, "serviceName").toUpperCase(TR);
            ArrayNode list = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode service : store.data.get("contractedServices")) {
                if (same(service.get("serviceTypeName").asText(), type)
                        && matches(payload, "cityName", service.get("cityName"))
                        && matches(payload, "districtName", service.get("districtName"))
                        && matches(payload, "brandName", service.get("brandName"))
                        && matches(payload, "policyType", service.get("policyTypes"))
                        && matches(payload, "policyName", service.get("kaskoPolicies"))
                        && service.get("serviceName").asText().toUpperCase(TR).contains(query)) {
                    ObjectNode item = carService(service);
                    for (JsonNode city : store.data.get("contractedServiceCities")) {
                        if (same(city.get("cityName").asText(), service.get("cityName").asText())) {
                            item.put("distance", Math.round(metres(service, city.get("latitude").asDouble(), city.get("longitude").asDouble()) / 100) / 10.0);
                        }
                    }
                    list.add(item);
                }
            }
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("contractedServiceList", list);
            return body;
        });

        // The contracted services nearest to the position; a policy given must be the customer's.
        server.add("ContractedService/GetSuggestedService", true, (payload, session) -> {
            String policyId = ApiStandInServer.text(payload, "PolicyId");
            if (!policyId.isEmpty()) {
                boolean own = false;
                for (JsonNode policy : PolicyEndpoints.autoPolicies(store.customer(session))) {
                    own |= policy.get("policyId").asText().equals(policyId);
                }
                if (!own) {
                    throw new Refusal("Poliçe bulunamadı: " + policyId, 404);
                }
            }
            double latitude = requireNumber(payload, "Latitude");
            double longitude = requireNumber(payload, "Longitude");
            List<JsonNode> near = new ArrayList<>();
            for (JsonNode service : store.data.get("contractedServices")) {
                if (metres(service, latitude, longitude) <= SUGGESTED_RADIUS_KM * 1000) {
                    near.add(service);
                }
            }
            near.sort(Comparator.comparingDouble(service -> metres(service, latitude, longitude)));
            ArrayNode list = ApiStandInServer.JSON.createArrayNode();
            for (JsonNode service : near) {
                ObjectNode item = list.addObject();
                item.put("organizationFullName", service.get("serviceName").asText());
                item.put("organizationCode", service.get("id").asText());
                item.put("typeCode", service.get("serviceTypeName").asText());
                item.put("isAGS", 1);
                ObjectNode contact = item.putObject("contactMethods");
                contact.putArray("phoneContacts").addObject().put("internationalFullNumber", service.get("phoneNumber").asText());
                ObjectNode address = contact.putObject("inPersonContact").putObject("geographicAddress");
                address.put("streetAddress", service.get("address").asText() + " " + service.get("districtName").asText()
                        + "/" + service.get("cityName").asText());
                address.putObject("globalPositionAddress").put("latitude", service.get("latitude").asDouble())
                        .put("longitude", service.get("longitude").asDouble());
            }
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("getSuggestedServiceList", list);
            return body;
        });
    }

    /** The login family needs the logged-in customer. */
    private static void checkLogin(Store store, Store.Session session, boolean login) {
        if (login) {
            store.customer(session);
        }
    }

    /**
     * The login family's customer id must be the logged-in customer's or one of its insureds'; the
     * offline family sends none. Returns the customer, or null for the offline family.
     */
    private static ObjectNode checkCustomer(Store store, Store.Session session, JsonNode payload, boolean login) {
        if (!login) {
            return null;
        }
        ObjectNode customer = store.customer(session);
        if (insuredPolicies(customer, payload).isEmpty()
                && !customer.get("customerId").asText().equals(ApiStandInServer.text(payload, "customerId"))) {
            throw new Refusal("Bu müşteri bilgilerine erişiminiz yok.", 403);
        }
        return customer;
    }

    /** The customer's health policies on which the request's customer id is insured. */
    private static List<JsonNode> insuredPolicies(ObjectNode customer, JsonNode payload) {
        List<JsonNode> policies = new ArrayList<>();
        for (JsonNode policy : customer.path("healthPolicies")) {
            for (JsonNode insured : policy.path("insureds")) {
                if (insured.get("customerId").asText().equals(ApiStandInServer.text(payload, "customerId"))) {
                    policies.add(policy);
                    break;
                }
            }
        }
        return policies;
    }

    /**
     * For the login family, institutions contracted for the policies on which the request's
     * customer is insured; for the offline family, all.
     */
    private static Predicate<JsonNode> contracted(Store store, Store.Session session, JsonNode payload, boolean login) {
        ObjectNode customer = checkCustomer(store, session, payload, login);
        if (customer == null) {
            return institution -> true;
        }
        List<JsonNode> policies = insuredPolicies(customer, payload);
        return institution -> {
            for (JsonNode policy : policies) {
                if (ofPolicy(institution, policyType(policy))) {
                    return true;
                }
            }
            return false;
        };
    }

    /** The institution policy type of a health policy: 2 for private health (OSS), else 1. */
    private static int policyType(JsonNode policy) {
        return policy.path("isOss").asBoolean() ? 2 : 1;
    }

    private static boolean ofPolicy(JsonNode institution, int policyType) {
        if (policyType == 0) {
            return true;
        }
        for (JsonNode type : institution.get("policyTypes")) {
            if (type.asInt() == policyType) {
                return true;
            }
        }
        return false;
    }

    /** The institutions that pass, nearest first, with their distance from the position (0 without one). */
    private static ArrayNode institutions(Store store, double latitude, double longitude, Predicate<JsonNode> test) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode institution : store.data.get("institutions")) {
            if (test.test(institution)) {
                found.add(institution);
            }
        }
        boolean located = latitude != 0 && longitude != 0;
        if (located) {
            found.sort(Comparator.comparingDouble(institution -> metres(institution, latitude, longitude)));
        }
        ArrayNode list = ApiStandInServer.JSON.createArrayNode();
        for (JsonNode institution : found) {
            list.add(copy(institution, INSTITUTION_FIELDS)
                    .put("distance", located ? Math.round(metres(institution, latitude, longitude)) : 0));
        }
        return list;
    }

    private static ObjectNode carService(JsonNode service) {
        return copy(service, "id", "serviceName", "brandName", "address", "cityName", "districtName", "phoneNumber", "latitude", "longitude");
    }

    /** An empty request field matches all; a list in the seed matches when it holds the value. */
    private static boolean matches(JsonNode payload, String field, JsonNode value) {
        String wanted = ApiStandInServer.text(payload, field);
        if (wanted.isEmpty()) {
            return true;
        }
        if (value.isArray()) {
            for (JsonNode item : value) {
                if (same(item.asText(), wanted)) {
                    return true;
                }
            }
            return false;
        }
        return same(value.asText(), wanted);
    }

    private static Set<String> distinct(Store store, String field, Predicate<JsonNode> test) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonNode service : store.data.get("contractedServices")) {
            if (test.test(service) && !service.get(field).asText().isEmpty()) {
                values.add(service.get(field).asText());
            }
        }
        return values;
    }

    /** A response list of named items numbered from 1. */
    private static ObjectNode list(String listField, String nameField, Collection<String> names) {
        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
        ArrayNode list = body.putArray(listField);
        int id = 1;
        for (String name : names) {
            list.addObject().put(nameField, name).put("id", id++);
        }
        return body;
    }

    private static boolean same(String a, String b) {
        return a.toUpperCase(TR).equals(b.toUpperCase(TR));
    }

    private static double requireNumber(JsonNode payload, String field) {
        JsonNode value = payload.get(field);
        if (value == null || !value.isNumber()) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return value.asDouble();
    }

    /** Great-circle distance in metres between a place's "latitude"/"longitude" and a position. */
    private static double metres(JsonNode place, double latitude, double longitude) {
        double lat1 = Math.toRadians(place.get("latitude").asDouble());
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(longitude - place.get("longitude").asDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static ObjectNode copy(JsonNode from, String... fields) {
        ObjectNode copy = ApiStandInServer.JSON.createObjectNode();
        for (String field : fields) {
            if (from.has(field)) {
                copy.set(field, from.get(field));
            }
        }
        return copy;
    }
}
