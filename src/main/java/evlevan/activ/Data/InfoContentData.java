package evlevan.activ.Data;

/**
 * The text of one info item, null until set.
 */
public class InfoContentData {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
