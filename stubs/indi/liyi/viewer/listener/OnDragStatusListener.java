// Stand-in for the image-viewer library's OnDragStatusListener (library not served): a vertical drag of the shown image.
package indi.liyi.viewer.listener;

public interface OnDragStatusListener {
    /** ImageViewer.STATUS_BEGIN_DRAG (3) when a drag starts, ImageViewer.STATUS_RESTORED (6) when the image is back in place. */
    void onDragStatusChanged(int status);
}
