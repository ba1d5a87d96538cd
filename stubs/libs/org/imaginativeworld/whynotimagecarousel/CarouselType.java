// Stand-in for WhyNotImageCarousel's CarouselType (org.imaginativeworld.whynotimagecarousel), which no
// registry here serves: how the carousel lays out its items.
package org.imaginativeworld.whynotimagecarousel;

public enum CarouselType {
    SHOWCASE
}
