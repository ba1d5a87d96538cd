/* Part of the backend stand-in (see Backend): the endpoints of account, profile, complaints, disputes and reports. */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** Rows a part keeps for one stand-in (tickets, registrations, ...), by list name. */
    private static final Map<State, Map<String, List<Map<String, String>>>> ROWS =
            Collections.synchronizedMap(new WeakHashMap<>());

    static List<Map<String, String>> rows(State state, String list) {
        return ROWS.computeIfAbsent(state, s -> new LinkedHashMap<>()).computeIfAbsent(list, l -> new ArrayList<>());
    }

    static void register(Backend backend) {
        // a dispute on a transaction of any report (its row then shows "Disputed")
        backend.on("raisedisputeapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!StartEndpoints.session(m, call)) {
                return Json.failure("Invalid Session");
            }
            State.Txn t = disputedTxn(call.state, m, call.get("srno").trim());
            if (t == null) {
                return Json.failure("Transaction Not Found");
            }
            if ("1".equals(t.dispute)) {
                return Json.failure("Dispute Already Raised");
            }
            t.dispute = "1";
            t.fields.put("Dispute_Type", call.get("rasietype"));
            t.fields.put("Dispute_Remark", plain(call.get("Description")));
            t.fields.put("Dispute_Date", LocalDateTime.now().format(State.DATE_TIME));
            String id = "D" + call.state.newId();
            t.fields.put("Dispute_Id", id);
            return Json.array(Json.obj("Status", "True", "Message", "Dispute raised successfully. Dispute Id " + id));
        });

        // complaints & enquiry: the service types, a new ticket or its update, the ticket report
        backend.on("raaiseservice.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (m == null || !m.tpin.equals(call.get("Tpass"))) {
                return Json.array();
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : call.state.data("complaint_services.csv")) {
                out.add(Json.obj("Service_Name", row.get("Service_Name")));
            }
            return Json.write(out);
        });
        backend.on("raiseticketapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_ID"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            String type = plain(call.get("type"));
            if (plain(call.get("Description")).isEmpty() || plain(call.get("Date")).isEmpty()) {
                return Json.failure("Please Enter Date and Description");
            }
            Map<String, String> ticket;
            if (type.equalsIgnoreCase("Update")) {
                ticket = ticket(call.state, m, plain(call.get("Ticket_Number")));
                if (ticket == null) {
                    return Json.failure("Ticket Not Found");
                }
                if (!ticket.get("Status").equalsIgnoreCase("Pending")) {
                    return Json.failure("Ticket " + ticket.get("Ticke_Number") + " is " + ticket.get("Status"));
                }
            } else if (type.equalsIgnoreCase("Insert")) {
                if (plain(call.get("Service_Type")).isEmpty()) {
                    return Json.failure("Select Service Type");
                }
                ticket = new LinkedHashMap<>();
                ticket.put("Ticke_Number", "TK" + call.state.newId());
                ticket.put("Member", m.id);
                ticket.put("Created", LocalDate.now().toString());
                ticket.put("Service_Type", plain(call.get("Service_Type")));
                ticket.put("Status", "Pending");
                ticket.put("Remark", "");
                ticket.put("Admin_Attachment", "");
                ticket.put("Attachment", "");
                ticket.put("Transaction_Type", "2");
                rows(call.state, "tickets").add(ticket);
            } else {
                return Json.failure("Invalid Request Type");
            }
            ticket.put("Amount", plain(call.get("Amount")));
            ticket.put("Date", plain(call.get("Date")));
            ticket.put("Txn_Number", plain(call.get("RRN_Number")));
            ticket.put("No_Of_Token", plain(call.get("No_Of_Token")));
            ticket.put("oldmap_User", plain(call.get("Old_Map")));
            ticket.put("Newmap_User", plain(call.get("New_Map")));
            ticket.put("Discription", plain(call.get("Description")));
            ticket.put("Bank_Name", plain(call.get("Bank_Name")));
            ticket.put("Last_Date", LocalDateTime.now().format(State.DATE_TIME));
            ticket.put("Photo", call.get("Aadhar_Image"));
            return Json.array(Json.obj("Status", "True", "Message", type.equalsIgnoreCase("Update")
                    ? "Ticket " + ticket.get("Ticke_Number") + " Updated Successfully"
                    : "Ticket Raised Successfully. Your Ticket Number is " + ticket.get("Ticke_Number")));
        });
        backend.on("raiseticketreport.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null || !m.tpin.equals(call.get("Tpass"))) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Session", "History", Json.list()));
            }
            LocalDate from = date(call.get("fromdate"));
            LocalDate to = date(call.get("todate"));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> ticket : rows(call.state, "tickets")) {
                LocalDate created = LocalDate.parse(ticket.get("Created"));
                if (!ticket.get("Member").equals(m.id) || (from != null && created.isBefore(from))
                        || (to != null && created.isAfter(to))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"Service_Type", "Amount", "Date", "Txn_Number", "No_Of_Token", "oldmap_User",
                        "Newmap_User", "Discription", "Attachment", "Admin_Attachment", "Ticke_Number", "Remark", "Last_Date",
                        "Transaction_Type", "Bank_Name", "Status"}) {
                    row.put(key, ticket.get(key));
                }
                out.add(row);
            }
            return Json.write(Json.obj("Status", "True", "Message", "Success", "History", out));
        });

        // profile: edit (name, address, landmark, photo), password, T-PIN and mobile number
        backend.on("profileupdate.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!StartEndpoints.session(m, call)) {
                return Json.failure("Invalid Session");
            }
            String first = call.get("First_Name").trim();
            String last = call.get("Last_Name").trim();
            if (first.isEmpty() || last.isEmpty() || call.get("Address").trim().isEmpty()) {
                return Json.failure("Please Enter Name and Address");
            }
            if (call.get("Photo").isEmpty()) {
                return Json.failure("Please Select Profile Photo");
            }
            m.name = first + " " + last;
            m.extra.put("address", call.get("Address").trim());
            m.extra.put("landmark", call.get("Landmark").trim());
            m.extra.put("photo", call.get("Photo"));
            return Json.array(Json.obj("Status", "True", "Message", "Profile Updated Successfully"));
        });
        backend.on("changepasswodapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_id"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.failure("Invalid Session");
            }
            if (call.has("otp") && !m.otp.equals(call.get("otp"))) {
                return Json.failure("Invalid OTP");
            }
            if (!m.password.equals(call.get("Old_Password"))) {
                return Json.failure("Old Password Not Match");
            }
            String password = call.get("New_Password");
            if (password.isEmpty() || password.equals(m.password)) {
                return Json.failure("New Password must differ from the Old Password");
            }
            m.password = password;
            return Json.array(Json.obj("Status", "True", "Message", "Password Changed Successfully. Please Login Again"));
        });
        backend.on("changetpinsendotp.aspx", call -> {
            State.Member m = account(call);
            if (m == null) {
                return Json.failure("Invalid Session");
            }
            String refusal = newTpinRefusal(m, call);
            return refusal != null ? Json.failure(refusal)
                    : Json.array(Json.obj("Status", "True", "Message", "OTP sent to your registered mobile number"));
        });
        backend.on("changetpinbymobile.aspx", call -> {
            State.Member m = account(call);
            if (m == null) {
                return Json.failure("Invalid Session");
            }
            String refusal = newTpinRefusal(m, call);
            if (refusal != null) {
                return Json.failure(refusal);
            }
            if (!m.otp.equals(call.get("OTP"))) {
                return Json.failure("Invalid OTP");
            }
            m.tpin = call.get("New_Tpin");
            return Json.array(Json.obj("Status", "True", "Message", "Transaction Password Changed Successfully. Please Login Again"));
        });
        backend.on("changemobilesendotp.aspx", call -> {
            State.Member m = account(call);
            if (m == null) {
                return Json.failure("Invalid Session");
            }
            if (!m.mobile.equals(call.get("Old_Mobile_Number"))) {
                return Json.failure("Old Mobile Number Not Match");
            }
            return Json.array(Json.obj("Status", "True", "Message", "OTP sent to " + m.mobile));
        });
        backend.on("changemobilenumber.aspx", call -> {
            State.Member m = account(call);
            if (m == null) {
                return Json.failure("Invalid Session");
            }
            String mobile = plain(call.get("New_Mobile_Number"));
            if (!m.mobile.equals(plain(call.get("Old_Mobile_Number")))) {
                return Json.failure("Old Mobile Number Not Match");
            }
            if (!m.otp.equals(plain(call.get("OTP")))) {
                return Json.failure("Invalid OTP");
            }
            if (!mobile.matches("[6-9][0-9]{9}")) {
                return Json.failure("Please Enter Valid Mobile Number");
            }
            if (call.state.byMobile(mobile) != null) {
                return Json.failure("Mobile Number Already Registered");
            }
            m.mobile = mobile;
            return Json.array(Json.obj("Status", "True", "Message", "Mobile Number Changed Successfully. Please Login Again"));
        });

        // today's amounts by service (daily report)
        backend.on("todaytranscationapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass")) || !m.password.equals(call.get("mainpass"))) {
                return Json.array();
            }
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            for (String key : SERVICES.keySet()) {
                sums.put(key, BigDecimal.ZERO);
            }
            for (State.Txn t : call.state.report(m, null, LocalDate.now(), LocalDate.now())) {
                String service = service(call.state, t.type);
                if (service != null && "Success".equalsIgnoreCase(t.status)) {
                    sums.put(service, sums.get(service).add(t.amount));
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            sums.forEach((k, v) -> out.put(k, v.setScale(2).toPlainString()));
            return Json.array(out);
        });

        // help & support, about us, invite & share, scratch cards
        backend.on("support.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null || !m.tpin.equals(call.get("Tpass"))) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Session"));
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : call.state.data("support.csv")) {
                if (row.get("for_role").isEmpty() || row.get("for_role").equalsIgnoreCase(m.role)) {
                    rows.add(Json.obj("Member_Name", row.get("Member_Name"), "Member_Type", row.get("Member_Type"),
                            "Email_ID", row.get("Email_ID"), "Mobile_Number", row.get("Mobile_Number")));
                }
            }
            return Json.write(Json.obj("Status", "True", "Message", "Success", "Support_Data", rows));
        });
        backend.on("helpsupport.aspx", call -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : call.state.data("about.csv")) {
                rows.add(Json.obj("Web_Url", row.get("Web_Url")));
            }
            return Json.write(rows);
        });
        backend.on("refercodebannerapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Session"));
            }
            return Json.write(Json.obj("image", backend.baseUrl() + "referbanner.png", "descripation",
                    "Invite your friends to Renrilio: share your referral code " + referCode(m)
                            + " and they join under you.", "Refer_code", referCode(m)));
        });
        backend.on("scratch_cardreportapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (!StartEndpoints.session(m, call)) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Session", "History", Json.list()));
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : call.state.data("scratchcards.csv")) {
                if (row.get("member").equalsIgnoreCase(m.id)) {
                    rows.add(Json.obj("scratchcardno", row.get("scratchcardno"), "amount", row.get("amount"),
                            "entryDate", row.get("entryDate")));
                }
            }
            return Json.write(Json.obj("Status", "True", "History", rows));
        });
    }

    /** The member of a request of the account screens (Member_id, Tpass = T-PIN, Password = login password). */
    static State.Member account(Call call) {
        State.Member m = call.state.byId(call.get("Member_id"));
        return m != null && m.tpin.equals(call.get("Tpass")) && m.password.equals(call.get("Password")) ? m : null;
    }

    static String newTpinRefusal(State.Member m, Call call) {
        String tpin = call.get("New_Tpin");
        if (!m.tpin.equals(call.get("Old_Tpin"))) {
            return "Old Transaction Password Not Match";
        }
        if (!tpin.matches("[0-9]{4,6}")) {
            return "Transaction Password must be 4 to 6 digits";
        }
        return tpin.equals(m.tpin) ? "New Transaction Password must differ from the Old one" : null;
    }

    static String referCode(State.Member m) {
        return "RNR" + m.id.toUpperCase(Locale.ROOT);
    }

    /** The transaction a dispute names (its id, or the srno / Txn_ID / Ref_Id a report gave), of this member. */
    static State.Txn disputedTxn(State state, State.Member m, String srno) {
        if (srno.isEmpty()) {
            return null;
        }
        State.Txn t = state.txn(srno);
        if (t == null) {
            for (State.Txn other : state.transactions) {
                for (String key : new String[]{"srno", "Sr_No", "Txn_ID", "Ref_Id"}) {
                    if (srno.equals(other.fields.get(key))) {
                        t = other;
                    }
                }
            }
        }
        return t != null && t.memberId.equals(m.id) ? t : null;
    }

    static Map<String, String> ticket(State state, State.Member m, String number) {
        for (Map<String, String> ticket : rows(state, "tickets")) {
            if (ticket.get("Member").equals(m.id) && ticket.get("Ticke_Number").equalsIgnoreCase(number)) {
                return ticket;
            }
        }
        return null;
    }

    /** Keys of the daily report and the transaction types they sum (BBPS: also each biller type of bbps_billers.csv). */
    static final Map<String, List<String>> SERVICES = new LinkedHashMap<>();

    static {
        SERVICES.put("Aeps", List.of(AepsEndpoints.CASH_WITHDRAWAL, AepsEndpoints.BALANCE_ENQUIRY, AepsEndpoints.MINI_STATEMENT,
                AepsReportEndpoints.SETTLEMENT));
        SERVICES.put("Dmt", List.of(MoneyEndpoints.DMT));
        SERVICES.put("Cashdeposit", List.of(AepsEndpoints.CASH_DEPOSIT, AepsReportEndpoints.ICICI_CASH_DEPOSIT));
        SERVICES.put("aadharpay", List.of(AepsEndpoints.AADHAR_PAY));
        SERVICES.put("microatm", List.of(DeviceEndpoints.MICRO_ATM));
        SERVICES.put("billapy", List.of("Credit Card", "Echallan"));
        SERVICES.put("recharge", List.of("Recharge", "DTH"));
        SERVICES.put("m-pos", List.of(DeviceEndpoints.POS_SETTLEMENT));
    }

    static String service(State state, String type) {
        for (Map.Entry<String, List<String>> e : SERVICES.entrySet()) {
            if (e.getValue().contains(type)) {
                return e.getKey();
            }
        }
        return state.row("bbps_billers.csv", "Type", type) != null ? "billapy" : null;
    }

    /** A value the app sent with its spaces already written as %20 (then encoded once more). */
    static String plain(String value) {
        return value.replace("%20", " ");
    }

    /** A date as the app's pickers write it (yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy), or null when empty or unreadable. */
    static LocalDate date(String text) {
        String s = text.trim();
        for (String pattern : new String[]{"yyyy-M-d", "d-M-yyyy", "d/M/yyyy", "yyyy/M/d"}) {
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
