package com.zensavex.bhgy.api.entity;

/**
 * A photo of the remaining album that userPhoto/remove returns; no screen reads a field of it.
 */
public class MinePhotoEntity {
}
