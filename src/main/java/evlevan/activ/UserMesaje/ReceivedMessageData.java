/*
 * Holds a user's received messages as thirteen separate lists, one per field; GetReceivedMessages
 * appends one entry per message to each list in array order. Every list starts as an empty
 * ArrayList, so the getters return an empty list rather than null until a setter replaces it.
 * Setters store the given list reference and getters hand it back directly, so a change made
 * through either side shows up in this object.
 */
package evlevan.activ.UserMesaje;

import java.util.ArrayList;
import java.util.List;

public class ReceivedMessageData
{
    /**
     * Read back through getIds, the only getter whose name differs from its field.
     */
    private List<String> id = new ArrayList <>();
    private  List<String> nume = new ArrayList <>();
    private  List<String> prenume = new ArrayList <>();
    private  List<String> data = new ArrayList<>();
    private List<String> text = new ArrayList<>();
    /**
     * Holds Booleans rather than strings: GetReceivedMessages turns the raw "citit" text into true
     * only when it was "1".
     */
    private  List<Boolean> citit = new ArrayList<>();
    private List<String> gender = new ArrayList <>();
    private List<String> calorii_7zile = new ArrayList <>();
    private List<String> calorii_30zile = new ArrayList <>();
    private List<String> calorii_total = new ArrayList <>();
    private List<String> puncte_inf = new ArrayList <>();
    private List<String> puncte_challenge = new ArrayList <>();
    private List<String> data_actualizare = new ArrayList <>();

    public List <String> getData_actualizare()
    {
        return data_actualizare;
    }

    /**
     * Any setter can be passed null; the field then holds null and the matching getter returns it.
     */
    public void setData_actualizare(List <String> data_actualizare)
    {
        this.data_actualizare = data_actualizare;
    }

    public List <String> getCalorii_7zile()
    {
        return calorii_7zile;
    }

    public void setCalorii_7zile(List <String> calorii_7zile)
    {
        this.calorii_7zile = calorii_7zile;
    }

    public List <String> getCalorii_30zile()
    {
        return calorii_30zile;
    }

    public void setCalorii_30zile(List <String> calorii_30zile)
    {
        this.calorii_30zile = calorii_30zile;
    }

    public List <String> getCalorii_total()
    {
        return calorii_total;
    }

    public void setCalorii_total(List <String> calorii_total)
    {
        this.calorii_total = calorii_total;
    }

    public List <String> getPuncte_inf()
    {
        return puncte_inf;
    }

    public void setPuncte_inf(List <String> puncte_inf)
    {
        this.puncte_inf = puncte_inf;
    }

    public List <String> getPuncte_challenge()
    {
        return puncte_challenge;
    }

    public void setPuncte_challenge(List <String> puncte_challenge)
    {
        this.puncte_challenge = puncte_challenge;
    }

    /**
     * The name is plural, but it returns the same list that setId stores.
     */
    public List <String> getIds()
    {
        return id;
    }

    public void setId(List <String> id)
    {
        this.id = id;
    }

    public List <String> getNume()
    {
        return nume;
    }

    public void setNume(List <String> nume)
    {
        this.nume = nume;
    }

    public List <String> getPrenume()
    {
        return prenume;
    }

    public void setPrenume(List <String> prenume)
    {
        this.prenume = prenume;
    }

    public List <String> getData()
    {
        return data;
    }

    public void setData(List <String> data)
    {
        this.data = data;
    }

    public List <String> getText()
    {
        return text;
    }

    public void setText(List <String> text)
    {
        this.text = text;
    }

    public List <Boolean> getCitit()
    {
        return citit;
    }

    public void setCitit(List <Boolean> citit)
    {
        this.citit = citit;
    }

    public List <String> getGender()
    {
        return gender;
    }

    public void setGender(List <String> gender)
    {
        this.gender = gender;
    }

}
