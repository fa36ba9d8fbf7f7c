package listener;

import android.view.View;

/**
 * A tap on a cell of a dice, fan-tan or mark-six bet grid: the bet group the grid stands for and
 * the cell's position in it.
 */
public interface FscItemClickListener {

    void onItemClick(View view, int group, int position);
}
