package com.zensavex.bhgy.widget.shapeimageview.mask;

import android.content.Context;
import android.util.AttributeSet;

import com.zensavex.bhgy.widget.shapeimageview.RoundedImageView;

/**
 * An ImageView masked to a shape; the one shape used is the rounded rectangle of RoundedImageView.
 */
public class PorterShapeImageView extends RoundedImageView {

    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
