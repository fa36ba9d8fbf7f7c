/*
 * Click listener for one grid cell: keeps the adapter and the cell's position from bind time and
 * passes them to PictureGridAdapter.performItemClick.
 */
package app.ui.listener;

import android.view.View;

public final class PictureItemClickListener implements View.OnClickListener {
    public final PictureGridAdapter adapter;
    public final int position;

    public PictureItemClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PictureGridAdapter.performItemClick(adapter, position, v);
    }
}
