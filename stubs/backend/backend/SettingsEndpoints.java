// Stand-in for the app's PHP backend: the settings and about scripts (account update, the contact
// message, the user guide page).
package backend;

import backend.Store.User;

final class SettingsEndpoints {

    /** Where the site sends the contact messages. */
    static final String CONTACT = "contact@activ";

    static void register(Server s) {
        Store st = s.store();
        String a = Server.APP;

        // SetariCont: the account is found by c_mail; index "1" also sets the new email and password
        // (both needed, the email not taken by another account); the grades are kept as sent.
        s.post(a + "send/update_cont.php", r -> {
            User u = st.userByEmail(r.p("c_mail"));
            if (u == null) return Reply.status(false);
            if ("1".equals(r.p("index"))) {
                User other = st.userByEmail(r.p("email"));
                if (r.p("email").isEmpty() || r.p("parola").isEmpty() || (other != null && other != u))
                    return Reply.status(false);
                u.email = r.p("email");
                u.parola = r.p("parola");
            }
            if (!r.p("grad_vizibilitate").isEmpty()) u.vizibilitate = r.p("grad_vizibilitate");
            if (!r.p("grad_alerte").isEmpty()) u.alerte = r.p("grad_alerte");
            return Reply.status(true);
        });

        // SendAppData: the message goes to the site's contact address; the reply is a bare 1.
        s.post(a + "utils/app_message.php", r -> {
            if (r.p("message").isEmpty()) return Reply.text("0");
            st.mail(CONTACT, "Mesaj de la " + r.p("nume") + " " + r.p("prenume") + " <" + r.p("email") + ">",
                    r.p("message"));
            return Reply.text("1");
        });

        // Despre_Pages loads this HTML into its WebView; it spans lines, as a page does.
        s.post(a + "ghid_utilizare.php", r -> Reply.html("<html><head><meta charset=\"utf-8\"></head><body>\n"
                + "<h2>Ghid de utilizare</h2>\n"
                + "<p>Home: caloriile arse, BMR, BMI, greutatea ideală\nşi sfaturile zilei.</p>"
                + "<p>Activităţi: adaugă o activitate sportivă; caloriile se calculează din durată şi intensitate.</p>"
                + "<p>Challenge: creează o provocare şi invită-ţi prietenii.</p>"
                + "<p>Membri şi Mesaje: caută membri, adaugă prieteni şi trimite mesaje.</p>"
                + "<p>Setări cont: schimbă e-mailul, parola, vizibilitatea şi alertele.</p>"
                + "</body></html>"));
    }
}
