/*
 * Callbacks for a match list: choosing a match, selecting, changing or cancelling an odd located
 * by match index and position, and a refresh.
 */
package app.betting;

import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;

public interface MatchListener {
    void onMatchSelected(MatchBean match);

    void onOddSelected(int matchIndex, int position, MatchBean match, OddBean oddBean);

    void onOddChanged(int matchIndex, int position, MatchBean match, OddBean oddBean);

    void onOddCancelled(int matchIndex, int position, MatchBean match, OddBean oddBean);

    void onRefresh();
}
