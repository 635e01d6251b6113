// Stand-in for the app's PHP backend: the log-in screen's password recovery. The script gives the
// account a new password and mails it; the mail is kept in the store instead of being sent.
package backend;

import backend.Store.User;

import java.util.concurrent.ThreadLocalRandom;

final class LoginEndpoints {

    static void register(Server s) {
        Store st = s.store();

        // SendUserData.sendNewPasswd: mail -> status; "1" when the address has an account.
        s.post(Server.APP + "utils/forgot_pass.php", r -> {
            User u = st.userByEmail(r.p("mail"));
            if (u == null) return Reply.status(false);
            u.parola = String.valueOf(ThreadLocalRandom.current().nextInt(10000000, 100000000));
            st.mail(u.email, "Parola nouă Activ", "Parola ta nouă este: " + u.parola);
            return Reply.status(true);
        });
    }
}
