/*
 * Shows a list of image path strings as grid thumbnails and opens a preview of all of them when
 * one is tapped. getView inflates or reuses an item view, loads the path into its cover image and
 * attaches a PictureItemClickListener carrying that position. The listener calls back through
 * performItemClick into onItemClick, which wraps every path in a LocalMedia and starts
 * PictureSelector's external preview at the tapped index. setPaths replaces the whole list and
 * redraws.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dc6.a444.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.ImageEngineProvider;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片列表
 */
public class PictureGridAdapter extends BaseAdapter {
    public final Context context;
    public List<String> paths;

    public PictureGridAdapter(Context context) {
        this.context = context;
        this.paths = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list, which setPaths can install, counts as empty.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths == null ? null : paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return paths == null ? 0 : position;
    }

    public void setPaths(List<String> paths) {
        // Stores the caller's list itself, not a copy, so later changes to it show on the next
        // redraw.
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridImageHolder holder;
        // The holder is kept in the view's tag so a recycled view skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_image, parent, false);
            holder = new GridImageHolder();
            holder.cover = convertView.findViewById(R.id.iv_cover);
            convertView.setTag(holder);
        } else {
            holder = (GridImageHolder) convertView.getTag();
        }
        // Needs paths to be non-null, which holds whenever getCount returned a positive count.
        ImageLoader.loadImage(paths.get(position), holder.cover);
        // A new listener is set on each bind so a recycled view opens the preview at its current
        // position, not the one it first showed.
        convertView.setOnClickListener(new PictureItemClickListener(this, position));
        return convertView;
    }

    private void onItemClick(int position, View v) {
        List<LocalMedia> selectList = new ArrayList<>(); //先将所有LocalMedia存在一个集合内
        // Every path goes in, in order, so the index means the same here as in paths: tapping
        // position 2 of 5 opens the third image with all five browsable.
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            selectList.add(media);
        }
        PictureParameterStyle style = DeviceIdProvider.getPictureStyle();
        style.pictureExternalPreviewGonePreviewDelete = false;
        // Casts context to Activity, so the adapter must be built with an Activity for taps to
        // work.
        PictureSelector.create((Activity) context)
                .setPictureStyle(style)                             // 主题样式配置
                .isNotPreviewDownload(false)                        // 预览图片长按是否可以下载
                .imageEngine(ImageEngineProvider.getInstance())                                   // 图片加载引擎
                .openExternalPreview(position, selectList);      // 预览图片
    }

    /**
     * Static entry point letting PictureItemClickListener reach the private onItemClick.
     */
    public static void performItemClick(PictureGridAdapter adapter, int position, View v) {
        adapter.onItemClick(position, v);
    }

    public static class GridImageHolder {
        public ImageView cover;
    }
}
