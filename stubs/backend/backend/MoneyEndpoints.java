/*
 * Part of the backend stand-in (see Backend): the endpoints of money movement - money transfer (DMT) with its
 * customers and beneficiaries, UPI transfer and QR pay, wallet to wallet, the wallet statement, add money (the
 * payment gateway answers unpaid), fund requests, fixed deposits and the credit bureau's score service.
 * Money moves through State: a payment checks the T-PIN and the balance, debits the wallet and records a
 * transaction with a new id; a credit is recorded with the field "Credit" (as DistributorEndpoints's reports read it).
 * OTPs the stand-in "sends" are kept on the member: extra "otp:dmt" (6 digits), "otp:upi" (8), "otp:wtw" (6).
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class MoneyEndpoints {
    private MoneyEndpoints() {
    }

    static final String DMT = "Money Transfer";
    static final String UPI = "UPI Transfer";
    static final String UPI_RECEIVED = "UPI Received";
    static final String WTW = "Wallet To Wallet";
    static final String WTW_RECEIVED = "Wallet Received";
    static final String ADD_MONEY = "Add Money";
    static final String FUND_REQUEST = "Fund Request";
    static final String FD = "Fixed Deposit";
    static final String FD_CLOSED = "FD Closed";
    /** A Txn that credits its member's wallet carries this field (the wallet statements show it as a credit). */
    static final String CREDIT = "Credit";
    /** Yearly interest of a fixed deposit, in percent (simple interest for the days chosen). */
    static final BigDecimal FD_RATE = new BigDecimal("7");
    /** The admin's UPI id that add money by UPI pays to (checkadminupi.aspx). */
    static final String ADMIN_UPI = "renrilio.admin@icici", ADMIN_UPI_NAME = "Renrilio Payments";

    /** A DMT customer and his beneficiaries. */
    static final class Customer {
        String mobile, firstName, lastName;
        final List<String[]> beneficiaries = new ArrayList<>();   // {reference id, name, account, ifsc}

        String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    /** What the money services keep beside State: DMT customers, the credit bureau's customers. */
    static final class Store {
        final Map<String, Customer> customers = new LinkedHashMap<>();
        final Map<String, Map<String, String>> bureau = new LinkedHashMap<>();
        int nextReference = 7001;
    }

    private static final Map<State, Store> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    static Store store(State state) {
        return STORES.computeIfAbsent(state, s -> {
            Store store = new Store();
            for (Map<String, String> row : s.data("dmt_customers.csv")) {
                Customer c = new Customer();
                c.mobile = row.get("mobile");
                c.firstName = row.get("first_name");
                c.lastName = row.get("last_name");
                store.customers.put(c.mobile, c);
            }
            for (Map<String, String> row : s.data("dmt_beneficiaries.csv")) {
                Customer c = store.customers.get(row.get("customer_mobile"));
                c.beneficiaries.add(new String[]{String.valueOf(store.nextReference++), row.get("name"), row.get("account"),
                        row.get("ifsc")});
            }
            for (Map<String, String> row : s.data("credit_bureau.csv")) {
                store.bureau.put(row.get("mobile"), new LinkedHashMap<>(row));
            }
            return store;
        });
    }

    static void register(Backend backend) {
        registerDmt(backend);
        registerUpi(backend);
        registerWallet(backend);
        registerAddMoney(backend);
        registerFundRequest(backend);
        registerFixedDeposit(backend);
        registerCreditScore(backend);
    }

    // ------------------------------------------------------------------------------------------ DMT

    static void registerDmt(Backend backend) {
        // the money transfer screen's banner: the text shows what the member's wallet allows
        backend.on("moneybannerapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("discription", "Invalid Session", "image", Json.list()));
            }
            return Json.write(Json.obj("discription", "Send money to any bank account in India. Wallet balance: \u20b9 "
                    + Json.money(m.wallet) + ". Charges: 1% of the amount (minimum \u20b9 10).", "image", Json.list()));
        });

        // customer lookup by mobile: 200 with the beneficiaries, 311 when the provider doesn't know him
        backend.on("moneytranfer.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            Customer c = store(call.state).customers.get(call.get("Mobile_no").trim());
            if (c == null) {
                return Json.write(Json.obj("Error_Code", "311", "Message", "Customer Not Registered"));
            }
            List<Object> rows = new ArrayList<>();
            for (String[] b : c.beneficiaries) {
                rows.add(Json.obj("Refrence_Id", b[0], "Benificery_Name", b[1], "Benificery_Account_Number", b[2],
                        "IFSC_Code", b[3]));
            }
            return Json.write(Json.obj("Error_Code", "200", "Message", "Success", "Coustomer_Name", c.name(),
                    "Mobile_no", c.mobile, "Benificiary", rows));
        });

        backend.on("moneyregistration.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String mobile = call.get("Mobile_no").trim();
            Store store = store(call.state);
            if (!mobile.matches("\\d{10}")) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Please Enter Valid Mobile Number"));
            }
            if (store.customers.containsKey(mobile)) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Customer Already Registered"));
            }
            if (call.get("firstname").trim().isEmpty() || !call.get("Pin_code").trim().matches("\\d{6}")) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Please Enter Valid Customer Details"));
            }
            Customer c = new Customer();
            c.mobile = mobile;
            c.firstName = call.get("firstname").trim();
            c.lastName = call.get("lastname").trim();
            store.customers.put(mobile, c);
            return Json.array(Json.obj("Error_Code", "200", "Message", "Customer " + c.name() + " (" + mobile
                    + ") Registered Successfully"));
        });

        backend.on("addbanificially.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            Store store = store(call.state);
            Customer c = store.customers.get(call.get("Mobile_No").trim());
            String ifsc = call.get("IFSC_Code").trim().toUpperCase(Locale.ROOT);
            String account = call.get("Account_No").trim();
            String name = call.get("Benificery_Name").trim();
            if (c == null) {
                return Json.array(Json.obj("Error_Code", "311", "Message", "Customer Not Registered"));
            }
            if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Invalid IFSC Code"));
            }
            if (!account.matches("\\d{9,18}") || name.isEmpty()) {
                return Json.array(Json.obj("Error_Code", "201", "Message", "Invalid Account Number or Name"));
            }
            for (String[] b : c.beneficiaries) {
                if (b[2].equals(account) && b[3].equals(ifsc)) {
                    return Json.array(Json.obj("Error_Code", "201", "Message", "Beneficiary Already Added"));
                }
            }
            c.beneficiaries.add(new String[]{String.valueOf(store.nextReference++), name, account, ifsc});
            return Json.array(Json.obj("Error_Code", "200", "Message", "Beneficiary " + name + " Added Successfully"));
        });

        // the bank names the holder of a known account (bank_accounts.csv)
        backend.on("bankaccountverfication.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Message", "Invalid Session"));
            }
            String account = call.get("accountno").trim();
            String ifsc = call.get("ifsc").trim().toUpperCase(Locale.ROOT);
            for (Map<String, String> row : call.state.data("bank_accounts.csv")) {
                if (row.get("account").equals(account) && row.get("ifsc").equalsIgnoreCase(ifsc)) {
                    return Json.array(Json.obj("Error_Code", "200", "Message", "Account Verified", "Name", row.get("name")));
                }
            }
            return Json.array(Json.obj("Error_Code", "201", "Message", "Account Not Found. Please check the account number and IFSC"));
        });

        // transfer, step 1: checks T-PIN, amount and balance (amount + charge), then sends the OTP
        backend.on("amounttransferotp.aspx", call -> {
            State.Member m = call.state.member(call);
            String refusal = dmtRefusal(call, m);
            if (refusal != null) {
                return Json.array(Json.obj("Error_Code", "201", "Message", refusal));
            }
            sendOtp(call.state, m, "dmt", 6);
            m.extra.put("otp:dmt:for", dmtKey(call));
            return Json.array(Json.obj("Error_Code", "200", "Message", "OTP sent to the registered mobile number "
                    + "ending " + m.mobile.substring(m.mobile.length() - 4)));
        });

        // transfer, step 2: the OTP of step 1 for the same transfer; debits amount + charge
        backend.on("amounttransfer.aspx", call -> {
            State.Member m = call.state.member(call);
            String refusal = dmtRefusal(call, m);
            if (refusal != null) {
                return Json.array(Json.obj("Status", "Failed", "Message", refusal));
            }
            String otp = m.extra.get("otp:dmt");
            if (otp == null || !otp.equals(call.get("OTP").trim()) || !dmtKey(call).equals(m.extra.get("otp:dmt:for"))) {
                return Json.array(Json.obj("Status", "Failed", "Message", "Invalid OTP"));
            }
            m.extra.remove("otp:dmt");
            BigDecimal amount = amount(call.get("Amount"));
            BigDecimal charge = dmtCharge(amount);
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Customer_Name", call.get("Customer_name").trim());
            fields.put("Customer_Mobile", call.get("Mobile_no").trim());
            fields.put("Beneficiary_Name", call.get("Beneficiary_name").trim());
            fields.put("Account_No", call.get("Account_No").trim());
            fields.put("IFSC_Code", call.get("IFSC_Code").trim());
            fields.put("Transfer_Amount", Json.money(amount));
            fields.put("Surcharge", Json.money(charge));
            fields.put("Narration", "DMT to " + call.get("Beneficiary_name").trim() + " A/C " + call.get("Account_No").trim());
            State.Txn t = call.state.debit(m, DMT, amount.add(charge), fields);
            if (t == null) {
                return Json.array(Json.obj("Status", "Failed", "Message", "Insufficient Balance"));
            }
            return Json.array(Json.obj("Status", "Success", "Message", "\u20b9 " + Json.money(amount) + " transferred to "
                    + fields.get("Beneficiary_Name") + " (A/C " + fields.get("Account_No") + "). Txn Id " + t.id
                    + ". Charge \u20b9 " + Json.money(charge) + "."));
        });

        // DMT history: totals and rows of the member's transfers in the date range (either order), by status
        backend.on("moneyhistoryapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session"));
            }
            List<Object> rows = new ArrayList<>();
            Totals totals = new Totals();
            for (State.Txn t : inRange(call, m, DMT)) {
                totals.add(t);
                if (!statusMatches(t.status, call.get("type"))) {
                    continue;
                }
                rows.add(Json.obj("Customer_Name", t.fields.getOrDefault("Customer_Name", ""),
                        "Beneficiary_Name", t.fields.getOrDefault("Beneficiary_Name", ""),
                        "Beneficaly_Account_No", t.fields.getOrDefault("Account_No", ""),
                        "Lastupdate", t.at.format(State.DAY), "Client_trans_id", t.id,
                        "Amount", t.fields.getOrDefault("Transfer_Amount", Json.money(t.amount)),
                        "TransferSurcharge", t.fields.getOrDefault("Surcharge", "0.00"), "Total_Amount", Json.money(t.amount),
                        "Time", t.at.format(State.TIME), "Status", t.status, "Dispute", t.dispute.isEmpty() ? "0" : "1",
                        "srno", t.id));
            }
            return Json.write(totals.answer(rows));
        });
    }

    /** Why a DMT transfer can't go (T-PIN, customer, amount, balance), or null. */
    static String dmtRefusal(Call call, State.Member m) {
        if (m == null) {
            return "Invalid Session";
        }
        if (!call.state.tpinMatches(m, call)) {
            return "Transection Password Wrong";
        }
        if (!store(call.state).customers.containsKey(call.get("Mobile_no").trim())) {
            return "Customer Not Registered";
        }
        BigDecimal amount = amount(call.get("Amount"));
        if (amount == null || amount.signum() <= 0) {
            return "Please Enter Valid Amount";
        }
        if (amount.compareTo(new BigDecimal("25000")) > 0) {
            return "Maximum \u20b9 25000 per transaction";
        }
        if (m.wallet.compareTo(amount.add(dmtCharge(amount))) < 0) {
            return "Insufficient Balance";
        }
        return null;
    }

    static String dmtKey(Call call) {
        return call.get("Mobile_no").trim() + "|" + call.get("Account_No").trim() + "|" + amount(call.get("Amount"));
    }

    /** 1% of the amount, at least 10. */
    static BigDecimal dmtCharge(BigDecimal amount) {
        BigDecimal charge = amount.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        return charge.max(new BigDecimal("10.00"));
    }

    // ------------------------------------------------------------------------------------------ UPI

    static void registerUpi(Backend backend) {
        // the name behind a UPI id (a lower-case object, as the UPI screens read it)
        backend.on("upitoname.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("status", "false", "message", "Invalid Session"));
            }
            String name = vpaName(call.state, call.get("UPI_ID").trim());
            if (name == null) {
                return Json.write(Json.obj("status", "false", "message", "Invalid UPI ID " + call.get("UPI_ID").trim()));
            }
            return Json.write(Json.obj("status", "true", "message", name));
        });

        // pay a UPI id: upitype 40 checks and sends the OTP (8 digits), 50 with the OTP (rrnexp) pays; a member's
        // own VPA credits that member
        backend.on("upimoneytransfer.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null || !m.password.equals(call.get("Password"))) {
                return Json.failure("Invalid Session");
            }
            if (!call.state.tpinMatches(m, call)) {
                return Json.failure("Transection Password Wrong");
            }
            String vpa = call.get("UPI_ID").trim();
            String name = vpaName(call.state, vpa);
            BigDecimal amount = amount(call.get("Amount"));
            if (name == null) {
                return Json.failure("Invalid UPI ID");
            }
            if (amount == null || amount.signum() <= 0) {
                return Json.failure("Please Enter Valid Amount");
            }
            if (vpa.equalsIgnoreCase(m.extra.get("vpa"))) {
                return Json.failure("You can not pay to your own UPI ID");
            }
            if (m.wallet.compareTo(amount) < 0) {
                return Json.failure("Insufficient Balance");
            }
            String key = vpa.toLowerCase(Locale.ROOT) + "|" + amount;
            if (call.get("upitype").equals("40")) {
                sendOtp(call.state, m, "upi", 8);
                m.extra.put("otp:upi:for", key);
                return Json.array(Json.obj("Status", "True", "Message", "Otp Successfully Sent"));
            }
            if (!call.get("upitype").equals("50")) {
                return Json.failure("Invalid Request");
            }
            String otp = m.extra.get("otp:upi");
            if (otp == null || !otp.equals(call.get("rrnexp").trim()) || !key.equals(m.extra.get("otp:upi:for"))) {
                return Json.failure("Invalid OTP");
            }
            m.extra.remove("otp:upi");
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("UPI_ID", vpa);
            fields.put("Beneficiary_Name", name);
            fields.put("Narration", "UPI to " + name + " (" + vpa + ")");
            State.Txn t = call.state.debit(m, UPI, amount, fields);
            State.Member payee = vpaMember(call.state, vpa);
            if (payee != null) {
                payee.wallet = payee.wallet.add(amount);
                Map<String, String> credit = new LinkedHashMap<>();
                credit.put(CREDIT, "Yes");
                credit.put("From_Member", m.id);
                credit.put("Narration", "UPI from " + m.name + " (Txn " + t.id + ")");
                call.state.record(payee, UPI_RECEIVED, amount, "Success", credit);
            }
            return Json.array(Json.obj("Status", "True", "Message", "Transaction Successfully Completed",
                    "Transection_Number", t.id, "Date_Time", t.at.format(State.DATE_TIME), "Trans_Status", "Success"));
        });
    }

    /** The name a UPI id stands for: a member's own VPA or one of upi_accounts.csv; null when unknown. */
    static String vpaName(State state, String vpa) {
        State.Member member = vpaMember(state, vpa);
        if (member != null) {
            return member.name;
        }
        for (Map<String, String> row : state.data("upi_accounts.csv")) {
            if (row.get("vpa").equalsIgnoreCase(vpa)) {
                return row.get("name");
            }
        }
        return null;
    }

    static State.Member vpaMember(State state, String vpa) {
        for (State.Member m : state.members) {
            if (vpa.equalsIgnoreCase(m.extra.get("vpa"))) {
                return m;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------ wallet

    static void registerWallet(Backend backend) {
        // wallet to wallet: statustype 3 finds the receiving member, 6 checks and sends the OTP, 9 moves the money
        backend.on("w_t_w_t.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Status", "False", "message", "Invalid Session"));
            }
            String to = call.get("tomemberid").trim();
            State.Member receiver = call.state.byId(to);
            if (receiver == null) {
                receiver = call.state.byMobile(to);
            }
            if (receiver == null) {
                return Json.array(Json.obj("Status", "False", "message", "Agent ID " + to + " Not Found"));
            }
            if (receiver == m) {
                return Json.array(Json.obj("Status", "False", "message", "You can not transfer to your own wallet"));
            }
            String type = call.get("statustype");
            if (type.equals("3")) {
                return Json.array(Json.obj("Status", "True", "message", "Agent Found", "Name", receiver.name,
                        "Mobileno", receiver.mobile));
            }
            BigDecimal amount = amount(call.get("amount"));
            if (amount == null || amount.signum() <= 0) {
                return Json.array(Json.obj("Status", "False", "message", "Please Enter Valid Amount"));
            }
            if (m.wallet.compareTo(amount) < 0) {
                return Json.array(Json.obj("Status", "False", "message", "Insufficient Balance"));
            }
            String key = receiver.id + "|" + amount;
            if (type.equals("6")) {
                sendOtp(call.state, m, "wtw", 6);
                m.extra.put("otp:wtw:for", key);
                return Json.array(Json.obj("Status", "True", "message", "OTP sent to your registered mobile number"));
            }
            if (!type.equals("9")) {
                return Json.array(Json.obj("Status", "False", "message", "Invalid Request"));
            }
            String otp = m.extra.get("otp:wtw");
            if (otp == null || !otp.equals(call.get("rrnno").trim()) || !key.equals(m.extra.get("otp:wtw:for"))) {
                return Json.array(Json.obj("Status", "False", "message", "Invalid OTP"));
            }
            m.extra.remove("otp:wtw");
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("To_Member", receiver.id);
            fields.put("Narration", "Wallet transfer to " + receiver.name + " (" + receiver.id + ")");
            State.Txn t = call.state.debit(m, WTW, amount, fields);
            receiver.wallet = receiver.wallet.add(amount);
            Map<String, String> credit = new LinkedHashMap<>();
            credit.put(CREDIT, "Yes");
            credit.put("From_Member", m.id);
            credit.put("Narration", "Wallet transfer from " + m.name + " (" + m.id + ")");
            call.state.record(receiver, WTW_RECEIVED, amount, "Success", credit);
            return Json.array(Json.obj("Status", "True", "message", "\u20b9 " + Json.money(amount) + " transferred to "
                    + receiver.name + " (" + receiver.id + "). Txn Id " + t.id));
        });

        // the wallet statement: every movement of the member's wallet, newest first, with the balance after it;
        // type "credit" / "debit" keeps one side. The caller is the member or his distributor (member wallets).
        backend.on("wallethistory.aspx", call -> {
            State.Member m = call.state.member(call);
            if (m == null) {
                return Json.array();
            }
            State.Member parent = call.state.byId(m.extra.getOrDefault("parent", ""));
            if (!StartEndpoints.session(m, call) && !StartEndpoints.session(parent, call)) {
                return Json.array();
            }
            String type = call.get("type").trim().toLowerCase(Locale.ROOT);
            List<State.Txn> txns = new ArrayList<>(call.state.report(m, null, null, null));
            txns.sort((a, b) -> b.at.compareTo(a.at));
            List<Object> rows = new ArrayList<>();
            BigDecimal after = m.wallet;
            for (State.Txn t : txns) {
                if (!moved(t)) {
                    continue;
                }
                boolean credit = t.fields.containsKey(CREDIT);
                if (type.isEmpty() || type.equals("all") || type.equals(credit ? "credit" : "debit")) {
                    String narration = t.fields.getOrDefault("Narration", t.type);
                    rows.add(Json.obj("credit", credit ? Json.money(t.amount) : "0.00", "debit", credit ? "0.00" : Json.money(t.amount),
                            "total", Json.money(after), "narration", t.type + (narration.equals(t.type) ? "" : " - " + narration),
                            "date", t.at.format(State.DAY), "time", t.at.format(State.TIME), "Transection_Id", t.id));
                }
                after = credit ? after.subtract(t.amount) : after.add(t.amount);
            }
            return Json.write(rows);
        });
    }

    /** A transaction that moved the wallet: a success (a debit) or one marked as a credit. */
    static boolean moved(State.Txn t) {
        if (t.amount == null || t.amount.signum() <= 0) {
            return false;
        }
        return t.fields.containsKey(CREDIT) || t.status.equalsIgnoreCase("Success") && !t.type.equals(ADD_MONEY)
                && !t.type.equals(FUND_REQUEST);
    }

    // ------------------------------------------------------------------------------------------ add money

    static void registerAddMoney(Backend backend) {
        backend.on("checkadminupi.aspx", call -> Json.write(Json.obj("Status", "True", "History",
                Json.list(Json.obj("Upi_Id", ADMIN_UPI, "Upi_Name", ADMIN_UPI_NAME)))));

        // the gateway's keys for a payment mode (the stand-in's test keys)
        backend.on("paymentkey.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Status", "False", "Message", "Invalid Session"));
            }
            String type = plain(call.get("type"));
            if (!type.equalsIgnoreCase("Razor Pay") && !type.equalsIgnoreCase("PayU Money")) {
                return Json.write(Json.obj("Status", "False", "Message", "No keys for " + type));
            }
            String prefix = type.toLowerCase(Locale.ROOT).startsWith("razor") ? "rzp_test_" : "payu_test_";
            return Json.write(Json.obj("Status", "True", "History", Json.list(Json.obj("M_Key", prefix + "merchant",
                    "S_Key", prefix + "salt", "P_Key", prefix + "key"))));
        });

        // the Razorpay order of an add money (order-service host): its id follows from the amount (in paise)
        backend.on("RazorPayOrder", call -> {
            BigDecimal paise = amount(call.get("amount"));
            if (paise == null || paise.signum() <= 0) {
                return Json.write(Json.obj("code", "400", "message", "Invalid Amount", "orderId", ""));
            }
            return Json.write(Json.obj("code", "200", "message", "Order created", "orderId",
                    "order_" + paise.toBigInteger()));
        });

        // add money claimed paid (axzaa = the payment reference, axza = the amount): the gateway stand-ins receive
        // no payment, so nothing is credited and the claim is kept as a pending add money - unless a test's own call
        // told the gateway that this reference paid this amount (member extra "gateway:<reference>" = the amount)
        backend.on("card.aspx", call -> {
            State.Member m = call.state.byId(call.get("axz"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            BigDecimal amount = amount(call.get("axza"));
            if (amount == null || amount.signum() <= 0) {
                return Json.failure("Invalid Amount");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Payment_Ref", call.get("axzaa"));
            String paid = m.extra.get("gateway:" + call.get("axzaa"));
            if (paid != null && amount.equals(amount(paid))) {
                m.extra.remove("gateway:" + call.get("axzaa"));
                m.wallet = m.wallet.add(amount);
                fields.put(CREDIT, "Yes");
                fields.put("Narration", plain(call.get("axzaaa")) + " - received from the gateway");
                State.Txn t = call.state.record(m, ADD_MONEY, amount, "Success", fields);
                return Json.array(Json.obj("Status", "True", "Message", "\u20b9 " + Json.money(amount)
                        + " added to your wallet. Txn ID " + t.id));
            }
            fields.put("Narration", plain(call.get("axzaaa")) + " - payment not received, pending");
            State.Txn t = call.state.record(m, ADD_MONEY, amount, "Pending", fields);
            return Json.failure("Payment of \u20b9 " + Json.money(amount) + " not received from the gateway. Request "
                    + t.id + " is pending.");
        });

        backend.on("addmoneyreport.aspx", call -> {
            State.Member m = call.state.byMobile(call.get("MobileNo"));
            if (m == null || !m.tpin.equals(call.get("Tpass"))) {
                return Json.write(Json.obj("Status", "False", "History", Json.list()));
            }
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : inRange(call, m, ADD_MONEY)) {
                rows.add(Json.obj("Amount", Json.money(t.amount), "Txn_id", t.id, "Narration",
                        t.fields.getOrDefault("Narration", ""), "Date", t.at.format(State.DATE_TIME), "Status", t.status));
            }
            return Json.write(Json.obj("Status", "True", "History", rows));
        });
    }

    // ------------------------------------------------------------------------------------------ fund request

    static void registerFundRequest(Backend backend) {
        backend.on("BankListAddFund.aspx", call -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, String> row : call.state.data("fund_banks.csv")) {
                if (row.get("type").equals(call.get("Type").trim())) {
                    rows.add(Json.obj("Bank_name", row.get("Bank_name")));
                }
            }
            return Json.write(rows);
        });

        // a fund request to the member's distributor (or, for a distributor, to the admin): recorded pending in
        // DistributorEndpoints's shape; the approval credits the wallet
        backend.on("FundRequest.aspx", call -> {
            State.Member m = call.state.byId(call.get("member"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            BigDecimal amount = amount(call.get("amt"));
            if (amount == null || amount.signum() <= 0) {
                return Json.failure("Please Enter Valid Amount");
            }
            if (plain(call.get("ddnumber")).isEmpty() || plain(call.get("frombank")).isEmpty()
                    || plain(call.get("tobank")).isEmpty()) {
                return Json.failure("Please Enter All Details");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("To_Member", m.extra.getOrDefault("parent", "Admin"));
            fields.put("From_Bank", plain(call.get("frombank")));
            fields.put("To_Bank", plain(call.get("tobank")));
            fields.put("Payment_Mode", plain(call.get("paymentmode")));
            fields.put("Check_OR_Ddnumber", plain(call.get("ddnumber")));
            fields.put("Check_Date", plain(call.get("date")));
            fields.put("Remark", plain(call.get("remark")));
            fields.put("Payment_Proof", call.get("Photo").isEmpty() ? "" : "slip_" + call.state.newId() + ".jpg");
            State.Txn t = call.state.record(m, FUND_REQUEST, amount, "Pending", fields);
            return Json.array(Json.obj("Status", "True", "Message", "Fund Request of \u20b9 " + Json.money(amount)
                    + " Submitted Successfully. Request Id " + t.id));
        });

        backend.on("FundReqHistory.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!call.state.tpinMatches(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session", "History", Json.list()));
            }
            List<Object> rows = new ArrayList<>();
            for (State.Txn t : inRange(call, m, FUND_REQUEST)) {
                if (!statusMatches(t.status, call.get("type"))) {
                    continue;
                }
                rows.add(Json.obj("FROMBANK", t.fields.getOrDefault("From_Bank", ""),
                        "TOBANK", t.fields.getOrDefault("To_Bank", ""), "PAYMENTMODE", t.fields.getOrDefault("Payment_Mode", ""),
                        "TRANSACTIONNO", t.fields.getOrDefault("Check_OR_Ddnumber", ""),
                        "TRANSACTIONDATE", t.fields.getOrDefault("Check_Date", ""), "AMOUNT", Json.money(t.amount),
                        "REMARK", t.fields.getOrDefault("Remark", ""), "REQDATE", t.at.format(State.DATE_TIME),
                        "STATUS", t.status, "ADMINREMARK", t.fields.getOrDefault("Reject_Remark", ""),
                        "PHOTOURL", t.fields.getOrDefault("Payment_Proof", "")));
            }
            return Json.write(Json.obj("History", rows));
        });
    }

    // ------------------------------------------------------------------------------------------ fixed deposit

    static void registerFixedDeposit(Backend backend) {
        // type 1: the interest the deposit would earn (in Status); type 2: opens it, debiting the wallet
        backend.on("paidfdapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Status", "Invalid Session"));
            }
            BigDecimal amount = amount(call.get("fdamount"));
            int days = number(call.get("fddays"));
            if (amount == null || amount.signum() <= 0 || days <= 0) {
                return Json.array(Json.obj("Error_Code", "201", "Status", "Please Select FD Amount and Day's"));
            }
            BigDecimal interest = fdInterest(amount, days);
            if (call.get("type").equals("1")) {
                return Json.array(Json.obj("Error_Code", "200", "Status", interest.toPlainString()));
            }
            if (!call.get("type").equals("2")) {
                return Json.array(Json.obj("Error_Code", "201", "Status", "Invalid Request"));
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("FD_Days", String.valueOf(days));
            fields.put("Interest", interest.toPlainString());
            fields.put("Maturity_Date", LocalDate.now().plusDays(days).format(State.DAY));
            fields.put("Refer_Id", call.get("referid").trim());
            fields.put("Narration", "FD of " + days + " day's");
            fields.put("FD_Status", "Open");
            State.Txn t = call.state.debit(m, FD, amount, fields);
            if (t == null) {
                return Json.array(Json.obj("Error_Code", "201", "Status", "Insufficient Balance"));
            }
            return Json.array(Json.obj("Error_Code", "200", "Status", "FD of \u20b9 " + Json.money(amount) + " for "
                    + days + " day's opened. FD Id " + t.id + ", maturity on " + fields.get("Maturity_Date")
                    + " with interest \u20b9 " + interest.toPlainString()));
        });

        backend.on("fdreportapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.write(Json.obj("Message", "Invalid Session", "History", Json.list()));
            }
            List<Object> rows = new ArrayList<>();
            List<State.Txn> fds = new ArrayList<>(call.state.report(m, FD, null, null));
            Collections.reverse(fds);
            for (State.Txn t : fds) {
                boolean open = t.fields.getOrDefault("FD_Status", "").equals("Open");
                rows.add(Json.obj("txnid", t.id, "id", t.id, "fdamount", t.amount.setScale(0, RoundingMode.DOWN).toPlainString(),
                        "fddate", t.at.format(State.DAY), "Fd_Complete_Date", t.fields.getOrDefault("Maturity_Date", ""),
                        "fdstatus", open ? "True" : "False", "interest_earned", t.fields.getOrDefault("Interest", "0")));
            }
            return Json.write(Json.obj("Status", "True", "History", rows));
        });

        // closing credits the deposit back, with its interest only once it has matured
        backend.on("fdcloseapi.aspx", call -> {
            State.Member m = call.state.member(call);
            if (!StartEndpoints.session(m, call)) {
                return Json.array(Json.obj("Error_Code", "401", "Status", "Invalid Session"));
            }
            State.Txn fd = call.state.txn(call.get("srid").trim());
            if (fd == null || !fd.type.equals(FD) || !fd.memberId.equals(m.id)) {
                return Json.array(Json.obj("Error_Code", "201", "Status", "FD Not Found"));
            }
            if (!fd.fields.getOrDefault("FD_Status", "").equals("Open")) {
                return Json.array(Json.obj("Error_Code", "201", "Status", "FD Already Closed"));
            }
            LocalDate maturity = LocalDate.parse(fd.fields.get("Maturity_Date"), State.DAY);
            boolean matured = !LocalDate.now().isBefore(maturity);
            BigDecimal back = matured ? fd.amount.add(new BigDecimal(fd.fields.get("Interest"))) : fd.amount;
            fd.fields.put("FD_Status", "Closed");
            m.wallet = m.wallet.add(back);
            Map<String, String> credit = new LinkedHashMap<>();
            credit.put(CREDIT, "Yes");
            credit.put("FD_Id", fd.id);
            credit.put("Narration", "FD " + fd.id + " closed" + (matured ? " on maturity" : " before maturity, no interest"));
            call.state.record(m, FD_CLOSED, back, "Success", credit);
            return Json.array(Json.obj("Error_Code", "200", "Status", "FD " + fd.id + " Closed. \u20b9 " + Json.money(back)
                    + " credited to your wallet" + (matured ? "" : " (closed before maturity, no interest)")));
        });
    }

    /** Simple interest at FD_RATE % a year for the days, whole rupees (rounded down). */
    static BigDecimal fdInterest(BigDecimal amount, int days) {
        return amount.multiply(FD_RATE).multiply(BigDecimal.valueOf(days))
                .divide(new BigDecimal("36500"), 0, RoundingMode.DOWN);
    }

    // ------------------------------------------------------------------------------------------ credit score

    /**
     * The credit bureau (hosts credit.example and banking.score-service.example, reached through the host
     * setting): it sends an OTP to the mobile (the stand-in's OTP is the mobile's last 6 digits), gives a token
     * for the right OTP, and the score report of a customer it knows (credit_bureau.csv or registered here).
     */
    static void registerCreditScore(Backend backend) {
        backend.on("otpsend.php", call -> {
            String mobile = call.get("mob").trim();
            if (!mobile.matches("\\d{10}")) {
                throw new IllegalArgumentException("invalid mobile " + mobile);   // answered 500: the screen's error
            }
            return Json.write(Json.obj("status", "success", "message", "OTP sent to " + mobile));
        });
        backend.on("otpsumit.php", call -> {
            String mobile = call.get("mob").trim();
            if (!mobile.matches("\\d{10}") || !mobile.substring(4).equals(call.get("otp").trim())) {
                return Json.write(Json.obj("access_token", "", "message", "Invalid OTP"));
            }
            return Json.write(Json.obj("access_token", "CS" + mobile, "token_type", "bearer"));
        });
        backend.on("dcs.php", call -> {
            Map<String, String> c = bureauCustomer(call);
            if (c == null) {
                return Json.write(Json.obj("message", "Internal Server Error: No such customer"));
            }
            return Json.write(Json.obj("firstName", c.get("first_name"), "lastName", c.get("last_name"),
                    "dob", Json.list(c.get("dob")), "pan", Json.list(c.get("pan")), "genderCode", Json.list(c.get("gender")),
                    "mobile", c.get("mobile"), "email", c.get("email"), "experianScore", c.get("score")));
        });
        backend.on("register.php", call -> {
            String token = call.get("auth").trim();
            if (!token.matches("CS\\d{10}") || !token.substring(2).equals(call.get("mob").trim())) {
                return Json.write(Json.obj("status", "failed", "message", "Invalid Token"));
            }
            if (bureauCustomer(call) != null) {
                return Json.write(Json.obj("status", "failed", "message", "Customer Already Registered"));
            }
            if (!call.get("pan").trim().toUpperCase(Locale.ROOT).matches("[A-Z]{5}\\d{4}[A-Z]")) {
                return Json.write(Json.obj("status", "failed", "message", "Invalid PAN"));
            }
            Map<String, String> c = new LinkedHashMap<>();
            c.put("mobile", token.substring(2));
            c.put("first_name", plain(call.get("fname")));
            c.put("last_name", plain(call.get("lname")));
            c.put("dob", call.get("dob").trim());
            c.put("pan", call.get("pan").trim().toUpperCase(Locale.ROOT));
            c.put("gender", "");
            c.put("email", call.get("email").trim());
            c.put("score", "-1");
            store(call.state).bureau.put(c.get("mobile"), c);
            return Json.write(Json.obj("status", "success", "message", "Registered with the credit bureau. Your "
                    + "report will be ready after your first credit account is reported."));
        });
    }

    static Map<String, String> bureauCustomer(Call call) {
        String token = call.get("auth").trim();
        if (!token.matches("CS\\d{10}")) {
            return null;
        }
        return store(call.state).bureau.get(token.substring(2));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Makes up an OTP of so many digits, keeps it on the member (extra "otp:" + purpose) and returns it. */
    static String sendOtp(State state, State.Member m, String purpose, int digits) {
        long seed = Long.parseLong(state.newId()) * 7919L + m.mobile.hashCode();
        long bound = (long) Math.pow(10, digits);
        String otp = String.format("%0" + digits + "d", Math.floorMod(seed * 104729L, bound));
        m.extra.put("otp:" + purpose, otp);
        return otp;
    }

    /**
     * The member's transactions of the type in the request's date range (fromdate/todate in either order; an
     * empty date is today), newest first.
     */
    static List<State.Txn> inRange(Call call, State.Member m, String type) {
        LocalDate from = day(call.get("fromdate"));
        LocalDate to = day(call.get("todate"));
        if (from.isAfter(to)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        List<State.Txn> out = new ArrayList<>(call.state.report(m, type, from, to));
        out.sort((a, b) -> b.at.compareTo(a.at));
        return out;
    }

    /** A date as the screens send it: dd-MM-yyyy, d-M-yyyy, dd/MM/yyyy or yyyy-MM-dd; empty or unreadable: today. */
    static LocalDate day(String text) {
        String s = plain(text);
        String[] p = s.split("[-/ .]+");
        try {
            if (p.length >= 3) {
                if (p[0].length() == 4) {
                    return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                }
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            }
        } catch (RuntimeException ignored) {
            // today
        }
        return LocalDate.now();
    }

    /** Whether a status passes a report's filter (all / success / pending / fail(ed) / reject), without case. */
    static boolean statusMatches(String status, String filter) {
        String f = plain(filter).toLowerCase(Locale.ROOT);
        if (f.isEmpty() || f.equals("all")) {
            return true;
        }
        String s = status.toLowerCase(Locale.ROOT);
        return s.startsWith(f.substring(0, Math.min(4, f.length())));
    }

    /** Success / fail counts and amounts of a report. */
    static final class Totals {
        int success, fail;
        BigDecimal successAmount = BigDecimal.ZERO, failAmount = BigDecimal.ZERO;

        void add(State.Txn t) {
            if (t.status.equalsIgnoreCase("Success")) {
                success++;
                successAmount = successAmount.add(t.amount);
            } else if (t.status.toLowerCase(Locale.ROOT).startsWith("fail")) {
                fail++;
                failAmount = failAmount.add(t.amount);
            }
        }

        Map<String, Object> answer(List<Object> rows) {
            return Json.obj("Total_Success_Count", String.valueOf(success), "Total_Fail_Count", String.valueOf(fail),
                    "Total_Success_Amount", Json.money(successAmount), "Total_Fail_Amount", Json.money(failAmount), "History", rows);
        }
    }

    /** The value with the %20 the screens put for spaces undone, trimmed. */
    static String plain(String value) {
        return value.replace("%20", " ").trim();
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(plain(text)).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int number(String text) {
        try {
            return Integer.parseInt(plain(text));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
