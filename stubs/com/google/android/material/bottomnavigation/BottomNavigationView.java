package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the material bottom navigation bar: a row with one label per menu item, the checked
 * item's label in colour.
 */
public class BottomNavigationView extends LinearLayout {
    // a platform menu to hold the items
    public final Menu menu;
    public OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
    }

    public Menu getMenu() {
        return menu;
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int k = 0; k < menu.size(); k++) {
            TextView label = new TextView(getContext());
            label.setText(menu.getItem(k).getTitle());
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * The labels get no click handling and the listener interface has no method, so a selection is
     * never reported, unlike Material, which calls onNavigationItemSelected when an item is
     * tapped.
     */
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int k = 0; k < getChildCount(); k++) {
            ((TextView) getChildAt(k)).setTextColor(menu.getItem(k).isChecked() ? 0xFF3F51B5 : Color.GRAY);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * The item-selected listener.
     */
    public interface OnNavigationItemSelectedListener {
    }
}
