// Stand-in for the app's PHP backend: the Home, activity and evolution scripts (daily tip and read
// marks for tips and articles, coach advice, the activity list, adding and deleting an activity, the
// sports a user picks from, the weekly summary) and the sport icons.
package backend;

import backend.Store.Activity;
import backend.Store.ReadMark;
import backend.Store.User;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class ActivityEndpoints {

    /** Tips a user may mark read in one day (HomeFragment counts the same three). */
    static final int SFATURI_PE_ZI = 3;
    /** Info points for a read tip; an article gives its own "puncte". */
    static final int PUNCTE_SFAT = 1;
    /** Rows per getActivity.php page. */
    static final int PAGINA = 30;

    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter ZI = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // GetRandomSfat: id -> one tip the user has not read today (any tip once all are read).
        s.post(a + "get_random_sfat.php", r -> {
            User u = st.user(r.p("id"));
            List<Map<String, String>> tips = st.seed("sfaturi");
            List<Map<String, String>> unread = tips.stream()
                    .filter(t -> u == null || !readToday(st, u.id, t.get("id"))).collect(Collectors.toList());
            if (unread.isEmpty()) unread = tips;
            Map<String, String> t = unread.get(RANDOM.nextInt(unread.size()));
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(Reply.row("id", t.get("id"), "titlu", t.get("titlu"), "culoare", t.get("culoare"),
                    "des_short", t.get("des_short")));
            return Reply.rows(rows);
        });

        // ReadMark (tips on Home, articles in DetaliiInfo): id, info_id -> status. A tip counts once a
        // day, at most three a day (the fourth is refused); an article counts once. Each first read
        // adds its info points (a tip PUNCTE_SFAT, an article its "puncte"); a repeated one is "1"
        // with no points.
        s.post(a + "send/info_citit.php", r -> {
            User u = st.user(r.p("id"));
            String info = r.p("info_id");
            Map<String, String> tip = st.seedRow("sfaturi", info), articol = st.seedRow("articole", info);
            if (u == null || (tip == null && articol == null)) return Reply.status(false);
            if (tip != null) {
                if (readToday(st, u.id, info)) return Reply.status(true);
                long azi = st.reads.stream().filter(m -> m.user == u.id && m.zi.equals(LocalDate.now())
                        && st.seedRow("sfaturi", m.info) != null).count();
                if (azi >= SFATURI_PE_ZI) return Reply.status(false);
                u.puncteInfo += PUNCTE_SFAT;
            } else {
                if (st.reads.stream().anyMatch(m -> m.user == u.id && m.info.equals(info))) return Reply.status(true);
                u.puncteInfo += Integer.parseInt(articol.get("puncte"));
            }
            st.addRead(u.id, info);
            return Reply.status(true);
        });

        // HomeFragment coach: id, bmi -> the advice for the BMI band, as HTML text the app puts
        // after the first name. An unknown user or a BMI that is not a positive number: 404.
        s.post(a + "coach.php", r -> {
            double bmi;
            try {
                bmi = Double.parseDouble(r.p("bmi"));
            } catch (NumberFormatException e) {
                bmi = 0;
            }
            if (st.user(r.p("id")) == null || bmi <= 0) return Reply.notFound();
            return Reply.html(sfatAntrenor(bmi));
        });

        // ActivitatiFragment / Activitati / GetActivities: id, activity ("all" or a sport id),
        // type ("me", "friends" = the ones the user added, "all" = everyone whose profile the user
        // may see), page -> at most PAGINA rows, newest first; a bare 0 when there are none (the
        // callers read a body that is not an array as "no records").
        s.post(a + "getActivity.php", r -> {
            User u = st.user(r.p("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (u == null) return Reply.text("0");
            String type = r.p("type"), sport = r.p("activity");
            int page;
            try {
                page = Integer.parseInt(r.p("page"));
            } catch (NumberFormatException e) {
                page = 0;
            }
            List<Activity> list = st.activities.stream()
                    .filter(x -> sport.isEmpty() || sport.equals("all") || x.sport.equals(sport))
                    .filter(x -> type.equals("friends") ? st.friends(u.id).contains(x.user)
                            : type.equals("all") ? x.user == u.id || st.friends(u.id).contains(x.user)
                                    || !"1".equals(st.user(x.user).vizibilitate)
                            : x.user == u.id)
                    .sorted(Comparator.comparing((Activity x) -> x.data).thenComparing(x -> x.id).reversed())
                    .skip((long) Math.max(page, 0) * PAGINA).limit(PAGINA)
                    .collect(Collectors.toList());
            for (Activity x : list) {
                User o = st.user(x.user);
                rows.add(Reply.row("id", x.id, "id_sport", x.sport, "durata", x.durata, "distanta", x.distanta,
                        "intensitate", x.intensitate, "nr_total", x.nrTotal, "nr_peserie", x.nrPeSerie,
                        "serii", x.serii, "calorii", Math.round(x.calorii), "data", x.data,
                        "ascensiune", x.ascensiune, "nume", o.nume, "prenume", o.prenume));
            }
            return rows.isEmpty() ? Reply.text("0") : Reply.rows(rows);
        });

        // ActivitatiFragment / Activitati: id (the activity), u_id (its owner) -> a bare 1 or 0.
        s.post(a + "deleteActivity.php", r -> {
            Activity x = st.activities.stream()
                    .filter(y -> String.valueOf(y.id).equals(r.p("id")) && String.valueOf(y.user).equals(r.p("u_id")))
                    .findFirst().orElse(null);
            return Reply.text(x != null && st.activities.remove(x) ? "1" : "0");
        });

        // AddActivity / CreazaChallenge: id -> every sport with its form flags, the user's most done
        // sports first, then the others in seed order.
        s.post(a + "get_user_sport.php", r -> {
            User u = st.user(r.p("id"));
            List<String> fav = u == null ? new ArrayList<>() : Arrays.asList(st.favSports(u.id).split(","));
            List<Map<String, String>> sports = new ArrayList<>(st.seed("sporturi"));
            sports.sort(Comparator.comparing(x -> fav.contains(x.get("id")) ? fav.indexOf(x.get("id")) : fav.size()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> x : sports)
                rows.add(Reply.row("id", x.get("id"), "titlu", x.get("titlu"), "calorii", x.get("calorii"),
                        "distanta", x.get("distanta"), "durata", x.get("durata"), "ascensiune", x.get("ascensiune"),
                        "intensitate", x.get("intensitate"), "nrexercitii", x.get("nrexercitii"),
                        "greutati", x.get("greutati")));
            return Reply.rows(rows);
        });

        // AddActivity: the form ("0" for a hidden field), date yyyy/m/d, ora, min, bmr -> a bare 1 or
        // 0. Refused: an unknown user or sport, a bad date or time, no duration where the sport has
        // one, no total where it counts repetitions. Calories: the ones typed, else
        // MET(intensity) x BMR / 24 x hours (durata in minutes; seconds for 51 and 52).
        s.post(a + "send/add_activitate.php", r -> {
            User u = st.user(r.p("id"));
            Map<String, String> sport = st.seedRow("sporturi", r.p("sport"));
            String data = Store.date(r.p("date"));
            int ora, min;
            try {
                ora = Integer.parseInt(r.p("ora"));
                min = Integer.parseInt(r.p("min"));
            } catch (NumberFormatException e) {
                return Reply.text("0");
            }
            if (u == null || sport == null || data == null || ora < 0 || ora > 23 || min < 0 || min > 59
                    || ("1".equals(sport.get("durata")) && number(r.p("durata")) <= 0)
                    || ("1".equals(sport.get("nrexercitii")) && number(r.p("nr_total")) <= 0))
                return Reply.text("0");
            Activity x = st.addActivity(u.id, sport.get("id"));
            x.data = String.format("%s %02d:%02d:00", data, ora, min);
            x.durata = field(r.p("durata"));
            x.distanta = field(r.p("distanta"));
            x.ascensiune = field(r.p("ascensiune"));
            x.ascUm = r.p("asc_um").isEmpty() ? "metri" : r.p("asc_um");
            x.intensitate = field(r.p("intensitate"));
            x.nrTotal = field(r.p("nr_total"));
            x.nrPeSerie = field(r.p("nr_pe_serie"));
            x.serii = field(r.p("serii"));
            x.greutati = field(r.p("greutati"));
            double ore = number(x.durata) / (x.sport.equals("51") || x.sport.equals("52") ? 3600 : 60);
            x.calorii = number(r.p("calorii")) > 0 ? number(r.p("calorii"))
                    : met(sport, x.intensitate) * number(r.p("bmr")) / 24 * ore;
            return Reply.text("1");
        });

        // EvolutieFragment / Evolutie (GetWeeklyActivity): id -> one row per ISO week with
        // activities, newest first: the week, its Monday and Sunday (dd-MM-yyyy), the count, the
        // minutes (seconds of 51/52 counted as minutes), the metres and the calories.
        s.post(a + "evolutie/getWeeklyActivity.php", r -> {
            User u = st.user(r.p("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (u == null) return Reply.rows(rows);
            Map<LocalDate, List<Activity>> weeks = new LinkedHashMap<>();
            st.activities(u.id).stream()
                    .sorted(Comparator.comparing((Activity x) -> x.data).reversed())
                    .forEach(x -> weeks.computeIfAbsent(LocalDate.parse(x.data.substring(0, 10)).with(DayOfWeek.MONDAY),
                            k -> new ArrayList<>()).add(x));
            for (Map.Entry<LocalDate, List<Activity>> w : weeks.entrySet()) {
                double minute = 0, metri = 0, calorii = 0;
                for (Activity x : w.getValue()) {
                    minute += number(x.durata) / (x.sport.equals("51") || x.sport.equals("52") ? 60 : 1);
                    metri += number(x.distanta);
                    calorii += x.calorii;
                }
                rows.add(Reply.row("saptamana", "Săptămâna " + w.getKey().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR),
                        "ziua1", w.getKey().format(ZI), "ziua7", w.getKey().plusDays(6).format(ZI),
                        "nractivitati", w.getValue().size(), "durata", Math.round(minute),
                        "distanta", Math.round(metri), "calorii", Math.round(calorii)));
            }
            return Reply.rows(rows);
        });

        // Sport icons (Home favourites, activity rows): a PNG for each seed sport, 404 otherwise.
        s.get("/user/img/sport/", r -> {
            String name = r.path().substring("/user/img/sport/".length());
            String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : "";
            return st.seedRow("sporturi", id) == null ? Reply.notFound() : Reply.bytes(icon(id), "image/png");
        });
    }

    private static boolean readToday(Store st, int user, String info) {
        for (ReadMark m : st.reads)
            if (m.user == user && m.info.equals(info) && m.zi.equals(LocalDate.now())) return true;
        return false;
    }

    static String sfatAntrenor(double bmi) {
        String imc = String.valueOf(bmi);
        if (bmi < 18.5)
            return "indicele tău de masă corporală este " + imc + ", sub normal. Mănâncă regulat, cu proteine la "
                    + "fiecare masă, şi alege exerciţii de forţă de intensitate moderată.";
        if (bmi < 25)
            return "indicele tău de masă corporală este " + imc + ", normal. Păstrează-l cu cel puţin 150 de minute "
                    + "de mişcare pe săptămână.";
        if (bmi < 30)
            return "indicele tău de masă corporală este " + imc + ", peste normal. Mersul alert, ciclismul sau "
                    + "înotul, 30 de minute pe zi, te ajută să slăbeşti.";
        return "indicele tău de masă corporală este " + imc + ", în zona de obezitate. Începe cu plimbări zilnice "
                + "şi cere sfatul medicului înainte de efortul intens.";
    }

    /** The sport's MET for intensity "1".."3" (moderate otherwise). */
    private static double met(Map<String, String> sport, String intensitate) {
        String k = intensitate.equals("1") || intensitate.equals("3") ? intensitate : "2";
        return number(sport.get("mets" + k));
    }

    /** A number the form sent (decimal comma taken), 0 when empty or not a number. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field as kept: an empty one (a visible field left blank) is "0", which the list hides. */
    private static String field(String s) {
        return s.trim().isEmpty() ? "0" : s.trim();
    }

    private static byte[] icon(String id) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((Integer.parseInt(id) * 37 % 360) / 360f, 0.6f, 0.9f);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
