// Stand-in for the app's PHP backend: its database, kept in memory. One model for every area:
// users, friendships, activities, challenges, messages, parameters, read marks, plus the pushes
// the push service got and the mails the site would send. The fixed data no screen of the app
// creates (sports, info categories, articles, tips) comes from the seed file.
// Locking: the server runs every endpoint while holding this object's monitor, so endpoint code
// may use the public fields freely; other threads (tests) use the synchronized methods or
// synchronized (store) { ... }.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class Store {

    /** Activity factor per level index 0-4, as getAllUserData returns it. */
    public static final String[] FACTORI = {"1.200", "1.375", "1.500", "1.700", "2.000"};

    public static final class User {
        public final int id;
        public String email, parola = "", nume = "", prenume = "";
        public String sex = "1";                 // "1" F, "2" M
        public String dataNasterii = "";         // yyyy-MM-dd
        public String activitate = FACTORI[0];   // factor
        public String inaltime = "", greutate = "", greutateI = "", caloriiObiectiv = "";
        public String vizibilitate = "0";        // 0 public, 1 friends only
        public String alerte = "1";              // abonare_newsletter: 1 = notifications on
        public String prezentare = "", token = "";
        public int puncteInfo, puncteChallenge;
        public byte[] avatar;                    // JPEG, null when none
        public final String creat = now();

        User(int id, String email) { this.id = id; this.email = email; }
    }

    public static final class Activity {
        public final int id, user;
        public String sport;
        public String data = now();              // yyyy-MM-dd HH:mm:ss
        public String durata = "0", distanta = "0", ascensiune = "0", ascUm = "metri", intensitate = "0";
        public String nrTotal = "0", nrPeSerie = "0", serii = "0", greutati = "0";
        public double calorii;

        Activity(int id, int user, String sport) { this.id = id; this.user = user; this.sport = sport; }
    }

    public static final class Challenge {
        public final int id, creator;
        public String sport = "", dataInceput = "", nrZile = "0", nrActivitati = "0";
        public String durata = "0", distanta = "0", ascensiune = "0", nrTotal = "0", txt = "", puncte = "0";
        public final List<Integer> invitati = new ArrayList<>(), confirmat = new ArrayList<>(), infirmat = new ArrayList<>();
        public final String creat = now();

        Challenge(int id, int creator) { this.id = id; this.creator = creator; }
    }

    public static final class Message {
        public final int id, from, to;
        public final String text, data = now();
        public boolean citit;

        Message(int id, int from, int to, String text) { this.id = id; this.from = from; this.to = to; this.text = text; }
    }

    /** A parameter entry: kind "greutate", "dimensiuni" or "analize"; values keyed as the readers read them. */
    public static final class Param {
        public final int id, user;
        public final String kind;
        public String data = now();              // yyyy-MM-dd HH:mm:ss
        public final Map<String, String> values = new LinkedHashMap<>();

        Param(int id, int user, String kind) { this.id = id; this.user = user; this.kind = kind; }
    }

    /** An article or tip read by a user on a day. */
    public static final class ReadMark {
        public final int user;
        public final String info;
        public final LocalDate zi = LocalDate.now();

        ReadMark(int user, String info) { this.user = user; this.info = info; }
    }

    public static final class Push {
        public final String body, topic;

        Push(String body, String topic) { this.body = body; this.topic = topic; }
    }

    public static final class Mail {
        public final String to, subiect, text;

        Mail(String to, String subiect, String text) { this.to = to; this.subiect = subiect; this.text = text; }
    }

    public final List<User> users = new ArrayList<>();
    /** Directed: user id -> the ids that user added as friends. */
    public final Map<Integer, Set<Integer>> prieteni = new HashMap<>();
    public final List<Activity> activities = new ArrayList<>();
    public final List<Challenge> challenges = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Param> params = new ArrayList<>();
    public final List<ReadMark> reads = new ArrayList<>();
    /** FCM token -> the data messages sent to it, oldest first. */
    public final Map<String, List<Push>> pushes = new HashMap<>();
    public final List<Mail> mails = new ArrayList<>();
    /** Script paths (Server.APP + "x.php") that answer 404, as a backend whose script fails does. */
    public final Set<String> failing = new LinkedHashSet<>();
    private final Map<String, List<Map<String, String>>> seed = new HashMap<>();
    private final Map<String, Integer> lastId = new HashMap<>();

    /**
     * Reads the seed: "[table]" starts a table, its next line holds the column names, and each
     * following line one row; columns are split on "|". Blank lines and lines starting with "#"
     * are skipped.
     */
    public Store(Path seedFile) throws IOException {
        List<Map<String, String>> table = null;
        String[] cols = null;
        for (String line : Files.readAllLines(seedFile, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                table = seed.computeIfAbsent(line.substring(1, line.length() - 1), k -> new ArrayList<>());
                cols = null;
            } else if (cols == null) {
                cols = line.split("\\|", -1);
            } else {
                String[] v = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.length; i++) row.put(cols[i].trim(), i < v.length ? v[i].trim() : "");
                table.add(row);
            }
        }
    }

    /** The rows of a seed table ("sporturi", "categorii", "articole", "sfaturi"); empty when unknown. */
    public synchronized List<Map<String, String>> seed(String table) {
        return seed.getOrDefault(table, new ArrayList<>());
    }

    /** The seed row whose "id" is id, or null. */
    public synchronized Map<String, String> seedRow(String table, String id) {
        for (Map<String, String> r : seed(table)) if (r.get("id").equals(id)) return r;
        return null;
    }

    public synchronized int nextId(String kind) {
        return lastId.merge(kind, 1, Integer::sum);
    }

    public synchronized User user(String id) {
        for (User u : users) if (String.valueOf(u.id).equals(id.trim())) return u;
        return null;
    }

    public synchronized User user(int id) {
        return user(String.valueOf(id));
    }

    public synchronized User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public synchronized User addUser(String email) {
        User u = new User(nextId("user"), email);
        users.add(u);
        return u;
    }

    public synchronized Activity addActivity(int user, String sport) {
        Activity a = new Activity(nextId("activity"), user, sport);
        activities.add(a);
        return a;
    }

    public synchronized Challenge addChallenge(int creator) {
        Challenge c = new Challenge(nextId("challenge"), creator);
        challenges.add(c);
        return c;
    }

    public synchronized Message addMessage(int from, int to, String text) {
        Message m = new Message(nextId("message"), from, to, text);
        messages.add(m);
        return m;
    }

    public synchronized Param addParam(int user, String kind) {
        Param p = new Param(nextId("param"), user, kind);
        params.add(p);
        return p;
    }

    public synchronized void addRead(int user, String info) {
        reads.add(new ReadMark(user, info));
    }

    /** The ids this user added as friends (a live set: add/remove on it). */
    public synchronized Set<Integer> friends(int user) {
        return prieteni.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    public synchronized List<Activity> activities(int user) {
        return activities.stream().filter(a -> a.user == user).collect(Collectors.toList());
    }

    /** Rounded calories of the user's activities in the last `days` days (today included); days <= 0: all. */
    public synchronized long calories(int user, int days) {
        LocalDate from = LocalDate.now().minusDays(days - 1);
        double sum = 0;
        for (Activity a : activities(user))
            if (days <= 0 || !LocalDate.parse(a.data.substring(0, 10)).isBefore(from)) sum += a.calorii;
        return Math.round(sum);
    }

    /** The user's sport ids, most done first (ties: most recent first), comma-joined. */
    public synchronized String favSports(int user) {
        Map<String, Integer> count = new HashMap<>();
        Map<String, String> last = new HashMap<>();
        for (Activity a : activities(user)) {
            count.merge(a.sport, 1, Integer::sum);
            last.merge(a.sport, a.data, (x, y) -> x.compareTo(y) > 0 ? x : y);
        }
        return count.keySet().stream()
                .sorted(Comparator.comparing((String s) -> count.get(s)).reversed()
                        .thenComparing(Comparator.comparing((String s) -> last.get(s)).reversed()))
                .collect(Collectors.joining(","));
    }

    public synchronized void push(String token, String body, String topic) {
        pushes.computeIfAbsent(token, k -> new ArrayList<>()).add(new Push(body, topic));
    }

    public synchronized List<Push> pushes(String token) {
        return new ArrayList<>(pushes.getOrDefault(token, new ArrayList<>()));
    }

    public synchronized void mail(String to, String subiect, String text) {
        mails.add(new Mail(to, subiect, text));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the app's date-time form. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * A date the app sends, as yyyy-MM-dd, or null. Takes year first ("yyyy/M/d", "yyyy-MM-dd"),
     * or year last: "MM/dd/yyyy" with slashes (Facebook), "dd-MM-yyyy" with dashes. A time after a
     * space is ignored.
     */
    public static String date(String s) {
        String[] p = s.trim().split(" ")[0].split("[/-]");
        if (p.length != 3) return null;
        try {
            int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[1]), c = Integer.parseInt(p[2]);
            if (p[0].length() == 4) return LocalDate.of(a, b, c).toString();
            if (p[2].length() != 4) return null;
            return s.contains("/") ? LocalDate.of(c, a, b).toString() : LocalDate.of(c, b, a).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The activity factor for a level index "0".."4" (a factor itself is kept), or null. */
    public static String factor(String level) {
        for (int i = 0; i < FACTORI.length; i++)
            if (level.equals(String.valueOf(i)) || level.equals(FACTORI[i])) return FACTORI[i];
        return null;
    }
}
