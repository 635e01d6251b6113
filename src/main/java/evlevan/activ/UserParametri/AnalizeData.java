/*
 * Wraps a list of Analize entries and gives row-indexed access to each entry's date, parameter and
 * value.
 */
package evlevan.activ.UserParametri;

import java.util.ArrayList;
import java.util.List;

public class AnalizeData
{
    Analize analize;
    private List<Analize> paramAnalize = new ArrayList<>();

    public List <Analize> getParamAnalize()
    {
        return paramAnalize;
    }

    public void setParamAnalize(List <Analize> paramAnalize)
    {
        this.paramAnalize = paramAnalize;
    }

    /**
     * row must be between 0 and size minus 1; any other index makes List.get throw
     * IndexOutOfBoundsException.
     */
    public String getDate(int row)
    {
        return paramAnalize.get(row).getDate();
    }

    public String getParam(int row)
    {
        return paramAnalize.get(row).getParam();
    }

    public String getValue(int row)
    {
        return paramAnalize.get(row).getValue();
    }

}
