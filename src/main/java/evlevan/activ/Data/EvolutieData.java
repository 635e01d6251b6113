/*
 * Holds one record as twenty-five String fields, with a matching getter and setter for each and no
 * other behaviour. Every field starts null. Nothing is validated, parsed or derived, and no field
 * is computed from another, so any consistency between fields is up to whoever fills the record. A
 * reader must tell an unset field (null) apart from a stored value and parse numeric-looking text
 * itself.
 */
package evlevan.activ.Data;

public class EvolutieData {
    /**
     * These include the two id fields, the an, saptamana, inceput and sfarsit values, and the
     * nrActivitati, durata, calorii and distanta counters. All of them are text, so ordering
     * records by saptamana with compareTo is a string comparison, where "10" sorts before "9".
     */
    private String evolutieId, userId, an, saptamana, inceput, sfarsit, nrActivitati, durata, calorii, distanta;
    /**
     * These counters are text too. A null here means the field was never set, which a caller has
     * to handle separately from a stored "0".
     */
    private String nrAbdomene, nrFoltari, nrGenoflexiuni;
    private String nrGreutateMaini, nrGreutatePiept;
    /**
     * The m-prefixed and min-prefixed groups share the same five name suffixes but are separate
     * fields. getmMers and getMinMers look alike yet read different values.
     */
    private String mMers, mAlergare, mAlergareBanda, mBicicleta, mBicicletaEliptica;
    private String minMers, minAlergare, minAlergareBanda, minBicicleta, minBicicletaEliptica;

    /**
     * Returns null until setUserId has run, since no field in this class has an initializer.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getSaptamana() {
        return saptamana;
    }

    public void setSaptamana(String saptamana) {
        this.saptamana = saptamana;
    }

    public String getInceput() {
        return inceput;
    }

    public void setInceput(String inceput) {
        this.inceput = inceput;
    }

    public String getSfarsit() {
        return sfarsit;
    }

    public void setSfarsit(String sfarsit) {
        this.sfarsit = sfarsit;
    }

    public String getNrActivitati() {
        return nrActivitati;
    }

    public void setNrActivitati(String nrActivitati) {
        this.nrActivitati = nrActivitati;
    }

    public String getDurata() {
        return durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    /**
     * Calories are held as text. A caller totalling several records must parse each value, and
     * parsing the null from an unset record with Integer.parseInt throws NumberFormatException.
     */
    public String getCalorii() {
        return calorii;
    }

    public void setCalorii(String calorii) {
        this.calorii = calorii;
    }

    public String getDistanta() {
        return distanta;
    }

    public void setDistanta(String distanta) {
        this.distanta = distanta;
    }

    public String getNrAbdomene() {
        return nrAbdomene;
    }

    public void setNrAbdomene(String nrAbdomene) {
        this.nrAbdomene = nrAbdomene;
    }

    public String getNrFoltari() {
        return nrFoltari;
    }

    public void setNrFoltari(String nrFoltari) {
        this.nrFoltari = nrFoltari;
    }

    public String getNrGenoflexiuni() {
        return nrGenoflexiuni;
    }

    public void setNrGenoflexiuni(String nrGenoflexiuni) {
        this.nrGenoflexiuni = nrGenoflexiuni;
    }

    public String getNrGreutateMaini() {
        return nrGreutateMaini;
    }

    public void setNrGreutateMaini(String nrGreutateMaini) {
        this.nrGreutateMaini = nrGreutateMaini;
    }

    public String getNrGreutatePiept() {
        return nrGreutatePiept;
    }

    public void setNrGreutatePiept(String nrGreutatePiept) {
        this.nrGreutatePiept = nrGreutatePiept;
    }

    public String getmMers() {
        return mMers;
    }

    public void setmMers(String mMers) {
        this.mMers = mMers;
    }

    public String getmAlergare() {
        return mAlergare;
    }

    public void setmAlergare(String mAlergare) {
        this.mAlergare = mAlergare;
    }

    public String getmAlergareBanda() {
        return mAlergareBanda;
    }

    public void setmAlergareBanda(String mAlergareBanda) {
        this.mAlergareBanda = mAlergareBanda;
    }

    public String getmBicicleta() {
        return mBicicleta;
    }

    public void setmBicicleta(String mBicicleta) {
        this.mBicicleta = mBicicleta;
    }

    public String getmBicicletaEliptica() {
        return mBicicletaEliptica;
    }

    public void setmBicicletaEliptica(String mBicicletaEliptica) {
        this.mBicicletaEliptica = mBicicletaEliptica;
    }

    public String getMinMers() {
        return minMers;
    }

    public void setMinMers(String minMers) {
        this.minMers = minMers;
    }

    public String getMinAlergare() {
        return minAlergare;
    }

    public void setMinAlergare(String minAlergare) {
        this.minAlergare = minAlergare;
    }

    public String getMinAlergareBanda() {
        return minAlergareBanda;
    }

    public void setMinAlergareBanda(String minAlergareBanda) {
        this.minAlergareBanda = minAlergareBanda;
    }

    public String getMinBicicleta() {
        return minBicicleta;
    }

    public void setMinBicicleta(String minBicicleta) {
        this.minBicicleta = minBicicleta;
    }

    public String getMinBicicletaEliptica() {
        return minBicicletaEliptica;
    }

    public void setMinBicicletaEliptica(String minBicicletaEliptica) {
        this.minBicicletaEliptica = minBicicletaEliptica;
    }

    /**
     * The id accessors come last but behave like the rest: getEvolutieId returns null until
     * setEvolutieId is called.
     */
    public String getEvolutieId() {
        return evolutieId;
    }

    public void setEvolutieId(String evolutieId) {
        this.evolutieId = evolutieId;
    }
}
