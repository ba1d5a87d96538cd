// Stand-in for Android-Image-Slider (com.smarteist:autoimageslider, not served by the registry): indicator animation kinds.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
