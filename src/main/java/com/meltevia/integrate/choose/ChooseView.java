/*
 * Dialog that builds a vertical column of item views from its ChooseListener, inflating each item
 * from a layout name, letting the listener fill it, and wiring clicks back with the item's index.
 * onCreate reads the listener and the click flag once, so both must be set before the dialog is
 * first shown.
 */
package com.meltevia.integrate.choose;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.renlara.sdk.common.util.ResourceUtils;

/**
 * A dialog listing the items its ChooseListener makes, one under the other, built when it is
 * first shown.
 */
public class ChooseView extends Dialog {
    /**
     * Read only in onCreate; when it is null the dialog opens with no items.
     */
    private ChooseListener listener;
    private boolean itemClickEnable = true;

    private ChooseView(Activity activity) {
        super(activity);
    }

    public static ChooseView create(Activity activity) {
        return new ChooseView(activity);
    }

    public void setChooseListener(ChooseListener listener) {
        this.listener = listener;
    }

    public void setItemClickEnable(boolean enable) {
        this.itemClickEnable = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int count = listener == null ? 0 : listener.onItemCount();
        for (int i = 0; i < count; i++) {
            // Copied on each pass so every click lambda keeps its own index.
            int position = i;
            // The layout name is requested again for each item; inflating with list as parent but
            // not attached gives the item its layout params before addView.
            View item = LayoutInflater.from(getContext())
                    .inflate(ResourceUtils.getLayoutId(getContext(), listener.onCreateItem(getContext())), list, false);
            listener.onModifyItem(getContext(), item, position);
            if (itemClickEnable) {
                item.setOnClickListener(v -> listener.onItemClick(getContext(), position));
            }
            list.addView(item);
        }
        setContentView(list);
    }
}
