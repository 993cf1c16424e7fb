/*
 * Builds a six-slide onboarding flow on MaterialIntroActivity with its back button hidden; each
 * slide takes a background colour, button colour, image, title and description from resources.
 * When the user moves past the last slide, a PinSetup screen is started, but only if PrefManager
 * reports the NEW flag as true.
 */
package vault.photovideohide.picvidvault.galleryvault;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import android.content.Intent;
import android.os.Bundle;

public class IntroActivity extends MaterialIntroActivity {


    @Override
    public void onLastSlidePassed() {
        super.onLastSlidePassed();
        PrefManager prefManager = new PrefManager(this);
        // When NEW is false, this method starts nothing beyond the base class call above.
        if (prefManager.getBoolean("NEW")) {
            startActivity(new Intent(this, PinSetup.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the library's back button before any slide is added.
        hideBackButton();

        // Slides appear in the order they are added. The first and last slides share colorAccent,
        // and buttons are red_A700 except on slides three and five, which use teal_A700.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorAccent)
                .buttonsColor(R.color.red_A700)
                .image(R.drawable.logo)
                .title(getString(R.string.slide1_title))
                .description(getString(R.string.slide1_subtitle))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.cyan_A700)
                .buttonsColor(R.color.red_A700)
                .image(R.drawable.slide2)
                .title(getString(R.string.slide2_title))
                .description(getString(R.string.slide2_subtitle))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.orange_A400)
                .buttonsColor(R.color.teal_A700)
                .image(R.drawable.slide3)
                .title(getString(R.string.slide3_title))
                .description(getString(R.string.slide3_subtitle))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.green_A700)
                .buttonsColor(R.color.red_A700)
                .image(R.drawable.slide4)
                .title(getString(R.string.slide4_title))
                .description(getString(R.string.slide4_subtitle))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.amber_A400)
                .buttonsColor(R.color.teal_A700)
                .image(R.drawable.slide5)
                .title(getString(R.string.slide5_title))
                .description(getString(R.string.slide5_subtitle))
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.colorAccent)
                .buttonsColor(R.color.red_A700)
                .image(R.drawable.slide6)
                .title(getString(R.string.slide6_title))
                .description(getString(R.string.slide6_subtitle))
                .build());
    }
}
