/*
 * An ImageView that fills itself from a URL through Glide, using the context it was built with,
 * and can show a drawable resource until the load finishes.
 */
package com.fenrorex.househelperclient.Doimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NetImageView extends ImageView {

    private String mPicUrl;
    /**
     * Kept from whichever constructor ran, so setImageUrl can start Glide requests tied to this
     * context.
     */
    private Context mContext;

    public NetImageView(Context context) {
        super(context);
        mContext = context;
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setImageUrl(String url, int dosome) {
        mPicUrl = url;
        Glide.with(mContext).load(url).into(this);
    }

    /**
     * The placeholder resource stays on screen while Glide fetches the URL.
     */
    public void setImageUrl(String url, int dosome, int placeHolderImageId) {
        mPicUrl = url;
        Glide.with(mContext).load(url).placeholder(placeHolderImageId).into(this);
    }
}
