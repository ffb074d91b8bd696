/*
 * Plain immutable holder: the constructor sets every field once and nothing changes them
 * afterwards, so callers read the views directly and cast each one to the widget type their layout
 * puts there.
 */
package app.binding;

import android.view.View;

/**
 * The views a screen or dialog binds from its inflated layout: the root and up to three children,
 * chosen by the caller. kind tells which layout filled it.
 */
public final class ViewBindingHolder {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final int kind;

    public ViewBindingHolder(View root, View first, View second, View third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
