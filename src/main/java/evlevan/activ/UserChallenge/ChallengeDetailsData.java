/*
 * Turns delimited strings describing a challenge's participants into lists and joins them into
 * DetaliiUserChallenge rows. Names, ids and activity counts are split on '|', confirmed and
 * declined entries on ','. Each setter clears its list first, so calling it again replaces the
 * contents rather than appending. getUsers walks numeUser and reads idsUser and nrActivUser at the
 * same positions, so those two lists need at least as many entries as numeUser.
 */
package evlevan.activ.UserChallenge;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChallengeDetailsData {
    /**
     * The fields are package-private and getters return the live lists, so code in this package,
     * or any caller holding a returned list, can change them between setter calls.
     */
    List<String> numeUser = new ArrayList<>();
    List<String> confirmatUser = new ArrayList<>();
    List<String> infirmatUser = new ArrayList<>();
    List<String> nrActivUser = new ArrayList<>();
    List<String> idsUser = new ArrayList<>();

    List<String> finalizat = new ArrayList<>();


    public List<String> getFinalizat() {
        return finalizat;
    }

    /**
     * Must run after setIdsUser, because the loop length comes from idsUser. Entry i gets parts[i]
     * only when parts has an entry i and the first part equals user id i, otherwise "". Example:
     * "7|a" with ids ["7","8"] gives ["7",""]; "7" with ids ["8","7"] gives ["",""].
     */
    public void setFinalizat(String finalizat) {
        this.finalizat.clear();
        String[] parts = finalizat.split("\\|");
        for (int i = 0;i<idsUser.size();i++){
            if(i < parts.length && parts[0].equals(idsUser.get(i))){
                this.finalizat.add(parts[i]);
            }else{
                this.finalizat.add("");
            }

        }

    }

    public List<String> getNumeUser() {
        return numeUser;
    }

    /**
     * String.split drops trailing empty parts: "a|b|" gives ["a","b"], and "||" gives no parts at
     * all, so the size check stores "||" itself as the only entry. An empty input gives [""], one
     * empty entry.
     */
    public void setNumeUser(String numeUser) {
        this.numeUser.clear();
        String[] parts = numeUser.split("\\|");
        for(int i = 0;i<parts.length;i++){
            this.numeUser.add(parts[i]);
        }
        if(this.numeUser.size()==0){
            this.numeUser.add(numeUser);
        }
    }

    public List<String > getConfirmatUser() {
        return confirmatUser;
    }

    public void setConfirmatUser(String confirmatUser) {
        this.confirmatUser.clear();
        // Split on commas, unlike the pipe-separated lists, and getUsers matches the resulting ids
        // by exact string equality, so "2" and " 2" do not match.
        String[] parts = confirmatUser.split("\\,");
        for(int i = 0;i<parts.length;i++){
            this.confirmatUser.add(parts[i]);
        }
        if(this.confirmatUser.size()==0){
            this.confirmatUser.add(confirmatUser);
        }


    }

    public List<String> getInfirmatUser() {
        return infirmatUser;
    }

    public void setInfirmatUser(String infirmatUser) {
        this.infirmatUser.clear();
        String[] parts = infirmatUser.split("\\,");
        for(int i = 0;i<parts.length;i++){
            this.infirmatUser.add(parts[i]);
        }
        if(this.infirmatUser.size()==0){
            this.infirmatUser.add(infirmatUser);
        }


    }

    public List<String> getNrActivUser() {
        return nrActivUser;
    }

    public void setNrActivUser(String nrActivUser) {
        this.nrActivUser.clear();
        String[] parts = nrActivUser.split("\\|");
        for(int i= 0;i<parts.length;i++){
            this.nrActivUser.add(parts[i]);
        }
        if(this.nrActivUser.size()==0){
            this.nrActivUser.add(nrActivUser);
        }


    }

    public List<String> getIdsUser() {
        return idsUser;
    }

    public void setIdsUser(String idsUser) {
        this.idsUser.clear();
        String[] parts = idsUser.split("\\|");
        for(int i=0;i<parts.length;i++){
            this.idsUser.add(parts[i]);
        }
        if(this.idsUser.size()==0){
            this.idsUser.add(idsUser);
        }

    }
    public List<DetaliiUserChallenge> getUsers(){
        List<DetaliiUserChallenge> list = new ArrayList<>();
        for(int i = 0;i<numeUser.size();i++){
            DetaliiUserChallenge user = new DetaliiUserChallenge();
            user.setNume(numeUser.get(i));
            // Position 0 is always labelled challenger, whatever the confirm and decline lists
            // hold, and keeps its activity count.
            if(i==0){
                user.setStatus("challenger");
                user.setNrActivit(nrActivUser.get(i));
            }
            else if(confirmatUser.contains(idsUser.get(i))){
                user.setStatus("participa");
                user.setNrActivit(nrActivUser.get(i));
            }
            else if((infirmatUser.contains(idsUser.get(i)))){
                user.setStatus("nu participa");
                user.setNrActivit("-");
            }else {
                user.setStatus("fără răspuns");
                user.setNrActivit("-");
            }
            user.setId(idsUser.get(i));
            list.add(user);

        }
        // Logs each row's activity count under the Setari tag without changing the list.
        for (int i = 0;i<list.size();i++){
            Log.v("Setari",list.get(i).getNrActivit());
        }
        return list;
    }
}
