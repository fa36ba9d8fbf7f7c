/*
 * Passes each RadioGroup check change to SportsMainFragment.invokeOnOddsGroupChecked, along with
 * the fragment, the group and its checked id. The id is -1 when the group's selection is cleared.
 */
package app.solritra;

import android.widget.RadioGroup;

import com.milavia.ninelive.games.ui.SportsMainFragment;

public final class SportsMainCheckedListenerB implements RadioGroup.OnCheckedChangeListener {
    public final SportsMainFragment fragment;

    public SportsMainCheckedListenerB(SportsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SportsMainFragment.invokeOnOddsGroupChecked(this.fragment, group, checkedId);
    }
}
