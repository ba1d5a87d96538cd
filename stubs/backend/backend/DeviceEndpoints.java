/*
 * Part of the backend stand-in (see Backend): the endpoints of micro ATM, POS and printers.
 * Micro ATM: the app reports each transaction the FingPay SDK made (microatmrecordapi.aspx); a successful cash
 * withdrawal credits the member's wallet with the cash paid out. POS: the card sales of the members' terminals are
 * what the acquiring bank reports (pos_transactions.csv, dated days before today); a settled batch credits its
 * amount less charges. The printer licence check refuses every member.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DeviceEndpoints {
    private DeviceEndpoints() {
    }

    /** The answer of the printer licence check: no member holds a printer licence here. */
    static final String NO_PRINTER_LICENCE = "Printer not registered. Please contact admin to activate printing.";
    static final String MICRO_ATM = "Micro ATM";
    static final String POS_SETTLEMENT = "POS Settlement";
    /** The acquirer's charge on a settled batch, in percent, and the GST on that charge, in percent. */
    static final BigDecimal MDR = new BigDecimal("1.00"), GST = new BigDecimal("18");

    static void register(Backend backend) {
        // the printer licence check every receipt print runs first: always refused
        backend.on("checkprinterapi.aspx", call -> Json.failure(NO_PRINTER_LICENCE));

        // the request the app hands the FingPay SDK, logged (a JSON body): nothing to record yet
        backend.on("microatmjson.aspx", call -> Json.write(Json.obj("Status", "True", "Message", "Received")));

        // the result the FingPay SDK gave: recorded once per txnid; a successful withdrawal (WDLS) credits the wallet
        backend.on("microatmrecordapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid Session");
            }
            String txnId = call.get("txnid").trim();
            if (txnId.isEmpty()) {
                return Json.failure("Transaction Id Missing");
            }
            for (State.Txn t : call.state.report(m, MICRO_ATM, null, null)) {
                if (txnId.equals(t.fields.get("txnid"))) {
                    return Json.failure("Transaction Already Recorded");
                }
            }
            boolean success = call.get("TRANS_STATUS").trim().equalsIgnoreCase("true");
            String type = call.get("TRANS_TYPE").trim().toUpperCase(Locale.ROOT);
            BigDecimal amount = MoneyEndpoints.amount(call.get("TRANS_AMOUNT"));
            if (amount == null) {
                amount = BigDecimal.ZERO.setScale(2);
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("txnid", txnId);
            fields.put("Trans_Type", type);
            fields.put("Message", MoneyEndpoints.plain(call.get("MESSAGE")));
            fields.put("Balance_Amount", MoneyEndpoints.plain(call.get("BALANCE_AMOUNT")));
            fields.put("Rrn_no", call.get("RRN").trim());
            fields.put("BANK_NAME", MoneyEndpoints.plain(call.get("BANK_NAME")));
            fields.put("CARD_TYPE", MoneyEndpoints.plain(call.get("CARD_TYPE")));
            fields.put("CARD_NUM", call.get("CARD_NUM").trim());
            fields.put("FP_TRANS_ID", call.get("FP_TRANS_ID").trim());
            fields.put("TERMINAL_ID", call.get("TERMINAL_ID").trim());
            boolean credits = success && type.equals("WDLS") && amount.signum() > 0;
            if (credits) {
                fields.put(MoneyEndpoints.CREDIT, "Yes");
                fields.put("Narration", "Micro ATM cash withdrawal, card " + fields.get("CARD_NUM"));
                m.wallet = m.wallet.add(amount);
            }
            State.Txn t = call.state.record(m, MICRO_ATM, amount, success ? "Success" : "Failed", fields);
            return Json.array(Json.obj("Status", "Success", "Message", "Transaction " + t.id + " Recorded"
                    + (credits ? ", \u20b9 " + Json.money(amount) + " credited to your wallet" : "")));
        });

        // the micro ATM report (both report screens keep their own Trans_Type): type is a status filter
        backend.on("microatmtransreportapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session"));
            }
            List<Object> rows = new ArrayList<>();
            MoneyEndpoints.Totals totals = new MoneyEndpoints.Totals();
            for (State.Txn t : MoneyEndpoints.inRange(call, m, MICRO_ATM)) {
                if (!MoneyEndpoints.statusMatches(t.status, call.get("type"))) {
                    continue;
                }
                if (t.fields.get("Trans_Type").equals("WDLS")) {
                    totals.add(t);
                }
                rows.add(Json.obj("Trans_Amount", Json.money(t.amount), "Balance_Amount", t.fields.get("Balance_Amount"),
                        "Trans_Type", t.fields.get("Trans_Type"), "Trans_date", t.at.format(State.DATE_TIME),
                        "Rrn_no", t.fields.get("Rrn_no"), "status", t.status, "BANK_NAME", t.fields.get("BANK_NAME"),
                        "CARD_TYPE", t.fields.get("CARD_TYPE"), "CARD_NUM", t.fields.get("CARD_NUM"),
                        "txnid", t.fields.get("txnid"), "Dispute", t.dispute.isEmpty() ? "0" : "1", "srno", t.id));
            }
            return Json.write(totals.answer(rows));
        });

        // POS sales in the date range (either order); type: all / success (settled) / pending (un-settled)
        backend.on("postranscationreport.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session"));
            }
            String filter = call.get("type").trim().toLowerCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            int count = 0;
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, String> sale : sales(call, m)) {
                boolean isSettled = settled(m, sale.get("Batch_No"));
                if (filter.equals("success") && !isSettled || filter.equals("pending") && isSettled) {
                    continue;
                }
                count++;
                total = total.add(new BigDecimal(sale.get("amount")));
                rows.add(Json.obj("formattedPan", sale.get("formattedPan"), "rrNumber", sale.get("rrNumber"),
                        "tid", sale.get("tid"), "mid", sale.get("mid"), "amount", sale.get("amount"), "txnId", sale.get("txnId"),
                        "Batch_No", sale.get("Batch_No"), "Settled_Status", isSettled ? "Settled" : "Un-Settled",
                        "Entry_Date", sale.get("Entry_Date")));
            }
            return Json.write(Json.obj("Total_Success_Count", String.valueOf(count), "Total_Fail_Count", "0",
                    "Total_Success_Amount", Json.money(total), "Total_Fail_Amount", "0.00", "History", rows));
        });

        // the settlement batches of the sales in the date range; type: all / success (settled) / pending
        backend.on("posbatchsettlereportapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session"));
            }
            List<String> batchNos = new ArrayList<>();
            for (Map<String, String> sale : sales(call, m)) {
                if (!batchNos.contains(sale.get("Batch_No"))) {
                    batchNos.add(sale.get("Batch_No"));
                }
            }
            String filter = call.get("type").trim().toLowerCase(Locale.ROOT);
            List<Object> rows = new ArrayList<>();
            int count = 0;
            BigDecimal total = BigDecimal.ZERO;
            for (String batchNo : batchNos) {
                boolean isSettled = settled(m, batchNo);
                if (filter.equals("success") && !isSettled || filter.equals("pending") && isSettled) {
                    continue;
                }
                Map<String, Object> batch = batch(call.state, m, batchNo);
                count++;
                total = total.add(new BigDecimal((String) batch.get("amount")));
                rows.add(batch);
            }
            return Json.write(Json.obj("Total_Success_Count", String.valueOf(count), "Total_Fail_Count", "0",
                    "Total_Success_Amount", Json.money(total), "Total_Fail_Amount", "0.00", "History", rows));
        });

        // settles an un-settled batch: credits its amount less the charge and the GST on it
        backend.on("batchsettledapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String batchNo = call.get("batchno").trim();
            Map<String, Object> batch = batch(call.state, m, batchNo);
            if (batch == null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Batch " + batchNo + " Not Found"));
            }
            if (settled(m, batchNo)) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Batch " + batchNo + " Already Settled"));
            }
            BigDecimal payout = new BigDecimal((String) batch.get("ActualSettleAmount"));
            m.extra.put("pos_settled:" + batchNo, LocalDate.now().format(State.DAY));
            m.wallet = m.wallet.add(payout);
            Map<String, String> credit = new LinkedHashMap<>();
            credit.put(MoneyEndpoints.CREDIT, "Yes");
            credit.put("Batch_No", batchNo);
            credit.put("Narration", "POS batch " + batchNo + " settled");
            State.Txn t = call.state.record(m, POS_SETTLEMENT, payout, "Success", credit);
            Map<String, Object> answer = Json.obj("Error_Code", "200", "Message", "Batch " + batchNo + " Settled. \u20b9 "
                    + Json.money(payout) + " credited to your wallet. Txn Id " + t.id);
            answer.putAll(batch(call.state, m, batchNo));
            return Json.array(answer);
        });
    }

    /** The member's POS sales (pos_transactions.csv) dated in the request's range, with their Entry_Date. */
    static List<Map<String, String>> sales(Call call, State.Member m) {
        LocalDate from = MoneyEndpoints.day(call.get("fromdate"));
        LocalDate to = MoneyEndpoints.day(call.get("todate"));
        if (from.isAfter(to)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : call.state.data("pos_transactions.csv")) {
            LocalDate day = LocalDate.now().minusDays(Long.parseLong(row.get("days_ago")));
            if (row.get("memberid").equalsIgnoreCase(m.id) && !day.isBefore(from) && !day.isAfter(to)) {
                Map<String, String> sale = new LinkedHashMap<>(row);
                sale.put("Entry_Date", day.format(State.DAY));
                out.add(sale);
            }
        }
        return out;
    }

    static boolean settled(State.Member m, String batchNo) {
        return m.extra.containsKey("pos_settled:" + batchNo);
    }

    /** A batch of the member's sales (all dates) with its totals and settlement, or null when it has none. */
    static Map<String, Object> batch(State state, State.Member m, String batchNo) {
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        LocalDate date = null;
        for (Map<String, String> row : state.data("pos_transactions.csv")) {
            if (row.get("memberid").equalsIgnoreCase(m.id) && row.get("Batch_No").equals(batchNo)) {
                count++;
                amount = amount.add(new BigDecimal(row.get("amount")));
                LocalDate day = LocalDate.now().minusDays(Long.parseLong(row.get("days_ago")));
                date = date == null || day.isAfter(date) ? day : date;
            }
        }
        if (count == 0) {
            return null;
        }
        BigDecimal charge = amount.multiply(MDR).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        BigDecimal gst = charge.multiply(GST).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        String settledOn = m.extra.get("pos_settled:" + batchNo);
        return Json.obj("amount", Json.money(amount), "totaltranscation", String.valueOf(count), "Batch_No", batchNo,
                "batch_Date", date.format(State.DAY), "Settled_Date", settledOn == null ? "" : settledOn,
                "ChargeAmount", Json.money(charge), "GstAmount", Json.money(gst),
                "ActualSettleAmount", Json.money(amount.subtract(charge).subtract(gst)),
                "Settled_Status", settledOn == null ? "Un-Settled" : "Settled");
    }
}
