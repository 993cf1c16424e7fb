/*
 * Home screen reached after unlocking. It applies the day or night theme, inflates the navigation
 * layout, shakes the two app icons and requests a native ad that is appended to
 * native_ad_container when it arrives. Each tile click plays a 200 ms Tada animation on its icon,
 * and the target activity or store page opens only in onAnimationEnd, so the launch waits for the
 * animation to finish. The toolbar menu opens Settings or IntruderPhotos, and its first two icons
 * are tinted to match the theme reported by dayNightController.
 */
package vault.photovideohide.picvidvault.galleryvault;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.d;
import com.facebook.ads.e;
import com.facebook.ads.o;
import com.facebook.ads.p;

import vault.photovideohide.picvidvault.galleryvault.DayNightSwitch.DayNightSwitcher;

public class Navigation extends BaseActivity {
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.video)
    ImageView video;
    @BindView(R.id.moreapps)
    ImageView moreapps;
    @BindView(R.id.rateus)
    ImageView rateus;

    @BindView(R.id.app11)
    public ImageView app1;


    @BindView(R.id.app22)
    public ImageView app2;

    private o nativeAd;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Here the theme is applied after super.onCreate but still before setContentView inflates
        // the layout.
        dayNightController=new DayNightSwitcher(this);

        if(dayNightController.isNightMode()) {
            dayNightController.applyTheme(R.style.AppTheme_Base_Night);
        }
        else {
            dayNightController.applyTheme(R.style.AppTheme_Base_Light);
        }

        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);

        toolbar=(Toolbar)findViewById(R.id.nav_toolbar);
        setSupportActionBar(toolbar);

        // These lookups repeat assignments ButterKnife.bind has already made to app1 and app2.
        app1=(ImageView)findViewById(R.id.app11);
        app2=(ImageView)findViewById(R.id.app22);

        // A single Animation instance drives both icons.
        Animation myanim= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake_it);
        app1.startAnimation(myanim);
        app2.startAnimation(myanim);



        // The ad is requested only after setContentView, since its success callback looks up
        // native_ad_container in this layout.
        runInBackground();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav_menu, menu);

        // dayNightController is set in onCreate, which runs before the menu is built. Each icon is
        // mutated before tinting so the colour filter affects this drawable only, not others
        // sharing its state. The loops assume the menu has at least two items, otherwise getItem
        // throws.
        if(dayNightController.isNightMode()) {
            for (int i = 0; i < 2; i++) {
                //change color of icon accordingly
                Drawable alertIcon = menu.getItem(i).getIcon();
                if(alertIcon != null) {
                    alertIcon.mutate();
                    alertIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            for (int i = 0; i < 2; i++) {
                //change color of icon accordingly
                Drawable alertIcon = menu.getItem(i).getIcon();
                if(alertIcon != null) {
                    alertIcon.mutate();
                    alertIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings and intruder ids start an activity. Every item still goes to super,
        // whose result is returned.
        int id = item.getItemId();
        Intent i;
        if (id == R.id.menu_settings) {
            i = new Intent(Navigation.this, Settings.class);
            startActivity(i);
        }
        else if (id == R.id.menu_intruder) {
            i = new Intent(Navigation.this, IntruderPhotos.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates nativeAd with the placement id, registers an e listener, then calls c() on it. Only
     * the a(b) callback does work: it builds a view through p.a at HEIGHT_120 and appends it to
     * native_ad_container. The other callbacks are empty, so a failed load leaves the container
     * unchanged.
     */
    private void runInBackground(){


        nativeAd = new o(getApplicationContext(), "YOUR_FACEBOOK_PLACEMENT_ID");


        nativeAd.a(new e() {
            @Override
            public void a(com.facebook.ads.b ad) {

                View adView = p.a(Navigation.this, nativeAd,p.a.HEIGHT_120);
                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                // Add the ad view to your activity layout
                nativeAdContainer.addView(adView);
            }



            @Override
            public void b(com.facebook.ads.b ad) {

            }

            @Override
            public void a(com.facebook.ads.b ad, d adError) {

            }

            @Override
            public void c(com.facebook.ads.b ad) {

            }
        });
        // Request an ad
        nativeAd.c();
    }

    /**
     * Null until onCreate assigns it; onCreateOptionsMenu depends on that assignment.
     */
    DayNightSwitcher dayNightController=null;
    Toolbar toolbar;


    /**
     * A click on nav_photos animates the separate photo view, and ShowCase opens only when that
     * 200 ms animation ends.
     */
    @OnClick(R.id.nav_photos)
    void nav_photos(){
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){
                        Intent i=new Intent(Navigation.this,ShowCase.class);
                        startActivity(i);

                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.photo));
    }
    @OnClick(R.id.nav_videos)
    void nav_videos(){
        // Same pattern for videos: VideoShowCase opens after the Tada on the video icon ends.
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){
                        Intent i=new Intent(Navigation.this,VideoShowCase.class);
                        startActivity(i);
                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.video));
    }
    @OnClick(R.id.nav_moreApps)
    void nav_moreApps(){
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){
                        // After the animation, an ACTION_VIEW opens the developer page on the
                        // store over https.
                        Intent i=new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Demo+Publisher"));
                        startActivity(i);
                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.moreapps));
    }
    @OnClick(R.id.nav_rateus)
    void nav_rateus(){
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){

                        // Opens the market: listing built from the application context's package
                        // name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getApplicationContext().getPackageName())));
                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.rateus));
    }


    @OnClick(R.id.app1)
    void nav_app1(){
        // Bound to R.id.app1, while the animation plays on app11. The com.example.appone listing
        // opens when the animation ends.
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){
                        Intent i=new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appone"));
                        startActivity(i);
                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.app11));
    }

    @OnClick(R.id.app2)
    void nav_app2(){
        // Bound to R.id.app2, while the animation plays on app22. The com.example.apptwo listing
        // opens when the animation ends.
        YoYo.with(Techniques.Tada)
                .duration(200)
                .withListener(new Animator.AnimatorListener(){
                    @Override
                    public void onAnimationStart(Animator animation){

                    }

                    @Override
                    public void onAnimationEnd(Animator animation){
                        Intent i=new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apptwo"));
                        startActivity(i);



                    }


                    @Override
                    public void onAnimationCancel(Animator animation){

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation){

                    }
                })
                .playOn(findViewById(R.id.app22));
    }
}
