/*
 * Holds the list of Dimensiuni rows built by GetDimensiuni and reads a row's date, parameter or
 * value by index.
 */
package evlevan.activ.UserParametri;

import java.util.ArrayList;
import java.util.List;

public class DimensiuniData
{
    private Dimensiuni aux;
    private List<Dimensiuni> paramDimensiune = new ArrayList<>();


    public void setParamDimensiune(List <Dimensiuni> paramDimensiune)
    {
        this.paramDimensiune = paramDimensiune;
    }

    public DimensiuniData()
    {
    }


    public List <Dimensiuni> getParamDimensiune()
    {
        return paramDimensiune;
    }

    /**
     * Valid rows run from 0 to getParamDimensiune().size() minus 1; any other index throws from
     * List.get, so check the size first.
     */
    public String getDate(int row)
    {
        return paramDimensiune.get(row).getDate();
    }

    public String getParam(int row)
    {
        return paramDimensiune.get(row).getParam();
    }

    public String getValue(int row)
    {
        return paramDimensiune.get(row).getValue();
    }

}
