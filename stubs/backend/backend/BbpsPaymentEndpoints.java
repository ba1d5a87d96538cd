/*
 * Part of the backend stand-in (see Backend): the endpoints of bill payments: the BBPS pay flow that
 * every bill screen shares (lpgprovider / lpgfetch / lpgbillpay), the Hathway and credit card reports,
 * credit card bill payment, and the gas agency look-ups that the gas services screens make on other hosts.
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class BbpsPaymentEndpoints {
    private BbpsPaymentEndpoints() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final String[] NAMES = {"Suresh Verma", "Anita Sharma", "Mohd Irfan", "Kavita Singh",
            "Rajesh Gupta", "Pooja Yadav", "Vikram Mehta", "Sunita Devi"};

    static void register(Backend backend) {
        // BBPS: the billers of a service (Type), a bill fetched for the values entered, its payment
        backend.on("lpgprovider.aspx", BbpsPaymentEndpoints::providers);
        backend.on("lpgfetch.aspx", BbpsPaymentEndpoints::fetch);
        backend.on("lpgbillpay.aspx", BbpsPaymentEndpoints::pay);

        // Hathway report: the member's Hathway payments (lpgbillpay Type "Hathway Broadband")
        backend.on("hathwayhistory.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.failure("Invalid Request");
            }
            List<Object> rows = new ArrayList<>();
            MoneyEndpoints.Totals totals = new MoneyEndpoints.Totals();
            for (State.Txn t : report(call, m, "Hathway Broadband")) {
                totals.add(t);
                rows.add(Json.obj("srno", t.id, "Txn_ID", t.id, "K_Number", t.fields.getOrDefault("Field1_Value", ""),
                        "Custmer_name", t.fields.getOrDefault("Coustomer_Name", ""), "Bill_Amount", Json.money(t.amount),
                        "Status", t.status, "Last_Update", t.at.format(State.DATE_TIME),
                        "Dispute", t.dispute.isEmpty() ? "0" : "1", "Bill_Due_Date", t.fields.getOrDefault("Due_Date", ""),
                        "Board_Name", t.fields.getOrDefault("Biller_Name", "")));
            }
            return Json.write(totals.answer(rows));
        });

        // credit card bill payment and its report
        backend.on("creditapi.aspx", BbpsPaymentEndpoints::creditPay);
        backend.on("credithistoryapi.aspx", BbpsPaymentEndpoints::creditHistory);

        // gas agency look-ups (other hosts): the consumer of a mobile number, and the booking orders
        backend.on("amazongas.php", BbpsPaymentEndpoints::gasConsumer);
        backend.on("paytm.php", BbpsPaymentEndpoints::gasConsumerNumber);
        backend.on("umangorder.php", BbpsPaymentEndpoints::gasOrders);
        backend.on("umangcuconsdetail.php", BbpsPaymentEndpoints::gasConsumerDetail);
    }

    // ------------------------------------------------------------------ BBPS

    /** The billers of data file bbps_billers.csv of the Type asked (every shape the bill screens parse). */
    static String providers(Call call) {
        String type = call.get("Type");
        List<Object> history = new ArrayList<>(), ids = new ArrayList<>(), names = new ArrayList<>(),
                categories = new ArrayList<>(), definitions = new ArrayList<>(), values = new ArrayList<>();
        for (Map<String, String> b : call.state.data("bbps_billers.csv")) {
            if (!b.get("Type").equalsIgnoreCase(type.trim())) {
                continue;
            }
            List<Object> fields = new ArrayList<>();
            for (String f : b.get("Fields").split(";")) {
                fields.add(Json.obj("field_name", f));
            }
            String count = String.valueOf(fields.size());
            history.add(Json.obj("biller_id", b.get("Biller_ID"), "biller_name", b.get("Biller_Name"),
                    "bill_details_input_parameters", fields));
            ids.add(Json.obj("Biller_ID", b.get("Biller_ID")));
            names.add(Json.obj("Biller_name", b.get("Biller_Name")));
            categories.add(Json.obj("categoryCode", count));
            definitions.add(Json.obj("field_definition", Json.write(fields)));
            values.add(Json.obj("bbps_id", b.get("Biller_ID"), "operator_name", b.get("Biller_Name"),
                    "field_type", count, "fieldData", Json.write(fields)));
        }
        if (history.isEmpty()) {
            return Json.write(Json.obj("Status", "False", "Message", "No biller for " + type));
        }
        return Json.write(Json.obj("Status", "True", "Message", "Success", "History", history,
                "Biller_list", ids, "Biller_name", names, "categoryCode", categories, "field_definition", definitions,
                "value", values));
    }

    static Map<String, String> biller(State state, String id) {
        return state.row("bbps_billers.csv", "Biller_ID", id);
    }

    /** A JSON body of the bill screens: Member_ID, Tpass, Biller_ID, tags [{name, value}], then Ref_Id, Amount, Type. */
    static JSONObject body(Call call) throws Exception {
        String text = call.params.get("body");
        return new JSONObject(text == null || text.trim().isEmpty() ? "{}" : text);
    }

    /** The bill of the values entered: its amount and customer follow from the biller and the values. */
    static String fetch(Call call) throws Exception {
        JSONObject body = body(call);
        State.Member m = call.state.byId(body.optString("Member_ID"));
        if (m == null) {
            return bbpsFailure("Invalid Member");
        }
        if (!m.tpin.equals(body.optString("Tpass"))) {
            return bbpsFailure("Invalid T-PIN");
        }
        Map<String, String> biller = biller(call.state, body.optString("Biller_ID"));
        if (biller == null) {
            return bbpsFailure("Invalid Biller");
        }
        JSONArray tags = body.optJSONArray("tags");
        if (tags == null || tags.length() == 0) {
            return bbpsFailure("Please enter the bill details");
        }
        StringBuilder key = new StringBuilder(biller.get("Biller_ID"));
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            String value = tag.optString("value").trim();
            // a consumer's number or id (the first field) has at least 4 characters; the others may be left out
            if (i == 0 && value.length() < 4) {
                return bbpsFailure("Invalid " + tag.optString("name"));
            }
            key.append('|').append(value);
        }
        int hash = Math.abs(key.toString().hashCode() % 100000);
        BigDecimal amount = BigDecimal.valueOf(100 + hash % 4900).setScale(2);
        // an LPG booking names the consumer as the gas look-ups do (by the LPG id, else by the mobile number)
        String lpgId = biller.get("Type").equalsIgnoreCase("LPG Gas") ? gasConsumerOf(tags) : null;
        String customer = lpgId != null ? consumerName(lpgId) : NAMES[hash % NAMES.length];
        String refId = "BR" + call.state.newId();
        String due = LocalDate.now().plusDays(10).format(State.DAY);
        Map<String, String> bill = new LinkedHashMap<>();
        bill.put("Biller_ID", biller.get("Biller_ID"));
        bill.put("Biller_Name", biller.get("Biller_Name"));
        bill.put("Coustomer_Name", customer);
        for (int i = 0; i < tags.length() && i < 4; i++) {
            bill.put("Field" + (i + 1) + "_Name", tags.getJSONObject(i).optString("name"));
            bill.put("Field" + (i + 1) + "_Value", tags.getJSONObject(i).optString("value"));
        }
        bill.put("Ref_Id", refId);
        bill.put("Due_Date", due);
        bill.put("Bill_Amount", amount.toPlainString());
        m.extra.put("bbps:" + refId, new JSONObject(bill).toString());
        return Json.write(Json.obj("Status", "Success", "message", "Bill fetched successfully", "amount",
                amount.toPlainString(), "Customer_Name", customer, "ref_id", refId, "Due_Date", due,
                "Biller_Name", biller.get("Biller_Name")));
    }

    /** Pays a fetched bill (Ref_Id): checks the T-PIN and the balance, debits the wallet under the Type sent. */
    static String pay(Call call) throws Exception {
        JSONObject body = body(call);
        State.Member m = call.state.byId(body.optString("Member_ID"));
        if (m == null) {
            return bbpsFailure("Invalid Member");
        }
        if (!m.tpin.equals(body.optString("Tpass"))) {
            return bbpsFailure("Invalid T-PIN");
        }
        String fetched = m.extra.get("bbps:" + body.optString("Ref_Id"));
        if (fetched == null) {
            return bbpsFailure("Bill not fetched: fetch the bill first");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(body.optString("Amount").trim());
        } catch (NumberFormatException e) {
            return bbpsFailure("Invalid Amount");
        }
        JSONObject bill = new JSONObject(fetched);
        Map<String, String> fields = new LinkedHashMap<>();
        for (java.util.Iterator<String> names = bill.keys(); names.hasNext(); ) {
            String name = names.next();
            fields.put(name, bill.optString(name));
        }
        fields.put("Mobile_No", m.mobile);
        String type = body.optString("Type");
        State.Txn t = call.state.debit(m, type, amount, fields);
        if (t == null) {
            return bbpsFailure("Insufficient Balance");
        }
        m.extra.remove("bbps:" + body.optString("Ref_Id"));
        t.fields.put("Txn_ID", t.id);
        t.fields.put("BBPSRefNo", "BBPS" + t.id);
        t.fields.put("Operator_Ref", "OP" + t.id);
        return Json.write(Json.obj("Status", "Success", "message", "Bill paid successfully. Txn ID " + t.id,
                "TransID", t.id, "BBPSRefNo", "BBPS" + t.id, "operator_ref", "OP" + t.id,
                "narration", type + " bill of " + fields.get("Biller_Name") + " paid"));
    }

    /** The failure of the BBPS endpoints (their listeners read Status and message, the LPG screen also these ids). */
    static String bbpsFailure(String message) {
        return Json.write(Json.obj("Status", "Failed", "message", message, "TransID", "", "BBPSRefNo", "",
                "operator_ref", "", "narration", message));
    }

    // ------------------------------------------------------------------ credit card

    static String creditPay(Call call) {
        State.Member m = call.state.byId(call.get("memberid"));
        if (m == null || !m.tpin.equals(call.get("tpass"))) {
            return Json.failure("Invalid T-PIN");
        }
        String card = call.get("Credit_Card_No").replace(" ", "");
        if (!card.matches("\\d{16}")) {
            return Json.failure("Invalid Credit Card Number");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.get("Amount").trim());
        } catch (NumberFormatException e) {
            return Json.failure("Invalid Amount");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Coustomer_Name", call.get("Coustomer_Name"));
        fields.put("Credit_Card_No", card);
        fields.put("Mobile_No", call.get("Mobile_No"));
        fields.put("Email_Id", call.get("Email_Id"));
        fields.put("Ifsc_Code", call.get("Ifsc_Code"));
        State.Txn t = call.state.debit(m, "Credit Card", amount, fields);
        if (t == null) {
            return Json.failure("Insufficient Balance");
        }
        return Json.array(Json.obj("Status", "True", "Message", "Credit card bill paid successfully. Txn ID " + t.id,
                "Txn_ID", t.id));
    }

    static String creditHistory(Call call) {
        State.Member m = call.state.byId(call.get("memberid"));
        if (m == null || !m.tpin.equals(call.get("tpass"))) {
            return Json.failure("Invalid Request");
        }
        List<Object> rows = new ArrayList<>();
        MoneyEndpoints.Totals totals = new MoneyEndpoints.Totals();
        for (State.Txn t : report(call, m, "Credit Card")) {
            totals.add(t);
            String card = t.fields.getOrDefault("Credit_Card_No", "");
            rows.add(Json.obj("CardNumber", card.length() > 4 ? "XXXX XXXX XXXX " + card.substring(card.length() - 4) : card,
                    "CardOwner", t.fields.getOrDefault("Coustomer_Name", ""), "IFSC_Code", t.fields.getOrDefault("Ifsc_Code", ""),
                    "OrderId", t.id, "Api_Reference_Id", "CC" + t.id, "Date", t.at.format(State.DAY), "Time", t.at.format(TIME),
                    "Amount", Json.money(t.amount), "status", t.status));
        }
        Map<String, Object> answer = totals.answer(rows);
        answer.put("Status", "True");
        answer.put("History", answer.remove("History"));   // Status before History, as this report has them
        return Json.write(answer);
    }

    // ------------------------------------------------------------------ gas agency (other hosts)

    /** The LPG id of the consumer registered under a mobile number; the consumer's details follow from it. */
    static String lpgId(String mobile) {
        return "7" + mobile.substring(1) + "0";
    }

    static int consumerHash(String lpgId) {
        return Math.abs(lpgId.hashCode() % 100000);
    }

    static String consumerName(String lpgId) {
        return NAMES[consumerHash(lpgId) % NAMES.length];
    }

    /** The LPG id among a bill's values (tags): an LPG id itself, else the one of a mobile number; null when neither. */
    static String gasConsumerOf(JSONArray tags) {
        String mobile = null;
        for (int i = 0; i < tags.length(); i++) {
            String value = tags.optJSONObject(i).optString("value").trim();
            if (value.matches("7\\d{9}0")) {
                return value;
            }
            mobile = mobile == null && value.matches("[6-9]\\d{9}") ? value : mobile;
        }
        return mobile == null ? null : lpgId(mobile);
    }

    /** The distributor serving a consumer (gas_distributors.csv, chosen by the LPG id); its details follow from its code. */
    static Map<String, String> gasDistributor(State state, String lpgId) {
        List<Map<String, String>> rows = state.data("gas_distributors.csv");
        return rows.get(consumerHash(lpgId) % rows.size());
    }

    /** amazongas.php?type=&mob=: the LPG consumer registered under a mobile number (10 digits). */
    static String gasConsumer(Call call) {
        String mobile = call.get("mob");
        if (!mobile.matches("\\d{10}")) {
            return Json.write(Json.obj("status", "error", "data", "Consumer not found for mobile number " + mobile));
        }
        String lpgId = lpgId(mobile);
        int hash = consumerHash(lpgId);
        Map<String, String> d = gasDistributor(call.state, lpgId);
        return Json.write(Json.obj("status", "success", "bill", Json.obj(
                "customerDetails", Json.obj("customerName", consumerName(lpgId),
                        "customerAddress", (1 + hash % 200) + " Civil Lines, Lucknow"),
                "additionalDetails", Json.obj("Lpg_Id", lpgId, "DistributorCode", d.get("code"),
                        "CustomerContactNumber", mobile, "ConsumerNumber", String.valueOf(100000 + hash),
                        "RetailSalePrice", retailSalePrice(call.get("type")), "DistributorName", d.get("name"),
                        "DistributorAddress", d.get("address") + ", " + d.get("area") + ", " + d.get("city"),
                        "DistributorMobile", d.get("contact")))));
    }

    /** The price of a 14.2 kg cylinder of the provider (type 1 Indane, 2 Bharat, 3 HP). */
    static String retailSalePrice(String type) {
        return type.equals("2") ? "1102.50" : type.equals("3") ? "1105.00" : "1103.00";
    }

    /** paytm.php?number=: the consumer number of a mobile number (the fourth display value of the first cart item). */
    static String gasConsumerNumber(Call call) {
        String mobile = call.get("number");
        if (!mobile.matches("\\d{10}")) {
            return Json.write(Json.obj("status", Json.obj("result", "failure")));
        }
        String consumer = String.valueOf(100000 + consumerHash(lpgId(mobile)));
        List<Object> values = new ArrayList<>();
        for (String v : new String[]{mobile, "LPG", "Domestic", consumer}) {
            values.add(Json.obj("value", v));
        }
        return Json.write(Json.obj("status", Json.obj("result", "success"), "cart", Json.obj("cart_items",
                Json.list(Json.obj("service_options", Json.obj("actions", Json.list(Json.obj("displayValues", values))))))));
    }

    /**
     * umangcuconsdetail.php?consumerId=: the consumer of an LPG id (the one amazongas.php gives) with its cylinder
     * and its distributor, as the Indane profile and distributor screens read them; "F" for an id of no consumer.
     */
    static String gasConsumerDetail(Call call) {
        String lpgId = call.get("consumerId");
        if (!lpgId.matches("7\\d{9}0")) {
            return Json.write(Json.obj("rs", "F", "pd", Json.obj()));
        }
        int hash = consumerHash(lpgId);
        Map<String, String> d = gasDistributor(call.state, lpgId);
        return Json.write(Json.obj("rs", "S", "pd", Json.obj(
                "ConsumerDet", Json.obj("ConsumerName", consumerName(lpgId), "ConsumerId", lpgId,
                        "ConsumerStatus", "Active", "ConsumerRelType", "LPG", "ConsumerCategory", "Domestic",
                        "ConsumerNo", String.valueOf(100000 + hash), "ConsumerAddress", Json.obj(
                                "AddressLine1", String.valueOf(1 + hash % 200), "AddressLine2", "Civil Lines",
                                "AddressLine3", "Lucknow", "State", "Uttar Pradesh", "City", "Lucknow",
                                "District", "Lucknow", "Pincode", "226001")),
                "AssetDet", Json.obj("ProductDet", Json.list(Json.obj("ProductName", "14.2 Kg Cylinder",
                        "ProductPriceDet", Json.obj("RSP", retailSalePrice("1"))))),
                "DistributorDet", Json.obj("DistributorCode", d.get("code"),
                        "DistributorName", d.get("name"), "DistributorContact", d.get("contact"),
                        "DistributorAddress", Json.obj("AddressLine1", d.get("address"), "AddressLine2", d.get("area"),
                                "AddressLine3", d.get("city"), "State", d.get("state"), "City", d.get("city"),
                                "District", d.get("district"), "Pincode", d.get("pincode"))))));
    }

    /** umangorder.php?consumerId=: the LPG bookings (lpgbillpay Type "LPG Gas") paid for this consumer id. */
    static String gasOrders(Call call) {
        String consumer = call.get("consumerId");
        List<Object> orders = new ArrayList<>();
        for (State.Txn t : call.state.transactions) {
            if (t.type.equalsIgnoreCase("LPG Gas") && !consumer.isEmpty() && t.fields.containsValue(consumer)) {
                orders.add(Json.obj("OrderNo", t.id, "OrderDate", t.at.format(State.DAY), "BookingPrice", Json.money(t.amount),
                        "NoOfCylinder", "1", "Status", t.status.equalsIgnoreCase("Success") ? "Booked" : t.status,
                        "DeliveryDate", t.at.plusDays(3).format(State.DAY), "BankName", "", "BankAccount", "",
                        "SubsidyAmount", "0.00", "SubsidyTransferStatus", "", "InvoiceNumber", "INV" + t.id,
                        "AccountName", t.fields.getOrDefault("Coustomer_Name", "")));
            }
        }
        return Json.write(Json.obj("rs", "S", "pd", Json.obj("OrderDetails", orders)));
    }

    // ------------------------------------------------------------------ reports

    /**
     * The member's transactions of a type in the request's date range (fromdate / todate, either order; empty:
     * today) with the status filter "type" (all, Success, Pending, Failed / FAILURE).
     */
    static List<State.Txn> report(Call call, State.Member m, String type) {
        LocalDate a = date(call.get("fromdate")), b = date(call.get("todate"));
        LocalDate from = a.isBefore(b) ? a : b, to = a.isBefore(b) ? b : a;
        String status = call.get("type").trim().toLowerCase(Locale.ROOT);
        List<State.Txn> out = new ArrayList<>();
        for (State.Txn t : call.state.report(m, type, from, to)) {
            String s = t.status.toLowerCase(Locale.ROOT);
            if (status.isEmpty() || status.equals("all") || s.startsWith(status.substring(0, Math.min(4, status.length())))) {
                out.add(t);
            }
        }
        return out;
    }

    /** A date as the report screens send it (dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd, dd-MMM-yyyy); empty: today. */
    static LocalDate date(String text) {
        String s = text.trim();
        if (s.isEmpty()) {
            return LocalDate.now();
        }
        String[] p = s.split("[-/ .]+");
        try {
            if (p[0].length() == 4) {
                return LocalDate.of(Integer.parseInt(p[0]), month(p[1]), Integer.parseInt(p[2]));
            }
            return LocalDate.of(Integer.parseInt(p[2]), month(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    private static int month(String m) {
        if (m.matches("\\d+")) {
            return Integer.parseInt(m);
        }
        String[] names = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
        return java.util.Arrays.asList(names).indexOf(m.substring(0, 3).toLowerCase(Locale.ROOT)) + 1;
    }
}
