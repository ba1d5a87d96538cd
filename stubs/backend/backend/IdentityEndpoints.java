/*
 * Part of the backend stand-in (see Backend): the endpoints of the identity documents (voter ID, PAN UTI / NSDL
 * e-PAN, Aadhaar, driving licence, vehicle RC) and of the other hosts those screens name (203.0.113.10 voter
 * status and e-PAN steps, gateway.example Aadhaar OTP, transservice transliteration, the QR and barcode image
 * services), which reach the stand-in through ApiConfig.otherHosts and are told apart by their last path part.
 * Records come from data files: voters.csv, voterapplications.csv, pans.csv, aadhaar.csv, aadhaar_updates.csv,
 * licences.csv, vehicles.csv ("|" in a value stands for a comma).
 */
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class IdentityEndpoints {
    private IdentityEndpoints() {
    }

    /** The fee of one UTI PAN coupon (addtokenapi.aspx). */
    static final BigDecimal UTI_COUPON = new BigDecimal("107.00");
    /** The fees of a driving licence download and of an Aadhaar fetch by fingerprint. */
    static final BigDecimal DL_FEE = new BigDecimal("25.00");
    static final BigDecimal AADHAAR_FEE = new BigDecimal("10.00");

    /** Captcha / OTP sessions of the e-PAN and Aadhaar gateways, per stand-in. */
    private static final Map<State, Map<String, Map<String, String>>> SESSIONS = new WeakHashMap<>();

    static void register(Backend backend) {
        registerVoter(backend);
        registerUti(backend);
        registerEpan(backend);
        registerAadhaar(backend);

        // driving licence: the licence of that number whose holder has that date of birth
        backend.on("dldownload.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            if (!StartEndpoints.session(m, call)) {
                return Json.write(Json.obj("message", "Invalid Session"));
            }
            Map<String, String> dl = call.state.row("licences.csv", "dl_number", call.get("dl_number").trim());
            LocalDate dob = DistributorEndpoints.date(call.get("dob"));
            if (dl == null || dob == null || !dob.equals(DistributorEndpoints.date(dl.get("dob")))) {
                return Json.write(Json.obj("message", "No driving licence found for this number and date of birth"));
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("dl_number", dl.get("dl_number"));
            if (call.state.debit(m, "Driving License Download", DL_FEE, fields) == null) {
                return Json.write(Json.obj("message", "Insufficient Balance"));
            }
            return Json.write(Json.obj("message", "success", "data", Json.obj("name", dl.get("name"),
                    "father_name", dl.get("father_name"), "date_of_birth", dl.get("dob"), "gender", dl.get("gender"),
                    "permanent_address", text(dl, "permanent_address"), "cov", dl.get("cov"),
                    "blood_group", dl.get("blood_group"), "issue_date", dl.get("issue_date"),
                    "photo", base64Image("5D4037", dl.get("name")), "sig_photo", base64Image("263238", dl.get("dl_number")))));
        });

        // vehicle RC: the registration of that number
        backend.on("verify_vehicle.aspx", call -> {
            String number = call.get("vehicle_number").replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
            Map<String, String> v = call.state.row("vehicles.csv", "registrationNo", number);
            if (v == null) {
                return Json.write(Json.obj("message", "No vehicle registered with number " + number));
            }
            return Json.write(Json.obj("message", "success", "data", Json.obj("registrationNo", v.get("registrationNo"),
                    "chasisno", v.get("chasisno"), "engineno", v.get("engineno"), "ownerFirstName", v.get("ownerFirstName"),
                    "ownerLastName", v.get("ownerLastName"), "registrationDate", v.get("registrationDate"),
                    "fuel", v.get("fuel"), "permanentAddress", text(v, "permanentAddress"), "make", v.get("make"),
                    "model", v.get("model"), "rto", Json.obj("lntLoc", v.get("rto")))));
        });

        // image services: barcodes, captchas and banners are drawn from their text;
        // create-qr-code: a real QR code of the data (zxing), as big as the size asked ("250x250"; 200 when none)
        backend.onBytes("create-qr-code", "image/png", call -> {
            int side = call.get("size").isEmpty() ? 200 : Integer.parseInt(call.get("size").split("x")[0]);
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(call.get("data"),
                    com.google.zxing.BarcodeFormat.QR_CODE, side, side,
                    Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
            return png(side, side, (x, y) -> code.get(x, y) ? 0x000000 : 0xFFFFFF);
        });
        backend.onBytes("barcode-generator.php", "image/png", call -> png("000000", call.get("value")));
        backend.onBytes("captchaimage.png", "image/png", call -> png("1565C0", call.get("text")));
        backend.onBytes("photo.png", "image/png", call -> png("5D4037", call.get("text")));
        backend.onBytes("bannerimage.png", "image/png", call -> png(call.get("color"), call.get("text")));
        // a menu tile's placeholder icon (StartEndpoints' servicesapi.aspx): one solid square, its colour from the tile's name
        backend.onBytes("tileicon.png", "image/png", call -> {
            int hash = call.get("name").hashCode();
            return png(String.format("%06X", java.awt.Color.HSBtoRGB((hash & 0xFFF) / 4096f,
                    0.5f + (hash >>> 12 & 3) * 0.15f, 0.6f + (hash >>> 14 & 3) * 0.1f) & 0xFFFFFF), "", 48, 48);
        });
    }

    // ------------------------------------------------------------------ voter ID

    static void registerVoter(Backend backend) {
        backend.on("VoterListMemberWise.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            List<Object> rows = new ArrayList<>();
            if (m != null && m.tpin.equals(call.get("tpass"))) {
                for (Map<String, String> a : call.state.data("voterapplications.csv")) {
                    if (a.get("member").equals(m.id)) {
                        rows.add(Json.obj("REFID", a.get("refid"), "DATE", a.get("date"),
                                "FULLNAME", a.get("first_name") + " " + a.get("last_name")));
                    }
                }
            }
            return Json.write(Json.obj("History", rows));
        });
        backend.on("voterstatus.php", call -> {
            Map<String, String> a = call.state.row("voterapplications.csv", "refid", call.get("trackid").trim());
            if (a == null) {
                return Json.array(Json.obj("status", "NOT_FOUND", "date", "", "sumit_date", "",
                        "msg", "No application found for reference number " + call.get("trackid")),
                        Json.obj("First_Name", "", "Last_Name", "", "State", "", "AC", "", "Form_Type", ""));
            }
            return Json.array(Json.obj("status", a.get("status"), "date", a.get("status_date"),
                    "sumit_date", a.get("submit_date"), "msg", a.get("msg")),
                    Json.obj("First_Name", a.get("first_name"), "Last_Name", a.get("last_name"), "State", a.get("state"),
                            "AC", a.get("ac"), "Form_Type", a.get("form_type")));
        });
        backend.on("epic_electro.aspx", call -> {
            Map<String, String> v = voter(call);
            List<Object> docs = new ArrayList<>();
            if (v != null) {
                docs.add(voterDoc(v));
            }
            return Json.write(Json.obj("response", Json.obj("numFound", docs.size(), "docs", docs)));
        });
        backend.on("epic_download.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            Map<String, String> v = voter(call);
            if (m == null) {
                return Json.write(Json.obj("error_code", "SPC-401", "message", "Invalid Member", "response", Json.obj()));
            }
            if (v == null) {
                return Json.write(Json.obj("error_code", "SPC-404", "message", "No voter found with EPIC number "
                        + call.get("epic_no"), "response", Json.obj()));
            }
            return Json.write(Json.obj("error_code", "SPC-200", "message", "Success", "response", Json.obj(
                    "image", base64Image("5D4037", v.get("name")), "DOB", v.get("dob"), "house", v.get("house"),
                    "docs", Json.list(voterDoc(v)))));
        });
    }

    static Map<String, String> voter(Call call) {
        return call.state.row("voters.csv", "epic_no", call.get("epic_no").trim().toUpperCase(Locale.ROOT));
    }

    static Map<String, Object> voterDoc(Map<String, String> v) {
        Map<String, Object> doc = new LinkedHashMap<>();
        for (String key : new String[] {"epic_no", "name", "name_v1", "age", "gender", "rln_type", "rln_name",
                "rln_name_v1", "state", "st_code", "district", "dist_name_v1", "ac_no", "ac_name", "ac_name_v1",
                "pc_name", "part_no", "part_name", "part_name_v1", "ps_no", "ps_name", "slno_inpart"}) {
            doc.put(key, v.get(key));
        }
        return doc;
    }

    // ------------------------------------------------------------------ PAN card (UTI PSA)

    static void registerUti(Backend backend) {
        backend.on("utidetail.aspx", call -> {
            State.Member m = call.state.byId(call.get("member_id"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Success",
                    "Customer_Name", m.extra.getOrDefault("uti.Customer_Name", m.name),
                    "Address", m.extra.getOrDefault("uti.Address", StartEndpoints.extra(m, "city")),
                    "Contact_Person_Name", m.extra.getOrDefault("uti.Contact_Person_Name", m.name),
                    "Pin_Code", m.extra.getOrDefault("uti.Pin_Code", StartEndpoints.extra(m, "zip")),
                    "State", m.extra.getOrDefault("uti.State", StartEndpoints.extra(m, "state")),
                    "Email_Id", m.extra.getOrDefault("uti.Email_Id", m.email),
                    "Mobile_No", m.extra.getOrDefault("uti.Mobile_No", m.mobile)));
        });
        backend.on("utiregiapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_id"));
            if (m == null) {
                return Json.failure("Invalid Member");
            }
            if (m.extra.containsKey("uti.psa")) {
                return Json.failure("PSA ID " + m.extra.get("uti.psa") + " is already registered");
            }
            String pan = call.get("Pan_Number").trim().toUpperCase(Locale.ROOT);
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return Json.failure("Invalid PAN Number");
            }
            if (!call.get("Mobile_No").matches("[6-9][0-9]{9}")) {
                return Json.failure("Invalid Mobile Number");
            }
            for (String key : new String[] {"Customer_Name", "Address", "Contact_Person_Name", "Pin_Code", "State",
                    "Email_Id", "Mobile_No"}) {
                m.extra.put("uti." + key, call.get(key));
            }
            m.extra.put("uti.Pan_Number", pan);
            m.extra.put("uti.psa", "PSA" + m.mobile.substring(4) + pan.substring(5, 9));
            return Json.array(Json.obj("Status", "True", "Message", "PSA registration submitted. Your PSA ID is "
                    + m.extra.get("uti.psa")));
        });
        backend.on("checkutistatusapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("member_id"));
            if (m == null || !m.extra.containsKey("uti.psa")) {
                return Json.failure("PSA ID Not Registered. Please register with UTI Detail.");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Your PSA ID " + m.extra.get("uti.psa") + " is Active"));
        });
        backend.on("addtokenapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("member_id"));
            if (!StartEndpoints.session(m, call)) {
                return Json.failure("Invalid Session");
            }
            if (!m.extra.containsKey("uti.psa")) {
                return Json.failure("PSA ID Not Registered. Please register with UTI Detail.");
            }
            int count = DistributorEndpoints.count(call);
            if (count < 1) {
                return Json.failure("Please Enter Valid Token Number");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Pantoken", String.valueOf(count));
            fields.put("PSA_ID", m.extra.get("uti.psa"));
            State.Txn t = call.state.debit(m, "UTI Coupon", UTI_COUPON.multiply(BigDecimal.valueOf(count)), fields);
            if (t == null) {
                return Json.failure("Insufficient Balance");
            }
            return Json.array(Json.obj("Status", "True", "Message", count + " Token Added to PSA ID "
                    + m.extra.get("uti.psa") + ". Txn Id " + t.id));
        });
        backend.on("checktokenapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("member_id"));
            State.Txn t = call.state.txn(call.get("txnid").trim());
            if (m == null || t == null || !t.memberId.equals(m.id) || !t.type.equals("UTI Coupon")) {
                return Json.failure("Invalid Token Number");
            }
            return Json.array(Json.obj("Status", "True", "Message", "Txn " + t.id + ": " + t.fields.get("Pantoken")
                    + " Token(s) of ₹ " + Json.money(t.amount) + " added to PSA ID " + t.fields.get("PSA_ID")
                    + " on " + t.at.format(State.DATE_TIME) + " - " + t.status));
        });
        backend.on("utiresetpass.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_id"));
            if (m == null || !m.extra.containsKey("uti.psa")) {
                return Json.failure("PSA ID Not Registered");
            }
            m.extra.put("uti.reset", LocalDateTime.now().format(State.DATE_TIME));
            return Json.array(Json.obj("Status", "True", "Message", "Password reset requested for PSA ID "
                    + m.extra.get("uti.psa")));
        });
        backend.on("uticheckpassstatus.aspx", call -> {
            State.Member m = call.state.byId(call.get("Member_id"));
            if (m == null || !m.extra.containsKey("uti.reset")) {
                return Json.failure("No Password Reset Request Found");
            }
            return Json.array(Json.obj("Status", "True", "Message", "The new password of PSA ID " + m.extra.get("uti.psa")
                    + " has been sent to " + m.extra.getOrDefault("uti.Email_Id", m.email)));
        });
        backend.on("utihistoryapi.aspx", call -> {
            State.Member m = call.state.byId(call.get("Memberid"));
            LocalDate from = DistributorEndpoints.date(call.get("fromdate"));
            LocalDate to = DistributorEndpoints.date(call.get("todate"));
            if (from != null && to != null && from.isAfter(to)) {
                LocalDate swap = from;
                from = to;
                to = swap;
            }
            List<Object> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            if (m != null && m.tpin.equals(call.get("tpass"))) {
                for (State.Txn t : DistributorEndpoints.newestFirst(call.state.report(m, "UTI Coupon", from, to))) {
                    total = total.add(t.amount);
                    rows.add(Json.obj("Transactionid", t.id, "Total_amt", Json.money(t.amount),
                            "Pantoken", t.fields.get("Pantoken"), "Date", t.at.toLocalDate().format(State.DAY),
                            "Time", t.at.toLocalTime().withNano(0).toString(), "Dispute", t.dispute.isEmpty() ? "0" : "1",
                            "srno", t.id));
                }
            }
            return Json.write(Json.obj("Total_Amount", rows.isEmpty() ? "" : Json.money(total),
                    "Total_Count", String.valueOf(rows.size()), "History", rows));
        });
    }

    // ------------------------------------------------------------------ NSDL e-PAN (203.0.113.10/e_pan)

    static void registerEpan(Backend backend) {
        backend.on("fisrt.php", call -> {
            String si = "SI" + call.state.newId();
            Map<String, String> s = session(call.state, si);
            s.put("captcha", captchaText(si));
            s.put("paam", "PA" + Integer.toHexString(si.hashCode()));
            return Json.write(Json.obj("si", si, "paam", s.get("paam"),
                    "cap", backend.baseUrl() + "captchaimage.png?text=" + s.get("captcha")));
        });
        backend.on("second.php", call -> {
            Map<String, String> s = existing(call.state, call.get("si"));
            if (s == null || !s.get("paam").equals(call.get("paam"))) {
                return Json.write(Json.obj("status", "error", "ernst", "Relogin", "erndesc",
                        "Your session has expired. Please load the captcha again.", "msg", ""));
            }
            if (!s.get("captcha").equalsIgnoreCase(call.get("captcha"))) {
                return Json.write(Json.obj("errorMessage", "Invalid Captcha"));
            }
            Map<String, String> p = call.state.row("pans.csv", "pan", call.get("pan").trim().toUpperCase(Locale.ROOT));
            String dob = p == null ? "" : p.get("dob");
            if (p == null || !dob.substring(3, 5).equals(call.get("DobMonth")) || !dob.substring(6).equals(call.get("DobYear"))
                    || !p.get("aadhaar").equals(call.get("aadhaar"))) {
                return Json.write(Json.obj("status", "00", "body", "The PAN, date of birth and Aadhaar do not match NSDL records", "msg", ""));
            }
            s.put("pan", p.get("pan"));
            s.put("random4", "R4" + call.state.newId());
            s.put("urn", "URN" + call.state.newId());
            s.put("order_id", "ORD" + call.state.newId());
            return Json.write(Json.obj("status", "02", "msg", "e-PAN fee ₹ 8.26 is payable", "random4", s.get("random4"),
                    "userID", p.get("pan"), "urn", s.get("urn")));
        });
        backend.on("Fourth.php", call -> {
            Map<String, String> s = existing(call.state, call.get("si"));
            if (s == null || !call.get("urn").equals(s.get("urn"))) {
                return Json.write(Json.obj("errorMessage", "Invalid Request"));
            }
            return Json.write(Json.obj("paymobile", "Paytm", "msg", "Pay ₹ 8.26 for the e-PAN of " + s.get("pan")
                    + " (order " + s.get("order_id") + ")"));
        });
        backend.on("six.php", call -> {
            Map<String, String> s = existing(call.state, call.get("si"));
            if (s == null || !call.get("random4").equals(s.get("random4"))) {
                return Json.write(Json.obj("status", "error", "ernst", "Relogin", "erndesc", "Invalid Request", "msg", ""));
            }
            String number = call.get("paytm_number");
            if (!number.matches("[6-9][0-9]{9}")) {
                return Json.write(Json.obj("status", "03", "msg", "Invalid Paytm Number"));
            }
            s.put("paytmToken", "PT" + call.state.newId());
            return Json.write(Json.obj("status", "00", "paytmToken", s.get("paytmToken"),
                    "msg", "OTP sent to Paytm number " + number.substring(0, 2) + "xxxxxx" + number.substring(8)));
        });
        // the payment gateway answers unpaid: the wallet is never debited, so the e-PAN is not released
        backend.on("seventh.php", call -> {
            Map<String, String> s = existing(call.state, call.get("si"));
            if (s == null || !call.get("token").equals(s.get("paytmToken"))) {
                return Json.write(Json.obj("status", "error", "ernst", "", "erndesc", "Invalid Request", "msg", ""));
            }
            return Json.write(Json.obj("status", "01", "msg", "Payment not completed: the Paytm payment of ₹ 8.26 for order "
                    + s.get("order_id") + " is unpaid"));
        });
        backend.on("eight.php", call -> {
            Map<String, String> p = call.state.row("pans.csv", "txn_id", call.get("TXNID"));
            if (p == null) {
                return Json.write(Json.obj("errorMessage", "Transaction not found"));
            }
            return Json.write(epanRecord(p));
        });
        backend.on("nine.php", call -> {
            Map<String, String> p = call.state.row("pans.csv", "txn_id", call.get("TXNID"));
            if (p == null || p.get("txn_id").isEmpty() || !p.get("urn").equals(call.get("unique_ref_no"))) {
                return Json.write(Json.obj("pan_path", "", "msg", "e-PAN not generated yet"));
            }
            return Json.write(Json.obj("pan_path", backend.baseUrl() + "epan.pdf?pan=" + p.get("pan"), "msg", "Success"));
        });
        backend.on("epan.pdf", call -> {
            Map<String, String> p = call.state.row("pans.csv", "pan", call.get("pan"));
            return pdf(p == null ? "No e-PAN" : "e-PAN " + p.get("pan") + " " + p.get("name"));
        });
        backend.on("EPanDownload.aspx", call -> {
            State.Member m = call.state.byId(call.get("MemberId"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.failure("Invalid Session");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : new String[] {"PanNo", "Si", "Random", "TxnId", "OrderId", "BankTxnId", "TxnDate", "AckNo",
                    "UniQueRefNo", "Sex", "Sid", "Dob"}) {
                fields.put(key, call.get(key));
            }
            State.Txn t = call.state.record(m, "NSDL e-PAN", BigDecimal.ZERO, "Success", fields);
            return Json.array(Json.obj("Status", "True", "Message", "e-PAN request saved. Id " + t.id));
        });
        backend.on("EPanDownloadList.aspx", call -> {
            State.Member m = call.state.byId(call.get("memberid"));
            List<Object> rows = new ArrayList<>();
            if (m != null && m.tpin.equals(call.get("tpass"))) {
                for (Map<String, String> p : call.state.data("pans.csv")) {
                    if (p.get("downloaded_by").equals(m.id)) {
                        rows.add(Json.obj("PanNo", p.get("pan"), "OrderId", p.get("order_id"), "CreationDate",
                                p.get("creation_date"), "Si", "SI" + p.get("order_id"), "Random", "R" + p.get("order_id"),
                                "TxnId", p.get("txn_id"), "BankTxnId", p.get("bank_txn_id"), "TxnDate", p.get("txn_date"),
                                "AckNo", p.get("ack_no"), "UniQueRefNo", p.get("urn"), "Sex", p.get("sex"),
                                "Sid", "SID" + p.get("order_id"), "Dob", p.get("dob")));
                    }
                }
                for (State.Txn t : call.state.report(m, "NSDL e-PAN", null, null)) {
                    Map<String, Object> row = new LinkedHashMap<>(t.fields);
                    row.put("CreationDate", t.at.format(State.DATE_TIME));
                    rows.add(row);
                }
            }
            return Json.write(Json.obj("Status", rows.isEmpty() ? "False" : "True", "History", rows));
        });
    }

    static Map<String, Object> epanRecord(Map<String, String> p) {
        return Json.obj("unique_ref_no", p.get("urn"), "TXNID", p.get("txn_id"), "order_id", p.get("order_id"),
                "BANKTXNID", p.get("bank_txn_id"), "TXNDATE", p.get("txn_date"), "AckNo", p.get("ack_no"),
                "sex", p.get("sex"), "dob", p.get("dob"));
    }

    // ------------------------------------------------------------------ Aadhaar

    static void registerAadhaar(Backend backend) {
        // the gateway's two flows (aadhar_verify_otp: 332 / 333 and the holder's details; aadhar_update_history:
        // SPC-200 and the list of updates) share these names; the path tells them apart
        backend.on("get_captcha", call -> {
            String id = "AS" + call.state.newId();
            Map<String, String> s = session(call.state, id);
            s.put("captcha", captchaText(id));
            return Json.write(Json.obj("error_code", "SPC-200", "message", "Success", "SessionId", id,
                    "imageurl", backend.baseUrl() + "captchaimage.png?text=" + s.get("captcha")));
        });
        backend.on("submit_captcha", call -> {
            boolean update = call.path.contains("update");
            Map<String, String> s = existing(call.state, call.get("SessionId"));
            if (s == null) {
                return Json.write(Json.obj("error_code", "SPC-401", "message", "Session expired. Please reload the captcha."));
            }
            if (!s.get("captcha").equalsIgnoreCase(call.get("captcha"))) {
                return Json.write(Json.obj("error_code", "SPC-402", "message", "Invalid Captcha"));
            }
            Map<String, String> a = call.state.row("aadhaar.csv", "aadhaar", call.get("aadhar").replace(" ", ""));
            if (a == null) {
                return Json.write(Json.obj("error_code", "SPC-404", "message", "Aadhaar number does not exist"));
            }
            s.put("aadhaar", a.get("aadhaar"));
            String mobile = a.get("mobile");
            return Json.write(Json.obj("error_code", update ? "SPC-200" : "332", "message", "OTP sent to the mobile number "
                    + "xxxxxx" + mobile.substring(6) + " linked with Aadhaar"));
        });
        backend.on("submit_otp", call -> {
            boolean update = call.path.contains("update");
            Map<String, String> s = existing(call.state, call.get("sessionid"));
            Map<String, String> a = s == null ? null : call.state.row("aadhaar.csv", "aadhaar", s.getOrDefault("aadhaar", ""));
            if (a == null) {
                return Json.write(Json.obj("error_code", "SPC-401", "message", "Session expired. Please start again."));
            }
            if (!a.get("otp").equals(call.get("otp"))) {
                return Json.write(Json.obj("error_code", "SPC-403", "message", "Invalid OTP"));
            }
            if (update) {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> u : call.state.data("aadhaar_updates.csv")) {
                    if (u.get("aadhaar").equals(a.get("aadhaar"))) {
                        rows.add(Json.obj("URN", u.get("urn"), "Date_of_Update", u.get("date"), "Name", u.get("name"),
                                "Mobile", u.get("mobile"), "Email", u.get("email"), "DOB", u.get("dob"),
                                "Gender", u.get("gender"), "Address", text(u, "address"),
                                "Image", "data:image/png;base64," + base64Image("5D4037", u.get("urn"))));
                    }
                }
                // the history ends with the holder's present record (the report lists what comes before it)
                rows.add(Json.obj("URN", "", "Date_of_Update", "", "Name", a.get("name"), "Mobile", a.get("mobile"),
                        "Email", "", "DOB", a.get("dob"), "Gender", a.get("gender"), "Address", text(a, "address"),
                        "Image", "data:image/png;base64," + base64Image("5D4037", a.get("aadhaar"))));
                return Json.write(Json.obj("error_code", "SPC-200", "message", "Success", "data", rows));
            }
            return Json.write(Json.obj("error_code", "333", "message", "Success", "data", Json.obj("name", a.get("name"),
                    "dob", a.get("dob"), "gender", a.get("gender"), "address", text(a, "address"))));
        });
        // fingerprint (RD service PID data) -> the holder's details, for a fee
        backend.on("aadhar_verify.aspx", call -> {
            State.Member m = call.state.byId(call.get("member_id"));
            if (m == null || !m.tpin.equals(call.get("tpass"))) {
                return Json.write(Json.obj("error_code", "SPC-401", "message", "Invalid Session"));
            }
            String body = call.params.getOrDefault("body", "");
            if (!"0".equals(jsonValue(body, "errCode")) || jsonValue(body, "Data").isEmpty()) {
                return Json.write(Json.obj("error_code", "SPC-410", "message", "Fingerprint not captured"));
            }
            Map<String, String> a = call.state.row("aadhaar.csv", "aadhaar", jsonValue(body, "adhaarNumber").replace(" ", ""));
            if (a == null) {
                return Json.write(Json.obj("error_code", "SPC-404", "message", "Aadhaar number does not exist"));
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("aadhaar", "XXXXXXXX" + a.get("aadhaar").substring(8));
            if (call.state.debit(m, "Aadhaar Download", AADHAAR_FEE, fields) == null) {
                return Json.write(Json.obj("error_code", "SPC-402", "message", "Insufficient Balance"));
            }
            return Json.write(Json.obj("error_code", "SPC-200", "message", "Success", "data", Json.obj(
                    "image", "data:image/png;base64," + base64Image("5D4037", a.get("name")), "name", a.get("name"),
                    "aadhar", a.get("aadhaar"), "address", text(a, "address"), "gender", a.get("gender"),
                    "dobadhar", a.get("dob"))));
        });
        // transliteration of a word into Devanagari: "suggestion^suggestion" (a Devanagari word is its own only one,
        // an empty word has none)
        backend.on("GetSuggestions", call -> {
            String word = call.get("itext");
            return Json.quote(String.join("^", new java.util.LinkedHashSet<>(List.of(devanagari(word), word))));
        });
    }

    /** A string value of a JSON text by its name (the first one), or "". */
    static String jsonValue(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    // ------------------------------------------------------------------ helpers

    /** The captcha the session's picture shows (what the user reads off it). */
    public static String captchaOf(Backend backend, String session) {
        Map<String, String> s = existing(backend.state, session);
        return s == null ? null : s.get("captcha");
    }

    static String captchaText(String session) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        int h = Math.abs(session.hashCode());
        for (int i = 0; i < 5; i++) {
            sb.append(letters.charAt(h % letters.length()));
            h = h / letters.length() + 7 * (i + 1);
        }
        return sb.toString();
    }

    static Map<String, String> session(State state, String id) {
        synchronized (SESSIONS) {
            return SESSIONS.computeIfAbsent(state, k -> new LinkedHashMap<>()).computeIfAbsent(id, k -> new LinkedHashMap<>());
        }
    }

    static Map<String, String> existing(State state, String id) {
        synchronized (SESSIONS) {
            Map<String, Map<String, String>> all = SESSIONS.get(state);
            return all == null ? null : all.get(id);
        }
    }

    /** A value of a data file, with "|" standing for a comma. */
    static String text(Map<String, String> r, String column) {
        return r.get(column).replace('|', ',');
    }

    /** A Latin word spelled in Devanagari letters, one sound at a time (a plain transliteration). */
    static String devanagari(String word) {
        String[][] map = {{"sh", "श"}, {"ch", "च"}, {"kh", "ख"}, {"gh", "घ"}, {"th", "थ"}, {"dh", "ध"}, {"ph", "फ"},
                {"bh", "भ"}, {"aa", "आ"}, {"ee", "ई"}, {"oo", "ऊ"}, {"a", "अ"}, {"b", "ब"}, {"c", "क"}, {"d", "द"},
                {"e", "ए"}, {"f", "फ"}, {"g", "ग"}, {"h", "ह"}, {"i", "इ"}, {"j", "ज"}, {"k", "क"}, {"l", "ल"},
                {"m", "म"}, {"n", "न"}, {"o", "ओ"}, {"p", "प"}, {"q", "क"}, {"r", "र"}, {"s", "स"}, {"t", "त"},
                {"u", "उ"}, {"v", "व"}, {"w", "व"}, {"x", "क्स"}, {"y", "य"}, {"z", "ज़"}};
        StringBuilder sb = new StringBuilder();
        String rest = word.toLowerCase(Locale.ROOT);
        outer:
        while (!rest.isEmpty()) {
            for (String[] m : map) {
                if (rest.startsWith(m[0])) {
                    sb.append(m[1]);
                    rest = rest.substring(m[0].length());
                    continue outer;
                }
            }
            sb.append(rest.charAt(0));
            rest = rest.substring(1);
        }
        return sb.toString();
    }

    /** A one-page PDF with this line of text (all of a PDF's bytes here are text). */
    static String pdf(String line) {
        String content = "BT /F1 18 Tf 40 760 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString();
    }

    // ------------------------------------------------------------------ images

    static String base64Image(String color, String text) throws java.io.IOException {
        return Base64.getEncoder().encodeToString(png(color, text));
    }

    /**
     * A small PNG drawn from the request: white blocks on the colour (hex RRGGBB), the pattern taken from the bits of
     * the text, so that each text (a QR code's data, a barcode's value, a captcha, a banner's title) gives its own
     * picture (64 x 32; an empty text gives the plain colour).
     */
    static byte[] png(String color, String text) throws java.io.IOException {
        return png(color, text, 64, 32);
    }

    static byte[] png(String color, String text, int w, int h) throws java.io.IOException {
        int rgb;
        try {
            rgb = Integer.parseInt(color, 16);
        } catch (NumberFormatException e) {
            rgb = 0x000000;
        }
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        int background = rgb;
        return png(w, h, (x, y) -> {
            int block = (y / 4) * (w / 4) + x / 4;
            boolean on = bits.length > 0 && ((bits[block % bits.length] >> (block / bits.length % 8)) & 1) == 1;
            return on ? 0xFFFFFF : background;
        });
    }

    /** A w x h PNG whose pixel (x, y) has the colour pixel gives (0xRRGGBB). */
    static byte[] png(int w, int h, java.util.function.IntBinaryOperator pixel) throws java.io.IOException {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < w; x++) {
                int c = pixel.applyAsInt(x, y);
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(packed)) {
            z.write(raw.toByteArray());
        }
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
