/*
 * Holds six String lists, one per column, and nothing in the class links one list to another.
 * Getters expose the live lists and setters replace them. When the lists are read by one shared
 * index, rows stay aligned only if callers add to every list in step.
 */
package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

public class MesajeData {
    private List<String> mesajID = new ArrayList<>();
    private List<String> sender = new ArrayList<>();
    private List<String> destinatar = new ArrayList<>();
    private List<String> mesaj = new ArrayList<>();
    private List<String> data = new ArrayList<>();
    /**
     * Unlike the Boolean flags in InfoTitleData, citit here is a String list, so its values must
     * be compared as text.
     */
    private List<String> citit = new ArrayList<>();

    public List<String> getMesajID() {
        return mesajID;
    }

    public void setMesajID(List<String> mesajID) {
        this.mesajID = mesajID;
    }

    public List<String> getSender() {
        return sender;
    }

    public void setSender(List<String> sender) {
        this.sender = sender;
    }

    public List<String> getDestinatar() {
        return destinatar;
    }

    public void setDestinatar(List<String> destinatar) {
        this.destinatar = destinatar;
    }

    public List<String> getMesaj() {
        return mesaj;
    }

    public void setMesaj(List<String> mesaj) {
        this.mesaj = mesaj;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getCitit() {
        return citit;
    }

    public void setCitit(List<String> citit) {
        this.citit = citit;
    }
}
