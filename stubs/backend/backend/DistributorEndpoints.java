/*
 * Part of the backend stand-in (see Backend): the endpoints of the distributor app (MainDistributerActivity and
 * its menus). A distributor's members are the members whose extra "parent" is its member id (seeded from
 * distributor_members.csv; the members it registers get it too). Money moves through State: a fund transfer or an
 * approved fund request debits the distributor and credits the member; ID tokens (extra "tokens") are bought with
 * the wallet, given to members and spent on a registration.
 */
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

final class DistributorEndpoints {
    private DistributorEndpoints() {
    }

    /** The price of one ID token (selftokenamount.aspx, addselftoken.aspx). */
    static final BigDecimal TOKEN_PRICE = new BigDecimal("99.00");
    static final String FUND_TRANSFER = "Fund Transfer";
    static final String FUND_RECEIVED = "Fund Received";
    static final String TOKEN_PURCHASE = "Token Purchase";

    static void register(Backend backend) {
        seed(backend.state);

        // home: banners (a plain image of the colour drawn by the stand-in, see IdentityEndpoints's image endpoint; the app
        // lays the title over it)
        backend.on("distibutorbanner.aspx", call -> {
            State.Member d = distributor(call);
            List<Object> rows = new ArrayList<>();
            if (d != null) {
                for (Map<String, String> row : call.state.data("banners.csv")) {
                    rows.add(Json.obj("Image", backend.baseUrl() + "bannerimage.png?color=" + row.get("Color"),
                            "Title", row.get("Title")));
                }
            }
            return Json.write(Json.obj("Banner", rows));
        });

        // the members (spinners of every screen), their details, the deactivated ones
        backend.on("Distributormemberwall.aspx", call -> {
            List<Object> rows = new ArrayList<>();
            for (State.Member m : members(call.state, distributor(call))) {
                rows.add(Json.obj("Member_ID", m.id, "Member_Name", m.name));
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
        backend.on("distibutormymember.aspx", call -> memberList(call, null));
        backend.on("distibutordeactivemember.aspx", call -> memberList(call, "DeActive"));

        // registration of a new member under the distributor: one ID token each
        backend.on("mymembertype.aspx", call -> {
            State.Member d = distributor(call);
            List<Object> rows = new ArrayList<>();
            for (String type : d == null ? Collections.<String>emptyList() : typesBelow(d.role)) {
                rows.add(Json.obj("Member_Type", type));
            }
            return Json.write(Json.obj("History", rows));
        });
        backend.on("distibutornewregistration.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            String mobile = call.get("Member_Mobileno");
            String type = call.get("Member_Type");
            if (!mobile.matches("[6-9][0-9]{9}")) {
                return Json.failure("Please Enter Valid Mobile Number");
            }
            if (call.state.byMobile(mobile) != null) {
                return Json.failure("Mobile Number Already Registered");
            }
            if (!typesBelow(d.role).stream().anyMatch(t -> t.equalsIgnoreCase(type))) {
                return Json.failure("You can not register a " + type);
            }
            int tokens = tokens(d);
            if (tokens < 1) {
                return Json.failure("Insufficient Token. Please add ID token to register a member.");
            }
            State.Member m = new State.Member();
            m.role = type;
            String prefix = idPrefix(type);
            do {
                m.id = prefix + call.state.newId();
            } while (call.state.byId(m.id) != null);
            m.mobile = mobile;
            m.password = "Pass@" + mobile.substring(6);
            m.tpin = "123412";
            m.otp = "123456";
            m.name = (call.get("FirstName") + " " + call.get("LastName")).trim();
            m.email = call.get("EmailId");
            m.wallet = new BigDecimal("0.00");
            m.extra.put("parent", d.id);
            m.extra.put("status", "Active");
            m.extra.put("state", call.get("StateName"));
            m.extra.put("city", call.get("CityName"));
            m.extra.put("zip", call.get("ZipCode"));
            m.extra.put("kyc", "Pending");
            call.state.members.add(m);
            d.extra.put("tokens", String.valueOf(tokens - 1));
            return Json.array(Json.obj("Status", "True", "Message", "Registration Successful. Member Id " + m.id
                    + ", password " + m.password + ". Remaining ID tokens: " + (tokens - 1)));
        });

        // fund requests of the members to the distributor: list, approve / reject
        backend.on("Distributormemberfundrequest.aspx", call -> {
            State.Member d = distributor(call);
            String only = call.get("Memberid");
            List<Object> rows = new ArrayList<>();
            for (State.Member m : members(call.state, d)) {
                if (!only.equalsIgnoreCase("all") && !only.equalsIgnoreCase(m.id)) {
                    continue;
                }
                for (State.Txn t : newestFirst(call.state.report(m, MoneyEndpoints.FUND_REQUEST, null, null))) {
                    rows.add(Json.obj("Id", t.id, "Member_Id", m.id, "Member_Name", m.name,
                            "From_Bank", BbpsReportEndpoints.f(t, "From_Bank"), "To_Bank", BbpsReportEndpoints.f(t, "To_Bank"), "To_Member", d.id,
                            "Payment_Mode", BbpsReportEndpoints.f(t, "Payment_Mode"), "Payment_Proof", BbpsReportEndpoints.f(t, "Payment_Proof"),
                            "Check_OR_Ddnumber", BbpsReportEndpoints.f(t, "Check_OR_Ddnumber"), "Check_Date", BbpsReportEndpoints.f(t, "Check_Date"),
                            "Status", t.status, "Fund_Amount", Json.money(t.amount)));
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
        backend.on("Distributorfundrequestaction.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            State.Txn t = call.state.txn(call.get("Memberid"));
            State.Member m = t == null ? null : call.state.byId(t.memberId);
            if (t == null || !t.type.equals(MoneyEndpoints.FUND_REQUEST) || m == null || !d.id.equals(m.extra.get("parent"))) {
                return Json.failure("Fund Request Not Found");
            }
            if (!t.status.equalsIgnoreCase("Pending")) {
                return Json.failure("Fund Request Already " + t.status);
            }
            String type = call.get("Type");
            if (type.equalsIgnoreCase("Reject")) {
                t.status = "Reject";
                t.fields.put("Reject_Remark", call.get("Remark"));
                return Json.array(Json.obj("Status", "True", "Message", "Fund Request Rejected"));
            }
            if (!type.equalsIgnoreCase("Success")) {
                return Json.failure("Invalid Type");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("To_Member", m.id);
            fields.put("Narration", "Fund request " + t.id + " of " + m.id + " approved");
            State.Txn debit = call.state.debit(d, FUND_TRANSFER, t.amount, fields);
            if (debit == null) {
                return Json.failure("Insufficient Balance");
            }
            m.wallet = m.wallet.add(t.amount);
            t.status = "Success";
            t.fields.put(MoneyEndpoints.CREDIT, "Yes");
            t.fields.put("Narration", "Fund request approved by " + d.id);
            return Json.array(Json.obj("Status", "True", "Message", "Fund Request Approved. ₹ " + Json.money(t.amount)
                    + " credited to " + m.id));
        });

        // the distributor's own fund requests (to the admin)
        backend.on("distibutormyfundrequest.aspx", call -> {
            State.Member d = distributor(call);
            List<Object> rows = new ArrayList<>();
            if (d != null) {
                for (State.Txn t : newestFirst(call.state.report(d, MoneyEndpoints.FUND_REQUEST, null, null))) {
                    rows.add(Json.obj("Member_Id", d.id, "Member_Name", d.name, "From_Bank", BbpsReportEndpoints.f(t, "From_Bank"),
                            "To_Bank", BbpsReportEndpoints.f(t, "To_Bank"), "To_Member", t.fields.getOrDefault("To_Member", "Admin"),
                            "Payment_Mode", BbpsReportEndpoints.f(t, "Payment_Mode"), "Transection_Number", BbpsReportEndpoints.f(t, "Check_OR_Ddnumber"),
                            "Check_Date", BbpsReportEndpoints.f(t, "Check_Date"), "Status", t.status, "Fund_Amount", Json.money(t.amount)));
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });

        // fund transfer to a member: debits the distributor, credits the member
        backend.on("distibutormemberfund.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null || !d.password.equals(call.get("cpass"))) {
                return Json.failure("Invalid Session");
            }
            State.Member m = call.state.byId(call.get("Memberid"));
            if (m == null || !d.id.equals(m.extra.get("parent"))) {
                return Json.failure("Member Not Found");
            }
            if (!"Active".equalsIgnoreCase(m.extra.getOrDefault("status", "Active"))) {
                return Json.failure("Member " + m.id + " Is DeActive");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.get("Amount")).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                return Json.failure("Please Enter Valid Amount");
            }
            if (amount.signum() <= 0) {
                return Json.failure("Please Enter Valid Amount");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("To_Member", m.id);
            fields.put("Narration", call.get("Narration"));
            State.Txn t = call.state.debit(d, FUND_TRANSFER, amount, fields);
            if (t == null) {
                return Json.failure("Insufficient Balance");
            }
            m.wallet = m.wallet.add(amount);
            Map<String, String> credit = new LinkedHashMap<>();
            credit.put(MoneyEndpoints.CREDIT, "Yes");
            credit.put("From_Member", d.id);
            credit.put("Narration", call.get("Narration"));
            call.state.record(m, FUND_RECEIVED, amount, "Success", credit);
            return Json.array(Json.obj("Status", "True", "Message", "₹ " + Json.money(amount) + " transferred to "
                    + m.name + " (" + m.id + "). Txn Id " + t.id));
        });

        // wallet statements: the distributor's own (date range), and the members' totals
        backend.on("Distributorwallettrans.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.write(Json.obj("Total", "", "History", Json.list()));
            }
            LocalDate from = date(call.get("fromdate"));
            LocalDate to = date(call.get("todate"));
            if (from != null && to != null && from.isAfter(to)) {
                LocalDate swap = from;
                from = to;
                to = swap;
            }
            List<Object> rows = new ArrayList<>();
            BigDecimal after = d.wallet;
            for (State.Txn t : newestFirst(call.state.report(d, null, null, null))) {
                if (!moved(t)) {
                    continue;
                }
                LocalDate day = t.at.toLocalDate();
                boolean credit = t.fields.containsKey(MoneyEndpoints.CREDIT);
                if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) {
                    rows.add(Json.obj("Date", t.at.format(State.DATE_TIME), "Narration", narration(t),
                            "Credit", credit ? Json.money(t.amount) : "0.00", "Debit", credit ? "0.00" : Json.money(t.amount),
                            "Total_Amount", Json.money(after)));
                }
                after = credit ? after.subtract(t.amount) : after.add(t.amount);
            }
            return Json.write(Json.obj("Total", Json.money(d.wallet), "History", rows));
        });
        backend.on("Distributormemberwallettrans.aspx", call -> {
            State.Member d = distributor(call);
            String only = call.get("Memberid");
            List<Object> rows = new ArrayList<>();
            for (State.Member m : members(call.state, d)) {
                if (!only.equalsIgnoreCase("all") && !only.equalsIgnoreCase(m.id)) {
                    continue;
                }
                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;
                for (State.Txn t : call.state.report(m, null, null, null)) {
                    if (moved(t)) {
                        if (t.fields.containsKey(MoneyEndpoints.CREDIT)) {
                            credit = credit.add(t.amount);
                        } else {
                            debit = debit.add(t.amount);
                        }
                    }
                }
                rows.add(Json.obj("Member_ID", m.id, "Member_Name", m.name, "Current_Wallet", Json.money(m.wallet),
                        "Credit", Json.money(credit), "Debit", Json.money(debit)));
            }
            return Json.write(Json.obj("History", rows));
        });

        // the distributor's own bank account
        backend.on("distibutormybank.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            if (!d.extra.containsKey("bank.Acc_Number")) {
                return Json.failure("No Bank Account Added");
            }
            Map<String, Object> row = Json.obj("Status", "True", "Message", "Success");
            for (String key : new String[] {"Acc_Number", "Acc_Holder_Name", "Bank_Name", "Ifsc_Code", "Acc_Type", "Branch_Name"}) {
                row.put(key, d.extra.get("bank." + key));
            }
            return Json.array(row);
        });
        backend.on("distibutoraddselfbank.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            String ifsc = call.get("Ifsc_Code").toUpperCase(Locale.ROOT);
            if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return Json.failure("Invalid IFSC Code");
            }
            if (!call.get("Acc_Number").matches("[0-9]{9,18}")) {
                return Json.failure("Invalid Account Number");
            }
            for (String key : new String[] {"Acc_Number", "Acc_Holder_Name", "Bank_Name", "Acc_Type", "Branch_Name"}) {
                d.extra.put("bank." + key, call.get(key));
            }
            d.extra.put("bank.Ifsc_Code", ifsc);
            return Json.array(Json.obj("Status", "True", "Message", "Bank Account Saved Successfully"));
        });

        // login history and profile
        backend.on("distibutorloginhistory.aspx", call -> {
            State.Member d = distributor(call);
            List<Object> rows = new ArrayList<>();
            if (d != null) {
                for (Map<String, String> row : call.state.data("loginhistory.csv")) {
                    if (row.get("member").equals(d.id)) {
                        rows.add(Json.obj("Login_IP", row.get("ip"), "Login_Time", row.get("time")));
                    }
                }
                for (String time : d.extra.getOrDefault("logins", "").split(";")) {
                    if (!time.isEmpty()) {
                        rows.add(Json.obj("Login_IP", "127.0.0.1", "Login_Time", time));
                    }
                }
                Collections.reverse(rows);
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
        backend.on("distibutormyprofile.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null || !d.password.equals(call.get("cpass"))) {
                return Json.failure("Invalid Session");
            }
            return Json.array(Json.obj("Status", "True", "Name", d.name, "Email_Id", d.email, "Mobile_Number", d.mobile,
                    "Address", StartEndpoints.extra(d, "address"), "Land_Mark", StartEndpoints.extra(d, "landmark"),
                    "State", StartEndpoints.extra(d, "state"), "City", StartEndpoints.extra(d, "city"),
                    "Pin_Code", StartEndpoints.extra(d, "zip")));
        });

        // ID tokens: buy (self token), give to a member, reports
        backend.on("selftokenamount.aspx", call -> {
            State.Member d = distributor(call);
            int count = count(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            if (count < 1) {
                return Json.failure("Please Enter Valid Token");
            }
            return Json.array(Json.obj("Status", "True", "Amount", Json.money(TOKEN_PRICE.multiply(BigDecimal.valueOf(count)))));
        });
        backend.on("addselftoken.aspx", call -> {
            State.Member d = distributor(call);
            int count = count(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            if (count < 1) {
                return Json.failure("Please Enter Valid Token");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("No_OF_Token", String.valueOf(count));
            State.Txn t = call.state.debit(d, TOKEN_PURCHASE, TOKEN_PRICE.multiply(BigDecimal.valueOf(count)), fields);
            if (t == null) {
                return Json.failure("Insufficient Balance");
            }
            d.extra.put("tokens", String.valueOf(tokens(d) + count));
            tokenMove(d, t.id, count, "Credit");
            return Json.array(Json.obj("Status", "True", "Message", count + " Token Added Successfully. Txn Id " + t.id));
        });
        backend.on("selftokenreport.aspx", call -> {
            State.Member d = distributor(call);
            List<Object> rows = new ArrayList<>();
            if (d != null) {
                for (State.Txn t : newestFirst(call.state.report(d, TOKEN_PURCHASE, null, null))) {
                    rows.add(Json.obj("Nunber_OF_Token", BbpsReportEndpoints.f(t, "No_OF_Token"), "Amount", Json.money(t.amount),
                            "Date", t.at.format(State.DATE_TIME), "Txn_ID", t.id));
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
        backend.on("addtoken.aspx", call -> {
            State.Member d = distributor(call);
            if (d == null) {
                return Json.failure("Invalid Session");
            }
            State.Member m = call.state.byId(call.get("Memberid"));
            if (m == null || !d.id.equals(m.extra.get("parent"))) {
                return Json.failure("Member Not Found");
            }
            int count = count(call);
            if (count < 1) {
                return Json.failure("Please Enter Valid Token");
            }
            if (tokens(d) < count) {
                return Json.failure("Insufficient Token. Available Token " + tokens(d));
            }
            d.extra.put("tokens", String.valueOf(tokens(d) - count));
            m.extra.put("tokens", String.valueOf(tokens(m) + count));
            String id = call.state.newId();
            tokenMove(d, id, count, "Debit");
            tokenMove(m, id, count, "Credit");
            return Json.array(Json.obj("Status", "True", "Message", count + " Token Transferred To " + m.name
                    + " (" + m.id + ")"));
        });
        backend.on("tokenreport.aspx", call -> {
            State.Member d = distributor(call);
            String only = call.get("Memberid");
            List<Object> rows = new ArrayList<>();
            for (State.Member m : members(call.state, d)) {
                if (only.equalsIgnoreCase("all") || only.equalsIgnoreCase(m.id)) {
                    rows.add(Json.obj("Member_Id", m.id, "Available_Token", String.valueOf(tokens(m)),
                            "Date", m.extra.getOrDefault("tokens.date", "")));
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
        backend.on("tokendetail.aspx", call -> {
            State.Member d = distributor(call);
            String only = call.get("memberid");
            List<Object> rows = new ArrayList<>();
            for (State.Member m : members(call.state, d)) {
                if (!only.equalsIgnoreCase("all") && !only.equalsIgnoreCase(m.id)) {
                    continue;
                }
                String moves = m.extra.getOrDefault("tokens.moves", "");
                for (String move : moves.isEmpty() ? new String[0] : moves.split(";")) {
                    String[] p = move.split("\\|");
                    rows.add(Json.obj("Member_Id", m.id, "Txn_Id", p[0], "NO_OF_Token", p[1], "Date", p[2], "Type", p[3]));
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
    }

    /** Puts the members of distributor_members.csv under their distributor and the seed fund requests in State. */
    static void seed(State state) {
        for (Map<String, String> row : state.data("distributor_members.csv")) {
            State.Member m = state.byId(row.get("id"));
            if (m == null) {
                m = State.member(row);
                state.members.add(m);
            }
            m.extra.put("parent", row.get("parent"));
            m.extra.put("status", row.get("status"));
            m.extra.put("zip", row.get("pin"));
            m.extra.put("state", row.get("state"));
            m.extra.put("city", row.get("city"));
            m.extra.put("landmark", row.get("landmark"));
            m.extra.put("landline", row.get("landline"));
            m.extra.put("address", row.get("address"));
            m.extra.put("kyc", row.get("kyc"));
            m.extra.put("tokens", row.get("tokens"));
        }
        State.Member dist = state.byId("DT2001");
        if (dist != null) {
            dist.extra.putIfAbsent("tokens", "5");
            dist.extra.putIfAbsent("address", "21 Aminabad Road");
            dist.extra.putIfAbsent("landmark", "Opp. Post Office");
            dist.extra.putIfAbsent("state", "Uttar Pradesh");
            dist.extra.putIfAbsent("city", "Lucknow");
            dist.extra.putIfAbsent("zip", "226018");
        }
        for (Map<String, String> row : state.data("fundrequests.csv")) {
            State.Member m = state.byId(row.get("member"));
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("To_Member", row.get("to"));
            fields.put("From_Bank", row.get("from_bank"));
            fields.put("To_Bank", row.get("to_bank"));
            fields.put("Payment_Mode", row.get("payment_mode"));
            fields.put("Check_OR_Ddnumber", row.get("ddnumber"));
            fields.put("Check_Date", row.get("date").substring(0, 10));
            fields.put("Remark", row.get("remark"));
            fields.put("Payment_Proof", "");
            if (row.get("status").equals("Success")) {
                fields.put(MoneyEndpoints.CREDIT, "Yes");
            }
            State.Txn t = state.record(m, MoneyEndpoints.FUND_REQUEST, new BigDecimal(row.get("amount")), row.get("status"), fields);
            t.at = LocalDateTime.parse(row.get("date"), State.DATE_TIME);
        }
    }

    /** The distributor a request names by MobileNo (or Mobile_Number) with its T-PIN (Tpass), or null. */
    static State.Member distributor(Call call) {
        State.Member d = call.state.byMobile(call.get("MobileNo", "Mobile_Number"));
        return d != null && d.tpin.equals(call.get("Tpass")) && !d.role.equalsIgnoreCase("Retailer") ? d : null;
    }

    static List<State.Member> members(State state, State.Member d) {
        List<State.Member> out = new ArrayList<>();
        for (State.Member m : state.members) {
            if (d != null && d.id.equals(m.extra.get("parent"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The member types, highest first, and the prefix of their member ids (as the seeds: SH4001, MD3001, DT2001, RT1001). */
    static final List<String> ROLES = java.util.Arrays.asList("State Head", "Master Distributor", "Distributor", "Retailer");
    static final List<String> ID_PREFIXES = java.util.Arrays.asList("SH", "MD", "DT", "RT");

    /** The member types a role registers. */
    static List<String> typesBelow(String role) {
        int at = ROLES.indexOf(role);
        return at < 0 ? Collections.emptyList() : ROLES.subList(at + 1, ROLES.size());
    }

    /** The prefix of a new member's id by the member type. */
    static String idPrefix(String type) {
        for (int i = 0; i < ROLES.size(); i++) {
            if (ROLES.get(i).equalsIgnoreCase(type)) {
                return ID_PREFIXES.get(i);
            }
        }
        return "RT";
    }

    /** distibutormymember.aspx / distibutordeactivemember.aspx: the members (all or one, by status). */
    static String memberList(Call call, String status) {
        State.Member d = distributor(call);
        String only = call.get("Memberid");
        List<Object> rows = new ArrayList<>();
        for (State.Member m : members(call.state, d)) {
            String memberStatus = m.extra.getOrDefault("status", "Active");
            if ((status != null && !status.equalsIgnoreCase(memberStatus))
                    || (!only.isEmpty() && !only.equalsIgnoreCase("all") && !only.equalsIgnoreCase(m.id))) {
                continue;
            }
            rows.add(Json.obj("Member_Id", m.id, "First_Name", StartEndpoints.firstName(m), "Last_Name", StartEndpoints.lastName(m),
                    "Email_Id", m.email, "Mobile_Number", m.mobile, "Pin_Code", StartEndpoints.extra(m, "zip"),
                    "State", StartEndpoints.extra(m, "state"), "City", StartEndpoints.extra(m, "city"),
                    "Land_Mark", StartEndpoints.extra(m, "landmark"), "Land_Line", StartEndpoints.extra(m, "landline"),
                    "Address", StartEndpoints.extra(m, "address"), "Aeps_Kyc", m.extra.getOrDefault("kyc", "Approved"),
                    "Status", memberStatus, "Member_Type", m.role));
        }
        return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
    }

    static int tokens(State.Member m) {
        try {
            return Integer.parseInt(m.extra.getOrDefault("tokens", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number of tokens a request asks for (No_OF_Token), or 0 when it is not a whole number. */
    static int count(Call call) {
        try {
            return Integer.parseInt(call.get("No_OF_Token").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Notes a token movement of the member (tokendetail.aspx lists them). */
    static void tokenMove(State.Member m, String id, int count, String type) {
        String when = LocalDateTime.now().format(State.DATE_TIME);
        m.extra.merge("tokens.moves", id + "|" + count + "|" + when + "|" + type, (a, b) -> a + ";" + b);
        m.extra.put("tokens.date", when);
    }

    /** A Txn that changed its member's wallet (not a pending or refused request). */
    static boolean moved(State.Txn t) {
        return t.amount != null && t.amount.signum() > 0 && !(t.type.equals(MoneyEndpoints.FUND_REQUEST) && !t.fields.containsKey(MoneyEndpoints.CREDIT))
                && !t.status.equalsIgnoreCase("Failure") && !t.status.equalsIgnoreCase("Failed");
    }

    static String narration(State.Txn t) {
        String text = t.fields.getOrDefault("Narration", "");
        String to = t.fields.get("To_Member");
        String who = t.type.equals(FUND_TRANSFER) && to != null ? " to " + to : "";
        return t.type + who + (text.isEmpty() ? "" : " - " + text) + " (Txn " + t.id + ")";
    }

    static List<State.Txn> newestFirst(List<State.Txn> txns) {
        List<State.Txn> out = new ArrayList<>(txns);
        out.sort((a, b) -> b.at.compareTo(a.at));
        return out;
    }

    /** A date the app sends (yyyy-MM-dd, or dd/MM/yyyy, dd-MM-yyyy), or null when empty or unreadable. */
    static LocalDate date(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy/MM/dd"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (Exception e) {
                // next form
            }
        }
        return null;
    }
}
