// Stand-in for a slide of agency.tango.android:material-intro-screen, which is not served:
// what one slide shows. Written from the app's calls; not the library's code.
package agency.tango.materialintroscreen;

public final class Slide {
    final int backgroundColor;
    final int buttonsColor;
    final int image;
    final String title;
    final String description;

    Slide(int backgroundColor, int buttonsColor, int image, String title, String description) {
        this.backgroundColor = backgroundColor;
        this.buttonsColor = buttonsColor;
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
