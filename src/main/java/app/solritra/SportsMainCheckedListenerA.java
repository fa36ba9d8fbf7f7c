/*
 * Forwards RadioGroup check changes to SportsMainFragment.invokeOnSortGroupChecked with the
 * captured fragment, the group and the checked id. When a selection is cleared, RadioGroup reports
 * -1 as the id.
 */
package app.solritra;

import android.widget.RadioGroup;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainCheckedListenerA implements RadioGroup.OnCheckedChangeListener {
    public final SportsMainFragment fragment;

    public SportsMainCheckedListenerA(SportsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SportsMainFragment.invokeOnSortGroupChecked(this.fragment, group, checkedId);
    }
}
