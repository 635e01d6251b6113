// Stand-in for the app's PHP backend: the info scripts (articles, tips, an article's content, the
// read mark with its info points, the info pictures), the physical parameters (weight, dimensions,
// analyses, one parameter's history, adding them) and the profile (update, deleting the picture).
package backend;

import backend.Store.Param;
import backend.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class InfoEndpoints {

    /** Tips per page of info/getSfaturi.php. */
    static final int SFATURI_PE_PAGINA = 6;

    /** A small picture (16x16 PNG) for the info pictures and the generic info icon. */
    static final byte[] POZA = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mNQnPaZJMQwqmFUw/DVAACnNaoQKUqkeAAAAABJRU5ErkJggg==");

    /** The form fields of add_param_dimensiuni.php and the keys getDimensiuni.php returns them under. */
    static final String[][] DIMENSIUNI = {{"p_bust", "pb"}, {"p_talie", "pt"}, {"p_sold", "ps"}, {"p_coapsa", "pc"}, {"p_brat", "pr"}};

    /** The analyses: form fields and reply keys are the same. */
    static final String[] ANALIZE = {"puls", "tensiune_max", "tensiune_min", "glicemie", "colesterol_total", "colesterol_ldl", "colesterol_hdl"};

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // Articles of a category ("0" = all): id, title, citit "1" when the user has read it.
        s.post(a + "info/get_titluri.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> art : st.seed("articole"))
                if (inCategory(art, r.p("category")))
                    rows.add(Reply.row("id", art.get("id"), "titlu", art.get("titlu"),
                            "citit", citit(st, r.p("id"), art.get("id")) ? "1" : "0"));
            return Reply.rows(rows);
        });

        // Tips of a category, one page ("0", "1", ...) at a time; [] after the last one.
        s.post(a + "info/getSfaturi.php", r -> {
            List<Map<String, String>> sfaturi = new ArrayList<>();
            for (Map<String, String> sfat : st.seed("sfaturi")) if (inCategory(sfat, r.p("category"))) sfaturi.add(sfat);
            int page;
            try {
                page = Integer.parseInt(r.p("page"));
            } catch (NumberFormatException e) {
                page = 0;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = page * SFATURI_PE_PAGINA; page >= 0 && i < Math.min(sfaturi.size(), (page + 1) * SFATURI_PE_PAGINA); i++) {
                Map<String, String> sfat = sfaturi.get(i);
                rows.add(Reply.row("id", sfat.get("id"), "titlu", sfat.get("titlu"),
                        "des_short", sfat.get("des_short"), "culoare", sfat.get("culoare")));
            }
            return Reply.rows(rows);
        });

        // One article by its id (not the user's).
        s.post(a + "info/getInfoContent.php", r -> {
            Map<String, String> art = st.seedRow("articole", r.p("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (art != null)
                rows.add(Reply.row("titlu", art.get("titlu"), "des_short", art.get("des_short"), "tip", art.get("tip"),
                        "id_cat", art.get("id_cat"), "afisare", "1", "continuare", art.get("continuare"),
                        "activ", "1", "puncte", art.get("puncte")));
            return Reply.rows(rows);
        });

        // Pictures of the picture articles (tip 2, 4, 5) as <id>.png; 404 for the rest.
        s.get("/user/img/info/", r -> {
            String name = r.path().substring("/user/img/info/".length());
            Map<String, String> art = name.endsWith(".png") ? st.seedRow("articole", name.substring(0, name.length() - 4)) : null;
            return art != null && List.of("2", "4", "5").contains(art.get("tip")) ? Reply.bytes(POZA, "image/png") : Reply.notFound();
        });

        // The picture of a tip without its own.
        s.get("/user/img/icons/info.png", r -> Reply.bytes(POZA, "image/png"));

        // Weight history, newest first; an entry without a weight comes without the key.
        s.post(a + "parametrii/getGreutate.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Param p : params(st, r.p("id"), "greutate")) {
                Map<String, Object> row = Reply.row("data", p.data);
                row.putAll(p.values);
                rows.add(row);
            }
            return Reply.rows(rows);
        });

        // Dimensions, newest first; a value not measured is "0".
        s.post(a + "parametrii/getDimensiuni.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Param p : params(st, r.p("id"), "dimensiuni")) {
                Map<String, Object> row = Reply.row("data", p.data);
                row.putAll(p.values);
                rows.add(row);
            }
            return Reply.rows(rows);
        });

        s.post(a + "parametrii/getAnalize.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Param p : params(st, r.p("id"), "analize")) {
                Map<String, Object> row = Reply.row("data", p.data);
                row.putAll(p.values);
                rows.add(row);
            }
            return Reply.rows(rows);
        });

        // One parameter's history (list "1" dimensions, "2" analyses), newest first, without the
        // entries where it was not measured. The tension comes as "tensiune_max,tensiune_min".
        s.post(a + "parametrii/param_sort.php", r -> {
            String kind = r.p("list").equals("1") ? "dimensiuni" : r.p("list").equals("2") ? "analize" : "";
            String[] keys = r.p("param").split(",");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Param p : params(st, r.p("id"), kind)) {
                if (!p.values.containsKey(keys[0]) || p.values.get(keys[0]).equals("0")) continue;
                Map<String, Object> row = Reply.row("data", p.data);
                for (String k : keys) row.put(k, p.values.get(k));
                rows.add(row);
            }
            return Reply.rows(rows);
        });

        // A new weight: added to the history and kept as the user's weight.
        s.post(a + "send/update_greutate.php", r -> {
            User u = st.user(r.p("id"));
            if (u == null || !numar(r.p("greutate"))) return Reply.status(false);
            st.addParam(u.id, "greutate").values.put("greutate", r.p("greutate"));
            u.greutate = r.p("greutate");
            return Reply.status(true);
        });

        // Fields left empty are kept as "0" (not measured); an all-empty form is refused.
        s.post(a + "send/add_param_dimensiuni.php", r -> {
            String[] fields = new String[DIMENSIUNI.length];
            for (int i = 0; i < fields.length; i++) fields[i] = DIMENSIUNI[i][0];
            User u = st.user(r.p("id"));
            if (u == null || !masurat(r, fields)) return Reply.status(false);
            Param p = st.addParam(u.id, "dimensiuni");
            for (String[] d : DIMENSIUNI) p.values.put(d[1], valoare(r.p(d[0])));
            return Reply.status(true);
        });

        s.post(a + "send/add_param_analize.php", r -> {
            User u = st.user(r.p("id"));
            if (u == null || !masurat(r, ANALIZE)) return Reply.status(false);
            Param p = st.addParam(u.id, "analize");
            for (String k : ANALIZE) p.values.put(k, valoare(r.p(k)));
            return Reply.status(true);
        });

        // ProfileData: the level comes as its index 0-4, the birth date as "dd-MM-yyyy" (as shown)
        // or "yyyy/M/d" (from the picker). A changed weight also goes into the weight history.
        s.post(a + "send/update_profile.php", r -> {
            User u = st.user(r.p("id"));
            String data = Store.date(r.p("dataNastere"));
            String factor = Store.factor(r.p("activitate_fizica"));
            if (u == null || data == null || factor == null || r.p("nume").isEmpty() || r.p("prenume").isEmpty()
                    || !numar(r.p("inaltime")) || !numar(r.p("greutate")))
                return Reply.status(false);
            u.nume = r.p("nume");
            u.prenume = r.p("prenume");
            u.sex = "2".equals(r.p("sex")) ? "2" : "1";
            u.activitate = factor;
            u.dataNasterii = data;
            u.inaltime = r.p("inaltime");
            if (!r.p("greutate").equals(u.greutate))
                st.addParam(u.id, "greutate").values.put("greutate", r.p("greutate"));
            u.greutate = r.p("greutate");
            u.greutateI = r.p("greutate_ideala");
            u.caloriiObiectiv = r.p("calorii_sapt");
            u.prezentare = r.p("prezentare");
            return Reply.status(true);
        });

        // A bare 1 when the user's picture was deleted, 0 when there was none.
        s.post(a + "utils/deleteProfilePicture.php", r -> {
            User u = st.user(r.p("id"));
            if (u == null || u.avatar == null) return Reply.text("0");
            u.avatar = null;
            return Reply.text("1");
        });
    }

    private static boolean inCategory(Map<String, String> row, String category) {
        return category.isEmpty() || category.equals("0") || row.get("id_cat").equals(category);
    }

    private static boolean citit(Store st, String user, String info) {
        for (Store.ReadMark m : st.reads)
            if (String.valueOf(m.user).equals(user) && m.info.equals(info)) return true;
        return false;
    }

    /** The user's entries of a kind, newest first. */
    private static List<Param> params(Store st, String user, String kind) {
        List<Param> list = new ArrayList<>();
        for (Param p : st.params)
            if (String.valueOf(p.user).equals(user) && p.kind.equals(kind)) list.add(0, p);
        return list;
    }

    private static boolean numar(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean masurat(Req r, String[] fields) {
        for (String f : fields) if (!valoare(r.p(f)).equals("0")) return true;
        return false;
    }

    /** A value as stored: empty (not measured) is "0". */
    private static String valoare(String s) {
        return s.isEmpty() ? "0" : s;
    }
}
