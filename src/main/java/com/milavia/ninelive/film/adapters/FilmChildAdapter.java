/*
 * Binds FilmDetail entries of a mixed film grid, where getStatus picks both the layout and how the
 * row is filled: banner carousel (3), single ad image (12), text heading (9), film card (6) and a
 * change/more bar (13). Any other status gets the text layout but is left unbound. The grid width
 * of each item comes from getThumbHeight through the lookup from getSpanSizeLookup, which has to
 * be set on the GridLayoutManager.
 */
package com.milavia.ninelive.film.adapters;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.home.CarouselImageAdapter;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.CircleImageView;

import app.bet.convert.FormatUtil;

import java.util.List;

import film.search.data.FilmDetail;

import model.ItemInfo;

import image.ImageLoader;

import banner.BannerClickHandler;

/**
 * 网格显示
 */
public class FilmChildAdapter extends BaseRecycleAdapter<FilmDetail> {
    /**
     * A single shared instance is returned on every call to getSpanSizeLookup.
     */
    final ChildSpanSizeLookup spanSizeLookup = new ChildSpanSizeLookup();


    public FilmChildAdapter(Context context, List<FilmDetail> date) {
        super(context, date);
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final FilmDetail data, int position) {
        if(data.getStatus()==3){   //广告轮播图

            // A new CarouselImageAdapter is built from getComments on each bind of the banner row.
            List<ItemInfo>banners= data.getComments();

            CarouselImageAdapter  carouselImageAdapter=new CarouselImageAdapter(banners,mContext);
            Banner banner = holder.getView(R.id.item_film_banner);
            banner.setAdapter(carouselImageAdapter)
                    .addBannerLifecycleObserver((LifecycleOwner)mContext)//添加生命周期观察者
                    .setIndicator(new CircleIndicator(mContext));

            banner.setOnBannerListener(new BannerClickHandler(mContext));
        }
        else if(data.getStatus()==12){//广告
            CircleImageView img=holder.getView(R.id.imageview);
            // banner_test1 is shown until the ad image loads.
            ImageLoader.with(mContext).load(data.getAd().getImageUrl()).placeholder(R.mipmap.banner_test1).into(img);

        }
        else if(data.getStatus()==9){//自定义单条数据显示
            TextView textView = holder.getTextView(R.id.tv_text);

            // Drawables and background are cleared, and size, gravity and colour are set on each
            // bind, so the heading looks the same whatever the layout or an earlier bind set.
            // getCover supplies the heading text.
            textView.setCompoundDrawables(null, null, null, null);
            textView.setBackground(null);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(data.getCover());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(mContext.getResources().getColor(R.color.black));

        }else if(data.getStatus()==6){  //正常内容显示
            CircleImageView poster = holder.getView(R.id.item_film_film_img_bg);


            // Fields are reused for the card: getSummary gives the cover address, getLanguage the
            // VIP level, getRating the play count, getActor the title and getDuration the minutes.
            ImageLoader.with(mContext).load(data.getSummary()).into(poster);

            // A null or empty value, or "0" after trimming spaces, counts as free; anything else
            // shows VIP.
            if (FormatUtil.isEmptyText(data.getLanguage()) || data.getLanguage().trim().equals("0")) {
                //免费
                holder.setText(R.id.item_film_film_tv_point, mContext.getString(R.string.free));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_bg_radius_5));
                } else {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_category_item_text_bg));
                }

            } else {
                //VIP
                holder.setText(R.id.item_film_film_tv_point, "VIP");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_theme_radius_5));
                } else {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_category_item_text_bg));
                }

            }
            //播放量
            holder.setText(R.id.item_film_film_tv_mi, data.getRating()+mContext.getString(R.string.ten_thousand_play));
            //剧名
            holder.setText(R.id.item_film_film_tv_dec, data.getActor());
            //时长  分
            holder.setText(R.id.item_film_time, data.getDuration()+mContext.getString(R.string.tv_minute));

        }else if(data.getStatus()==13){   //换一换

            // Both the change and more views get the base adapter's ChildClickListener, so what a
            // click does is decided in that class.
            holder.setOnClickListener(R.id.ll_exchange, new BaseRecycleAdapter.ChildClickListener());
            holder.setOnClickListener(R.id.ll_more, new BaseRecycleAdapter.ChildClickListener());

        }
    }


    @Override
    protected int getItemLayoutId(int position, FilmDetail item) {
        // The status values here must match the branches in convert. Any other status falls back
        // to item_textview, which convert leaves unbound.
        if(item.getStatus()==3) return R.layout.item_film_carousel;
        else if(item.getStatus()==12) return           R.layout.item_ad_image;
         else if(item.getStatus()==9) return        R.layout.item_textview;
          else  if(item.getStatus()==6) return R.layout.item_film_film;
       else if(item.getStatus()==13) return R.layout.item_change_more;

          else return                    R.layout.item_textview;
    }


    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * 网格显示样式处理
     */
    class ChildSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // getThumbHeight is read as a number of spans, not a height. For example, in a 2-span
            // grid, 2 gives a full-width row and 1 gives half a row.
            return mData.get(position).getThumbHeight();
        }
    }

}
