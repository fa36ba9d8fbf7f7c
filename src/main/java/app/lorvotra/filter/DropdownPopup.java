/*
 * Shows a full-width list popup under an anchor TextView, with one entry marked as selected, and
 * reports the tapped position through a callback before it closes. While the popup is open, the
 * whole host Activity window is dimmed. When the popup is dismissed, the window returns to full
 * opacity and the anchor gets its down arrow back, so callers set an up arrow before showing it.
 */
package app.lorvotra.filter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.a444.R;

import callback.ResultCallback;

import java.util.List;

/**
 * 自定义弹出下拉框
 */
public class DropdownPopup<T> extends PopupWindow {
    public SimpleMenuAdapter adapter;
    public ListView listView;
    public Activity mContext;

    /**
     * The items, the marked entry and the callback are fixed here. The caller must still call
     * showAsDropDown to display the popup.
     */
    public DropdownPopup(final Activity context, final List<T> list, TextView anchor, final int selectedIndex,
                         final ResultCallback<Integer> callback) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new SimpleMenuAdapter<T>(context, list);
        adapter.setSelectedIndex(selectedIndex);
        listView.setAdapter(adapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAlpha(0.8F);//设置透明度
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击选项后回调并关闭弹窗
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback always gets true as success. The dismiss call that follows also
                // fires the dismiss listener, which restores the window alpha and the arrow.
                callback.onResult(true, position);
                dismiss();
            }
        });
        //OnDismissListener  于当PopupWindow被关闭之后被调用。
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                DropdownPopup.this.setWindowAlpha(1.0f);//在dismiss中恢复透明度
                Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_down);
                anchor.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Example with 10 items: a selection of 5 is below 7, so the list scrolls to 7 and
                // shows two rows after it. A selection of 8 just scrolls to 8. Posting delays the
                // scroll until the view's message queue runs, after construction.
                if (selectedIndex < DropdownPopup.this.adapter.getCount() - 3) {//选中项后面还有足够多的项时多滚动两项
                    listView.smoothScrollToPosition(selectedIndex + 2);
                } else {
                    listView.smoothScrollToPosition(selectedIndex);
                }
            }
        });
    }

    /**
     * Changes the host Activity's window attributes, so the alpha applies to every view in that
     * window until it is set back to 1.
     */
    public final void setWindowAlpha(float alpha) {     //设置屏幕透明度
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
