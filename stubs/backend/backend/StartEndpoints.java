/* Part of the backend stand-in (see Backend): the endpoints of start, login, registration and home. */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static final String DEVICE_IN_USE = "Your ID is already used in another device. If you want login in this device please click on YES Button.";
    static final String NOT_REGISTERED = "Mobile Number Not Registor";

    static void register(Backend backend) {
        // start: screen settings and menus
        backend.on("designapi.aspx", call -> design(call, backend.baseUrl()));
        backend.on("servicesapi.aspx", call -> services(call, backend.baseUrl()));

        // login step 1: is the number registered (and on which device)
        backend.on("Mobileverifyapi.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("mobileno"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            String device = call.get("device_unique_id");
            String known = m.extra.get("device");
            if (m.loggedIn && known != null && !device.isEmpty() && !known.equals(device)) {
                return Json.array(Json.obj("Status", "True", "Message", DEVICE_IN_USE));
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success"));
        });

        // login step 2: mobile + password; the member id then waits for the OTP
        backend.on("Loginapi.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("mobileno"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            if (!m.password.equals(call.get("password"))) {
                return Json.failure("Invalid Password");
            }
            return Json.array(Json.obj("Status", "True", "Message", "OTP sent to your registered mobile number",
                    "Member_Id", m.id));
        });

        // login step 3: T-PIN + OTP
        backend.on("checkotplogin.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null || !m.id.equalsIgnoreCase(call.get("Memberid"))) {
                return Json.failure("Invalid Request");
            }
            if (!m.otp.equals(call.get("OTP"))) {
                return Json.failure("Invalid OTP");
            }
            if (!m.tpin.equals(call.get("Tpass"))) {
                return Json.failure("Invalid T-PIN");
            }
            m.loggedIn = true;
            m.extra.put("device", call.get("Device_ID"));
            return Json.array(loginAnswer(m));
        });

        // returning member: T-PIN login
        backend.on("checktpin.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            if (!m.tpin.equals(call.get("Tpass"))) {
                return Json.failure("Transection Password Wrong");
            }
            String known = m.extra.get("device");
            String device = call.get("Device_ID");
            if (known != null && !device.isEmpty() && !known.equals(device)) {
                return Json.failure("Member Id Already Login In Another Device Please Contact To Admin");
            }
            m.loggedIn = true;
            m.extra.put("device", device);
            return Json.array(loginAnswer(m));
        });

        // forgotten T-PIN: the OTP sends it again
        backend.on("sendtpass.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            if (!m.otp.equals(call.get("otp"))) {
                return Json.failure("Invalid OTP");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Your T-PIN has been sent to your registered mobile number"));
        });

        // forgotten password: OTP, then the new password with the OTP
        backend.on("Forgetpassword.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("mobileno"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            return Json.array(Json.obj("Status", "True", "Message", "OTP sent to your registered mobile number"));
        });
        backend.on("Otpcheck.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("mobileno"));
            if (m == null) {
                return Json.failure(NOT_REGISTERED);
            }
            if (!m.otp.equals(call.get("otp"))) {
                return Json.failure("Invalid OTP");
            }
            String password = call.get("New_Password");
            if (password.isEmpty()) {
                return Json.failure("Please Enter New Password");
            }
            m.password = password;
            return Json.array(Json.obj("Status", "True", "Message", "Password changed successfully"));
        });

        // the member's profile (also the session check of a returning member)
        backend.on("profile.aspx", call -> {
            State.Member m = call.state.byId(call.get("MemberId"));
            if (!session(m, call)) {
                return Json.failure("Invalid Session");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success", "Member_Id", m.id, "Id", m.id,
                    "Name", m.name, "name", m.name, "First_Name", firstName(m), "Last_Name", lastName(m),
                    "mobile", m.mobile, "email", m.email, "Image", "", "photopath", "", "landmark", extra(m, "landmark"),
                    "address", extra(m, "address"), "city_name", extra(m, "city"), "state", extra(m, "state"),
                    "zip", extra(m, "zip")));
        });

        // home: wallet, news, offers, notifications, KYC
        // the member's own session, or his distributor's (the distributor's Fund Transfer shows a member's balance)
        backend.on("walletamount.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            State.Member parent = m == null ? null : call.state.byId(m.extra.getOrDefault("parent", ""));
            if (!session(m, call) && !session(parent, call)) {
                return Json.failure("Invalid Session");
            }
            BigDecimal todayAmount = BigDecimal.ZERO;
            int todayCount = 0;
            for (State.Txn t : call.state.report(m, null, LocalDate.now(), LocalDate.now())) {
                todayAmount = todayAmount.add(t.amount);
                todayCount++;
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success",
                    "wallet_amount", m.wallet.setScale(2).toPlainString(),
                    "Today_Transection_Amount", todayAmount.setScale(2).toPlainString(),
                    "Today_Transection_Count", String.valueOf(todayCount),
                    "Today_Commission", "0.00", "aep_scratch_card_status", "False",
                    "Total_Token", m.extra.getOrDefault("tokens", "0")));
        });
        // the ticker (News) and the text of the news dialog (NewsLW)
        backend.on("News.aspx", call -> Json.array(Json.obj("Status", "True",
                "News", "Welcome to Renrilio: recharge, bill payments, banking and government services in one place.",
                "NewsLW", "Welcome to Renrilio. Recharge, pay bills, move money and reach government services"
                        + " for your customers from one wallet; every transaction shows in the reports.")));
        // offer banners of a place (type outer / inner, data/offers.csv), images drawn by the stand-in
        backend.on("offerbannerapi.aspx", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("offers.csv")) {
                if (row.get("type").equalsIgnoreCase(call.get("type"))) {
                    out.add(Json.obj("image", backend.baseUrl() + "bannerimage.png?color=" + row.get("Color") + "&text="
                            + java.net.URLEncoder.encode(row.get("Tital"), "UTF-8"), "Tital", row.get("Tital"),
                            "descripation", row.get("descripation")));
                }
            }
            return Json.write(out);
        });
        backend.on("Notificationapi.aspx", call -> Json.array(Json.obj("Status", "True",
                "Notification_Count", "0", "Notification_Status", "False")));
        backend.on("checkkycapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null) {
                return Json.array(Json.obj("Status", "Pending", "Message", "Pending KYC", "yesbank", "",
                        "finobank", "", "Coustomer_Name", "", "ekyc", ""));
            }
            // a pending KYC says so: the home asks twice (checkKycStatus, checkKycAndOpenPage), and either answer may come last
            String kyc = m.extra.getOrDefault("kyc", "Approved");
            return Json.array(Json.obj("Status", kyc, "Message", kyc.equals("Pending") ? "Pending KYC" : "",
                    "yesbank", m.extra.getOrDefault("yesbank", "True"), "finobank", "Approved", "Coustomer_Name", m.name,
                    "ekyc", m.extra.getOrDefault("ekyc", "0")));
        });

        // the dashboard's UPI id and virtual account cards
        backend.on("vpaidcreateapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass")) || !m.password.equals(call.get("pass"))) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String vpa = m.extra.get("vpa");
            if (call.get("type").equalsIgnoreCase("Second")) {
                if (vpa == null) {
                    vpa = (call.get("vpaid").isEmpty() ? m.mobile : call.get("vpaid")) + "@renrilio";
                    m.extra.put("vpa", vpa);
                }
                return Json.array(Json.obj("Error_Code", "200", "Message", "Your UPI ID " + vpa + " is created",
                        "Bank_Name", vpa, "Bank_Ifsc", "", "Bank_Accountno", ""));
            }
            if (vpa == null) {
                // no UPI id yet: Bank_Ifsc and Bank_Accountno carry the creation charge and its GST % (QrScanBTActivity)
                return Json.array(Json.obj("Error_Code", "201", "Message", "No VPA ID", "Bank_Name", "",
                        "Bank_Ifsc", "0", "Bank_Accountno", "18"));
            }
            return Json.array(Json.obj("Error_Code", "200", "Message", "Success", "Bank_Name", vpa,
                    "Bank_Ifsc", "", "Bank_Accountno", ""));
        });
        // every member has a virtual account (the number derives from his mobile); type First shows it, Second opens it
        backend.on("vanaccountopenapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass")) || !m.password.equals(call.get("pass"))) {
                return Json.failure("Invalid Session");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success",
                    "Bank_Accountno", "RNRL" + m.mobile, "Bank_Name", "Yes Bank", "Bank_Ifsc", "RNRL0000001"));
        });

        // assisted services (Government tab): type 1 checks the activation, type 2 activates for a fee
        backend.on("legalserviceapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.password.equals(call.get("cpass"))) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String service = call.get("servicename");
            String key = "service:" + service.toLowerCase();
            BigDecimal fee = new BigDecimal("99.00");
            if (call.get("type").equals("2")) {
                if (!call.state.tpinMatches(m, call)) {
                    return Json.array(Json.obj("Error_Code", "201", "Message", "Transection Password Wrong"));
                }
                if (m.extra.containsKey(key)) {
                    return Json.array(Json.obj("Error_Code", "200", "Message", "Service Already Activated"));
                }
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("servicename", service);
                fields.put("referid", call.get("referid"));
                State.Txn t = call.state.debit(m, "Service Activation", fee, fields);
                if (t == null) {
                    return Json.array(Json.obj("Error_Code", "201", "Message", "Insufficient Balance"));
                }
                m.extra.put(key, t.id);
                return Json.array(Json.obj("Error_Code", "200", "Message", service + " Activated Successfully. Txn Id " + t.id));
            }
            if (m.extra.containsKey(key)) {
                return Json.array(Json.obj("Error_Code", "200", "Message", "Service Active"));
            }
            return Json.array(Json.obj("Error_Code", "201", "Message", "Not Activeted",
                    "Serviceamount", fee.toPlainString()));
        });

        // session end, tracker, caller popup, rating
        backend.on("logout.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m != null) {
                m.loggedIn = false;
                m.extra.remove("device");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Logout Successfully"));
        });
        backend.on("location.aspx", call -> {
            State.Member m = call.state.byId(call.get("id"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            m.extra.put("latitude", call.get("latitude"));
            m.extra.put("longitude", call.get("longitude"));
            return Json.array(Json.obj("Status", "True", "Message", "Location saved"));
        });
        backend.on("CallerInfo.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("mobileno"));
            return m == null ? Json.failure("Unknown Caller")
                    : Json.array(Json.obj("Status", "True", "Name", m.name, "Mobile", m.mobile, "Member_Role", m.role));
        });
        // status 0 asks whether to show the rating dialog: Status "0" from the member's third login on, until
        // he rates; 1 = rated, 2 = remind later (asked again next time)
        backend.on("ratingapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            String status = call.get("status");
            if (status.equals("0")) {
                boolean regular = m.extra.getOrDefault("logins", "").split(";").length >= 3;
                return Json.array(Json.obj("Status", regular && !"1".equals(m.extra.get("rating")) ? "0" : "1",
                        "Message", "Success"));
            }
            m.extra.put("rating", status);
            return Json.array(Json.obj("Status", status, "Message", "Thank you for your rating"));
        });

        // registration of a new member
        backend.on("membertypeapi.aspx", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("membertypes.csv")) {
                out.add(Json.obj("Member_id", row.get("Member_id"), "Member_Type", row.get("Member_Type")));
            }
            return Json.write(out);
        });
        backend.on("statebind.aspx", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("states.csv")) {
                out.add(Json.obj("stateid", row.get("stateid"), "state", row.get("state")));
            }
            return Json.write(out);
        });
        backend.on("citybind.aspx", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("cities.csv")) {
                if (row.get("stateid").equals(call.get("stateid"))) {
                    out.add(Json.obj("cityid", row.get("cityid"), "city", row.get("city")));
                }
            }
            return Json.write(out);
        });
        backend.on("registrationupi.aspx", call -> {
            Map<String, String> type = memberType(call.state, call.get("package"));
            if (type == null) {
                return Json.failure("Member Type Not Found");
            }
            if (call.get("type").equals("300")) {
                return Json.array(Json.obj("Status", "True", "Message", "Success", "amountstatus", type.get("amountstatus")));
            }
            if (call.get("type").equals("100") && !call.get("UPI_ID").contains("@")) {
                return Json.failure("Please Enter Valid UPI ID");
            }
            String txnId = "REG" + call.state.newId();
            // type 200 (QR): the code of the UPI request for the fee and this transaction, drawn by the stand-in
            String upi = "upi://pay?pa=" + MoneyEndpoints.ADMIN_UPI + "&pn=" + MoneyEndpoints.ADMIN_UPI_NAME + "&tr=" + txnId
                    + "&am=" + type.get("amountstatus") + "&cu=INR";
            String image = call.get("type").equals("200")
                    ? backend.baseUrl() + "create-qr-code?data=" + java.net.URLEncoder.encode(upi, "UTF-8") : "";
            return Json.array(Json.obj("Status", "True", "Message", "Success", "Txnid", txnId, "image", image));
        });
        // the payment gateway answers unpaid: the status stays pending until the app's timer ends
        backend.on("checkstatusregistrationupi.aspx", call -> Json.array(Json.obj("Status", "False",
                "Message", "PENDING", "Txnid", call.get("txnid"), "rrn", "", "amount", "", "status", "PENDING")));
        backend.on("registration.aspx", call -> {
            String mobile = call.get("Mobileno");
            if (mobile.length() < 10) {
                return Json.failure("Please Enter Valid Mobile Number");
            }
            if (call.state.byMobile(mobile) != null) {
                return Json.failure("Mobile Number Already Registered");
            }
            Map<String, String> type = memberType(call.state, call.get("Member_Type"));
            if (type == null) {
                return Json.failure("Member Type Not Found");
            }
            State.Member m = new State.Member();
            m.role = type.get("Member_Type");
            String prefix = DistributorEndpoints.idPrefix(m.role);
            do {
                m.id = prefix + call.state.newId();
            } while (call.state.byId(m.id) != null);
            m.mobile = mobile;
            m.password = "Pass@" + mobile.substring(mobile.length() - 4);
            m.tpin = "123412";
            m.otp = "123456";
            m.name = (call.get("FirstName") + " " + call.get("LastName")).trim();
            m.email = call.get("EmailId");
            m.wallet = new BigDecimal("0.00");
            m.extra.put("state", call.get("StateName"));
            m.extra.put("city", call.get("CityName"));
            m.extra.put("zip", call.get("Zipcode"));
            m.extra.put("kyc", "Pending");
            call.state.members.add(m);
            return Json.array(Json.obj("Status", "True", "Message",
                    "Registration Successful. Your Member Id is " + m.id + " and your password is " + m.password));
        });
    }

    /** The answer of a good login (OTP or T-PIN); records its time in "logins" (';'-separated, oldest first). */
    static Map<String, Object> loginAnswer(State.Member m) {
        m.extra.merge("logins", State.DATE_TIME.format(LocalDateTime.now()), (a, b) -> a + ";" + b);
        return Json.obj("Status", "True", "Message", "Login Successfully", "Name", m.name, "Member_Id", m.id,
                "Email_Id", m.email, "Mobile_Number", m.mobile, "Member_Role", m.role, "Popup_Status", "True",
                "Client_Id", "179");
    }

    /** A request of a logged-in member carries the T-PIN (tpass) and the password (cpass). */
    static boolean session(State.Member m, Call call) {
        return m != null && m.tpin.equals(call.get("tpass")) && m.password.equals(call.get("cpass"));
    }

    static String firstName(State.Member m) {
        int space = m.name.indexOf(' ');
        return space < 0 ? m.name : m.name.substring(0, space);
    }

    static String lastName(State.Member m) {
        int space = m.name.indexOf(' ');
        return space < 0 ? "" : m.name.substring(space + 1);
    }

    static String extra(State.Member m, String key) {
        return m.extra.getOrDefault(key, "");
    }

    static Map<String, String> memberType(State state, String name) {
        return state.row("membertypes.csv", "Member_Type", name.trim());
    }

    /** designapi.aspx?type=: one answer object per type (designapi.csv), the report list, the offer popup. */
    static String design(Call call, String baseUrl) throws java.io.IOException {
        String type = call.get("type");
        if (type.equalsIgnoreCase("allowreport")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : call.state.data("reports.csv")) {
                rows.add(Json.obj("Name", row.get("Name"), "Icon", icon(row, baseUrl), "Isactive", row.get("Isactive")));
            }
            return Json.write(Json.obj("Reportdetail", rows));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map<String, String> row : call.state.data("designapi.csv")) {
            if (row.get("type").equalsIgnoreCase(type)) {
                answer.put(row.get("key"), row.get("value"));
            }
        }
        if (type.equalsIgnoreCase("offer")) {
            return answer.isEmpty() ? Json.array() : Json.array(answer);
        }
        return answer.isEmpty() ? Json.failure("No design for " + type) : Json.array(answer);
    }

    /**
     * servicesapi.aspx?type=: the tiles of a menu (servicesapi.csv) as "DeshboardDetail", a tile without an Icon drawn
     * by the stand-in (tileicon.png of its name); EKYC: the e-KYC rule.
     */
    static String services(Call call, String baseUrl) throws java.io.IOException {
        String type = call.get("type");
        if (type.equalsIgnoreCase("EKYC")) {
            return Json.array(Json.obj("Type", "No"));
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> row : call.state.data("servicesapi.csv")) {
            if (row.get("type").equalsIgnoreCase(type)) {
                rows.add(Json.obj("Name", row.get("Name"), "Icon", icon(row, baseUrl), "Isactive", row.get("Isactive"),
                        "Categort_Name", row.get("Categort_Name")));
            }
        }
        return Json.write(Json.obj("DeshboardDetail", rows));
    }

    /** A menu row's Icon; an empty one is the stand-in's placeholder (tileicon.png of the row's name). */
    static String icon(Map<String, String> row, String baseUrl) throws java.io.IOException {
        return row.get("Icon").isEmpty()
                ? baseUrl + "tileicon.png?name=" + java.net.URLEncoder.encode(row.get("Name"), "UTF-8") : row.get("Icon");
    }
}
