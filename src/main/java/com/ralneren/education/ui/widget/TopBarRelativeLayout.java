/*
 * Builds the screens' top bar in code instead of from a layout: a blue background, a 48dp back
 * icon at the top-left and a white 18sp title centred in the bar. Screens attach their own click
 * handling to the icon through getIvTopbarCancel and set the text through setTitle.
 */
package com.ralneren.education.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralneren.basic.education.R;

/**
 * The screens' top bar: a back icon on the left and a centred title.
 */
public class TopBarRelativeLayout extends RelativeLayout {

    private final ImageView ivTopbarCancel;
    private final TextView tvTitle;

    public TopBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getResources().getColor(R.color.color_FF1093ED));
        // Converts 48dp to pixels: density 2.0 gives 96 px and 3.0 gives 144. The cast truncates
        // any fraction.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ivTopbarCancel = new ImageView(context);
        ivTopbarCancel.setImageResource(R.drawable.ic_back);
        ivTopbarCancel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added with no position rules, so RelativeLayout places it at the top-left corner.
        addView(ivTopbarCancel, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(0xFFFFFFFF);
        // setTextSize(float) works in sp, so the title follows the user's font scale.
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not in the space right of the icon, so a long title can run
        // under the icon.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);
    }

    public ImageView getIvTopbarCancel() {
        return ivTopbarCancel;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
