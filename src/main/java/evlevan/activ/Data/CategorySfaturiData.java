package evlevan.activ.Data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * idSfat, titlu, content and color are parallel: entry i of every list belongs to the same tip.
 * Lists start empty, never null, until a setter is called.
 */
public class CategorySfaturiData {
    private List<String> idSfat = new ArrayList<>();
    private List<String> titlu = new ArrayList<>();
    private List<String> content = new ArrayList<>();
    private List<String> color = new ArrayList<>();
    private ArrayList<Bitmap> picture = new ArrayList<>();

    public List<String> getIdSfat() {
        return idSfat;
    }

    public void setIdSfat(List<String> idSfat) {
        this.idSfat = idSfat;
    }

    public List<String> getTitlu() {
        return titlu;
    }

    public void setTitlu(List<String> titlu) {
        this.titlu = titlu;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setPicture(ArrayList<Bitmap> picture) {
        this.picture = picture;
    }
}
