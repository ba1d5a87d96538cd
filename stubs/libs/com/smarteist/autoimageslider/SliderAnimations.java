// Stand-in for Android-Image-Slider (com.smarteist:autoimageslider, not served by the registry): page transform kinds.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION, FADETRANSFORMATION, ZOOMOUTTRANSFORMATION, DEPTHTRANSFORMATION, CUBEINROTATIONTRANSFORMATION
}
