// Stand-in for androidtagview's TagView (library not served): one rounded tag label inside a TagContainerLayout.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class TagView extends AppCompatTextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /** Drag of a selected tag; tags here cannot be dragged. */
        void onSelectedTagDrag(int position, String text);

        /** Tap on a tag's cross; tags here show no cross. */
        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(14);
        setTextColor(Color.parseColor("#FF666666"));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density), (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF1F1F1"));
        background.setStroke((int) density, Color.parseColor("#FFDDDDDD"));
        background.setCornerRadius(15 * density);
        setBackground(background);
    }
}
