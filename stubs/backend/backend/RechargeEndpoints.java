/*
 * Part of the backend stand-in (see Backend): the endpoints of recharge and bookings - mobile / DTH
 * recharge with its operators, plans, bill and customer look-ups and reports; railway agent registration;
 * and the train, PNR, station, movie and hotel services, some of which the app reaches on other hosts
 * (answered here by the last part of their path: railway, search.php, search, find_train_nodes_by_name,
 * status, GetCity.aspx, GetMovie.aspx, MovieInformation).
 */
package backend;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RechargeEndpoints {
    private RechargeEndpoints() {
    }

    static final String[] CIRCLES = {"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata", "Maharashtra & Goa (except Mumbai)",
            "Madhya Pradesh & Chhattisgarh", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu",
            "Uttar Pradesh - East", "Uttar Pradesh - West", "West Bengal", "Jharkhand"};
    /** The numeric ids the postpaid screen sends for some operators (pospaidbillcheckapi opcode). */
    static final Map<String, String> POSTPAID_IDS = new LinkedHashMap<>();
    static {
        POSTPAID_IDS.put("436", "SOFTVIPOSTPAID");
        POSTPAID_IDS.put("29", "SOFTAIRTELPOSTPAID");
        POSTPAID_IDS.put("34", "SOFTBSNLPOSTPAID");
    }
    /** The DTH screen's operator names for the customer look-up (dthcustmoreinfo operator=). */
    static final Map<String, String> DTH_LOOKUP = new LinkedHashMap<>();
    static {
        DTH_LOOKUP.put("airteldth", "SOFTAIRTELDTH");
        DTH_LOOKUP.put("dishtv", "SOFTDISHTV");
        DTH_LOOKUP.put("sundirect", "SOFTSUNDTH");
        DTH_LOOKUP.put("tatasky", "SOFTTATASKY");
        DTH_LOOKUP.put("videocon", "SOFTVIDEOCON");
    }
    static final BigDecimal RAILWAY_AGENT_FEE = new BigDecimal("499.00");
    static final String NOT_REGISTERED = "Please complete agent Registration";
    private static final String[] NAMES = {"Ramesh Yadav", "Priya Nair", "Arjun Malhotra", "Fatima Khan",
            "Deepak Chauhan", "Neha Kapoor"};

    static void register(Backend backend) {
        // recharge: operators of a type, the operator and circle of a number, a postpaid bill, the payment
        backend.on("dthoprator.aspx", call -> {
            String type = call.get("type");
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> o : call.state.data("operators.csv")) {
                if (o.get("type").equalsIgnoreCase(type.trim())) {
                    rows.add(Json.obj("operator_id", o.get("operator_id"), "operator_name", o.get("operator_name"),
                            "operator_category", o.get("category")));
                }
            }
            return rows.isEmpty() ? Json.write(Json.obj("Status", "False", "Message", "No operator of type " + type))
                    : Json.write(Json.obj("Status", "True", "Message", "Success", "History", rows));
        });
        backend.on("opratorfinder.aspx", RechargeEndpoints::operatorOfNumber);
        backend.on("pospaidbillcheckapi.aspx", call -> {
            Map<String, String> op = operator(call.state, POSTPAID_IDS.getOrDefault(call.get("opcode"), call.get("opcode")));
            String number = call.get("mobileno");
            if (op == null || !number.matches("\\d{10}")) {
                return Json.write(Json.obj("Name", "No Record Found", "Total_Amount", "0"));
            }
            int hash = hash(op.get("operator_id") + number);
            return Json.write(Json.obj("Name", NAMES[hash % NAMES.length], "Total_Amount",
                    String.valueOf(199 + hash % 1200), "Due_Date", LocalDate.now().plusDays(7).format(State.DAY)));
        });
        backend.on("recharge.aspx", RechargeEndpoints::recharge);
        backend.on("browseplan.aspx", RechargeEndpoints::plans);
        backend.on("dthcustmoreinfo.aspx", call -> {
            String card = call.get("tel");
            Map<String, String> op = operator(call.state, DTH_LOOKUP.getOrDefault(call.get("operator").toLowerCase(Locale.ROOT), ""));
            if (op == null || !card.matches("\\d{8,}")) {
                return Json.write(Json.obj("records", Json.list(Json.obj("desc", "Customer Not Found", "status", 0))));
            }
            int hash = hash(op.get("operator_id") + card);
            int monthly = 150 + hash % 450;
            return Json.write(Json.obj("records", Json.list(Json.obj("customerName", NAMES[hash % NAMES.length],
                    "MonthlyRecharge", String.valueOf(monthly), "Balance", String.valueOf(hash % monthly),
                    "NextRechargeDate", LocalDate.now().plusDays(1 + hash % 28).format(State.DAY),
                    "planname", op.get("operator_name").replace(" DTH", "") + " Value Pack", "status", 1))));
        });
        backend.on("rechargehistory.aspx", call -> history(call, "Recharge", "Mobile_No"));
        backend.on("dthhistoryapi.aspx", call -> history(call, "DTH", "Card_No"));

        // trains: agent registration, session, station search, train search, PNR, running status
        backend.on("railway_registrationapi.aspx", RechargeEndpoints::railwayAgent);
        backend.on("railway", call -> {
            State.Member m = agent(call.state, call.get("userid"));
            return m == null ? Json.write(Json.obj("cookie_session", "", "url_session", ""))
                    : Json.write(Json.obj("cookie_session", "S" + Integer.toHexString(hash(m.id + "session")),
                    "url_session", "session/" + m.id));
        });
        backend.on("find_train_nodes_by_name", call -> {
            String query = call.get("search_query").trim().toLowerCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> s : call.state.data("stations.csv")) {
                if (!query.isEmpty() && (s.get("name").toLowerCase(Locale.ROOT).contains(query)
                        || s.get("city").toLowerCase(Locale.ROOT).contains(query) || s.get("code").equalsIgnoreCase(query))) {
                    rows.add(Json.obj("irctc_code", s.get("code"), "xtr", Json.obj("st_n", s.get("name"), "cn", s.get("city"))));
                }
            }
            return Json.write(Json.obj("data", Json.obj("r", rows)));
        });
        backend.on("search.php", call -> {
            String from = call.get("FromStation"), to = call.get("ToStation");
            if (call.get("SessionId").isEmpty()) {
                return Json.write(Json.obj("d", "0|Session expired, please open the train booking again"));
            }
            if (station(call.state, from) == null || station(call.state, to) == null || from.equalsIgnoreCase(to)) {
                return Json.write(Json.obj("d", "0|Invalid source or destination station"));
            }
            return Json.write(Json.obj("d", "1|Trains found"));
        });
        backend.on("search", RechargeEndpoints::trains);
        backend.on("status", RechargeEndpoints::pnr);
        backend.on("livetrainstatus.aspx", RechargeEndpoints::runningStatus);

        // movies (other host): cities, movies of a city, a movie's information
        backend.on("GetCity.aspx", call -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : call.state.data("movies.csv")) {
                if (r.get("kind").equals("city")) {
                    rows.add(Json.obj("City", r.get("name"), "ProviderId", r.get("id")));
                }
            }
            return Json.write(rows);
        });
        backend.on("GetMovie.aspx", call -> {
            String city = call.get("CityId");
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> r : call.state.data("movies.csv")) {
                if (r.get("kind").equals("movie") && java.util.Arrays.asList(r.get("cities").split(";")).contains(city)) {
                    rows.add(Json.obj("code", r.get("id"), "title", r.get("name"), "language", r.get("language"),
                            "screenFormat", r.get("format"), "censor", r.get("censor"),
                            "edge_banner", "/photo.png?text=" + java.net.URLEncoder.encode(r.get("name"), "UTF-8")));
                }
            }
            return rows.isEmpty() ? Json.write(Json.obj("errorcode", "404", "message", "No movie in this city"))
                    : Json.write(Json.obj("errorcode", "200", "moviedetail", rows));
        });
        backend.on("MovieInformation", call -> {
            for (Map<String, String> r : call.state.data("movies.csv")) {
                if (r.get("kind").equals("movie") && r.get("id").equalsIgnoreCase(call.get("movieCode"))) {
                    return Json.write(Json.obj("Errorcode", "200", "MovieLength", r.get("length"), "MovieLanguage",
                            r.get("language"), "NameCategory", r.get("category"),
                            "Trailer", "https://www.youtube.com/watch?v=" + r.get("id")));
                }
            }
            return Json.write(Json.obj("Errorcode", "404", "Message", "No such movie"));
        });

        // hotels: cities, hotels of a city for the dates, a hotel's information
        backend.on("hotelcitylist.aspx", call -> {
            List<Object> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, String> h : call.state.data("hotels.csv")) {
                if (!seen.contains(h.get("CityId"))) {
                    seen.add(h.get("CityId"));
                    rows.add(Json.obj("Destination", h.get("Destination"), "CityId", h.get("CityId")));
                }
            }
            return Json.write(Json.obj("ErrorCode", "200", "citylist", rows));
        });
        backend.on("hotelsearchapi.aspx", call -> hotels(call, backend.baseUrl()));
        backend.on("hotelinfoapi.aspx", call -> {
            for (Map<String, String> h : call.state.data("hotels.csv")) {
                if (h.get("HotelCode").equalsIgnoreCase(call.get("HotelCode"))) {
                    return Json.write(Json.obj("HotelInfoResult", Json.obj("Error", Json.obj("ErrorCode", "0",
                            "ErrorMessage", ""), "HotelDetails", Json.obj("HotelCode", h.get("HotelCode"),
                            "HotelName", h.get("HotelName"), "Address", h.get("HotelAddress"),
                            "StarRating", h.get("StarRating")))));
                }
            }
            return Json.write(Json.obj("HotelInfoResult", Json.obj("Error", Json.obj("ErrorCode", "2",
                    "ErrorMessage", "Hotel details not found"))));
        });
    }

    // ------------------------------------------------------------------ recharge

    static int hash(String s) {
        return Math.abs(s.hashCode() % 1000003);
    }

    /** An operator by id or name. */
    static Map<String, String> operator(State state, String idOrName) {
        for (Map<String, String> o : state.data("operators.csv")) {
            if (o.get("operator_id").equalsIgnoreCase(idOrName.trim()) || o.get("operator_name").equalsIgnoreCase(idOrName.trim())) {
                return o;
            }
        }
        return null;
    }

    /**
     * The operator and circle of a mobile number: the brand follows from the number's first four digits,
     * the circle from its first five; a number ending in an odd digit is a postpaid connection.
     */
    static String operatorOfNumber(Call call) {
        String number = call.get("Mobile_Number");
        if (!number.matches("[6-9]\\d{9}")) {
            return Json.failure("Invalid Mobile Number");
        }
        boolean postpaid = (number.charAt(9) - '0') % 2 == 1;
        List<Map<String, String>> ops = new ArrayList<>();
        for (Map<String, String> o : call.state.data("operators.csv")) {
            if (o.get("type").equals(postpaid ? "Postpaid" : "Prepaid-Mobile")) {
                ops.add(o);
            }
        }
        Map<String, String> op = ops.get(Integer.parseInt(number.substring(0, 4)) % ops.size());
        int circle = Integer.parseInt(number.substring(0, 5)) % CIRCLES.length;
        return Json.write(Json.obj("Status", "True", "Message", "Success", "History", Json.list(Json.obj(
                "Operator", op.get("operator_name"), "Operatorcode", op.get("operator_id"),
                "Circle", CIRCLES[circle], "Circlecode", String.valueOf(circle + 1)))));
    }

    /** recharge.aspx: a mobile (prepaid / postpaid) or DTH recharge, paid with the T-PIN from the wallet. */
    static String recharge(Call call) {
        State.Member m = call.state.byId(call.get("memberid"));
        if (m == null) {
            return Json.failure("Invalid Member");
        }
        if (!m.tpin.equals(call.get("tpass"))) {
            return Json.failure("Invalid T-PIN");
        }
        Map<String, String> op = operator(call.state, call.get("operator_code"));
        if (op == null) {
            return Json.failure("Invalid Operator");
        }
        boolean dth = op.get("type").equals("DTH");
        String number = call.get("mobile_no");
        if (dth ? !number.matches("\\d{8,}") : !number.matches("\\d{10}")) {
            return Json.failure(dth ? "Invalid Card Number" : "Invalid Mobile Number");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.get("amount").trim());
        } catch (NumberFormatException e) {
            return Json.failure("Invalid Amount");
        }
        if (amount.compareTo(BigDecimal.TEN) < 0) {
            return Json.failure("Minimum recharge amount is 10");
        }
        String circle = call.get("circle_code");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put(dth ? "Card_No" : "Mobile_No", number);
        fields.put("Operator", op.get("operator_name"));
        fields.put("Operator_Code", op.get("operator_id"));
        fields.put("Service_Type", dth ? "DTH" : op.get("type").equals("Postpaid") ? "Postpaid" : "Prepaid");
        fields.put("Circle", circle.matches("\\d+") && Integer.parseInt(circle) >= 1 && Integer.parseInt(circle) <= CIRCLES.length
                ? CIRCLES[Integer.parseInt(circle) - 1] : circle);
        State.Txn t = call.state.debit(m, dth ? "DTH" : "Recharge", amount, fields);
        if (t == null) {
            return Json.failure("Insufficient Balance");
        }
        return Json.array(Json.obj("Status", "True", "Message", op.get("operator_name") + " recharge of Rs " + Json.money(amount)
                + " for " + number + " successful. Txn ID " + t.id, "Txn_ID", t.id));
    }

    /** browseplan.aspx: the plans of an operator in a circle, in every category the plan tabs show. */
    static String plans(Call call) {
        Map<String, String> op = operator(call.state, call.get("OperatorCode"));
        String circle = call.get("CircleId");
        if (op == null || !circle.matches("\\d+")) {
            return Json.write(Json.obj("Status", "False", "Message", "No plans for this operator and circle"));
        }
        String[][] categories = {{"Popular", "28 days"}, {"Special Recharge", "84 days"}, {"Topup", "NA"},
                {"2G/3G/4G Data", "Existing plan"}, {"Full Talktime", "NA"}, {"Roaming", "28 days"}};
        int base = 100 + hash(op.get("operator_id") + circle) % 60;
        List<Object> rows = new ArrayList<>();
        for (int c = 0; c < categories.length; c++) {
            for (int i = 0; i < 3; i++) {
                int amount = base + c * 50 + i * 100 + (c == 2 || c == 4 ? -90 : 0);
                rows.add(Json.obj("Category_Name", categories[c][0], "Plan", "Rs " + amount, "Validity", categories[c][1],
                        "Talktime", String.valueOf(c == 4 ? amount : 0), "Description",
                        op.get("operator_name") + " " + categories[c][0] + " pack of Rs " + amount
                                + " in " + CIRCLES[(Integer.parseInt(circle) + 23) % 24]));
            }
        }
        return Json.write(Json.obj("Status", "True", "Message", "Success", "History", rows));
    }

    /** rechargehistory.aspx / dthhistoryapi.aspx: the member's recharges of a type in the range, with totals. */
    static String history(Call call, String type, String numberField) {
        State.Member m = call.state.byId(call.get("memberid"));
        if (m == null || !m.tpin.equals(call.get("tpass"))) {
            return Json.failure("Invalid Request");
        }
        List<Object> rows = new ArrayList<>();
        MoneyEndpoints.Totals totals = new MoneyEndpoints.Totals();
        for (State.Txn t : BbpsPaymentEndpoints.report(call, m, type)) {
            totals.add(t);
            rows.add(Json.obj(numberField, t.fields.getOrDefault(numberField, ""), "Amount", Json.money(t.amount),
                    "Operator", t.fields.getOrDefault("Operator", ""), "Service_Type", t.fields.getOrDefault("Service_Type", ""),
                    "Date", t.at.format(State.DAY), "Time", t.at.format(BbpsPaymentEndpoints.TIME), "trans_id", t.id,
                    "Status", t.status, "Dispute", t.dispute.isEmpty() ? "0" : "1", "srno", t.id));
        }
        return Json.write(totals.answer(rows));
    }

    // ------------------------------------------------------------------ trains

    static State.Member agent(State state, String agentId) {
        for (State.Member m : state.members) {
            if (!agentId.isEmpty() && agentId.equals(m.extra.get("railwayagent"))) {
                return m;
            }
        }
        return null;
    }

    /**
     * railway_registrationapi.aspx: type 1 tells whether the member is a railway agent (and the fee when not);
     * type 2 registers the member with the KYC details, paying the fee from the wallet.
     */
    static String railwayAgent(Call call) {
        State.Member m = call.state.byId(call.get("memberid"));
        if (m == null) {
            return Json.array(Json.obj("Errorcode", "400", "Status", "Invalid Member", "Amount", "", "railwayagentid", ""));
        }
        String agentId = m.extra.get("railwayagent");
        if (call.get("type").equals("1")) {
            return agentId != null
                    ? Json.array(Json.obj("Errorcode", "200", "Status", "Active", "Amount", "", "railwayagentid", agentId))
                    : Json.array(Json.obj("Errorcode", "201", "Status", NOT_REGISTERED, "Amount",
                    Json.money(RAILWAY_AGENT_FEE), "railwayagentid", ""));
        }
        if (agentId != null) {
            return Json.array(Json.obj("Errorcode", "201", "Status", "Active", "Amount", "Already registered as railway agent "
                    + agentId, "railwayagentid", agentId));
        }
        for (String required : new String[]{"fullname", "shopname", "mobileno", "email", "photo", "aadhar", "pancard", "Aadharback"}) {
            if (call.get(required).isEmpty()) {
                return Json.array(Json.obj("Errorcode", "400", "Status", NOT_REGISTERED, "Amount", "Missing " + required,
                        "railwayagentid", ""));
            }
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : new String[]{"fullname", "shopname", "mobileno", "email", "macaddress", "emino", "refer"}) {
            fields.put(name, call.get(name).replace("%20", " "));
        }
        State.Txn t = call.state.debit(m, "Railway Agent Registration", RAILWAY_AGENT_FEE, fields);
        if (t == null) {
            return Json.array(Json.obj("Errorcode", "402", "Status", NOT_REGISTERED, "Amount", "You wallet balance is low",
                    "railwayagentid", ""));
        }
        agentId = "RA" + t.id;
        m.extra.put("railwayagent", agentId);
        return Json.array(Json.obj("Errorcode", "200", "Status", "Active", "Amount",
                "Railway agent registration successful. Agent ID " + agentId, "railwayagentid", agentId));
    }

    static Map<String, String> station(State state, String code) {
        return state.row("stations.csv", "code", code.trim());
    }

    /** A train of trains.csv by its number, or null. */
    static Map<String, String> train(State state, String number) {
        return state.row("trains.csv", "number", number.trim());
    }

    /** The stops of a train, each {station code, time, km, day of the run}. */
    static List<String[]> stops(Map<String, String> train) {
        List<String[]> out = new ArrayList<>();
        for (String stop : train.get("stops").split(";")) {
            out.add(stop.trim().split(" +"));
        }
        return out;
    }

    static int stop(List<String[]> stops, String code) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i)[0].equalsIgnoreCase(code)) {
                return i;
            }
        }
        return -1;
    }

    /** search (travel.paytm.com trains/v2/search): the trains that stop at both stations in that order, on a date (yyyyMMdd). */
    static String trains(Call call) {
        Map<String, String> from = station(call.state, call.get("source")), to = station(call.state, call.get("destination"));
        LocalDate date;
        try {
            date = LocalDate.parse(call.get("departureDate"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return trainFailure("Invalid journey date");
        }
        if (from == null || to == null || from == to) {
            return trainFailure("No trains found between these stations");
        }
        if (date.isBefore(LocalDate.now())) {
            return trainFailure("Journey date has passed");
        }
        DateTimeFormatter at = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        List<Object> trains = new ArrayList<>();
        for (Map<String, String> train : call.state.data("trains.csv")) {
            List<String[]> stops = stops(train);
            int a = stop(stops, from.get("code")), b = stop(stops, to.get("code"));
            if (a < 0 || b <= a) {
                continue;
            }
            String[] dep = stops.get(a), arr = stops.get(b);
            LocalDateTime departure = date.atTime(LocalTime.parse(dep[1]));
            LocalDateTime arrival = date.plusDays(Integer.parseInt(arr[3]) - Integer.parseInt(dep[3]))
                    .atTime(LocalTime.parse(arr[1]));
            long minutes = Duration.between(departure, arrival).toMinutes();
            int km = Integer.parseInt(arr[2]) - Integer.parseInt(dep[2]);
            int hash = hash(train.get("number") + date);
            Map<String, Object> availability = new LinkedHashMap<>();
            String[] classes = {"SL", "3A", "2A"};
            for (int c = 0; c < classes.length; c++) {
                int seats = (hash / (c + 2)) % 120;
                availability.put(classes[c], Json.obj("fare", String.valueOf((150 + km / 2) * (c + 1)),
                        "status", seats > 0 ? "AVAILABLE-" + seats : "WL-" + (5 + c), "time_of_availability", "updated just now",
                        "colour_hexcode", Json.obj("background_hexcode", seats > 0 ? "#E8F5E9" : "#FFF3E0",
                                "price_hexcode", "#212121", "status_hexcode", seats > 0 ? "#1B5E20" : "#E65100")));
            }
            trains.add(Json.obj("trainNumber", train.get("number"), "trainName", train.get("name"),
                    "source_name", from.get("name"), "destination_name", to.get("name"),
                    "departure", departure.format(at), "arrival", arrival.format(at),
                    "duration", minutes / 60 + ":" + String.format("%02d", minutes % 60),
                    "classes", Json.list((Object[]) classes), "availability", availability));
        }
        if (trains.isEmpty()) {
            return trainFailure("No trains found between these stations");
        }
        return Json.write(Json.obj("status", Json.obj("result", "success", "message", Json.obj("message", "")),
                "body", Json.obj("trains", trains)));
    }

    static String trainFailure(String message) {
        return Json.write(Json.obj("status", Json.obj("result", "failure", "message", Json.obj("message", message))));
    }

    static final String[] PNR_STATUSES = {"CNF", "CNF", "RAC", "RLWL", "CNF", "PQWL", "CAN", "TQWL", "RQWL", "NOSB"};

    /**
     * status (travel.paytm.com trains/v1/status): the journey and passengers of a 10-digit PNR - a train of
     * trains.csv and two of its stops in order, picked by the PNR, and each passenger's status
     * (coach and berth only for CNF and RAC).
     */
    static String pnr(Call call) {
        String pnr = call.get("pnr_number");
        if (!pnr.matches("\\d{10}") || pnr.startsWith("0")) {
            return trainFailure("Invalid PNR Number");
        }
        List<Map<String, String>> all = call.state.data("trains.csv");
        int hash = hash(pnr);
        Map<String, String> train = all.get(hash % all.size());
        List<String[]> stops = stops(train);
        int a = hash % (stops.size() - 1);
        String[] from = stops.get(a), to = stops.get(a + 1 + (hash / 7) % (stops.size() - 1 - a));
        LocalDate date = LocalDate.now().plusDays(1 + hash % 30);
        int passengers = 1 + hash % 3;
        List<Object> pax = new ArrayList<>();
        for (int i = 0; i < passengers; i++) {
            // each passenger's status from the PNR, among the codes the app names; CNF and RAC hold a seat
            String status = PNR_STATUSES[(hash / 13 + i) % PNR_STATUSES.length];
            boolean seat = status.equals("CNF") || status.equals("RAC");
            pax.add(Json.obj("passengerName", "Passenger " + (i + 1), "currentCoachId", seat ? "S" + (1 + hash % 9) : "",
                    "currentBerthNo", seat ? String.valueOf(1 + (hash + i * 3) % 72) : "", "currentStatus", status));
        }
        // the app counts the boarding day as day 1
        String days = String.valueOf(Integer.parseInt(to[3]) - Integer.parseInt(from[3]) + 1);
        return Json.write(Json.obj("status", Json.obj("result", "success", "message", Json.obj("message", "")),
                "body", Json.obj("pnr_number", pnr, "no_of_passengers", String.valueOf(passengers), "class", "SL",
                        "train_name", train.get("name"), "train_number", train.get("number"),
                        "quota", "GN", "date", date.toString(), "chart_prepared", date.equals(LocalDate.now()) ? "true" : "false",
                        "boarding_station", Json.obj("departure_time", from[1], "day_count", "1", "station_code", from[0],
                                "station_name", station(call.state, from[0]).get("name")),
                        "reservation_upto", Json.obj("arrival_time", to[1], "day_count", days, "station_code", to[0],
                                "station_name", station(call.state, to[0]).get("name")),
                        "pax_info", pax)));
    }

    /** livetrainstatus.aspx: the stops of a train of trains.csv on today's run, with the times it kept. */
    static String runningStatus(Call call) {
        State.Member m = call.state.byId(call.get("Member_id"));
        Map<String, String> train = train(call.state, call.get("Train_Number"));
        if (m == null || !m.tpin.equals(call.get("T_Pass")) || train == null) {
            return Json.write(new LinkedHashMap<>());
        }
        List<String[]> stops = stops(train);
        int hash = hash(train.get("number"));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        List<Object> schedule = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            String[] s = stops.get(i);
            LocalDateTime sch = LocalDate.now().plusDays(Integer.parseInt(s[3]) - 1).atTime(LocalTime.parse(s[1]));
            LocalDateTime act = sch.plusMinutes(hash % 10 + 5 * i);
            String schDate = sch.format(day), actDate = act.format(day);
            String schTime = sch.toLocalTime().toString(), actTime = act.toLocalTime().toString();
            schedule.add(Json.obj("station_code", s[0], "sch_arrival_time", schTime, "actual_arrival_time", actTime,
                    "sch_departure_time", schTime, "actual_departure_time", actTime, "distance", s[2],
                    "departed", i < stops.size() - 1 ? "true" : "false", "sch_arrival_date", schDate, "actual_arrival_date", actDate,
                    "sch_departure_date", schDate, "actual_departure_date", actDate));
        }
        return Json.write(Json.obj("train_name", train.get("name"), "source_station", stops.get(0)[0],
                "destination_station", stops.get(stops.size() - 1)[0], "days_schedule", schedule));
    }

    // ------------------------------------------------------------------ hotels

    /** hotelsearchapi.aspx: the hotels of a city, priced for the nights asked, each with a picture drawn from its name. */
    static String hotels(Call call, String baseUrl) throws Exception {
        String city = call.get("CityId");
        int nights;
        try {
            nights = Integer.parseInt(call.get("NoOfNights").trim());
        } catch (NumberFormatException e) {
            nights = 0;
        }
        if (nights < 1) {
            return hotelFailure("Check-out must be after check-in");
        }
        List<Object> results = new ArrayList<>();
        int index = 0;
        for (Map<String, String> h : call.state.data("hotels.csv")) {
            if (h.get("CityId").equals(city)) {
                index++;
                results.add(Json.obj("SrdvIndex", "SRDV-" + index, "ResultIndex", String.valueOf(index),
                        "HotelCode", h.get("HotelCode"), "HotelName", h.get("HotelName"), "StarRating", h.get("StarRating"),
                        "HotelPicture", baseUrl + "photo.png?text=" + java.net.URLEncoder.encode(h.get("HotelName"), "UTF-8"),
                        "HotelAddress", h.get("HotelAddress"),
                        "Price", Json.obj("PublishedPriceRoundedOff", Integer.parseInt(h.get("Price")) * nights)));
            }
        }
        if (results.isEmpty()) {
            return hotelFailure("No hotel found in this city");
        }
        return Json.write(Json.obj("Error", Json.obj("ErrorCode", "0", "ErrorMessage", ""),
                "TraceId", 1000 + hash(city + nights) % 9000, "SrdvType", "SingleTB", "Results", results));
    }

    static String hotelFailure(String message) {
        return Json.write(Json.obj("Error", Json.obj("ErrorCode", "1", "ErrorMessage", message)));
    }
}
