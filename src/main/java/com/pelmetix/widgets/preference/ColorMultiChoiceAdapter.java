/*
 * List adapter that exposes the owning ColorMultiChoicePreference's colors array as items and
 * draws each one as a checkable swatch. Positions double as item ids. Each row's checked state is
 * read from the owner's selectedColors when the row is bound, so a row shows the selection as it
 * stood at that moment.
 */
package com.pelmetix.widgets.preference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmetix.widgets.WidgetLayouts;

final class ColorMultiChoiceAdapter extends BaseAdapter {
    final ColorMultiChoicePreference owner;

    ColorMultiChoiceAdapter(ColorMultiChoicePreference preference) {
        owner = preference;
    }

    @Override
    public final Object getItem(int i) {
        return this.getColorAt(i);
    }

    @Override
    public final int getCount() {
        return owner.colors.length;
    }

    public final Integer getColorAt(int i) {
        return owner.colors[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup parent) {
        // The row handed back is always the holder's root, which replaces the incoming v.
        ColorMultiChoicePreference.Holder holder = (ColorMultiChoicePreference.Holder)ColorMultiChoicePreference.Holder.obtain(ColorMultiChoicePreference.Holder.class, v, owner.dialogContext, parent, WidgetLayouts.COLOR_CHOICE_ITEM);
        v = holder.root;
        int color = this.getColorAt(i).intValue();
        boolean selected = owner.selectedColors.contains(color);
        holder.setChecked(selected);
        holder.colorImage.setImageResource(owner.iconRes);
        // The raw color is passed through toDisplayColor only for drawing; the selection check
        // above uses the raw value.
        holder.colorImage.setBackgroundColor(ColorMultiChoicePreference.toDisplayColor(color));
        return v;
    }
}
