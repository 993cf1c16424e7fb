// Stand-in for SlideFragmentBuilder of agency.tango.android:material-intro-screen, which is not served.
// Written from the app's calls; not the library's code.
package agency.tango.materialintroscreen;

public class SlideFragmentBuilder {
    private int backgroundColor;
    private int buttonsColor;
    private int image;
    private String title;
    private String description;

    /** The slide's background, a colour resource. */
    public SlideFragmentBuilder backgroundColor(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }

    /** The colour resource of the slide's buttons. */
    public SlideFragmentBuilder buttonsColor(int colorRes) {
        buttonsColor = colorRes;
        return this;
    }

    /** The slide's picture, a drawable resource. */
    public SlideFragmentBuilder image(int drawableRes) {
        image = drawableRes;
        return this;
    }

    public SlideFragmentBuilder title(String text) {
        title = text;
        return this;
    }

    public SlideFragmentBuilder description(String text) {
        description = text;
        return this;
    }

    /**
     * Returns a plain value holder here, unlike the library, whose build() gives a SlideFragment.
     */
    public Slide build() {
        return new Slide(backgroundColor, buttonsColor, image, title, description);
    }
}
