// Stand-in for EasyPhotos' ImageEngine (library not served): the app's image loader handed to the picker; the stand-in picker shows no gallery, so it loads nothing through it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
