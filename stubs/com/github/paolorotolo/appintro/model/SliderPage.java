/* Stand-in for the AppIntro library (only a support-library version is served; this app uses androidx). */
package com.github.paolorotolo.appintro.model;

/** One intro slide: title, description, image drawable and background colour. */
public class SliderPage {
    private final String title;
    private final String description;
    private final int imageDrawable;
    private final int bgColor;

    public SliderPage(String title, String description, int imageDrawable, int bgColor) {
        this.title = title;
        this.description = description;
        this.imageDrawable = imageDrawable;
        this.bgColor = bgColor;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }
}
