/*
 * Part of the backend stand-in (see Backend): the endpoints of the traffic e-challan
 * (search by challan, vehicle or DL number, pay, report). The hospital, education fees, housing society
 * and municipal tax screens pay through lpgprovider/lpgfetch/lpgbillpay (BbpsPaymentEndpoints) and list through
 * lpghistory.aspx (BbpsReportEndpoints).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChallanEndpoints {
    private ChallanEndpoints() {
    }

    static final String[] OFFENCES = {"Over speeding", "Jumping red light", "Driving without helmet",
            "Driving without seat belt", "Wrong side driving", "No parking"};
    static final String[] OWNERS = {"Ramesh Kumar", "Suresh Yadav", "Anita Singh", "Mohd Arif", "Pooja Verma"};

    static void register(Backend backend) {
        // search: type 1 challan number, 2 vehicle number (with chassis or engine number), 3 DL number;
        // parm1 the number searched. {"status","message","results":[{challan_no, amount, offences, ...}]}
        backend.on("echallandetails.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("status", "Failed", "message", "Invalid Request", "results", Json.list()));
            }
            String type = call.get("type");
            String number = call.get("parm1").trim().toUpperCase();
            if (number.isEmpty() || !(type.equals("1") || type.equals("2") || type.equals("3"))) {
                return Json.write(Json.obj("status", "Failed", "message", "Invalid search", "results", Json.list()));
            }
            if (type.equals("2") && call.get("parm2").trim().isEmpty() && call.get("parm3").trim().isEmpty()) {
                return Json.write(Json.obj("status", "Failed", "message", "Enter Chassis Number OR Engine Number",
                        "results", Json.list()));
            }
            List<Object> results = new ArrayList<>(pending(m, type, number));
            if (results.isEmpty()) {
                return Json.write(Json.obj("status", "Failed", "message", "No pending challan found for " + number,
                        "results", Json.list()));
            }
            return Json.write(Json.obj("status", "Success", "message", "Success", "results", results));
        });

        // pay every pending challan of the search (parm1 challan, parm2 vehicle, parm3 engine, parm4 chassis,
        // parm5 DL number): the amount must be their total. [{"Status","Message"}]
        backend.on("echallanbillpay.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid T-PIN");
            }
            String type = !call.get("parm1").trim().isEmpty() ? "1" : !call.get("parm2").trim().isEmpty() ? "2" : "3";
            String number = call.get(type.equals("1") ? "parm1" : type.equals("2") ? "parm2" : "parm5").trim().toUpperCase();
            List<Map<String, Object>> challans = number.isEmpty() ? new ArrayList<>() : pending(m, type, number);
            if (challans.isEmpty()) {
                return Json.failure("No pending challan found");
            }
            int total = 0;
            List<String> numbers = new ArrayList<>();
            for (Map<String, Object> c : challans) {
                total += (Integer) c.get("amount");
                numbers.add((String) c.get("challan_no"));
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.get("Amount").trim());
            } catch (NumberFormatException e) {
                return Json.failure("Invalid Amount");
            }
            if (amount.compareTo(BigDecimal.valueOf(total)) != 0) {
                return Json.failure("Amount does not match the challan total of Rs " + total);
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("challan_no", String.join(",", numbers));
            fields.put("vehicle_no", call.get("parm2").trim().toUpperCase());
            fields.put("engine_number", call.get("parm3").trim().toUpperCase());
            fields.put("dl_no", call.get("parm5").trim().toUpperCase());
            fields.put("AccusedName", (String) challans.get(0).get("owner_name"));
            State.Txn t = call.state.debit(m, "Echallan", amount, fields);
            if (t == null) {
                return Json.failure("Insufficient Balance");
            }
            for (String n : numbers) {
                m.extra.put("echallan.paid." + n, t.id);
            }
            return Json.array(Json.obj("Status", "True", "Message",
                    "Challan paid successfully. Txn ID " + t.id + ", Amount Rs " + total));
        });

        // the report of paid challans: {"Total_Amount","Total_Count","History":[{Refid, amount, challan_no, ...}]}
        backend.on("echallanreport.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !call.state.tpinMatches(m, call)) {
                return Json.write(BbpsReportEndpoints.totals(new ArrayList<>(), "Invalid Request"));
            }
            List<State.Txn> txns = call.state.report(m, "Echallan", null, null);
            txns.removeIf(t -> !BbpsReportEndpoints.inRange(t, call));
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : txns) {
                rows.add(Json.obj("Refid", t.id, "amount", t.amount.setScale(2).toPlainString(),
                        "challan_no", BbpsReportEndpoints.f(t, "challan_no"), "vehicle_no", BbpsReportEndpoints.f(t, "vehicle_no"),
                        "engine_number", BbpsReportEndpoints.f(t, "engine_number"), "dl_no", BbpsReportEndpoints.f(t, "dl_no"),
                        "lastdate", t.at.format(State.DATE_TIME), "AccusedName", BbpsReportEndpoints.f(t, "AccusedName")));
            }
            Map<String, Object> answer = BbpsReportEndpoints.totals(txns, "Success");
            answer.put("History", rows);
            return Json.write(answer);
        });
    }

    /**
     * The challans still unpaid for a search, computed from the number: a number ending in 0 has none;
     * otherwise 1 to 3 challans (one offence each), their penalties from the number's characters.
     * A challan number search finds that one challan.
     */
    static List<Map<String, Object>> pending(State.Member m, String type, String number) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (number.endsWith("0")) {
            return out;
        }
        int seed = 0;
        for (char c : number.toCharArray()) {
            seed = seed * 31 + c;
        }
        seed = Math.abs(seed % 100000);
        int count = type.equals("1") ? 1 : 1 + seed % 3;
        for (int i = 0; i < count; i++) {
            String challanNo = type.equals("1") ? number : "CH" + String.format("%05d", (seed + 7919 * i) % 100000);
            if (m.extra.containsKey("echallan.paid." + challanNo)) {
                continue;
            }
            int penalty = 100 * (1 + (seed / 7 + 13 * i) % 20);
            String offences = Json.write(Json.list(Json.obj("offence_name", OFFENCES[(seed + i) % OFFENCES.length],
                    "penalty", String.valueOf(penalty))));
            out.add(Json.obj("challan_no", challanNo,
                    "date_time", String.format("%02d/%02d/2024 %02d:%02d:00", 1 + (seed + i) % 28, 1 + (seed / 3 + i) % 12,
                            8 + (seed + i) % 12, (seed + 17 * i) % 60),
                    "owner_name", OWNERS[seed % OWNERS.length], "challan_status", "Pending", "amount", penalty,
                    "transaction_id", "", "offences", offences));
        }
        return out;
    }
}
