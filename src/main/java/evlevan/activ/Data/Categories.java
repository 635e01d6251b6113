package evlevan.activ.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The category titles, empty until set.
 */
public class Categories {
    private List<String> categories = new ArrayList<>();

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }
}
