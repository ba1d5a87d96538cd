/*
 * Part of the backend stand-in (see Backend): the endpoints of the Paytm and Airtel AEPS transactions (the
 * AEPS engine of AepsEndpoints), the AEPS reports (cash withdrawal / deposit / balance enquiry, mini statement, Aadhaar
 * Pay), the settlement of the AEPS wallet to a bank account ("Move To Bank": customer, beneficiaries, charges, OTP,
 * transfer, history) and the ICICI cash deposit with the customer's OTP.
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AepsReportEndpoints {
    private AepsReportEndpoints() {
    }

    static final String SETTLEMENT = "AEPS Settlement", ICICI_CASH_DEPOSIT = "ICICI Cash Deposit";

    static void register(Backend backend) {
        backend.on("paytmaepstransaction.aspx", call -> AepsEndpoints.transaction(call, "Paytm Payments Bank"));
        backend.on("airtelaepstransaction.aspx", call -> AepsEndpoints.transaction(call, "Airtel Payments Bank"));

        // ---------------------------------------------------------------- reports
        backend.on("aepsexhistory.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid Session");
            }
            String type = call.get("type");
            BigDecimal withdrawn = BigDecimal.ZERO, deposited = BigDecimal.ZERO;
            int withdrawals = 0, deposits = 0;
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : aeps(call, AepsEndpoints.CASH_WITHDRAWAL, AepsEndpoints.CASH_DEPOSIT, AepsEndpoints.BALANCE_ENQUIRY)) {
                String shown = t.type.equals(AepsEndpoints.CASH_WITHDRAWAL) ? "Cash withdrawal"
                        : t.type.equals(AepsEndpoints.CASH_DEPOSIT) ? "Cash Deposit" : "Balance Enquiry";
                if (!type.equalsIgnoreCase("all") && !type.isEmpty() && !type.equalsIgnoreCase(shown)) {
                    continue;
                }
                if (t.type.equals(AepsEndpoints.CASH_WITHDRAWAL)) {
                    withdrawn = withdrawn.add(t.amount);
                    withdrawals++;
                } else if (t.type.equals(AepsEndpoints.CASH_DEPOSIT)) {
                    deposited = deposited.add(t.amount);
                    deposits++;
                }
                rows.add(row(t, shown));
            }
            return Json.write(Json.obj("Status", "True", "Total_CashWithdrawal_Amount", Json.money(withdrawn),
                    "Total_CashWithdrawal_Count", String.valueOf(withdrawals), "Total_CashDeposit_Amount",
                    Json.money(deposited), "Total_CashDeposit_Count", String.valueOf(deposits), "History", rows));
        });
        backend.on("Appaadhapayhistory.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid Session");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : aeps(call, AepsEndpoints.AADHAR_PAY)) {
                total = total.add(t.amount);
                Map<String, Object> row = row(t, "Aadhar Pay");
                row.put("Client_Trans_Id", t.fields.get("RequestId"));
                rows.add(row);
            }
            return Json.write(Json.obj("Status", "True", "Total_Aadhar_Pay_Amount", Json.money(total),
                    "Total_Aadhar_Pay_Count", String.valueOf(rows.size()), "History", rows));
        });
        backend.on("ministatmenthistory.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid Session");
            }
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : aeps(call, AepsEndpoints.MINI_STATEMENT)) {
                rows.add(Json.obj("Bank_Name", t.fields.get("Bank_Name"), "Aadhar_Number", t.fields.get("Aadhar_Number"),
                        "Merchant_TxnId", t.id, "Bank_RRN", t.fields.get("Rrn"), "Balance_Amount", t.fields.get("Balance"),
                        "Last_update", t.at.format(State.DAY), "Time", t.at.format(State.TIME), "json", t.fields.get("Statement"),
                        "Aeps_Type", t.fields.get("Aeps_Type")));
            }
            return Json.write(Json.obj("Status", "True", "Total_Count", String.valueOf(rows.size()), "History", rows));
        });

        // ---------------------------------------------------------------- Move To Bank (settlement of the AEPS wallet)
        // the same list for every member (the DMT form sends its customer's mobile with the member's T-PIN)
        backend.on("masterbankifsc.aspx", call -> {
            if (call.state.byMobile(call.get("MobileNo")) == null
                    && call.state.members.stream().noneMatch(m -> m.tpin.equals(call.get("Tpass")))) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Member"));
            }
            List<Object> banks = new ArrayList<>();
            for (Map<String, String> row : call.state.data("aeps_ifsc_banks.csv")) {
                banks.add(Json.obj("Bank_Name", row.get("Bank_Name"), "IFSC_Code", row.get("IFSC_Code")));
            }
            return Json.write(Json.obj("Status", "True", "Message", "Success", "History", banks));
        });
        backend.on("settelmenttermcondi.aspx", call -> Json.write(Json.obj("Status", "True", "History", Json.list(
                Json.obj("Number", "1", "Name", "Only the AEPS wallet balance can be moved to a bank account."),
                Json.obj("Number", "2", "Name", "The account must be added as a beneficiary first."),
                Json.obj("Number", "3", "Name", "Each transfer carries a charge of Rs 5 up to Rs 1000, else Rs 10."),
                Json.obj("Number", "4", "Name", "The OTP is sent to your registered mobile number.")))));
        backend.on("paytmverifycoustomer.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (m == null || m.extra.get("paytm_customer") == null) {
                return Json.write(Json.obj("Error_Code", "201", "Message", "Customer not registered"));
            }
            List<Object> rows = new ArrayList<>();
            for (String[] b : beneficiaries(m)) {
                rows.add(Json.obj("Benificery_Name", b[0], "Benificery_Account_Number", b[1], "IFSC_Code", b[2],
                        "Refrence_Id", b[3]));
            }
            return Json.write(Json.obj("Error_Code", "200", "Message", "Success", "Benificiary", rows));
        });
        backend.on("paytmaddcoustomer.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (m == null) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Member"));
            }
            if (call.get("Coustomer_Name").trim().isEmpty() || !call.get("Mobile_Number").matches("[0-9]{10}")) {
                return Json.array(Json.obj("Error_Code", "400", "Message", "Name and 10-digit mobile number required"));
            }
            m.extra.put("paytm_customer", call.get("Coustomer_Name") + "|" + call.get("Mobile_Number") + "|"
                    + call.get("City_Name") + "|" + call.get("Pin_Code"));
            return Json.array(Json.obj("Error_Code", "200", "Message", "Customer " + call.get("Coustomer_Name") + " registered"));
        });
        backend.on("paytmaddbenificery.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_Id"));
            if (m == null || m.extra.get("paytm_customer") == null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Customer not registered"));
            }
            String ifsc = call.get("IFSC_Code").toUpperCase();
            String account = call.get("Account_Number");
            if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return Json.array(Json.obj("Error_Code", "400", "Message", "Invalid IFSC Code"));
            }
            if (!account.matches("[0-9]{9,18}")) {
                return Json.array(Json.obj("Error_Code", "400", "Message", "Invalid Account Number"));
            }
            for (String[] b : beneficiaries(m)) {
                if (b[1].equals(account) && b[2].equals(ifsc)) {
                    return Json.array(Json.obj("Error_Code", "409", "Message", "Beneficiary already added"));
                }
            }
            String list = m.extra.getOrDefault("paytm_beneficiaries", "");
            m.extra.put("paytm_beneficiaries", list + (list.isEmpty() ? "" : ";") + call.get("Benificery_Name").trim()
                    + "|" + account + "|" + ifsc + "|BEN" + call.state.newId());
            return Json.array(Json.obj("Error_Code", "200", "Message", "Beneficiary added"));
        });
        // the charge of a transfer, which the AEPS wallet must cover with the amount
        backend.on("aepsamount.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            BigDecimal amount = AepsEndpoints.amount(call.get("Amount"));
            if (m == null || amount == null) {
                return Json.failure("Invalid Amount");
            }
            BigDecimal total = amount.add(charge(amount));
            if (AepsEndpoints.aepsWallet(m).compareTo(total) < 0) {
                return Json.failure("Insufficient AEPS wallet balance (Rs " + Json.money(AepsEndpoints.aepsWallet(m)) + ")");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success", "Amount", Json.money(amount),
                    "Surcharge", Json.money(charge(amount)), "Total_Amount", Json.money(total)));
        });
        backend.on("paytmotp.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_Id"));
            String refusal = settlementRefusal(m, call);
            if (refusal != null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", refusal));
            }
            m.extra.put("settlement_otp", call.get("Base_Amount") + "|" + call.get("Account_Number") + "|" + call.get("IFSC_Code"));
            return Json.array(Json.obj("Error_Code", "200", "Message", "OTP sent to XXXXXX" + m.mobile.substring(6)));
        });
        backend.on("paytmtransfer.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_Id"));
            String refusal = settlementRefusal(m, call);
            if (refusal != null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", refusal));
            }
            String sent = call.get("Base_Amount") + "|" + call.get("Account_Number") + "|" + call.get("IFSC_Code");
            if (!sent.equals(m.extra.get("settlement_otp")) || !m.otp.equals(call.get("OTP"))) {
                return Json.array(Json.obj("Error_Code", "202", "Message", "Invalid OTP"));
            }
            m.extra.remove("settlement_otp");
            BigDecimal amount = AepsEndpoints.amount(call.get("Base_Amount"));
            BigDecimal total = amount.add(charge(amount));
            m.extra.put(AepsEndpoints.AEPS_WALLET, Json.money(AepsEndpoints.aepsWallet(m).subtract(total)));
            String[] b = beneficiary(m, call.get("Account_Number"), call.get("IFSC_Code"));
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Account_Holder_name", b[0]);
            fields.put("Account_Number", b[1]);
            fields.put("Ifsc_Code", b[2]);
            fields.put("Surcharge", Json.money(charge(amount)));
            fields.put("Total_Amount", Json.money(total));
            State.Txn t = call.state.record(m, SETTLEMENT, amount, "Success", fields);
            return Json.array(Json.obj("Error_Code", "200", "Message", "Rs " + Json.money(amount) + " moved to A/c "
                    + b[1] + " (" + b[0] + "), Transaction Id " + t.id));
        });
        backend.on("paytmhistory.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid Session");
            }
            LocalDate[] range = range(call);
            BigDecimal total = BigDecimal.ZERO;
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : call.state.report(m, SETTLEMENT, range[0], range[1])) {
                total = total.add(t.amount);
                rows.add(Json.obj("Amount", Json.money(t.amount), "Transaction_id", t.id, "Status", t.status,
                        "Account_Holder_name", t.fields.get("Account_Holder_name"), "Account_Number",
                        t.fields.get("Account_Number"), "Ifsc_Code", t.fields.get("Ifsc_Code"), "Date", t.at.format(State.DAY),
                        "Time", t.at.format(State.TIME), "Dispute", t.dispute.isEmpty() ? "0" : "1", "srno", t.id));
            }
            return Json.write(Json.obj("Status", "True", "Total_Amount", Json.money(total), "Total_Count",
                    String.valueOf(rows.size()), "History", rows));
        });

        // ---------------------------------------------------------------- ICICI cash deposit (customer's OTP)
        backend.on("AEPSCashDepositWithOTP.aspx", call -> {
            State.Member m = call.state.byId(call.get("merchantUserName"));
            if (m == null) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Invalid Merchant"));
            }
            BigDecimal amount = AepsEndpoints.amount(call.get("amount"));
            if (!call.get("mobileNumber").matches("[0-9]{10}") || !call.get("accountNumber").matches("[0-9]{9,18}")) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Invalid Mobile or Account Number"));
            }
            if (amount == null || amount.compareTo(AepsEndpoints.LIMIT) > 0) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Amount must be from Rs 1 to Rs 10000"));
            }
            if (m.wallet.compareTo(amount) < 0) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Insufficient wallet balance"));
            }
            String id = "CD" + call.state.newId();
            // the OTP the bank sends to the customer's mobile
            String otp = String.format("%06d", (Long.parseLong(call.get("mobileNumber")) + Long.parseLong(id.substring(2)) * 7919) % 1000000);
            m.extra.put("icici_cd:" + id, Json.money(amount) + "|" + call.get("accountNumber") + "|"
                    + call.get("mobileNumber") + "|" + otp + "|");
            return Json.write(Json.obj("status", "SUCCESS", "message", "OTP sent to the customer's mobile XXXXXX"
                    + call.get("mobileNumber").substring(6), "merchant_trans_id", id));
        });
        backend.on("AEPSCashDepositOTPValidate.aspx", call -> {
            String key = "icici_cd:" + call.get("merchantTrnId");
            State.Member m = holder(call.state, key);
            if (m == null) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Invalid Transaction"));
            }
            String[] d = m.extra.get(key).split("\\|", -1);
            if (!d[3].equals(call.get("OTP"))) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Invalid OTP"));
            }
            String cdPkId = "PK" + call.state.newId();
            m.extra.put(key, d[0] + "|" + d[1] + "|" + d[2] + "|" + d[3] + "|" + cdPkId);
            return Json.write(Json.obj("status", "SUCCESS", "message", "OTP verified", "cdPkId", cdPkId));
        });
        backend.on("AEPSCashDepositDoTransaction.aspx", call -> {
            String key = "icici_cd:" + call.get("merchantTrnId");
            State.Member m = holder(call.state, key);
            if (m == null) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Invalid Transaction"));
            }
            String[] d = m.extra.get(key).split("\\|", -1);
            if (d[4].isEmpty() || !d[4].equals(call.get("cdPkId"))) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Verify the customer's OTP first"));
            }
            String name = "A/c Holder XXXX" + d[1].substring(d[1].length() - 4);
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Account_Number", d[1]);
            fields.put("Mobile", d[2]);
            fields.put("Beneficiary_Name", name);
            fields.put("Merchant_Trans_Id", call.get("merchantTrnId"));
            State.Txn t = call.state.debit(m, ICICI_CASH_DEPOSIT, new BigDecimal(d[0]), fields);
            if (t == null) {
                return Json.write(Json.obj("status", "FAILURE", "message", "Insufficient wallet balance"));
            }
            m.extra.remove(key);
            t.fields.put("Rrn", AepsEndpoints.rrn(t));
            return Json.write(Json.obj("status", "SUCCESS", "message", "Cash deposited", "data", Json.obj(
                    "merchantTranId", call.get("merchantTrnId"), "accountNumber", d[1], "mobileNumber", d[2],
                    "bankRrn", t.fields.get("Rrn"), "beneficiaryName", name, "transactionTimestamp", t.at.format(State.DATE_TIME))));
        });
    }

    // ------------------------------------------------------------------ reports

    /** The member's successful AEPS transactions of these types in the request's date range (either order). */
    static List<State.Txn> aeps(Call call, String... types) {
        State.Member m = call.state.byId(call.get("Memberid"));
        LocalDate[] range = range(call);
        String view = call.get("view");
        List<State.Txn> out = new ArrayList<>();
        for (String type : types) {
            for (State.Txn t : call.state.report(m, type, range[0], range[1])) {
                if (t.status.equals("Success") && (view.isEmpty() || view.equalsIgnoreCase("all")
                        || view.equalsIgnoreCase(t.fields.get("View")))) {
                    out.add(t);
                }
            }
        }
        out.sort((a, b) -> b.at.compareTo(a.at));
        return out;
    }

    static Map<String, Object> row(State.Txn t, String type) {
        String aadhar = t.fields.get("Aadhar_Number");
        return Json.obj("Api_Reference_Id", t.fields.get("Rrn"), "Trans_Id", t.id, "Bank_Trans_Id", t.fields.get("Rrn"),
                "Amount", Json.money(t.amount), "Account_Balance", t.fields.get("Balance"), "Bank_Name",
                t.fields.get("Bank_Name"), "Type", type, "Date", t.at.format(State.DAY), "View", t.fields.get("View"),
                "Time", t.at.format(State.TIME), "Aadhar_Number", "XXXXXXXX" + aadhar.substring(8), "Aeps_Type",
                t.fields.get("Aeps_Type"), "Dispute", t.dispute.isEmpty() ? "0" : "1", "srno", t.id);
    }

    /** fromdate..todate of the request (yyyy-MM-dd or dd/MM/yyyy; either order; empty = today). */
    static LocalDate[] range(Call call) {
        LocalDate a = date(call.get("fromdate")), b = date(call.get("todate"));
        if (a == null) {
            a = b == null ? LocalDate.now() : b;
        }
        if (b == null) {
            b = a;
        }
        return a.isAfter(b) ? new LocalDate[]{b, a} : new LocalDate[]{a, b};
    }

    static LocalDate date(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException e) {
                // next form
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ settlement

    /** Settlement charge: Rs 5 up to Rs 1000, else Rs 10. */
    static BigDecimal charge(BigDecimal amount) {
        return new BigDecimal(amount.compareTo(new BigDecimal("1000")) <= 0 ? "5.00" : "10.00");
    }

    static List<String[]> beneficiaries(State.Member m) {
        List<String[]> out = new ArrayList<>();
        for (String b : m.extra.getOrDefault("paytm_beneficiaries", "").split(";")) {
            if (!b.isEmpty()) {
                out.add(b.split("\\|", -1));
            }
        }
        return out;
    }

    static String[] beneficiary(State.Member m, String account, String ifsc) {
        for (String[] b : beneficiaries(m)) {
            if (b[1].equals(account) && b[2].equalsIgnoreCase(ifsc)) {
                return b;
            }
        }
        return null;
    }

    static String settlementRefusal(State.Member m, Call call) {
        if (m == null) {
            return "Invalid Member";
        }
        BigDecimal amount = AepsEndpoints.amount(call.get("Base_Amount"));
        if (amount == null) {
            return "Invalid Amount";
        }
        if (beneficiary(m, call.get("Account_Number"), call.get("IFSC_Code")) == null) {
            return "Beneficiary not found";
        }
        if (AepsEndpoints.aepsWallet(m).compareTo(amount.add(charge(amount))) < 0) {
            return "Insufficient AEPS wallet balance (Rs " + Json.money(AepsEndpoints.aepsWallet(m)) + ")";
        }
        return null;
    }

    static State.Member holder(State state, String key) {
        for (State.Member m : state.members) {
            if (m.extra.containsKey(key)) {
                return m;
            }
        }
        return null;
    }
}
