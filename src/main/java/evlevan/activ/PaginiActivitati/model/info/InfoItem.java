package evlevan.activ.PaginiActivitati.model.info;

/**
 * One row of the info screen, either an article (id, title, status = read) or a tip (idSfat,
 * titluSfat, content, colorCode, picUrl). Only the fields of its own kind are set; the others
 * read back null, and status false.
 */
public class InfoItem {
    private String id;
    private String title;
    private boolean status;
    private String idSfat;
    private String titluSfat;
    private String content;
    private String colorCode;
    private String picUrl;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getIdSfat() {
        return idSfat;
    }

    public void setIdSfat(String idSfat) {
        this.idSfat = idSfat;
    }

    public String getTitluSfat() {
        return titluSfat;
    }

    public void setTitluSfat(String titluSfat) {
        this.titluSfat = titluSfat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
