// Stand-in for the app's PHP backend: the challenge scripts (the lists by scope, one challenge with
// its participants and their progress, create, answer, a participant's activities, the friends to
// invite) and the user's sports for the create form.
// A challenge runs from data_inceput for nr_zile days; data_sfarsit is the day after the last one
// (start + nr_zile), as DetaliiChallenge counts it. A daily challenge (nr_activitati "0") asks for
// one activity a day, so its activity count is reported as nr_zile.
package backend;

import backend.Store.Activity;
import backend.Store.Challenge;
import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class ChallengeEndpoints {

    /** Points a challenge is worth per activity it asks for. */
    static final int PUNCTE_PE_ACTIVITATE = 10;

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // GetChallengeList (" & " body): id, type me | friends | all; newest first.
        // me: created or invited to; friends: a friend created or is invited to; all: every one.
        s.post(a + "challenge/getAllChallenges.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            User u = st.user(r.p("id"));
            if (u == null) return Reply.rows(rows);
            Set<Integer> prieteni = st.friends(u.id);
            for (int i = st.challenges.size() - 1; i >= 0; i--) {
                Challenge c = st.challenges.get(i);
                boolean inclus;
                switch (r.p("type")) {
                    case "me": inclus = in(c, u.id); break;
                    case "friends": inclus = prieteni.stream().anyMatch(f -> in(c, f)); break;
                    case "all": inclus = true; break;
                    default: inclus = false;
                }
                if (!inclus) continue;
                User creator = st.user(c.creator);
                rows.add(Reply.row("id", c.id, "nume", creator.nume, "prenume", creator.prenume,
                        "activitate", c.sport, "nr_activitati", activitati(c), "nr_zile", c.nrZile,
                        "durata", c.durata, "distanta", c.distanta, "nr_total", c.nrTotal,
                        "data_inceput", c.dataInceput, "data_sfarsit", sfarsit(c), "puncte", c.puncte, "txt", c.txt));
            }
            return Reply.rows(rows);
        });

        // GetFriends: the users this one added as friends, with their push tokens.
        s.post(a + "challenge/getFriends.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            User u = st.user(r.p("id"));
            if (u != null)
                for (int id : st.friends(u.id)) {
                    User f = st.user(id);
                    if (f != null) rows.add(Reply.row("nume", f.nume, "prenume", f.prenume, "id", f.id, "token", f.token));
                }
            return Reply.rows(rows);
        });

        // CreazaChallenge2 (Volley: raw 1 / 0) and SendUserData.sendCreazaChallenge ([{"response"}]).
        // data year first (yyyy-M-d); nr_zile >= 1; nr_activitati "0" = daily; invitati comma-separated ids.
        s.post(a + "send/add_challenge.php", r -> {
            User u = st.user(r.p("id"));
            String data = r.p("data").matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? Store.date(r.p("data")) : null;
            int zile = numar(r.p("nr_zile")), activ = numar(r.p("nr_activitati"));
            List<Integer> invitati = new ArrayList<>();
            boolean ok = u != null && data != null && zile >= 1 && activ >= 0
                    && st.seedRow("sporturi", r.p("activitate")) != null;
            for (String id : r.p("invitati").split(",")) {
                if (id.trim().isEmpty()) continue;
                User inv = st.user(id);
                if (inv == null || u != null && inv.id == u.id) ok = false;
                else if (!invitati.contains(inv.id)) invitati.add(inv.id);
            }
            if (ok) {
                Challenge c = st.addChallenge(u.id);
                c.sport = r.p("activitate");
                c.dataInceput = data;
                c.nrZile = String.valueOf(zile);
                c.nrActivitati = String.valueOf(activ);
                c.durata = valoare(r.p("durata"));
                c.distanta = valoare(r.p("distanta"));
                c.ascensiune = valoare(r.p("ascensiune"));
                c.nrTotal = valoare(r.p("nr_total"));
                c.txt = r.p("txt");
                c.puncte = String.valueOf(Integer.parseInt(activitati(c)) * PUNCTE_PE_ACTIVITATE);
                c.invitati.addAll(invitati);
            }
            return r.volley() ? Reply.text(ok ? "1" : "0") : Reply.status(ok);
        });

        // DetaliiChallenge / ChallengeDetalii: one object; nume, ids and nr_activ are joined by "|",
        // the creator first, then the invitees; confirmat / infirmat are comma-separated ids.
        s.post(a + "challenge/getChallenge.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Challenge c = challenge(st, r.p("challengeId"));
            if (c == null) return Reply.rows(rows);
            List<Integer> ids = new ArrayList<>();
            ids.add(c.creator);
            ids.addAll(c.invitati);
            List<String> nume = new ArrayList<>(), activ = new ArrayList<>();
            for (int id : ids) {
                User p = st.user(id);
                nume.add(p.nume + " " + p.prenume);
                activ.add(String.valueOf(activitati(st, c, id).size()));
            }
            Map<String, String> sport = st.seedRow("sporturi", c.sport);
            rows.add(Reply.row("nr_zile", c.nrZile, "nr_activitati", activitati(c), "durata", c.durata,
                    "distanta", c.distanta, "nr_total", c.nrTotal, "ascensiune", c.ascensiune, "greutati", "0",
                    "puncte", c.puncte, "txt", c.txt, "titlu", sport == null ? "" : sport.get("titlu"),
                    "activitate", c.sport, "data_inceput", c.dataInceput, "data_sfarsit", sfarsit(c),
                    "nume", String.join("|", nume), "ids", lista(ids, "|"), "nr_activ", String.join("|", activ),
                    "id_user", c.creator, "invitati_id", lista(c.invitati, ","),
                    "confirmat", lista(c.confirmat, ","), "infirmat", lista(c.infirmat, ","),
                    "status", LocalDate.now().isBefore(LocalDate.parse(sfarsit(c))) ? "activ" : "incheiat"));
            return Reply.rows(rows);
        });

        // DetaliiChallenge (Volley: raw 1 / 0) and RaspunsChallenge ([{"response"}]): an invitee
        // answers confirm or infirm; a later answer replaces the earlier one.
        s.post(a + "challenge/raspuns_challenge.php", r -> {
            Challenge c = challenge(st, r.p("challengeId"));
            User u = st.user(r.p("id"));
            String raspuns = r.p("raspuns");
            boolean ok = c != null && u != null && c.invitati.contains(u.id)
                    && (raspuns.equals("confirm") || raspuns.equals("infirm"));
            if (ok) {
                c.confirmat.remove(Integer.valueOf(u.id));
                c.infirmat.remove(Integer.valueOf(u.id));
                (raspuns.equals("confirm") ? c.confirmat : c.infirmat).add(u.id);
            }
            return r.volley() ? Reply.text(ok ? "1" : "0") : Reply.status(ok);
        });

        // GetUserDetails (" & " body): id = participant, c_id = challenge; the participant's
        // activities of the challenge's sport within its days, oldest first.
        s.post(a + "challenge/getUserChallengeDetails.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Challenge c = challenge(st, r.p("c_id"));
            User u = st.user(r.p("id"));
            if (c != null && u != null)
                for (Activity x : activitati(st, c, u.id))
                    rows.add(Reply.row("id_sport", x.sport, "durata", x.durata, "distanta", x.distanta,
                            "nr_total", x.nrTotal, "nr_peserii", x.nrPeSerie, "serii", x.serii,
                            "data", x.data, "calorii", Math.round(x.calorii)));
            return Reply.rows(rows);
        });
    }

    /** Whether the user created the challenge or was invited to it. */
    static boolean in(Challenge c, int user) {
        return c.creator == user || c.invitati.contains(user);
    }

    /** The number of activities the challenge asks for: nr_zile for a daily one. */
    static String activitati(Challenge c) {
        return c.nrActivitati.equals("0") ? c.nrZile : c.nrActivitati;
    }

    /** The day after the challenge's last day, yyyy-MM-dd. */
    static String sfarsit(Challenge c) {
        return LocalDate.parse(c.dataInceput).plusDays(Integer.parseInt(c.nrZile)).toString();
    }

    /** The user's activities of the challenge's sport from its first day until data_sfarsit, oldest first. */
    static List<Activity> activitati(Store st, Challenge c, int user) {
        LocalDate start = LocalDate.parse(c.dataInceput), end = LocalDate.parse(sfarsit(c));
        return st.activities(user).stream().filter(x -> {
            LocalDate zi = LocalDate.parse(x.data.substring(0, 10));
            return x.sport.equals(c.sport) && !zi.isBefore(start) && zi.isBefore(end);
        }).sorted((x, y) -> x.data.compareTo(y.data)).collect(Collectors.toList());
    }

    static Challenge challenge(Store st, String id) {
        for (Challenge c : st.challenges) if (String.valueOf(c.id).equals(id.trim())) return c;
        return null;
    }

    static String lista(List<Integer> ids, String sep) {
        return ids.stream().map(String::valueOf).collect(Collectors.joining(sep));
    }

    /** A whole number sent as text, or -1. */
    static int numar(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A minimum as the database keeps it: an empty field is 0. */
    static String valoare(String s) {
        return s.trim().isEmpty() ? "0" : s.trim();
    }
}
