/*
 * A Subtitle with a single event at time zero, whose cue list applies from zero onward.
 */
package subtitle.decode;

import text.Cue;
import text.Subtitle;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

public final class StaticSubtitle implements Subtitle {

    public final List<Cue> cues;

    public StaticSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 for negative times because the only event lies ahead; -1 otherwise, since none
        // remain.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getStartTimeUs(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // For example, getCues(-1) is empty while getCues(0) returns the full list.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

}
