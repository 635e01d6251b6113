// Stand-in for the app's PHP backend: the members and messages scripts (the members list in seven
// orders, page by page, the name search, the friend check and the friend toggle, a member's
// activities, sending, listing and marking messages).
// A member row (getAllUsersSorted, search_user, and the other party of a message) carries the 12
// keys MembriFragment reads; data_actualizare is the member's last activity, or the sign-up time
// for a member with none.
package backend;

import backend.Store.Activity;
import backend.Store.Message;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MemberEndpoints {

    /** Rows per page of getAllUsersSorted.php; a page past the end is []. */
    static final int PAGE = 10;

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // id = the viewer, sorting = 0 total, 1 last 7 days, 2 last 30 days (calories), 3 last
        // activity, 4 info points, 5 challenge points, 6 newest; userType "friend" = the ones the
        // viewer added, any other = everyone; page from 0. Highest first, ties by id.
        s.post(a + "getAllUsersSorted.php", r -> {
            List<User> users = new ArrayList<>();
            User me = st.user(r.p("id"));
            for (User u : st.users)
                if (!"friend".equals(r.p("userType")) || me != null && st.friends(me.id).contains(u.id)) users.add(u);
            users.sort(ordine(st, r.p("sorting")).reversed().thenComparing(u -> u.id));
            int page;
            try {
                page = Integer.parseInt(r.p("page"));
            } catch (NumberFormatException e) {
                page = 0;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = page * PAGE; i >= 0 && i < users.size() && i < (page + 1) * PAGE; i++) out.add(membru(st, users.get(i)));
            return Reply.rows(out);
        });

        // query = part of the name ("nume prenume" or "prenume nume"), any case; criteria is not read.
        s.post(a + "search_user.php", r -> {
            String q = r.p("query").toLowerCase();
            List<Map<String, Object>> out = new ArrayList<>();
            for (User u : st.users)
                if ((u.nume + " " + u.prenume).toLowerCase().contains(q) || (u.prenume + " " + u.nume).toLowerCase().contains(q))
                    out.add(membru(st, u));
            return Reply.rows(out);
        });

        // Whether id added user_id as a friend: Volley callers read a bare 1/0, the getData path
        // (GetFriendStatus) [{"response":"1"}].
        s.post(a + "checkFriend.php", r -> {
            User me = st.user(r.p("id")), u = st.user(r.p("user_id"));
            boolean friend = me != null && u != null && st.friends(me.id).contains(u.id);
            return r.volley() ? Reply.text(friend ? "1" : "0") : Reply.status(friend);
        });

        // id = the member; their activities, newest first, each with the member's vizibilitate.
        s.post(a + "getUserActivityDetails.php", r -> {
            User u = st.user(r.p("id"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (u == null) return Reply.rows(out);
            List<Activity> list = st.activities(u.id);
            list.sort(Comparator.comparing((Activity x) -> x.data).thenComparing(x -> x.id).reversed());
            for (Activity x : list) {
                Map<String, String> sport = st.seedRow("sporturi", x.sport);
                out.add(Reply.row("id_sport", x.sport, "titlu", sport == null ? "" : sport.get("titlu"),
                        "durata", x.durata, "distanta", x.distanta, "intensitate", x.intensitate,
                        "nr_total", x.nrTotal, "nr_peserie", x.nrPeSerie, "serii", x.serii,
                        "calorii", Math.round(x.calorii), "data", x.data, "ascensiune", x.ascensiune,
                        "vizibilitate", u.vizibilitate));
            }
            return Reply.rows(out);
        });

        // id adds friend_id (action "add") or removes them (any other action); the edge is directed.
        s.post(a + "send/add_friend.php", r -> {
            User me = st.user(r.p("id")), u = st.user(r.p("friend_id"));
            if (me == null || u == null || me == u) return Reply.status(false);
            if ("add".equals(r.p("action"))) st.friends(me.id).add(u.id);
            else st.friends(me.id).remove(u.id);
            return Reply.status(true);
        });

        // id sends txt to destinatar: dm_mesaj (Volley) reads a bare 1/0, send/SendMessage
        // (getData) [{"response":"1"}].
        s.post(a + "send/send_msg.php", r -> {
            User me = st.user(r.p("id")), u = st.user(r.p("destinatar"));
            boolean ok = me != null && u != null && !r.p("txt").isEmpty();
            if (ok) st.addMessage(me.id, u.id, r.p("txt"));
            return r.volley() ? Reply.text(ok ? "1" : "0") : Reply.status(ok);
        });

        // id = the user; type "send" = the ones they sent (the row describes the recipient), any
        // other = the ones they received (the row describes the sender). Newest first.
        s.post(a + "mesaje/getReceivedMessage.php", r -> {
            boolean trimise = "send".equals(r.p("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Message m = st.messages.get(i);
                if (!String.valueOf(trimise ? m.from : m.to).equals(r.p("id"))) continue;
                User other = st.user(trimise ? m.to : m.from);
                if (other == null) continue;
                Map<String, Object> row = membru(st, other);
                row.put("m_id", m.id);
                row.put("mesaj", m.text);
                row.put("citit", m.citit ? "1" : "0");
                row.put("data", m.data);
                out.add(row);
            }
            return Reply.rows(out);
        });

        // id = the message's m_id; a bare 1 when it was found.
        s.post(a + "mark_as_read.php", r -> {
            for (Message m : st.messages)
                if (String.valueOf(m.id).equals(r.p("id"))) {
                    m.citit = true;
                    return Reply.text("1");
                }
            return Reply.text("0");
        });
    }

    /** The member row the lists read. */
    static Map<String, Object> membru(Store st, User u) {
        String ultima = ultima(st, u);
        return Reply.row("id", u.id, "nume", u.nume, "prenume", u.prenume,
                "calorii_7zile", st.calories(u.id, 7), "calorii_30zile", st.calories(u.id, 30),
                "calorii_total", st.calories(u.id, 0), "puncte_info", u.puncteInfo,
                "puncte_challenge", u.puncteChallenge, "data_actualizare", ultima.isEmpty() ? u.creat : ultima, "sex", u.sex,
                "data_nasterii", u.dataNasterii, "token", u.token);
    }

    /** The date of the user's last activity, "" when they have none. */
    private static String ultima(Store st, User u) {
        String ultima = "";
        for (Activity x : st.activities(u.id)) if (x.data.compareTo(ultima) > 0) ultima = x.data;
        return ultima;
    }

    /** The order of getAllUsersSorted for a sorting code, lowest first. */
    private static Comparator<User> ordine(Store st, String sorting) {
        switch (sorting) {
            case "0": return Comparator.comparingLong(u -> st.calories(u.id, 0));
            case "1": return Comparator.comparingLong(u -> st.calories(u.id, 7));
            case "3": return Comparator.comparing(u -> ultima(st, u));
            case "4": return Comparator.comparingInt(u -> u.puncteInfo);
            case "5": return Comparator.comparingInt(u -> u.puncteChallenge);
            case "6": return Comparator.comparingInt(u -> u.id);
            default: return Comparator.comparingLong(u -> st.calories(u.id, 30));
        }
    }
}
