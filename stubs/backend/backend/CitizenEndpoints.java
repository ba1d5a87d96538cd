/* Part of the backend stand-in (see Backend): the endpoints of citizen and partner services. */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CitizenEndpoints {
    private CitizenEndpoints() {
    }

    /** The charge of an NSDL Payments Bank CSP registration, debited from the wallet. */
    static final BigDecimal NSDL_CSP_CHARGE = new BigDecimal("1499.00");

    /** The text of the last captcha the UP Bhulekh stand-in drew (what a person reads off the image). */
    public static String lastCaptcha(State state) {
        List<Map<String, String>> captchas = AccountEndpoints.rows(state, "captchas");
        return captchas.isEmpty() ? null : captchas.get(captchas.size() - 1).get("text");
    }

    static void register(Backend backend) {
        upBhulekh(backend);
        westBengalBhulekh(backend);
        coWin(backend);
        eShram(backend);
        rationCard(backend);
        partners(backend);
    }

    // ---------------------------------------------------------------- UP Bhulekh

    static void upBhulekh(Backend backend) {
        backend.on("upbulackdistrict.aspx", call -> Json.write(Json.obj("data", distinct(call.state, "up_bhulekh.csv",
                null, "district_name", "district_name_english", "district_code_census=district_code"))));
        backend.on("bulecktehsilapi.aspx", call -> Json.write(Json.obj("data", distinct(call.state, "up_bhulekh.csv",
                Map.of("district_code", call.get("districtcode")),
                "tehsil_name", "tehsil_name_english", "tehsil_code_census=tehsil_code"))));
        backend.on("bhulackvillageapi.aspx", call -> Json.write(Json.obj("data", distinct(call.state, "up_bhulekh.csv",
                Map.of("district_code", call.get("districtcode"), "tehsil_code", call.get("tehsilcode")),
                "vname", "vname_eng", "pname", "village_code_census=village_code", "pargana_code_new=pargana_code"))));
        // khasra number -> its khata number
        backend.on("searchbykcnbulack.aspx", call -> {
            for (Map<String, String> row : call.state.data("up_bhulekh.csv")) {
                if (row.get("village_code").equals(call.get("villagecode"))
                        && row.get("khasra_number").equals(call.get("kcnno").trim())) {
                    return Json.write(Json.obj("khata_number", row.get("khata_number")));
                }
            }
            return Json.write(Json.obj("message", "Data not Found"));
        });
        // owner name or khata number -> the khatas of the village
        backend.on("searchbynamebuleckapi.aspx", call -> khatas(call, "name", call.get("name").trim()));
        backend.on("searchbyacnbhulack.aspx", call -> khatas(call, "khata_number", call.get("acnno").trim()));
        backend.on("bhulackcaptchaapi.aspx", call -> {
            if (upRows(call, call.get("khata_number")).isEmpty()) {
                return Json.write(Json.obj("imageurl", "", "jsid", ""));
            }
            String jsid = "JS" + call.state.newId();
            String text = Long.toString(Long.parseLong(jsid.substring(2)) * 7919L + 48611L, 36).toUpperCase(Locale.ROOT);
            Map<String, String> captcha = new LinkedHashMap<>();
            captcha.put("jsid", jsid);
            captcha.put("text", text);
            AccountEndpoints.rows(call.state, "captchas").add(captcha);
            String host = backend.baseUrl().replaceFirst("^http://", "");
            return Json.write(Json.obj("imageurl", host + "bhulekhcaptcha.aspx?jsid=" + jsid, "jsid", jsid));
        });
        // the captcha "image": its text
        backend.on("bhulekhcaptcha.aspx", call -> {
            Map<String, String> captcha = find(call.state, "captchas", "jsid", call.get("jsid"));
            return captcha == null ? "" : captcha.get("text");
        });
        // the record (khatauni) as the web page the app shows
        backend.on("lulackrecordapi.aspx", call -> {
            Map<String, String> captcha = find(call.state, "captchas", "jsid", call.get("jsid"));   // jsids are unique
            String expected = captcha == null ? null : captcha.get("text");
            if (expected == null || !expected.equalsIgnoreCase(call.get("captchcode").trim())) {
                return page("खतौनी", "<p>Invalid captcha. Please search the khata again.</p>");
            }
            List<Map<String, String>> rows = upRows(call, call.get("khata_number"));
            if (rows.isEmpty()) {
                return page("खतौनी", "<p>Record not found.</p>");
            }
            Map<String, String> first = rows.get(0);
            StringBuilder body = new StringBuilder();
            body.append("<p>जनपद ").append(first.get("district_name_english")).append(" | तहसील ")
                    .append(first.get("tehsil_name_english")).append(" | ग्राम ").append(first.get("vname_eng"))
                    .append(" (").append(first.get("village_code")).append(")</p>");
            body.append("<p>खाता संख्या ").append(first.get("khata_number")).append("</p>");
            body.append("<p>Owner: ").append(first.get("name")).append(" s/o ").append(first.get("father")).append("</p>");
            body.append("<table><tr><th>Khasra</th><th>Area (hectare)</th></tr>");
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, String> row : rows) {
                body.append("<tr><td>").append(row.get("khasra_number")).append("</td><td>")
                        .append(row.get("area_hectare")).append("</td></tr>");
                total = total.add(new BigDecimal(row.get("area_hectare")));
            }
            body.append("</table><p>Total area: ").append(total.toPlainString()).append(" hectare</p>");
            return page("खतौनी", body.toString());
        });
    }

    static List<Map<String, String>> upRows(Call call, String khata) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : call.state.data("up_bhulekh.csv")) {
            if (row.get("village_code").equals(call.get("villagecode")) && row.get("khata_number").equals(khata.trim())) {
                out.add(row);
            }
        }
        return out;
    }

    static String khatas(Call call, String column, String value) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : call.state.data("up_bhulekh.csv")) {
            if (row.get("village_code").equals(call.get("villagecode")) && !value.isEmpty()
                    && row.get(column).contains(value) && seen.add(row.get("khata_number"))) {
                out.add(Json.obj("name", row.get("name"), "father", row.get("father"), "khata_number", row.get("khata_number")));
            }
        }
        return Json.write(Json.obj("data", out));
    }

    // ---------------------------------------------------------------- West Bengal Bhulekh (Banglarbhumi)

    static void westBengalBhulekh(Backend backend) {
        backend.on("westbangalbhukdistrict.aspx", call -> Json.write(Json.obj("districtList",
                distinct(call.state, "wb_bhulekh.csv", null, "eng_dname", "dcode"))));
        backend.on("westbangalbhutehsilapi.aspx", call -> {
            List<Object> blocks = new ArrayList<>();
            for (Object o : distinct(call.state, "wb_bhulekh.csv", Map.of("dcode", call.get("districtcode")), "eng_bname", "bcode")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> row = (Map<String, Object>) o;
                blocks.add(Json.obj("eng_bname", row.get("eng_bname"), "blockKey", Json.obj("bcode", row.get("bcode"))));
            }
            return Json.write(Json.obj("blockList", blocks));
        });
        backend.on("westbangalbhuvillage.aspx", call -> Json.write(Json.obj("mouzaList", distinct(call.state, "wb_bhulekh.csv",
                Map.of("dcode", call.get("districtcode"), "bcode", call.get("tehsilcode")), "mouName", "moucode"))));
        backend.on("westbangalkhata_detail.aspx", call -> wbRecord(call, "khatian",
                number(call.get("khata_number1"), call.get("khata_number2"))));
        backend.on("westbangalplotdetails.aspx", call -> wbRecord(call, "plot", number(call.get("plot1"), call.get("plot2"))));
    }

    static String number(String first, String second) {
        return second.trim().isEmpty() ? first.trim() : first.trim() + "/" + second.trim();
    }

    static String wbRecord(Call call, String column, String number) {
        if (call.state.byId(call.get("memberid")) == null) {
            return page("Banglarbhumi", "<p>Invalid member.</p>");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : call.state.data("wb_bhulekh.csv")) {
            if (row.get("dcode").equals(call.get("districtcode")) && row.get("bcode").equals(call.get("tehsilcode"))
                    && row.get("moucode").equals(call.get("villagecode")) && row.get(column).equals(number)) {
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return page("Banglarbhumi", "<p>No record found for " + column + " " + number + ".</p>");
        }
        Map<String, String> first = rows.get(0);
        StringBuilder body = new StringBuilder("<p>Mouza ").append(first.get("mouName")).append(", Block ")
                .append(first.get("eng_bname")).append(", ").append(first.get("eng_dname")).append("</p>");
        body.append("<table><tr><th>Khatian</th><th>Plot</th><th>Owner</th><th>Father</th><th>Area (acre)</th><th>Class</th></tr>");
        for (Map<String, String> row : rows) {
            body.append("<tr><td>").append(row.get("khatian")).append("</td><td>").append(row.get("plot")).append("</td><td>")
                    .append(row.get("owner")).append("</td><td>").append(row.get("father")).append("</td><td>")
                    .append(row.get("area_acre")).append("</td><td>").append(row.get("classification")).append("</td></tr>");
        }
        return page("Banglarbhumi", body.append("</table>").toString());
    }

    // ---------------------------------------------------------------- Co-WIN (the cowin/*.php host and cowinbenefi_list)

    /** The OTP a phone gets from the Co-WIN and e-Shram stand-ins: the last six digits of the number. */
    static String otpFor(String number) {
        return number.length() < 6 ? "" : number.substring(number.length() - 6);
    }

    static Map<String, String> find(State state, String list, String key, String value) {
        for (Map<String, String> row : AccountEndpoints.rows(state, list)) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static void coWin(Backend backend) {
        backend.on("index.php", call -> {
            String mobile = call.get("mob").trim();
            if (!mobile.matches("[6-9][0-9]{9}")) {
                return Json.write(Json.obj("error", "Please enter a valid mobile number"));
            }
            String txnId = "CW" + call.state.newId();
            AccountEndpoints.rows(call.state, "cowin_otps").add(row("txnId", txnId, "mobile", mobile));
            return Json.write(Json.obj("txnId", txnId));
        });
        backend.on("otp.php", call -> {
            Map<String, String> sent = find(call.state, "cowin_otps", "txnId", call.get("txnId"));
            if (sent == null || !otpFor(sent.get("mobile")).equals(call.get("otp").trim())) {
                return Json.write(Json.obj("error", "Invalid OTP"));
            }
            String token = "CWT" + call.state.newId();
            AccountEndpoints.rows(call.state, "cowin_tokens").add(row("token", token, "mobile", sent.get("mobile")));
            boolean known = find(call.state, "cowin_beneficiaries", "mobile", sent.get("mobile")) != null;
            return Json.write(Json.obj("token", token, "isNewAccount", known ? "N" : "Y"));
        });
        backend.on("cowinbenefi_list.aspx", call -> {
            Map<String, String> token = find(call.state, "cowin_tokens", "token", call.get("authtoken"));
            if (token == null || call.state.byId(call.get("memberid")) == null) {
                return Json.write(Json.obj("error", "Unauthenticated access!"));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, String> b : AccountEndpoints.rows(call.state, "cowin_beneficiaries")) {
                if (b.get("mobile").equals(token.get("mobile"))) {
                    out.add(Json.obj("beneficiary_reference_id", b.get("id"), "name", b.get("name"),
                            "birth_year", b.get("birth_year"), "gender", b.get("gender"), "mobile_number",
                            b.get("mobile").substring(6), "photo_id_type", b.get("photo_id_type"), "photo_id_number",
                            b.get("photo_id_number"), "vaccination_status", "Not Vaccinated", "vaccine", "",
                            "dose1_date", "", "dose2_date", "", "appointments", appointments(call.state, b.get("id"))));
                }
            }
            return Json.write(Json.obj("beneficiaries", out));
        });
        backend.on("id_type.php", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("cowin_id_types.csv")) {
                out.add(Json.obj("id", row.get("id"), "type", row.get("type")));
            }
            return Json.write(Json.obj("types", out));
        });
        backend.on("benefi_add.php", call -> {
            Map<String, String> token = find(call.state, "cowin_tokens", "token", call.get("auth"));
            if (token == null) {
                return Json.write(Json.obj("error", "Unauthenticated access!"));
            }
            String name = AccountEndpoints.plain(call.get("name")).trim();
            String idNumber = AccountEndpoints.plain(call.get("photo_id_number")).trim();
            int year;
            try {
                year = Integer.parseInt(call.get("birth_year").trim());
            } catch (NumberFormatException e) {
                return Json.write(Json.obj("error", "Invalid year of birth"));
            }
            if (name.isEmpty() || idNumber.isEmpty() || call.get("gender_id").isEmpty()) {
                return Json.write(Json.obj("error", "Name, photo ID and gender are required"));
            }
            if (LocalDate.now().getYear() - year < 18) {
                return Json.write(Json.obj("error", "Registration is open only for individuals with age 18 years or older"));
            }
            if (find(call.state, "cowin_beneficiaries", "photo_id_number", idNumber) != null) {
                return Json.write(Json.obj("error", "This photo ID number is already registered"));
            }
            int count = 0;
            for (Map<String, String> b : AccountEndpoints.rows(call.state, "cowin_beneficiaries")) {
                count += b.get("mobile").equals(token.get("mobile")) ? 1 : 0;
            }
            if (count >= 4) {
                return Json.write(Json.obj("error", "Only 4 members can be registered with one mobile number"));
            }
            String id = String.format("%014d", 70000000000000L + Long.parseLong(call.state.newId()));
            AccountEndpoints.rows(call.state, "cowin_beneficiaries").add(row("id", id, "mobile", token.get("mobile"),
                    "name", name, "birth_year", String.valueOf(year), "gender", call.get("gender_id"),
                    "photo_id_type", call.get("photo_id_type"), "photo_id_number", idNumber));
            return Json.write(Json.obj("beneficiary_reference_id", id));
        });
        backend.on("state.php", call -> Json.write(Json.obj("states",
                distinct(call.state, "cowin.csv", null, "id=state_id", "name=state_name"))));
        backend.on("district.php", call -> Json.write(Json.obj("districts", distinct(call.state, "cowin.csv",
                Map.of("state_id", call.get("state_id")), "id=district_id", "name=district_name"))));
        backend.on("slot_pin.php", call -> centers(call, "pincode", call.get("pincode")));
        backend.on("slot_dist.php", call -> centers(call, "district_id", call.get("district_id")));
        // an appointment in a session's slot: its confirmation number; the session's capacity of that dose goes down
        backend.on("slot_book.php", call -> {
            Map<String, String> token = find(call.state, "cowin_tokens", "token", call.get("auth"));
            Map<String, String> beneficiary = find(call.state, "cowin_beneficiaries", "id", call.get("benno"));
            if (token == null || beneficiary == null || !beneficiary.get("mobile").equals(token.get("mobile"))) {
                return Json.write(Json.obj("error", "Unauthenticated access!"));
            }
            Map<String, String> centre = call.state.row("cowin.csv", "center_id", call.get("center_id"));
            String session = call.get("session_id");
            if (centre == null || !session.startsWith(centre.get("center_id") + "-")) {
                return Json.write(Json.obj("error", "Invalid session"));
            }
            if (!List.of(centre.get("slots").split(";")).contains(call.get("slot"))) {
                return Json.write(Json.obj("error", "Invalid slot"));
            }
            String dose = call.get("dose");
            if (!dose.matches("[12]") || capacityLeft(call.state, centre, session, dose) <= 0) {
                return Json.write(Json.obj("error", "No vaccine doses available in this session"));
            }
            String confirmation = "CWA" + call.state.newId();
            AccountEndpoints.rows(call.state, "cowin_bookings").add(row("appointment_id", confirmation, "beneficiary",
                    beneficiary.get("id"), "center_id", centre.get("center_id"), "session_id", session, "dose", dose));
            return Json.write(Json.obj("appointment_confirmation_no", confirmation));
        });
        // the member's record of an appointment booked on the cowin host; cowinbenefi_list.aspx then lists it
        backend.on("cowinAppointment.aspx", call -> {
            Map<String, String> booking = find(call.state, "cowin_bookings", "appointment_id", call.get("confirmation_no"));
            if (call.state.byId(call.get("memberid")) == null || booking == null
                    || !booking.get("beneficiary").equals(call.get("Appointmentrefno"))) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Appointment not found"));
            }
            Map<String, String> centre = call.state.row("cowin.csv", "center_id", booking.get("center_id"));
            if (!centre.get("center").equals(call.get("centername")) || !centre.get("state_name").equals(call.get("state_name"))
                    || !centre.get("pincode").equals(call.get("pincode"))) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "The centre differs from the appointment's"));
            }
            AccountEndpoints.rows(call.state, "cowin_appointments").add(row("appointment_id", booking.get("appointment_id"),
                    "memberid", call.get("memberid"), "beneficiary", booking.get("beneficiary"), "center_id",
                    booking.get("center_id"), "name", call.get("centername"), "address", call.get("address"), "block_name",
                    call.get("block_name"), "state_name", call.get("state_name"), "pincode", call.get("pincode"), "dose",
                    booking.get("dose"), "session_id", booking.get("session_id"), "date", call.get("vacaindate"), "slot",
                    call.get("vacaintime")));
            return Json.array(Json.obj("Error_Code", "200", "Message", "Appointment Confirmed"));
        });
    }

    /** The appointments recorded by cowinAppointment.aspx for a beneficiary, in the shape of the Co-WIN list. */
    static List<Object> appointments(State state, String beneficiary) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> a : AccountEndpoints.rows(state, "cowin_appointments")) {
            if (a.get("beneficiary").equals(beneficiary)) {
                out.add(Json.obj("appointment_id", a.get("appointment_id"), "center_id", a.get("center_id"),
                        "name", a.get("name"), "state_name", a.get("state_name"), "block_name", a.get("block_name"),
                        "pincode", a.get("pincode"), "dose", Integer.parseInt(a.get("dose")), "session_id",
                        a.get("session_id"), "date", a.get("date"), "slot", a.get("slot")));
            }
        }
        return out;
    }

    /** A cowin.csv centre's session on a day (dd-MM-yyyy): the id names both. */
    static String sessionId(Map<String, String> centre, String date) {
        return centre.get("center_id") + "-" + date;
    }

    /** The doses left in a session: the centre's capacity of that dose less the appointments booked in it. */
    static int capacityLeft(State state, Map<String, String> centre, String session, String dose) {
        int booked = 0;
        for (Map<String, String> b : AccountEndpoints.rows(state, "cowin_bookings")) {
            booked += b.get("session_id").equals(session) && b.get("dose").equals(dose) ? 1 : 0;
        }
        return Integer.parseInt(centre.get("capacity_dose" + dose)) - booked;
    }

    /** The slot search: the centres of cowin.csv whose column holds the value, each with its session on the date asked. */
    static String centers(Call call, String column, String value) {
        if (find(call.state, "cowin_tokens", "token", call.get("auth")) == null) {
            return Json.write(Json.obj("error", "Unauthenticated access!"));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> centre : call.state.data("cowin.csv")) {
            if (centre.get(column).equals(value.trim())) {
                String session = sessionId(centre, call.get("date"));
                int dose1 = capacityLeft(call.state, centre, session, "1");
                int dose2 = capacityLeft(call.state, centre, session, "2");
                out.add(Json.obj("center_id", Integer.parseInt(centre.get("center_id")), "name", centre.get("center"),
                        "address", centre.get("address"), "state_name", centre.get("state_name"), "district_name",
                        centre.get("district_name"), "block_name", centre.get("block_name"), "pincode",
                        Integer.parseInt(centre.get("pincode")), "from", centre.get("from"), "to", centre.get("to"),
                        "fee_type", centre.get("fee_type"),
                        "sessions", Json.list(Json.obj("session_id", session, "date", call.get("date"),
                                "available_capacity", dose1 + dose2, "min_age_limit", Integer.parseInt(centre.get("min_age_limit")),
                                "vaccine", centre.get("vaccine"), "slots", Json.list((Object[]) centre.get("slots").split(";")),
                                "available_capacity_dose1", dose1, "available_capacity_dose2", dose2)),
                        "vaccine_fees", centre.get("fee_type").equals("Paid")
                                ? Json.list(Json.obj("vaccine", centre.get("vaccine"), "fee", centre.get("fee"))) : Json.list()));
            }
        }
        return Json.write(Json.obj("centers", out));
    }

    // ---------------------------------------------------------------- e-Shram (the e_shram host)

    static void eShram(Backend backend) {
        backend.on("e_shram", call -> {
            String mobile = call.get("mob").trim();
            if (!mobile.matches("[6-9][0-9]{9}")) {
                return Json.write(Json.obj("message", "Please enter a valid mobile number"));
            }
            AccountEndpoints.rows(call.state, "eshram_otps").add(row("mobile", mobile));
            return Json.write(Json.obj("message", "otp Send Sucessfully"));
        });
        backend.on("otp_sumit.php", call -> {
            String mobile = call.get("mob").trim();
            if (find(call.state, "eshram_otps", "mobile", mobile) == null || !otpFor(mobile).equals(call.get("otp").trim())) {
                return Json.write(Json.obj("code", "0", "message", "Invalid OTP"));
            }
            String jwt = "ESJ" + call.state.newId();
            AccountEndpoints.rows(call.state, "eshram_sessions").add(row("jwt", jwt, "mobile", mobile));
            return Json.write(Json.obj("code", "1", "jwtToken", jwt));
        });
        backend.on("aadhar.php", call -> {
            Map<String, String> session = find(call.state, "eshram_sessions", "jwt", call.get("jwt"));
            String aadhaar = call.get("aadhar").trim();
            if (session == null || !session.get("mobile").equals(call.get("mob").trim())) {
                return Json.write(Json.obj("message", "Session expired. Please verify your mobile number again"));
            }
            if (!aadhaar.matches("[2-9][0-9]{11}")) {
                return Json.write(Json.obj("message", "Invalid Aadhaar Number"));
            }
            if (find(call.state, "eshram_registrations", "aadhaar", aadhaar) != null) {
                return Json.write(Json.obj("message", "This Aadhaar is already registered on e-Shram"));
            }
            String txn = "EST" + call.state.newId();
            session.put("txn", txn);
            session.put("aadhaar", aadhaar);
            return Json.write(Json.obj("code", "1", "Result", Json.obj("OtpRes", Json.obj("txn", txn))));
        });
        backend.on("aadhar_otp_sumit.php", call -> {
            Map<String, String> session = find(call.state, "eshram_sessions", "jwt", call.get("jwt"));
            if (session == null || !call.get("txn").equals(session.get("txn"))
                    || !call.get("aadhar").trim().equals(session.get("aadhaar"))) {
                return Json.write(Json.obj("code", "0", "message", "Session expired. Please start again"));
            }
            if (!otpFor(session.get("aadhaar")).equals(call.get("otp").trim())) {
                return Json.write(Json.obj("code", "0", "message", "Invalid Aadhaar OTP"));
            }
            String uan = "UAN" + String.format("%09d", Long.parseLong(call.state.newId()));
            AccountEndpoints.rows(call.state, "eshram_registrations").add(row("aadhaar", session.get("aadhaar"),
                    "mobile", session.get("mobile"), "uan", uan));
            return Json.write(Json.obj("code", "1", "message", "e-Shram registration done. UAN " + uan));
        });
    }

    // ---------------------------------------------------------------- ration card (the ration host)

    static void rationCard(Backend backend) {
        backend.on("Personal_Details.php", call -> {
            String id = call.get("id").trim();
            Map<String, Object> pd = new LinkedHashMap<>();
            List<Object> members = new ArrayList<>();
            for (Map<String, String> row : call.state.data("ration_cards.csv")) {
                if (row.get("rcId").equals(id)) {
                    for (String key : new String[]{"rcId", "homeStateName", "homeDistName", "fpsId", "schemeName", "address"}) {
                        pd.put(key, row.get(key));
                    }
                    members.add(Json.obj("memberId", row.get("memberId"), "memberName", row.get("memberName"),
                            "uid", row.get("uid"), "releationship_name", row.get("releationship_name")));
                }
            }
            if (!members.isEmpty()) {
                pd.put("memberDetailsList", members);
            }
            return Json.write(Json.obj("pd", pd));
        });
        backend.on("Transaction_Data.php", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("ration_sales.csv")) {
                if (row.get("rcId").equals(call.get("rationcardid").trim())) {
                    Map<String, Object> sale = new LinkedHashMap<>(row);
                    sale.remove("rcId");
                    out.add(sale);
                }
            }
            return Json.write(Json.obj("pd", out));
        });
    }

    // ---------------------------------------------------------------- Ayushman, ATM installation, loan & cash point, NSDL CSP

    static void partners(Backend backend) {
        backend.on("ayushmancard_search.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.write(Json.obj("status", "Failed", "message", "Invalid Session"));
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("ayushman_families.csv")) {
                if (row.get("stateid").equals(call.get("stateid")) && row.get("familyid").equalsIgnoreCase(call.get("familyid").trim())
                        && row.get("mobile").equals(call.get("mobileno").trim())) {
                    out.add(Json.obj("hhid", row.get("familyid"), "userName", row.get("userName"),
                            "fatherName", row.get("fatherName"), "pmrssmid", row.get("pmrssmid")));
                }
            }
            return out.isEmpty() ? Json.write(Json.obj("status", "Failed", "message", "No Record Found"))
                    : Json.write(Json.obj("status", "Success", "message", "Record Found", "data", out));
        });
        backend.on("ayushmanbharatreg_api.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.array(Json.obj("Status", "Failed", "Message", "Invalid Session"));
            }
            String registered = m.extra.get("ayushman");
            if (call.get("type").equals("2")) {
                if (registered != null) {
                    return Json.array(Json.obj("Status", "Failed", "Message", "Already Registered: " + registered));
                }
                if (!call.get("emailid").matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                    return Json.array(Json.obj("Status", "Failed", "Message", "Please Enter Valid Email-ID"));
                }
                registered = "AB" + call.state.newId();
                m.extra.put("ayushman", registered);
                m.extra.put("ayushman_email", call.get("emailid"));
                return Json.array(Json.obj("Status", "Success", "Message",
                        "Ayushman Bharat registration submitted. Registration Id " + registered));
            }
            return registered == null ? Json.array(Json.obj("Status", "Failed", "Message", "No Record Found"))
                    : Json.array(Json.obj("Status", "Success", "Message", "Ayushman Bharat registration " + registered + " is in process"));
        });
        backend.on("atminstallationapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String refusal = !call.get("mobileno").matches("[6-9][0-9]{9}") ? "Please Enter Valid Mobile Number"
                    : !ifsc(call.get("ifsccode")) ? "Please Enter Valid IFSC Code"
                    : !call.get("accountno").matches("[0-9]{9,18}") ? "Please Enter Valid Account Number" : null;
            if (refusal != null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", refusal));
            }
            String id = "ATM" + call.state.newId();
            AccountEndpoints.rows(call.state, "atm_requests").add(row("id", id, "member", m.id, "name", call.get("name"),
                    "shop", call.get("shopname"), "mobile", call.get("mobileno"), "ifsc", call.get("ifsccode").toUpperCase(Locale.ROOT),
                    "account", call.get("accountno"), "address", call.get("address")));
            return Json.array(Json.obj("Error_Code", "200", "Message",
                    "ATM installation request " + id + " submitted for " + call.get("shopname") + ". Our team will contact you."));
        });
        backend.on("loanandcashpointapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            if (m.extra.containsKey("cashpoint")) {
                return Json.failure("Already Registered for Loan & Cash Point: " + m.extra.get("cashpoint"));
            }
            String refusal = !AccountEndpoints.plain(call.get("aadharnumber")).trim().matches("[2-9][0-9]{11}") ? "Invalid Aadhar Number"
                    : !AccountEndpoints.plain(call.get("pancard")).trim().toUpperCase(Locale.ROOT).matches("[A-Z]{5}[0-9]{4}[A-Z]") ? "Invalid PAN Number"
                    : !ifsc(AccountEndpoints.plain(call.get("ifsc")).trim()) ? "Invalid IFSC Code"
                    : call.get("addharfront").isEmpty() || call.get("aadharbackimage").isEmpty() || call.get("pancardphoto").isEmpty()
                    || call.get("passbokphoto").isEmpty() ? "Please Upload All Documents" : null;
            if (refusal != null) {
                return Json.failure(refusal);
            }
            String id = "LCP" + call.state.newId();
            m.extra.put("cashpoint", id);
            m.extra.put("cashpoint_shop", AccountEndpoints.plain(call.get("AgentCompany")));
            return Json.array(Json.obj("Status", "True", "Message",
                    "Loan & Cash Point registration " + id + " submitted for " + AccountEndpoints.plain(call.get("AgentCompany"))));
        });
        backend.on("nsdlbankcspapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            if (call.get("type").equals("1")) {
                return Json.array(Json.obj("Status", "True", "Message", "₹ " + NSDL_CSP_CHARGE.toPlainString()));
            }
            if (m.extra.containsKey("nsdlcsp")) {
                return Json.failure("Already Registered: CSP Request Id " + m.extra.get("nsdlcsp"));
            }
            for (String photo : new String[]{"photourl2", "panphotourl2", "aadharfronturl2", "aadharbackurl2", "innershopurl12",
                    "outershopurl2", "passbookurl2"}) {
                if (call.get(photo).isEmpty()) {
                    return Json.failure("Please Upload All Documents");
                }
            }
            if (!ifsc(AccountEndpoints.plain(call.get("ifsccode")).trim()) || !call.get("zip").matches("[1-9][0-9]{5}")) {
                return Json.failure("Invalid IFSC Code or Pin Code");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Name", AccountEndpoints.plain(call.get("name") + " " + call.get("lastname")));
            fields.put("Bank_Name", AccountEndpoints.plain(call.get("bankname")));
            fields.put("Account_No", call.get("accountno"));
            State.Txn t = call.state.debit(m, "NSDL CSP Registration", NSDL_CSP_CHARGE, fields);
            if (t == null) {
                return Json.failure("Insufficient Wallet Balance. Registration Charges ₹ " + NSDL_CSP_CHARGE.toPlainString());
            }
            m.extra.put("nsdlcsp", "NSDL" + t.id);
            return Json.array(Json.obj("Status", "True", "Message", "NSDL Payments Bank CSP registration submitted. Request Id NSDL"
                    + t.id + ". ₹ " + NSDL_CSP_CHARGE.toPlainString() + " debited from your wallet."));
        });
    }

    static boolean ifsc(String code) {
        return code.toUpperCase(Locale.ROOT).matches("[A-Z]{4}0[A-Z0-9]{6}");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The distinct rows of a data file that match the filter, with these columns ("name" or "answerName=column").
     */
    static List<Object> distinct(State state, String file, Map<String, String> filter, String... columns) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> out = new ArrayList<>();
        rows:
        for (Map<String, String> row : state.data(file)) {
            if (filter != null) {
                for (Map.Entry<String, String> f : filter.entrySet()) {
                    if (!row.get(f.getKey()).equals(f.getValue().trim())) {
                        continue rows;
                    }
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            for (String column : columns) {
                String[] parts = column.split("=");
                item.put(parts[0], row.get(parts[parts.length - 1]));
            }
            if (seen.add(item.toString())) {
                out.add(item);
            }
        }
        return out;
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
