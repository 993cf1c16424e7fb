// Stand-in for MaterialIntroActivity of agency.tango.android:material-intro-screen, which is not served:
// shows the added slides one at a time with back and next buttons. Written from the app's calls; not the library's code.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    /** View id of the next button (its content description is "next"). */
    public static final int NEXT_ID = 0x0f1a0001;
    /** View id of the back button (its content description is "back"). */
    public static final int BACK_ID = 0x0f1a0002;

    private final List<Slide> slides = new ArrayList<>();
    private int current = -1;
    private boolean backHidden;
    private LinearLayout root;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button back;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(this);
        image.setAdjustViewBounds(true);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        title = new TextView(this);
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        description = new TextView(this);
        description.setTextSize(16);
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        description.setPadding(0, pad / 2, 0, pad);
        root.addView(description);
        LinearLayout buttons = new LinearLayout(this);
        back = button(BACK_ID, "back", "BACK");
        next = button(NEXT_ID, "next", "NEXT");
        buttons.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(new View(this), new LinearLayout.LayoutParams(pad, 1));
        buttons.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button button(int id, String label, String text) {
        Button b = new Button(this);
        b.setId(id);
        b.setContentDescription(label);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == next) {
                    if (current < slides.size() - 1) {
                        show(current + 1);
                    } else {
                        onLastSlidePassed();
                    }
                } else if (current > 0) {
                    show(current - 1);
                }
            }
        });
        return b;
    }

    /** Adds a slide after the others; the first one added is shown at once. */
    public void addSlide(Slide slide) {
        slides.add(slide);
        if (current < 0) {
            show(0);
        }
    }

    /** Keeps the back button hidden on every slide. */
    public void hideBackButton() {
        backHidden = true;
        back.setVisibility(View.INVISIBLE);
    }

    /** Called when next is pressed on the last slide; ends the intro. */
    public void onLastSlidePassed() {
        finish();
    }

    /**
     * In this stub slides change only through these buttons, unlike the library, whose slides sit
     * in a pager that can also be swiped.
     */
    private void show(int index) {
        current = index;
        Slide slide = slides.get(index);
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor));
        if (slide.image != 0) {
            image.setImageResource(slide.image);
        } else {
            image.setImageDrawable(null);
        }
        title.setText(slide.title);
        description.setText(slide.description);
        int buttonColor = ContextCompat.getColor(this, slide.buttonsColor);
        next.setBackgroundColor(buttonColor);
        back.setBackgroundColor(buttonColor);
        back.setVisibility(backHidden || index == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
