package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * Fills a ChooseView: how many items, the layout name each item is made from, how each is set
 * up, and what a click on an item does.
 */
public interface ChooseListener {
    int onItemCount();

    void onItemClick(Context context, int position);

    String onCreateItem(Context context);

    void onModifyItem(Context context, View view, int position);
}
