package quota;

/** One row of the quota conversion list; its item type is the row's view type. */
public interface QuotaItem {
    int getItemType();
}
