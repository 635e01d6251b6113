/*
 * Builds and sends the requests for account, profile, measurement, activity, challenge and message
 * actions to the backend. Each method URL-encodes its string arguments as UTF-8 and appends them
 * as name=value pairs to one parameter string. It joins Utils.server with a fixed endpoint path
 * and returns what the shared handler gives back for that URL and string. Utils.server is a
 * mutable static, so changing it redirects every later request. URLEncoder.encode runs on every
 * argument, so a null argument throws before any request is made.
 */
package evlevan.activ.Util;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;

public class SendUserData {


    /**
     * One Handler per instance, used by every method. All methods go through getData except
     * sendAppMessage, which uses getStringData.
     */
    Handler handler = new Handler();

    public JSONArray sendFriendStatus(String id, String friend_id, String action) throws IOException
    {
        // URLEncoder turns spaces into '+' and reserved characters into %XX escapes, so an action
        // of "a b" is sent as "a+b", and an '&' inside a value cannot split a pair.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & friend_id=" + URLEncoder.encode(friend_id, "UTF-8");
        param += " & action=" + URLEncoder.encode(action, "UTF-8");

        String url = Utils.server + "/android/Activ/send/add_friend.php";
        return handler.getData(url, param);
    }

    public JSONArray sendReadMark(String id, String info_id) throws IOException
    {
        // Both ids are plain strings, so numeric ids must be converted by the caller before this
        // call.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & info_id=" + URLEncoder.encode(info_id, "UTF-8");

        String url = Utils.server + "/android/Activ/send/info_citit.php";
        return handler.getData(url, param);
    }

    public JSONArray sendProfileData(String id,String nume, String prenume, String sex,
                                     String activitate_fizica, String dataNastere, String inaltime,
                                     String greutate, String g_ideala, String calorii_sapt,
                                     String prezentare) throws IOException
    {
        // Eleven fields are encoded in a fixed order. The argument g_ideala is sent under the name
        // greutate_ideala, so callers must follow the method signature, not the wire names.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & nume=" + URLEncoder.encode(nume, "UTF-8");
        param += " & prenume=" + URLEncoder.encode(prenume, "UTF-8");
        param += " & sex=" + URLEncoder.encode(sex, "UTF-8");
        param += " & activitate_fizica=" + URLEncoder.encode(activitate_fizica, "UTF-8");
        param += " & dataNastere=" + URLEncoder.encode(dataNastere, "UTF-8");
        param += " & inaltime=" + URLEncoder.encode(inaltime, "UTF-8");
        param += " & greutate=" + URLEncoder.encode(greutate, "UTF-8");
        param += " & greutate_ideala=" + URLEncoder.encode(g_ideala, "UTF-8");
        param += " & calorii_sapt=" + URLEncoder.encode(calorii_sapt, "UTF-8");
        param += " & prezentare=" + URLEncoder.encode(prezentare, "UTF-8");

        String updateUrl = Utils.server + "/android/Activ/send/update_profile.php";
        return handler.getData(updateUrl, param);
    }

    public JSONArray sendParamGreutate(String id, String g) throws IOException {
        // Sends only id and the new weight, to a different endpoint from the full update in
        // sendProfileData.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & greutate=" + URLEncoder.encode(g, "UTF-8");

        String url = Utils.server + "/android/Activ/send/update_greutate.php";
        return handler.getData(url, param);
    }

    public JSONArray sendParamDimensiuni(String id, String p_bust, String p_talie,
                                         String p_sold, String p_brat, String p_coapsa) throws IOException {
        // The five measurements follow the id, each under the same name as its parameter.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & p_bust=" + URLEncoder.encode(p_bust, "UTF-8");
        param += " & p_talie=" + URLEncoder.encode(p_talie, "UTF-8");
        param += " & p_sold=" + URLEncoder.encode(p_sold, "UTF-8");
        param += " & p_brat=" + URLEncoder.encode(p_brat, "UTF-8");
        param += " & p_coapsa=" + URLEncoder.encode(p_coapsa, "UTF-8");

        String url = Utils.server + "/android/Activ/send/add_param_dimensiuni.php";
        return handler.getData(url, param);
    }

    public JSONArray sendParamAnalize(String id, String puls, String tns_max, String tns_min,
                                      String glicemie, String col_total, String col_ldl, String col_hdl) throws IOException {
        // The short parameter names are expanded on the wire: tns_max becomes tensiune_max,
        // tns_min becomes tensiune_min, and col_total, col_ldl and col_hdl become
        // colesterol_total, colesterol_ldl and colesterol_hdl.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & puls=" + URLEncoder.encode(puls, "UTF-8");
        param += " & tensiune_max=" + URLEncoder.encode(tns_max, "UTF-8");
        param += " & tensiune_min=" + URLEncoder.encode(tns_min, "UTF-8");
        param += " & glicemie=" + URLEncoder.encode(glicemie, "UTF-8");
        param += " & colesterol_total=" + URLEncoder.encode(col_total, "UTF-8");
        param += " & colesterol_ldl=" + URLEncoder.encode(col_ldl, "UTF-8");
        param += " & colesterol_hdl=" + URLEncoder.encode(col_hdl, "UTF-8");

        String url = Utils.server + "/android/Activ/send/add_param_analize.php";
        return  handler.getData(url, param);
    }

    public JSONArray sendAdaugaActivitate(String id, String id_sport, String BMR, String calorii,
                                          String greutati, String durata, String distanta,
                                          String ascensiune, String inclinare, String nr_total,
                                          String nr_pe_serie, String serii, String date, String ora,
                                          String min, String asc_um) throws IOException {

        // The wire layout differs from the signature. id_sport is sent as sport and inclinare as
        // intensitate. calorii, the fourth parameter, is appended last, just before asc_um. All
        // arguments are Strings, so swapping two at a call site still compiles.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & sport=" + URLEncoder.encode(id_sport, "UTF-8");
        param += " & bmr=" + URLEncoder.encode(BMR, "UTF-8");
        param += " & greutati=" + URLEncoder.encode(greutati, "UTF-8");
        param += " & durata=" + URLEncoder.encode(durata, "UTF-8");
        param += " & distanta=" + URLEncoder.encode(distanta, "UTF-8");
        param += " & ascensiune=" + URLEncoder.encode(ascensiune, "UTF-8");
        param += " & intensitate=" + URLEncoder.encode(inclinare, "UTF-8");
        param += " & nr_total=" + URLEncoder.encode(nr_total, "UTF-8");
        param += " & nr_pe_serie=" + URLEncoder.encode(nr_pe_serie, "UTF-8");
        param += " & serii=" + URLEncoder.encode(serii, "UTF-8");
        param += " & date=" + URLEncoder.encode(date, "UTF-8");
        param += " & ora=" + URLEncoder.encode(ora, "UTF-8");
        param += " & min=" + URLEncoder.encode(min, "UTF-8");
        param += " & calorii=" + URLEncoder.encode(calorii, "UTF-8");
        param += " & asc_um=" + URLEncoder.encode(asc_um, "UTF-8");

        // The logged string is exactly what getData receives, under the tag AddActivity.
        Log.v("AddActivity", param);
        String url = Utils.server + "/android/Activ/send/add_activitate.php";
        return  handler.getData(url, param);
    }

    public JSONArray sendCreazaChallenge(String id, String invitati, String data, String nr_zile,
                                         String nr_actv, String actv, String durata, String distanta,
                                         String ascensiune, String energie, String txt)
                                        throws IOException {
        // nr_actv goes out as nr_activitati, actv as activitate, and energie as nr_total. invitati
        // is a single string, so any list of invited users must already be joined by the caller.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & invitati=" + URLEncoder.encode(invitati, "UTF-8");
        param += " & data=" + URLEncoder.encode(data, "UTF-8");
        param += " & nr_zile=" + URLEncoder.encode(nr_zile, "UTF-8");
        param += " & nr_activitati=" + URLEncoder.encode(nr_actv, "UTF-8");
        param += " & activitate=" + URLEncoder.encode(actv, "UTF-8");
        param += " & durata=" + URLEncoder.encode(durata, "UTF-8");
        param += " & distanta=" + URLEncoder.encode(distanta, "UTF-8");
        param += " & ascensiune=" + URLEncoder.encode(ascensiune, "UTF-8");
        param += " & nr_total=" + URLEncoder.encode(energie, "UTF-8");
        param += " & txt=" + URLEncoder.encode(txt, "UTF-8");



        String url = Utils.server + "/android/Activ/send/add_challenge.php";
        return  handler.getData(url, param);
    }

    public JSONArray sendRaspunsChallenge(String id, String cId, String raspuns) throws IOException {
        // Unlike the other writes, this endpoint sits in the challenge folder, not send. The
        // parameter string is logged under the tag Setari first.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & challengeId=" + URLEncoder.encode(cId, "UTF-8");
        param += " & raspuns=" + URLEncoder.encode(raspuns, "UTF-8");

        Log.v("Setari", param);

        String url = Utils.server + "/android/Activ/challenge/raspuns_challenge.php";
        return handler.getData(url, param);
    }

    public JSONArray sendSetariCont(String current_mail, String email, String parola,
                                    String grad_vizibilitate, String grad_alerte,
                                    String index) throws IOException {
        // The account is identified by the current address in c_mail rather than by a user id, so
        // the old and the new email travel in the same request.
        String param = "c_mail=" + URLEncoder.encode(current_mail, "UTF-8");
        param += " & email=" + URLEncoder.encode(email, "UTF-8");
        param += " & parola=" + URLEncoder.encode(parola, "UTF-8");
        param += " & grad_vizibilitate=" + URLEncoder.encode(grad_vizibilitate, "UTF-8");
        param += " & grad_alerte=" + URLEncoder.encode(grad_alerte, "UTF-8");
        param += " & index=" + URLEncoder.encode(index, "UTF-8");

        String url = Utils.server + "/android/Activ/send/update_cont.php";
        return handler.getData(url, param);
    }

    public JSONArray sendMessage(String id, String destinatar, String txt) throws IOException {
        // destinatar carries the recipient. Encoding the text keeps line breaks and '&' in a
        // message as escapes.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & destinatar=" + URLEncoder.encode(destinatar, "UTF-8");
        param += " & txt=" + URLEncoder.encode(txt, "UTF-8");

        String url = Utils.server + "/android/Activ/send/send_msg.php";
        return handler.getData(url, param);
    }

    public JSONArray checkMail(String mail) throws IOException
    {
        // Only the address is sent, to a script directly under the Activ folder rather than under
        // send or utils.
        String param = "email=" + URLEncoder.encode(mail, "UTF-8");
        String mUrl = Utils.server + "/android/Activ/checkMail.php";
        return handler.getData(mUrl, param);
    }

    public JSONArray sendSignUpData(String nume, String prenume, String sex, String grad_act,
                                    String dataNastere, String inaltime, String greutate, String email, String parola) throws IOException
    {
        // Sign-up sends nine fields and no id. grad_act goes out as grad_activitate and
        // dataNastere as data_nastere, which differ from the names sendProfileData uses.
        String signUpParams = "nume=" + URLEncoder.encode(nume, "UTF-8");
        signUpParams += " & prenume=" + URLEncoder.encode(prenume, "UTF-8");
        signUpParams += " & sex=" + URLEncoder.encode(sex, "UTF-8");
        signUpParams += " & grad_activitate=" + URLEncoder.encode(grad_act, "UTF-8");
        signUpParams += " & data_nastere=" + URLEncoder.encode(dataNastere, "UTF-8");
        signUpParams += " & inaltime=" + URLEncoder.encode(inaltime, "UTF-8");
        signUpParams += " & greutate=" + URLEncoder.encode(greutate, "UTF-8");
        signUpParams += " & email=" + URLEncoder.encode(email, "UTF-8");
        signUpParams += " & parola=" + URLEncoder.encode(parola, "UTF-8");

        String signUpUrl = Utils.server + "/android/Activ/send/sign_up.php";
        return handler.getData(signUpUrl, signUpParams);

    }

    public JSONArray sendLoginData(String email, String password) throws IOException
    {
        // The password is sent under the name password here, while sendSignUpData and
        // sendSetariCont use parola.
        String logInParams = "email=" + URLEncoder.encode(email, "UTF-8");
        logInParams += " & password=" + URLEncoder.encode(password, "UTF-8");

        String logInUrl = Utils.server + "/android/Activ/send/log_in.php";
        return handler.getData(logInUrl, logInParams);
    }

    public JSONArray checkExistMail(String email) throws IOException
    {
        // This is the same single email field as checkMail but a separate script in the utils
        // folder, so the two calls are not interchangeable.
        String param = "email=" + URLEncoder.encode(email, "UTF-8");
        String url = Utils.server + "/android/Activ/utils/checkExist.php";

        return handler.getData(url, param);
    }

    public JSONArray sendNewPasswd(String email) throws IOException
    {
        // The address goes out under the key mail, not email as in the other e-mail calls.
        String param = "mail=" + URLEncoder.encode(email, "UTF-8");
        String url =Utils.server + "/android/Activ/utils/forgot_pass.php";
        return handler.getData(url, param);
    }

    public JSONArray deleteActivity(String id, String uId) throws IOException
    {
        // id and uId are sent as id and u_id, so the argument order at the call site decides which
        // value lands in which field.
        String param = "id=" + URLEncoder.encode(id, "UTF-8");
        param += " & u_id=" + URLEncoder.encode(uId, "UTF-8");

        String url = Utils.server + "/android/Activ/deleteActivity.php";
        return handler.getData(url, param);
    }

    public String sendAppMessage(String email, String nume, String prenume, String msg) throws IOException
    {
        // Unlike every other method here, the pairs are joined with a bare '&'. The reply is
        // returned as a String through getStringData instead of a JSONArray.
        String param = "email=" + URLEncoder.encode(email, "UTF-8");
        param += "&nume=" + URLEncoder.encode(nume, "UTF-8");
        param += "&prenume=" + URLEncoder.encode(prenume, "UTF-8");
        param += "&message=" + URLEncoder.encode(msg, "UTF-8");

        String url = Utils.server + "/android/Activ/utils/app_message.php";
        return  handler.getStringData(url, param);
    }

}
