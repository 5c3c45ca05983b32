// Stand-in for RongCloud IMKit's image message provider (SDK not served): a thumbnail; a tap opens the picture viewer.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class, showReadState = true)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView image = new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        // The picture is always a cropped 120dp square here, while the kit's provider sizes the
        // thumbnail to keep the picture's proportions.
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        ImageLoader.getInstance().displayImage(content.getThumUri() == null ? null : content.getThumUri().toString(),
                (ImageView) view);
    }

    @Override
    public Spannable getContentSummary(ImageMessage content) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Context context = view.getContext();
        context.startActivity(new Intent(PicturePagerActivity.ACTION).setPackage(context.getPackageName())
                .putExtra("thumbUri", content.getThumUri()).putExtra("originalUri", content.getLocalUri()));
    }
}
