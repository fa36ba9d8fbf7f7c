/*
 * Dialog click listener bound to one SearchFragment. Each click hands that fragment, the dialog
 * and the pressed button index to SearchFragment.runLoginClick.
 */
package film.search.data;

import android.content.DialogInterface;

import com.milavia.ninelive.film.SearchFragment;

public final class SearchDialogClick implements DialogInterface.OnClickListener {

    public final SearchFragment fragment;

    public SearchDialogClick(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchFragment.runLoginClick(fragment, dialog, which);
    }
}
