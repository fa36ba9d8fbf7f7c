/*
 * Shows one image per drawn number for a game type. Before any result is known it shows a fixed
 * number of placeholder cells, and while animating each cell cycles through random numbers. type
 * sets the cell count, size, margin, image name prefix and animation range, while variant and
 * showSuffix change the prefix for "1064" and "1066". setValues and setAnimating both rebind every
 * row. Binding always stops a holder's animator first, then either restarts it or shows the stored
 * value, and attach and detach events start or stop animators as rows enter or leave the window.
 */
package com.milavia.ninelive.games.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

import app.bet.convert.RandomIntEvaluator;

import app.bet.convert.DeviceIdProvider;

import ui.listener.GameHistoryAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.ViewHolder> {
    public final String type, variant;
    public final boolean showSuffix;
    public final Context context;
    public List<Integer> values;
    /**
     * setValues resets this to false, so supplying results ends the animation.
     */
    public boolean animating = false;

    public GameHistoryAdapter(Context context, String type, String variant, boolean showSuffix) {
        this.context = context;
        this.type = type;
        this.variant = variant;
        this.showSuffix = showSuffix;
        this.values = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_imageview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Stopping first means a recycled holder never runs two animators.
        holder.stopAnimation();
        if (animating) {
            holder.startAnimation();
        } else if (values != null && values.size() > position) {
            holder.updateImage(values.get(position));
        }
    }

    public void setValues(List<Integer> values) {
        this.animating = false;
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, type "1063" with an empty or null list gives 5 placeholder cells.
        if (values != null && values.size() > 0) {
            return values.size();
        } else {
            // placeholder count per game type while no result is known
            if (type.equals("1062")) {
                return 10;
            } else if (type.equals("1063")) {
                return 5;
            } else if (type.equals("1064")) {
                return 3;
            } else if (type.equals("1065")) {
                return 4;
            } else if (type.equals("1066")) {
                return 1;
            } else if (type.equals("1067")) {
                return 6;
            }
            // An unknown type with no values shows no cells.
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ValueAnimator animator;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            int leftMargin = 0;
            // "1062" and "1066" cells get no left margin.
            if (type.equals("1063") || type.equals("1064") || type.equals("1065") ||
                    type.equals("1067")) {
                leftMargin = DeviceIdProvider.dp2px(imageView.getContext(), 8f);
            }
            layoutParams.setMargins(leftMargin, 0, 0, 0);
            // "1066" cells are 110x25dp, "1064" cells are 28dp squares and every other type uses
            // 22dp squares.
            switch (type) {
                case "1066":
                    int height = DeviceIdProvider.dp2px(imageView.getContext(), 25f);
                    layoutParams.width = DeviceIdProvider.dp2px(imageView.getContext(), 110f);
                    layoutParams.height = height;
                    break;
                case "1064":
                    int size = DeviceIdProvider.dp2px(imageView.getContext(), 28f);
                    layoutParams.width = size;
                    layoutParams.height = size;
                    break;
                default:
                    int defaultSize = DeviceIdProvider.dp2px(imageView.getContext(), 22f);
                    layoutParams.width = defaultSize;
                    layoutParams.height = defaultSize;
                    break;
            }
            imageView.setLayoutParams(layoutParams);
            // Restarts the animation for a row scrolled back in while animating. The null check
            // stops a second animator from starting when onBindViewHolder has already started one.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (animating && animator == null) {
                        startAnimation();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopAnimation();
                }
            });
        }

        public static void dispatchAnimationUpdate(ViewHolder holder, ValueAnimator animation) {
            holder.onAnimationUpdate(animation);
        }

        private void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            updateImage(value);
        }

        /**
         * Clearing the field lets startAnimation and the attach listener create a new animator
         * later.
         */
        public void stopAnimation() {
            if (animator != null) {
                animator.end();
                animator.cancel();
                animator = null;
            }
        }

        /**
         * The name is the type prefix followed by the value. For example, type "1063" with value 7
         * looks up "ic_round_7", and "1064" uses "ic_fsc_" only when variant equals "130000".
         */
        public final void updateImage(int value) {
            String prefix = "";
            switch (type) {
                case "1062":
                    prefix = "ic_square_";
                    break;
                case "1063":
                    prefix = "ic_round_";
                    break;
                case "1064":
                    if (variant.equals("130000")) {
                        prefix = "ic_fsc_";
                    } else {
                        prefix = "ic_ks_";
                    }
                    break;
                case "1065":
                    prefix = "ic_se_die_";
                    break;
                case "1066":
                    if (showSuffix) {
                        prefix = "ic_fan_tan_s_";
                    } else {
                        prefix = "ic_fan_tan_";
                    }
                    break;
                case "1067":
                    prefix = "ic_six_";
                    break;
            }

            // unknown types look up an empty resource name
            int drawableId = DeviceIdProvider.getDrawableId(context, prefix.isEmpty() ? "" : prefix + value);
            setImage(drawableId);
        }

        public void setImage(int resourceId) {
            imageView.setImageResource(resourceId);
        }

        public void startAnimation() {
            // Unknown types keep these defaults of 0 to 10 over 3000 ms, and each following check
            // overrides them for one type. For example, "1067" runs from 1 to 49 over 6000 ms.
            int startValue = 0, endValue = 10, duration = 3000;
            if ("1064".equals(type)) {
                startValue = 1;
                endValue = 6;
                duration = 2000;
            }
            if ("1063".equals(type)) {
                startValue = 0;
                endValue = 9;
                duration = 3000;
            }
            if ("1062".equals(type)) {
                startValue = 1;
                endValue = 10;
                duration = 3000;
            }
            if ("1065".equals(type)) {
                startValue = 1;
                endValue = 4;
                duration = 2000;
            }
            if ("1066".equals(type)) {
                startValue = 1;
                endValue = 4;
                duration = 2000;
            }
            if ("1067".equals(type)) {
                startValue = 1;
                endValue = 49;
                duration = 6000;
            }
            // The bounds are boxed Integers, and onAnimationUpdate casts the animated value to
            // int, so RandomIntEvaluator must return Integer.
            animator = ValueAnimator.ofObject(new RandomIntEvaluator(), startValue, endValue);
            animator.setDuration(duration);
            // -1 is ValueAnimator.INFINITE, so the animator runs until stopAnimation, which
            // onBindViewHolder and detaching the row from the window call.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ValueAnimator.RESTART);

            // Each frame goes through GameHistoryAnimatorListener to dispatchAnimationUpdate and
            // then updateImage, which shows the frame's number.
            animator.addUpdateListener(new GameHistoryAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * Rebinds every row: true starts an animator in each bound holder, and false stops them and
     * shows the stored values where they exist.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        notifyDataSetChanged();
    }
}
