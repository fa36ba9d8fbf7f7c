package category;

/**
 * One anchor category (a tab of AnchorCategoryActivity): its id and name.
 */
public class CategoryBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
