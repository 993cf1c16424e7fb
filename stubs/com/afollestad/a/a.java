// Stand-in for MaterialCab of com.afollestad:material-cab (obfuscated names as the app calls them),
// which is not served: a contextual Toolbar put in place of a ViewStub. Written from the app's calls; not the library's code.
package com.afollestad.a;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class a {
    /** Bundle key of a saved bar: a Bundle with ints "stub", "menu", "icon" and CharSequence "title". */
    private static final String STATE_KEY = "[mcab_state]";

    /** The bar's callback. */
    public interface a_2 {
        /** The bar was created with its menu. */
        boolean a(a cab, Menu menu);

        /** A menu item was clicked. */
        boolean a(MenuItem item);

        /** The bar is finishing. */
        boolean a(a cab);
    }

    private final AppCompatActivity activity;
    private final int stubId;
    private int menuRes;
    private int closeIcon;
    private CharSequence title;
    private Toolbar toolbar;
    private a_2 callback;
    private boolean active;
    private boolean finishing;

    public a(AppCompatActivity activity, int viewStubId) {
        this.activity = activity;
        this.stubId = viewStubId;
    }

    /** Restores a bar saved in the bundle, started with the callback; null when the bundle holds none. */
    public static a a(Bundle savedState, AppCompatActivity activity, a_2 callback) {
        Bundle state = savedState == null ? null : savedState.getBundle(STATE_KEY);
        if (state == null) {
            return null;
        }
        a cab = new a(activity, state.getInt("stub")).a(state.getInt("menu")).d(state.getInt("icon"));
        cab.title = state.getCharSequence("title");
        return cab.a(callback);
    }

    /** Sets the menu resource. */
    public a a(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    /** Sets the close icon, a drawable resource. */
    public a d(int drawableRes) {
        closeIcon = drawableRes;
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawableRes);
        }
        return this;
    }

    /** Shows the bar: a Toolbar takes the ViewStub's place, with the menu, the close icon and the title. */
    public a a(a_2 cb) {
        callback = cb;
        View view = activity.findViewById(stubId);
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
        } else if (view instanceof ViewStub) {
            toolbar = new Toolbar(activity);
            toolbar.setId(stubId);
            TypedValue colour = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, colour, true)) {
                toolbar.setBackgroundColor(colour.data);
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(toolbar, index, params);
        } else {
            throw new IllegalStateException("No ViewStub or Toolbar with the cab's id");
        }
        toolbar.getMenu().clear();
        if (menuRes != 0) {
            toolbar.inflateMenu(menuRes);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return callback != null && callback.a(item);
            }
        });
        if (closeIcon != 0) {
            toolbar.setNavigationIcon(closeIcon);
        }
        toolbar.setNavigationContentDescription("close");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d();
            }
        });
        toolbar.setTitle(title);
        toolbar.setVisibility(View.VISIBLE);
        active = true;
        if (callback != null) {
            callback.a(this, toolbar.getMenu());
        }
        return this;
    }

    /** The bar's Toolbar (null before it is started). */
    public Toolbar c() {
        return toolbar;
    }

    /** Sets the title from a string resource formatted with the arguments. */
    public a a(int stringRes, Object... args) {
        title = activity.getString(stringRes, args);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        return this;
    }

    /** Whether the bar is showing. */
    public boolean a() {
        return active;
    }

    /** This bar, for chaining (the app calls b().d() to finish it). */
    public a b() {
        return this;
    }

    /**
     * Finishes the bar: the callback is told first (a finish asked for from inside that call is
     * the same finish), then the bar hides, unless the callback answers false.
     */
    public void d() {
        if (!active || finishing) {
            return;
        }
        finishing = true;
        boolean close = callback == null || callback.a(this);
        finishing = false;
        if (close) {
            active = false;
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }
}
