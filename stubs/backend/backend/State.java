/*
 * Part of the backend stand-in (see Backend): its state. Members come from the seed file members.csv
 * (stubs/backend/data); transactions are recorded as the endpoints are called.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {

    public static final class Member {
        public String id, mobile, password, tpin, otp, name, role, email;
        public BigDecimal wallet;
        public boolean loggedIn;
        /** Anything a part keeps for a member (by its own key). */
        public final Map<String, String> extra = new LinkedHashMap<>();
    }

    public static final class Txn {
        public String id, memberId, type, status;
        public BigDecimal amount;
        public LocalDateTime at;
        /** The fields of the request and of the answer that the reports show. */
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String dispute = "";
    }

    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    public final List<Member> members = new ArrayList<>();
    public final List<Txn> transactions = new ArrayList<>();
    /** Rows of the data files by name (see data(String)). */
    private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();
    private long nextId = 1000;

    /** A state holding the seed members. */
    public static State seeded() {
        State state = new State();
        for (Map<String, String> row : state.data("members.csv")) {
            state.members.add(member(row));
        }
        return state;
    }

    /** A member from a row of members.csv or distributor_members.csv. */
    static Member member(Map<String, String> row) {
        Member m = new Member();
        m.id = row.get("id");
        m.mobile = row.get("mobile");
        m.password = row.get("password");
        m.tpin = row.get("tpin");
        m.otp = row.get("otp");
        m.name = row.get("name");
        m.role = row.get("role");
        m.email = row.get("email");
        m.wallet = new BigDecimal(row.get("wallet"));
        return m;
    }

    /** The rows of a comma-separated data file of stubs/backend/data (first line: the column names). */
    public List<Map<String, String>> data(String file) {
        return data.computeIfAbsent(file, State::read);
    }

    /** The first row of a data file whose column holds the value (without regard to case), or null. */
    public Map<String, String> row(String file, String column, String value) {
        for (Map<String, String> r : data(file)) {
            if (r.get(column).equalsIgnoreCase(value)) {
                return r;
            }
        }
        return null;
    }

    private static List<Map<String, String>> read(String file) {
        List<Map<String, String>> rows = new ArrayList<>();
        InputStream in = State.class.getResourceAsStream("/" + file);
        if (in == null) {
            throw new IllegalStateException("no data file " + file);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String[] names = null;
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split(",", -1);
                if (names == null) {
                    names = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i].trim(), i < cells.length ? cells[i].trim() : "");
                }
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    public Member byMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    public Member byId(String id) {
        for (Member m : members) {
            if (m.id.equalsIgnoreCase(id)) {
                return m;
            }
        }
        return null;
    }

    /** The member a request names by id (memberid, Member_ID, ...) or mobile, or null. */
    public Member member(Call call) {
        Member m = byId(call.get("memberid", "member_id", "memberId", "Memberid", "MemberId", "id"));
        return m != null ? m : byMobile(call.get("mobileno", "mobile_no", "mobile", "MobileNo"));
    }

    /** Checks the T-PIN a request carries (tpass, Tpass, T_Pass, tpin) against the member's. */
    public boolean tpinMatches(Member m, Call call) {
        return m != null && m.tpin.equals(call.get("tpass", "t_pass", "tpin", "Tpass"));
    }

    /**
     * Debits the member's wallet and records a transaction with a new id; returns null and records
     * nothing when the balance is short.
     */
    public Txn debit(Member m, String type, BigDecimal amount, Map<String, String> fields) {
        if (amount.signum() <= 0 || m.wallet.compareTo(amount) < 0) {
            return null;
        }
        m.wallet = m.wallet.subtract(amount);
        return record(m, type, amount, "Success", fields);
    }

    public Txn record(Member m, String type, BigDecimal amount, String status, Map<String, String> fields) {
        Txn t = new Txn();
        t.id = newId();
        t.memberId = m.id;
        t.type = type;
        t.amount = amount;
        t.status = status;
        t.at = LocalDateTime.now();
        if (fields != null) {
            t.fields.putAll(fields);
        }
        transactions.add(t);
        return t;
    }

    /** The member's transactions of this type (without regard to case) dated from..to inclusive. */
    public List<Txn> report(Member m, String type, java.time.LocalDate from, java.time.LocalDate to) {
        List<Txn> out = new ArrayList<>();
        for (Txn t : transactions) {
            if (m != null && !t.memberId.equals(m.id)) {
                continue;
            }
            if (type != null && !t.type.toLowerCase(Locale.ROOT).equals(type.toLowerCase(Locale.ROOT))) {
                continue;
            }
            java.time.LocalDate d = t.at.toLocalDate();
            if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) {
                out.add(t);
            }
        }
        return out;
    }

    public Txn txn(String id) {
        for (Txn t : transactions) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }
}
