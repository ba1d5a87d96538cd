/*
 * Part of the backend stand-in (see Backend): the endpoints of AEPS: the bank lists and PID formats of the AEPS
 * screens, the AEPS transactions of the ICICI / YES / NSDL / SBM screens (and, through transaction(), of the Paytm and
 * Airtel screens, AepsReportEndpoints), their status check, the express deposit, the AEPS onboarding and the merchant e-KYC.
 *
 * The customer's bank account (bank IIN + Aadhaar number) opens with 1000 + the Aadhaar number's last four digits
 * rupees and moves with the recorded AEPS transactions. A cash withdrawal or Aadhaar Pay debits nothing from the
 * member's wallet: the customer's account pays it and the member's AEPS wallet (extra "aeps_wallet", settled to a bank
 * by "Move To Bank") is credited. A cash deposit is paid from the member's wallet into the customer's account.
 */
package backend;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class AepsEndpoints {
    private AepsEndpoints() {
    }

    static final String AEPS_WALLET = "aeps_wallet";
    static final String CASH_WITHDRAWAL = "AEPS Cash Withdrawal", CASH_DEPOSIT = "AEPS Cash Deposit",
            BALANCE_ENQUIRY = "AEPS Balance Enquiry", MINI_STATEMENT = "AEPS Mini Statement", AADHAR_PAY = "AEPS Aadhar Pay";
    static final BigDecimal LIMIT = new BigDecimal("10000");

    static void register(Backend backend) {
        backend.on("AepsBankList.aspx", call -> {
            if (call.state.byId(call.get("MemberId")) == null) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Member"));
            }
            List<Object> banks = new ArrayList<>();
            for (Map<String, String> row : call.state.data("aeps_banks.csv")) {
                banks.add(Json.obj("Bank_Name", row.get("Bank_Name"), "Bank_iINNo", row.get("Bank_iINNo")));
            }
            return Json.write(Json.obj("Status", "True", "Message", "Success", "Bank", banks));
        });
        // PID options of each AEPS bank: format 0 = XML PID block; fType 2 = FMR + FIR
        backend.on("aepsformat.aspx", call -> Json.array(Json.obj("ICICI", "0", "ICICI_FTYPE", "2", "YES", "0",
                "YES_FTYPE", "2", "NSDL", "0", "NSDL_FTYPE", "2", "SBM", "0", "SBM_FTYPE", "2", "PAYTM", "0",
                "PAYTM_FTYPE", "2", "AIRTEL", "0", "AIRTEL_FTYPE", "2", "EKYC_FORMATE", "0", "EKYC_FTYPE", "2")));

        backend.on("aepstransaction.aspx", call -> transaction(call, "ICICI Bank"));
        backend.on("yesbankaepstransaction.aspx", call -> transaction(call, "Yes Bank"));
        backend.on("nsdlaepstransaction.aspx", call -> transaction(call, "NSDL Bank"));
        backend.on("sbmaepstransaction.aspx", call -> transaction(call, "SBM Bank"));
        backend.on("aepstransactionstatus.aspx", AepsEndpoints::status);

        // the cash of an AEPS cash deposit must be in the member's wallet before the deposit is sent
        backend.on("appaepsexpressdeposit.aspx", call -> {
            State.Member m = call.state.byId(call.get("MemberId"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            BigDecimal amount = amount(call.get("Transaction_Amount"));
            if (amount == null) {
                return Json.failure("Invalid Amount");
            }
            if (m.wallet.compareTo(amount) < 0) {
                return Json.failure("Insufficient wallet balance");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success", "Trans_Id", "ED" + call.state.newId()));
        });

        // AEPS onboarding (AEPSActivity's KYC form): the AEPS status becomes Pending
        backend.on("aepsregistration.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Invalid T-PIN");
            }
            if (!call.get("pan").matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return Json.failure("Invalid PAN Number");
            }
            if (!call.get("aadhar").matches("[0-9]{12}") || !call.get("account").matches("[0-9]{6,18}")) {
                return Json.failure("Invalid Aadhar or Account Number");
            }
            m.extra.put("kyc", "Pending");
            m.extra.put("aeps_registration", call.get("bank") + "|" + call.get("ifsc") + "|" + call.get("account")
                    + "|" + call.get("pan") + "|" + call.get("aadhar"));
            return Json.array(Json.obj("Status", "True", "Message",
                    "AEPS registration of " + call.get("name") + " submitted, KYC pending approval"));
        });

        // merchant e-KYC: type 1 sends an OTP to the member's mobile, type 2 checks it; then the fingerprint
        backend.on("aepsekycsentotpapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            if (m == null || !m.mobile.equals(call.get("mobileno"))) {
                return Json.failure("Invalid Member");
            }
            if (call.get("type").equals("1")) {
                if (amount(call.get("latitude")) == null && amount(call.get("longitude")) == null) {
                    return Json.failure("Location required");
                }
                String id = call.state.newId();
                m.extra.put("ekyc_txn", "EKYC" + id + "|" + id);
                m.extra.remove("ekyc_otp");
                return Json.array(Json.obj("Status", "True", "Message", "OTP sent to XXXXXX" + m.mobile.substring(6),
                        "encodeFPTxnId", "EKYC" + id, "primaryKeyId", id));
            }
            if (!(call.get("encodeFPTxnId") + "|" + call.get("primaryKeyId")).equals(m.extra.get("ekyc_txn"))) {
                return Json.failure("Invalid Request");
            }
            if (!m.otp.equals(call.get("otp"))) {
                return Json.failure("Invalid OTP");
            }
            m.extra.put("ekyc_otp", "1");
            return Json.array(Json.obj("Status", "True", "Message", "OTP verified"));
        });
        backend.on("aepsekycbioapi.aspx", call -> {
            JSONObject body = object(call.params.get("body"));
            State.Member m = call.state.byId(body.optString("merchantLoginId"));
            if (m == null) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Member"));
            }
            if (!(body.optString("encodeFPTxnId") + "|" + body.optString("primaryKeyId")).equals(m.extra.get("ekyc_txn"))
                    || !"1".equals(m.extra.get("ekyc_otp"))) {
                return Json.write(Json.obj("Status", "False", "Message", "Verify the OTP first"));
            }
            String fingerprint = captured(body);
            if (fingerprint != null) {
                return Json.write(Json.obj("Status", "False", "Message", fingerprint));
            }
            m.extra.put("ekyc", "1");
            return Json.write(Json.obj("Status", "True", "Message", "E-KYC of " + m.name + " completed"));
        });
    }

    // ------------------------------------------------------------------ the AEPS transaction

    /**
     * One AEPS transaction (JSON body: MemberId, Tpass, ServiceType, BankName, BankIIN, AadharNumber, MobileNumber,
     * Amount, Device, Latitude, Longitude, captureResponse). The answer: Status Success / Pending / Failed, Message,
     * TransactionId, RequestId, BankRRN, Amount, Balance, DateTime, and for a mini statement MiniStatement rows.
     */
    static String transaction(Call call, String aepsBank) throws JSONException {
        JSONObject body = object(call.params.get("body"));
        State.Member m = call.state.byId(body.optString("MemberId"));
        if (m == null || !m.tpin.equals(body.optString("Tpass"))) {
            return failed("Invalid T-PIN");
        }
        String fingerprint = captured(body);
        if (fingerprint != null) {
            return failed(fingerprint);
        }
        String aadhar = body.optString("AadharNumber");
        if (!aadhar.matches("[0-9]{12}")) {
            return failed("Invalid Aadhar Number");
        }
        Map<String, String> bank = bank(call.state, body.optString("BankIIN"));
        if (bank == null) {
            return failed("Invalid Bank");
        }
        String service = body.optString("ServiceType");
        String type = service.equalsIgnoreCase("Cash Withdrawal") ? CASH_WITHDRAWAL
                : service.equalsIgnoreCase("Cash Deposit") ? CASH_DEPOSIT
                : service.equalsIgnoreCase("Balance Enquiry") ? BALANCE_ENQUIRY
                : service.equalsIgnoreCase("Mini Statement") ? MINI_STATEMENT
                : service.equalsIgnoreCase("Aadhar Pay") || service.equalsIgnoreCase("Aadhaar Pay") ? AADHAR_PAY : null;
        if (type == null) {
            return failed("Invalid Service");
        }
        boolean moves = type.equals(CASH_WITHDRAWAL) || type.equals(CASH_DEPOSIT) || type.equals(AADHAR_PAY);
        BigDecimal amount = moves ? amount(body.optString("Amount")) : BigDecimal.ZERO;
        if (amount == null) {
            return failed("Invalid Amount");
        }
        if (moves && amount.compareTo(LIMIT) > 0) {
            return failed("Amount exceeds the AEPS limit of Rs 10000 per transaction");
        }
        BigDecimal balance = balance(call.state, bank.get("Bank_iINNo"), aadhar);
        if (!type.equals(CASH_DEPOSIT) && amount.compareTo(balance) > 0) {
            return failed("Insufficient balance in customer account");
        }
        if (type.equals(CASH_DEPOSIT) && m.wallet.compareTo(amount) < 0) {
            return failed("Insufficient wallet balance");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Aeps_Type", aepsBank);
        fields.put("Bank_Name", bank.get("Bank_Name"));
        fields.put("BankIIN", bank.get("Bank_iINNo"));
        fields.put("Aadhar_Number", aadhar);
        fields.put("Mobile", body.optString("MobileNumber"));
        fields.put("Device", body.optString("Device"));
        fields.put("View", "Android");
        boolean pending = moves && "Pending".equalsIgnoreCase(bank.get("answer"));
        State.Txn t = call.state.record(m, type, amount, pending ? "Pending" : "Success", fields);
        t.fields.put("RequestId", "REQ" + t.id);
        t.fields.put("Rrn", rrn(t));
        if (pending) {
            return Json.write(Json.obj("Status", "Pending", "Message", "Transaction pending at " + bank.get("Bank_Name")
                    + ", check its status later", "TransactionId", t.id, "RequestId", t.fields.get("RequestId")));
        }
        complete(call.state, m, t);
        Map<String, Object> answer = Json.obj("Status", "Success", "Message", "Transaction Successful",
                "TransactionId", t.id, "RequestId", t.fields.get("RequestId"), "BankRRN", t.fields.get("Rrn"),
                "Amount", Json.money(amount), "Balance", t.fields.get("Balance"), "DateTime", t.at.format(State.DATE_TIME));
        if (type.equals(MINI_STATEMENT)) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : statement(call.state, bank.get("Bank_iINNo"), aadhar, t)) {
                rows.add(Json.obj("Date", row.get("date"), "Type", row.get("txnType"), "Amount", row.get("amount"),
                        "Narration", row.get("narration")));
            }
            answer.put("MiniStatement", rows);
        }
        return Json.write(answer);
    }

    /** A 12-digit bank reference of a transaction: year, day of year, hour and the id's last five digits. */
    static String rrn(State.Txn t) {
        return t.at.format(DateTimeFormatter.ofPattern("yyDDDHH")) + String.format("%05d", Long.parseLong(t.id) % 100000);
    }

    /** Books a successful transaction: moves the money and keeps the customer's balance after it. */
    static void complete(State state, State.Member m, State.Txn t) {
        t.status = "Success";
        if (t.type.equals(CASH_DEPOSIT)) {
            m.wallet = m.wallet.subtract(t.amount);
        } else if (t.type.equals(CASH_WITHDRAWAL) || t.type.equals(AADHAR_PAY)) {
            creditAeps(m, t.amount);
        }
        t.fields.put("Balance", Json.money(balance(state, t.fields.get("BankIIN"), t.fields.get("Aadhar_Number"))));
        if (t.type.equals(MINI_STATEMENT)) {
            t.fields.put("Statement", Json.write(statement(state, t.fields.get("BankIIN"), t.fields.get("Aadhar_Number"), t)));
        }
    }

    /** Status of a pending transaction: the bank answers now. [{Error_Code, Status}]. */
    static String status(Call call) {
        State.Member m = call.state.byId(call.get("memberid"));
        State.Txn t = call.state.txn(call.get("transactionid"));
        if (m == null || t == null || !t.memberId.equals(m.id) || !t.fields.containsKey("Aeps_Type")) {
            return Json.array(Json.obj("Error_Code", "404", "Status", "Transaction not found"));
        }
        if (t.status.equals("Pending")) {
            BigDecimal balance = balance(call.state, t.fields.get("BankIIN"), t.fields.get("Aadhar_Number"));
            if (t.type.equals(CASH_DEPOSIT) ? m.wallet.compareTo(t.amount) < 0 : t.amount.compareTo(balance) > 0) {
                t.status = "Failed";
            } else {
                complete(call.state, m, t);
            }
        }
        if (t.status.equals("Success")) {
            return Json.array(Json.obj("Error_Code", "200", "Status", "Transaction Successful, RRN " + t.fields.get("Rrn")
                    + ", Amount Rs " + Json.money(t.amount)));
        }
        return Json.array(Json.obj("Error_Code", "201", "Status", "Transaction Failed: insufficient balance"));
    }

    // ------------------------------------------------------------------ the customer's account

    static Map<String, String> bank(State state, String iin) {
        return state.row("aeps_banks.csv", "Bank_iINNo", iin);   // the IINs are digits: case plays no part
    }

    static BigDecimal opening(String aadhar) {
        return new BigDecimal(1000 + Integer.parseInt(aadhar.substring(aadhar.length() - 4))).setScale(2);
    }

    /** The customer's balance at the bank: the opening balance moved by the successful AEPS transactions. */
    static BigDecimal balance(State state, String iin, String aadhar) {
        BigDecimal balance = opening(aadhar);
        for (State.Txn t : state.transactions) {
            if (!t.status.equals("Success") || !iin.equals(t.fields.get("BankIIN")) || !aadhar.equals(t.fields.get("Aadhar_Number"))) {
                continue;
            }
            if (t.type.equals(CASH_DEPOSIT)) {
                balance = balance.add(t.amount);
            } else if (t.type.equals(CASH_WITHDRAWAL) || t.type.equals(AADHAR_PAY)) {
                balance = balance.subtract(t.amount);
            }
        }
        return balance;
    }

    /** The last rows of the account (newest first, up to 9) and the opening balance: date, txnType, amount, narration. */
    static List<Map<String, String>> statement(State state, String iin, String aadhar, State.Txn upTo) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (State.Txn t : state.transactions) {
            if (t == upTo) {
                break;
            }
            boolean credit = t.type.equals(CASH_DEPOSIT);
            if (!t.status.equals("Success") || !(credit || t.type.equals(CASH_WITHDRAWAL) || t.type.equals(AADHAR_PAY))
                    || !iin.equals(t.fields.get("BankIIN")) || !aadhar.equals(t.fields.get("Aadhar_Number"))) {
                continue;
            }
            rows.add(0, row(t.at.format(State.DAY), credit ? "Cr" : "Dr", Json.money(t.amount),
                    (credit ? "AEPS CASH DEPOSIT " : t.type.equals(AADHAR_PAY) ? "AADHAAR PAY " : "AEPS CASH WDL ") + t.fields.get("Rrn")));
        }
        while (rows.size() > 9) {
            rows.remove(rows.size() - 1);
        }
        rows.add(row("01/04/" + java.time.LocalDate.now().getYear(), "Cr", Json.money(opening(aadhar)), "OPENING BALANCE"));
        return rows;
    }

    private static Map<String, String> row(String date, String type, String amount, String narration) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("date", date);
        row.put("txnType", type);
        row.put("amount", amount);
        row.put("narration", narration);
        return row;
    }

    // ------------------------------------------------------------------ the member's AEPS wallet

    static BigDecimal aepsWallet(State.Member m) {
        return new BigDecimal(m.extra.getOrDefault(AEPS_WALLET, "0.00"));
    }

    static void creditAeps(State.Member m, BigDecimal amount) {
        m.extra.put(AEPS_WALLET, Json.money(aepsWallet(m).add(amount)));
    }

    // ------------------------------------------------------------------ helpers

    /** Null when the capture block is a good fingerprint, else why not. */
    static String captured(JSONObject body) {
        JSONObject c = body.optJSONObject("captureResponse");
        if (c == null) {
            return "Fingerprint not captured";
        }
        if (!"0".equals(c.optString("errCode")) || c.optString("Piddata").isEmpty() || c.optString("sessionKey").isEmpty()) {
            return "Biometric data not valid, capture the fingerprint again";
        }
        return null;
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal amount = new BigDecimal(s.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String failed(String message) {
        return Json.write(Json.obj("Status", "Failed", "Message", message));
    }

    /** The JSON object of a request body (an empty one when there is none or it is no object). */
    static JSONObject object(String json) throws JSONException {
        Object value = json == null ? null : new JSONTokener(json).nextValue();
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }
}
