package evlevan.activ.Helper;

/**
 * One tip as GetRandomSfat reads it: content holds the short description ("des_short"). Every
 * value is a string, null until set.
 */
public class SfatData {
    private String id, titlu, culoare, content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitlu() {
        return titlu;
    }

    public void setTitlu(String titlu) {
        this.titlu = titlu;
    }

    public String getCuloare() {
        return culoare;
    }

    public void setCuloare(String culoare) {
        this.culoare = culoare;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
