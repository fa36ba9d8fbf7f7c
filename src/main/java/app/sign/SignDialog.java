/*
 * Builds a dialog from the sign_layout view, with seven slot images and a button, and shows it
 * through DialogBuilder. Callers set options through the chained setters and public fields, then
 * call updateSignItems, which shows or hides each slot from a SignItem's checked flag and routes
 * button clicks to the ItemClickListener. Each call replaces builder and rootView with new
 * instances built from the field values at that moment.
 */
package app.sign;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dc6.a444.R;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;

public class SignDialog {
    public Activity activity;
    public DialogBuilder builder;
    public boolean cancelable = false;
    public boolean outsideCancelable = true;
    /**
     * Passed to DialogBuilder.setDismissListener; it stays null unless a caller assigns the field
     * directly.
     */
    public View.OnClickListener clickListener = null;
    public ItemClickListener itemClickListener;
    public int maskColor = Color.parseColor("#BF000000");
    /**
     * cornerRadius and blurRadius are passed to builder.show together with the caller's gravity.
     */
    public double cornerRadius = 8.0;
    public double blurRadius = 2.0;
    public View rootView;
    public RelativeLayout signRoot;
    public boolean shadow = true;

    public interface ItemClickListener {
        void onItemClick(View view, ImageView imageView);
    }

    public SignDialog(Activity activity) {
        new DisplayMetrics();
        this.activity = activity;
    }

    public SignDialog setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public SignDialog setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    /**
     * The listener is read when the click happens, not when it is bound, so a listener set after
     * the dialog is shown still receives clicks; with no listener the click is ignored.
     */
    public final void bindItemClick(View view, final ImageView imageView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignDialog.getItemClickListener(SignDialog.this) != null) {
                    SignDialog.getItemClickListener(SignDialog.this).onItemClick(view, imageView);
                }
            }
        });
    }

    /**
     * Inflates a fresh root view on every call, so views from earlier calls are not reused. gravity is
     * passed to show unchanged.
     */
    public void updateSignItems(int gravity, List<SignItem> list) {
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.sign_layout, null);
        this.signRoot = rootView.findViewById(R.id.sign_root);
        ImageView imageOne = this.signRoot.findViewById(R.id.sign_item_img_one);
        ImageView imageTwo = this.signRoot.findViewById(R.id.sign_item_img_two);
        ImageView imageThree = this.signRoot.findViewById(R.id.sign_item_img_three);
        ImageView imageFour = this.signRoot.findViewById(R.id.sign_item_img_four);
        ImageView imageFive = this.signRoot.findViewById(R.id.sign_item_img_five);
        ImageView imageSix = this.signRoot.findViewById(R.id.sign_item_img_six);
        ImageView imageSeven = this.signRoot.findViewById(R.id.sign_item_img_seven);

        ArrayList slotImages = new ArrayList();
        slotImages.add(imageOne);
        slotImages.add(imageTwo);
        slotImages.add(imageThree);
        slotImages.add(imageFour);
        slotImages.add(imageFive);
        slotImages.add(imageSix);
        slotImages.add(imageSeven);
        // The list may hold at most seven items, one per slot, or get throws
        // IndexOutOfBoundsException. Example: items checked, unchecked, checked show slot one,
        // hide slot two, show slot three, and leave slots four to seven at their layout
        // visibility.
        for (int slot = 0; slot < list.size(); slot++) {
            ((ImageView) slotImages.get(slot)).setVisibility(list.get(slot).getChecked() ? View.VISIBLE : View.GONE);
        }
        ImageView signButton = this.signRoot.findViewById(R.id.sign_item_img_btn);
        // The button is passed as both the clicked view and the image handed to the listener.
        bindItemClick(signButton, signButton);
        // Options are read now, so changing them later takes effect only on the next
        // updateSignItems call.
        this.builder = DialogBuilder.with(activity).setCancelable(this.cancelable).setOutsideCancelable(this.outsideCancelable).setMaskColor(this.maskColor).setDismissListener(this.clickListener).setShadow(this.shadow).setContentView(this.rootView);
        builder.show(gravity, this.cornerRadius, this.blurRadius);
    }

    public static ItemClickListener getItemClickListener(SignDialog dialog) {
        return dialog.itemClickListener;
    }
}
