/*
 * A settings-style row that inflates custom_detail_item into itself and shows a leading icon, a
 * text and a trailing icon, set either from XML attributes or from the setters. The constructor
 * reads only the attributes present in the layout and routes each to the matching setter. Both
 * icons are applied as view backgrounds.
 */
package com.fenrorex.househelperclient.CustomUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

/**个人中心界面布局的自定义类
 *
 */
public class PersonalCenterItemView extends FrameLayout {

    private ImageView mIcon;
    private ImageView mArrow;
    private TextView mText;

    public PersonalCenterItemView(Context context) {
        this(context, null);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as parent, so the ids below are children of this row.
        LayoutInflater.from(context).inflate(R.layout.custom_detail_item, this);

        mIcon = (ImageView) findViewById(R.id.item_image);
        mText = (TextView) findViewById(R.id.text);
        mArrow = (ImageView) findViewById(R.id.right_arrow);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterItemView, defStyleAttr, 0);

        // getIndexCount counts only the attributes actually given, so unset ones leave the
        // layout's defaults in place.
        int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            // The cases are positions within the PersonalCenterItemView styleable, in declared
            // order: 0 is the start icon, 1 the end icon and 2 the text; other positions are
            // ignored.
            switch (attr) {
                case 0:
                    setStartIcon(typedArray.getDrawable(attr));
                    break;
                case 1:
                    setEndIcon(typedArray.getDrawable(attr));
                    break;
                case 2:
                    setText(typedArray.getText(attr));
                    break;
            }
        }

        typedArray.recycle();
    }

    public void setStartIcon(@DrawableRes int iconResource) {
        // Set as the background rather than as image content, so the drawable is stretched to the
        // ImageView's bounds.
        mIcon.setBackgroundResource(iconResource);
    }

    public void setStartIcon(Drawable icon) {
        mIcon.setBackgroundDrawable(icon);
    }

    public void setText(@StringRes int textResource) {
        mText.setText(textResource);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setEndIcon(@DrawableRes int iconResource) {
        // Replaces the background of the trailing arrow view.
        mArrow.setBackgroundResource(iconResource);
    }

    public void setEndIcon(Drawable icon) {
        mArrow.setBackgroundDrawable(icon);
    }


}
