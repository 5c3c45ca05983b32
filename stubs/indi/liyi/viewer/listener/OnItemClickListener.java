// Stand-in for the image-viewer library's OnItemClickListener (library not served): a shown image was tapped.
package indi.liyi.viewer.listener;

import android.widget.ImageView;

public interface OnItemClickListener {
    /** Return true to keep the viewer open; false lets the tap close it. */
    boolean onItemClick(int position, ImageView imageView);
}
