/*
 * Base for holders that inflate a subclass-chosen layout into the given parent from the
 * constructor. Because getLayoutId runs before any subclass fields are assigned, it must not
 * depend on them.
 */
package app.solritra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class InflatedLayoutHolder {
    public Context context;
    public LayoutInflater inflater;

    public InflatedLayoutHolder(Context context, ViewGroup parent, String fragmentName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(getLayoutId(), parent);
    }

    public abstract int getLayoutId();
}
