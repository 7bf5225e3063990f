package com.torlebex.qmres.imageview.zoom;

/**
 * A view that ZoomHelper zooms; the first commit uses it only as a type.
 */
public interface IZoom {
}
