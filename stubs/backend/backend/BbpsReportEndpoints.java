/*
 * Part of the backend stand-in (see Backend): the endpoints of the insurance enrollment, and the reports that
 * every BBPS bill screen shares: lpghistory.aspx (one biller type) and bbpsapihistory.aspx (all billers).
 * Both list the transactions that lpgbillpay.aspx (BbpsPaymentEndpoints) records, by type and date range.
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BbpsReportEndpoints {
    private BbpsReportEndpoints() {
    }

    static void register(Backend backend) {
        // the report of one biller type (Type=LIC, Insurance, Health Insurance, EMI, Hospital, ...):
        // {"Total_Amount","Total_Count","History":[{Field1_Name..Field4_Value, Coustomer_Name, Txn_ID, ...}]}
        backend.on("lpghistory.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !call.state.tpinMatches(m, call)) {
                return Json.write(totals(new ArrayList<>(), "Invalid Request"));
            }
            String type = call.get("Type");
            List<Object> rows = new ArrayList<>();
            List<State.Txn> txns = call.state.report(m, type, null, null);
            txns.removeIf(t -> !inRange(t, call));
            for (State.Txn t : txns) {
                rows.add(Json.obj("Field1_Name", f(t, "Field1_Name"), "Field2_Name", f(t, "Field2_Name"),
                        "Field3_Name", f(t, "Field3_Name"), "Field4_Name", f(t, "Field4_Name"),
                        "Field1_Value", f(t, "Field1_Value"), "Field2_Value", f(t, "Field2_Value"),
                        "Field3_Value", f(t, "Field3_Value"), "Field4_Value", f(t, "Field4_Value"),
                        "Coustomer_Name", f(t, "Coustomer_Name"), "Txn_ID", t.id, "Biller_Name", f(t, "Biller_Name"),
                        "Amount", t.amount.setScale(2).toPlainString(), "Date_Time", t.at.format(State.DATE_TIME),
                        "Due_Date", f(t, "Due_Date"), "Status", t.status, "Dispute", disputed(t), "srno", t.id));
            }
            Map<String, Object> answer = totals(txns, "Success");
            answer.put("History", rows);
            return Json.write(answer);
        });

        // the BBPS history of every biller type: {"Total_Amount","Total_Count","History":[{Kno, Board, Category, ...}]}
        backend.on("bbpsapihistory.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !call.state.tpinMatches(m, call)) {
                return Json.write(totals(new ArrayList<>(), "Invalid Request"));
            }
            List<State.Txn> txns = call.state.report(m, null, null, null);
            txns.removeIf(t -> !t.fields.containsKey("Biller_Name") || !inRange(t, call));
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : txns) {
                rows.add(Json.obj("Kno", f(t, "Field1_Value"), "Custmer_name", f(t, "Coustomer_Name"),
                        "Bill_due_date", f(t, "Due_Date"), "Bill_amount", t.amount.setScale(2).toPlainString(),
                        "Txn_id", t.id, "Date", t.at.format(State.DAY), "Time", t.at.format(State.TIME),
                        "Board", f(t, "Biller_Name"), "Dispute", disputed(t), "srno", t.id, "Category", t.type,
                        "Status", t.status));
            }
            Map<String, Object> answer = totals(txns, "Success");
            answer.put("History", rows);
            return Json.write(answer);
        });

        // insurance enrollment: the web form the app shows in its WebView, for the member who opens it; the form
        // posted back records the enrollment (every field filled) and answers its id
        backend.on("InsuranceEnrollmentapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null) {
                return "<html><body><h3>Insurance Enrollment</h3><p>Invalid member</p></body></html>";
            }
            String customer = call.get("customer_name").trim(), mobile = call.get("mobile").trim();
            if (!customer.isEmpty() && !mobile.isEmpty()) {
                State.Txn t = call.state.record(m, "Insurance Enrollment", BigDecimal.ZERO, "Success",
                        Map.of("Coustomer_Name", customer, "Mobile_No", mobile));
                return "<html><body><h3>Insurance Enrollment</h3><p>" + customer + " (" + mobile
                        + ") is enrolled. Enrollment ID: " + t.id + "</p></body></html>";
            }
            return "<html><body><h3>Insurance Enrollment</h3><p>Agent: " + m.name + " (" + m.id + ")</p>"
                    + (call.has("customer_name") ? "<p>Please fill in every field</p>" : "")
                    + "<form method=\"post\" action=\"InsuranceEnrollmentapi.aspx?memberid=" + m.id + "\">"
                    + "<input name=\"customer_name\" placeholder=\"Customer Name\"/>"
                    + "<input name=\"mobile\" placeholder=\"Mobile Number\"/>"
                    + "<input type=\"submit\" value=\"Enroll\"/></form></body></html>";
        });
    }

    /** The totals of the success transactions: Total_Amount and Total_Count, as the report headers show them. */
    static Map<String, Object> totals(List<State.Txn> txns, String message) {
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (State.Txn t : txns) {
            if ("Success".equalsIgnoreCase(t.status)) {
                sum = sum.add(t.amount);
                count++;
            }
        }
        return Json.obj("Status", "Success".equals(message) ? "True" : "False", "Message", message,
                "Total_Amount", sum.setScale(2).toPlainString(), "Total_Count", String.valueOf(count),
                "History", new ArrayList<>());
    }

    static String f(State.Txn t, String name) {
        String v = t.fields.get(name);
        return v == null ? "" : v;
    }

    static String disputed(State.Txn t) {
        return t.dispute == null || t.dispute.isEmpty() ? "0" : "1";
    }

    /**
     * Whether the transaction lies in the request's date range (fromdate / todate; the reports send
     * them swapped, so either order is taken). Without dates: today's transactions.
     */
    static boolean inRange(State.Txn t, Call call) {
        LocalDate a = date(call.get("fromdate", "FromDate", "from_date"));
        LocalDate b = date(call.get("todate", "ToDate", "to_date"));
        if (a == null && b == null) {
            a = b = LocalDate.now();
        } else if (a == null) {
            a = b;
        } else if (b == null) {
            b = LocalDate.now().isBefore(a) ? a : LocalDate.now();
        }
        LocalDate from = a.isAfter(b) ? b : a;
        LocalDate to = a.isAfter(b) ? a : b;
        LocalDate d = t.at.toLocalDate();
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** A date the app sends: d-M-yyyy, dd/MM/yyyy, yyyy-MM-dd (any of / - . as separator); null when absent. */
    static LocalDate date(String s) {
        String[] p = s.trim().split("[-/.]");
        if (p.length != 3) {
            return null;
        }
        try {
            int x = Integer.parseInt(p[0].trim()), y = Integer.parseInt(p[1].trim()), z = Integer.parseInt(p[2].trim());
            return p[0].trim().length() == 4 ? LocalDate.of(x, y, z) : LocalDate.of(z, y, x);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
