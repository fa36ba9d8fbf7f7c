/*
 * Connects ChipAdapter clicks back to their owning ChipPopupWindow by calling
 * ChipPopupWindow.invokeChipSelected with the popup, the clicked position and the chip value
 * string.
 */
package app.solritra;

import com.milavia.ninelive.games.adapter.ChipAdapter;
import com.milavia.ninelive.games.ui.ChipPopupWindow;

public final class ChipSelectListener implements ChipAdapter.ChipClickListener {
    public final ChipPopupWindow popup;

    public ChipSelectListener(ChipPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onChipSelected(int position, String value) {
        ChipPopupWindow.invokeChipSelected(this.popup, position, value);
    }
}
