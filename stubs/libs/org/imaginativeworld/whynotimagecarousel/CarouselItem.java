// Stand-in for WhyNotImageCarousel (org.imaginativeworld.whynotimagecarousel, not served by the registry):
// one image of a carousel, by URL (the caption is not shown).
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {
    private final String imageUrl;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
