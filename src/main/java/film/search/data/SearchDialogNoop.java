/*
 * Stateless dialog click listener shared through a single INSTANCE. Each click passes the dialog
 * and the button index to SearchFragment.runDismiss.
 */
package film.search.data;

import android.content.DialogInterface;

import com.milavia.ninelive.film.SearchFragment;

public final class SearchDialogNoop implements DialogInterface.OnClickListener {

    public static final SearchDialogNoop INSTANCE = new SearchDialogNoop();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchFragment.runDismiss(dialog, which);
    }
}
