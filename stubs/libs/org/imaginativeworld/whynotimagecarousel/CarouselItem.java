// Stand-in for WhyNotImageCarousel (org.imaginativeworld.whynotimagecarousel, not served by the registry):
// one image of a carousel, by URL, with its caption.
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {
    private final String imageUrl;
    private final String caption;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }
}
