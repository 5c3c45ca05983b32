// Stand-in for the image-viewer library's ImageViewer (library not served): a black full-size pager of images, hidden until watch().
package indi.liyi.viewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import indi.liyi.viewer.listener.OnDragStatusListener;
import indi.liyi.viewer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * watch(i) shows the images of imageData() from index i; swiping pages through them. A tap closes
 * the viewer unless the item listener returns true, and Back closes it through onKeyDown. A vertical
 * drag moves the image and springs it back on release. It opens and closes without a zoom
 * transition, and stays inside its own bounds (below the status bar).
 */
public class ImageViewer extends FrameLayout {
    public static final int STATUS_BEGIN_DRAG = 3;
    public static final int STATUS_RESTORED = 6;
    private final ViewPager pager;
    private final TextView indexText;
    private final int touchSlop;
    private final List<Object> data = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnItemClickListener itemClickListener;
    private OnDragStatusListener dragStatusListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(indexText, indexParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText((position + 1) + "/" + data.size());
            }
        });
    }

    public void imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The viewer always stays inside its bounds, which is what false asks for. */
    public ImageViewer overlayStatusBar(boolean overlay) {
        return this;
    }

    public ImageViewer imageData(List<?> images) {
        data.clear();
        data.addAll(images);
        return this;
    }

    /** The thumbnails only serve a zoom transition, which this viewer does not play. */
    public ImageViewer bindViewGroup(ViewGroup group) {
        return this;
    }

    public ImageViewer setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ImageViewer setOnDragStatusListener(OnDragStatusListener listener) {
        this.dragStatusListener = listener;
        return this;
    }

    /** Opens the viewer on the image at index. */
    public void watch(int index) {
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(index, false);
        indexText.setText((pager.getCurrentItem() + 1) + "/" + data.size());
        setVisibility(VISIBLE);
        bringToFront();
    }

    private void close() {
        setVisibility(GONE);
        pager.setAdapter(null);
    }

    /** Back closes an open viewer and is consumed; every other key is left to the caller. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDrag(event);
        return true;
    }

    private boolean trackDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    dragging = true;
                    if (dragStatusListener != null) {
                        dragStatusListener.onDragStatusChanged(STATUS_BEGIN_DRAG);
                    }
                }
                if (dragging) {
                    pager.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // In this stub, releasing always springs the image back, whereas in the
                    // library a long enough vertical drag closes the viewer.
                    pager.setTranslationY(0);
                    if (dragStatusListener != null) {
                        dragStatusListener.onDragStatusChanged(STATUS_RESTORED);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // This is a plain ImageView, so pages can't be pinch- or double-tap-zoomed here as
            // they can in the library.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> {
                if (itemClickListener == null || !itemClickListener.onItemClick(position, imageView)) {
                    close();
                }
            });
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(data.get(position), imageView, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadSucceed(Drawable result) {
                        imageView.setImageDrawable(result);
                    }

                    @Override
                    public void onLoadFailed(Drawable error) {
                        imageView.setImageDrawable(error);
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
