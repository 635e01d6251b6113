package evlevan.activ.UserParametri;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight history of a user as parallel lists: greutate at index i was recorded on data at
 * index i. Both start empty, never null, so a failed load still gives empty lists.
 */
public class GreutateData
{
    private List<String> data = new ArrayList<>();
    private List<String> greutate = new ArrayList<>();

    public List<String> getData()
    {
        return data;
    }

    public void setData(List<String> data)
    {
        this.data = data;
    }

    public List<String> getGreutate()
    {
        return greutate;
    }

    public void setGreutate(List<String> greutate)
    {
        this.greutate = greutate;
    }
}
