// Stand-in for the app's PHP backend: the account scripts (log in, sign up, e-mail check, the
// user's data, sports and favourite sports, avatar upload and download) and the push pieces
// (the push service's send endpoint, the app's token store, a push to a user by id).
package backend;

import backend.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AccountEndpoints {

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // LoginData: email, password -> status.
        s.post(a + "send/log_in.php", r -> {
            User u = st.userByEmail(r.p("email"));
            return Reply.status(u != null && u.parola.equals(r.p("password")));
        });

        // SignUpData: level index 0-4 kept as its factor; the birth date kept as yyyy-MM-dd.
        s.post(a + "send/sign_up.php", r -> {
            String data = Store.date(r.p("data_nastere"));
            String factor = Store.factor(r.p("grad_activitate"));
            if (r.p("email").isEmpty() || r.p("parola").isEmpty() || data == null || factor == null
                    || st.userByEmail(r.p("email")) != null)
                return Reply.status(false);
            User u = st.addUser(r.p("email"));
            u.parola = r.p("parola");
            u.nume = r.p("nume");
            u.prenume = r.p("prenume");
            u.sex = "2".equals(r.p("sex")) ? "2" : "1";
            u.dataNasterii = data;
            u.activitate = factor;
            u.inaltime = r.p("inaltime");
            u.greutate = r.p("greutate");
            // The weight history starts with the sign-up weight.
            st.addParam(u.id, "greutate").values.put("greutate", u.greutate);
            return Reply.status(true);
        });

        // ExistMail: "1" = registered.
        s.post(a + "utils/checkExist.php", r -> Reply.status(st.userByEmail(r.p("email")) != null));

        s.post(a + "getAllUserData.php", r -> {
            User u = st.userByEmail(r.p("email"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (u != null) rows.add(userData(st, u));
            return Reply.rows(rows);
        });

        s.post(a + "utils/getAllSports.php", r -> Reply.rows(st.seed("sporturi")));

        // Home and Handler send the user's mail as "mail"; an id is taken too.
        s.post(a + "utils/getFavSports.php", r -> {
            User u = st.userByEmail(r.p("mail"));
            if (u == null) u = st.user(r.p("mail"));
            if (u == null) u = st.user(r.p("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (u != null) rows.add(Reply.row("sporturi_fav", st.favSports(u.id)));
            return Reply.rows(rows);
        });

        // SendMultipartData: {"name": user id, "image": base64 JPEG} -> a JSON object.
        s.post(a + "utils/pictureUpload.php", r -> {
            Map<String, Object> j = r.json();
            User u = st.user(String.valueOf(j.get("name")));
            if (u == null || !(j.get("image") instanceof String))
                return Reply.object(Reply.row("response", "0"));
            u.avatar = Base64.getMimeDecoder().decode((String) j.get("image"));
            return Reply.object(Reply.row("response", "1"));
        });

        s.get("/user/upload/avatar/", r -> {
            String name = r.path().substring("/user/upload/avatar/".length());
            User u = name.endsWith(".jpg") ? st.user(name.substring(0, name.length() - 4)) : null;
            return u == null || u.avatar == null ? Reply.notFound() : Reply.bytes(u.avatar, "image/jpeg");
        });

        // HomeFragment.updateToken: id, token.
        s.post(a + "push/update_token.php", r -> {
            User u = st.user(r.p("id"));
            if (u == null) return Reply.text("0");
            u.token = r.p("token");
            return Reply.text("1");
        });

        // DetaliiMembru/PaginaMembru: a push to the receiver's token; "0" when there is none.
        s.post(a + "push/send_notif.php", r -> {
            User u = st.user(r.p("receiver"));
            if (u == null || u.token.isEmpty()) return Reply.text("0");
            st.push(u.token, r.p("message_text"), "Activ");
            return Reply.text("1");
        });

        // The push service: {"to": token, "data": {"body", "topic"}}.
        s.post("/fcm/send", r -> {
            Map<String, Object> j = r.json();
            Object data = j.get("data");
            if (!(j.get("to") instanceof String) || !(data instanceof Map))
                return Reply.object(Reply.row("success", "0"));
            Map<?, ?> d = (Map<?, ?>) data;
            st.push((String) j.get("to"), String.valueOf(d.get("body")), String.valueOf(d.get("topic")));
            return Reply.object(Reply.row("success", "1"));
        });
    }

    /** The getAllUserData.php object, every key Handler.proccesAndSetData and the other readers need. */
    static Map<String, Object> userData(Store st, User u) {
        long luna = st.calories(u.id, 30);
        return Reply.row(
                "id", u.id, "email", u.email, "nume", u.nume, "prenume", u.prenume, "sex", u.sex,
                "data_nasterii", u.dataNasterii, "activitate", u.activitate,
                "inaltime", u.inaltime, "greutate", u.greutate, "greutate_i", u.greutateI,
                "calorii_obiectiv", u.caloriiObiectiv, "vizibilitate", u.vizibilitate,
                "abonare_newsletter", u.alerte, "prezentare", u.prezentare,
                "calorii_total", st.calories(u.id, 0), "calorii_7zile", st.calories(u.id, 7),
                "calorii_30zile", luna, "calorii_medie", Math.round(luna / 30.0),
                "puncte_info", u.puncteInfo, "puncte_challenge", u.puncteChallenge,
                "prieteni", st.friends(u.id).stream().map(String::valueOf).collect(Collectors.joining(",")),
                "sporturi_fav", st.favSports(u.id));
    }
}
