package evlevan.activ.UserParametri;

/**
 * One analysis value of a user: param is its display name (for example "Puls"), value the
 * text shown after it and date the "data" of the record it came from. All three are null until
 * set.
 */
public class Analize
{
    private String param, value, date;

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }
}
