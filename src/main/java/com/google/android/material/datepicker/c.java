package com.google.android.material.datepicker;

import android.view.View;

/** Base of the transition package's ViewUtils: plain public View calls that work on any API level. */
public class c {
    /** Sets the view's frame. */
    public void e(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** Sets the transition visibility; below API 29 the real visibility stands in for it. */
    public void h(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
