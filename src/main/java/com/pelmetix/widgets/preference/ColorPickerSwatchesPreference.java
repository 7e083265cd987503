/*
 * Color picker preference whose dialog puts a pager in front of the inherited picker, with a
 * swatch grid tab ahead of the custom picker tab. Swatch colors come from the framework "entries"
 * int array and are forced opaque in the constructor. onCreateDialogView builds the tabs and the
 * grid. onBindDialogView then binds the parent's picker into the custom tab and appends the
 * current color to the swatches if it is not already there. Tapping a swatch shows it in the
 * dialog and confirms it through onColorPicked.
 */
package com.pelmetix.widgets.preference;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmetix.app.ColorGridAdapter;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.lib.utils.Orientation;
import com.pelmetix.lib.widget.TabPagerAdapter;
import com.pelmetix.lib.widget.ViewPagerHeader;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;

import tiny.lib.misc.utils.ResourceStrings;

/**
 * Color picker preference with predefined set of colors.
 */
public class ColorPickerSwatchesPreference extends ColorPickerPreference implements AdapterView.OnItemClickListener {
    static {
        // Default tab titles are registered once when the class loads and read back by key in
        // onCreateDialogView.
        ResourceStrings.put("tab_swatches", "Swatches");
        ResourceStrings.put("tab_custom", "Custom");
    }

    int[] swatchColors;
    ColorGridAdapter swatchAdapter;
    TabPagerAdapter tabAdapter;

    View swatchesTabView;
    LayoutInflater inflater;
    GridView swatchGrid;
    View customTabView;

    public ColorPickerSwatchesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        swatchColors = AttrsFactory.createFramework(context, attrs).getIntArray("entries");
        for (int i = 0; i < swatchColors.length; i++) {
            // OR with 0xFF000000 sets the alpha byte to full, so an entry written without alpha,
            // such as 0xFF0000, becomes 0xFFFF0000 and draws opaque.
            swatchColors[i] |= 0xFF000000;
        }
    }

    @Override
    public int getDialogLayoutResource() {
        return WidgetLayouts.COLOR_SWATCHES_DIALOG;
    }

    @Override
    protected View onCreateDialogView() {
        View dialogView = super.onCreateDialogView();
        Context context = dialogView.getContext();
        ViewPager pager = (ViewPager) dialogView.findViewById(WidgetIds.PAGER);
        ViewPagerHeader tabHeader = (ViewPagerHeader) dialogView.findViewById(WidgetIds.TAB_HEADER);
        tabAdapter = new TabPagerAdapter(pager, tabHeader);
        inflater = LayoutInflater.from(context);

        // Both tab pages are inflated without a parent and are handed to tabAdapter below.
        customTabView = inflater.inflate(WidgetLayouts.CUSTOM_TAB, null);
        swatchesTabView = inflater.inflate(WidgetLayouts.SWATCHES_TAB, null);
        swatchGrid = (GridView) swatchesTabView.findViewById(WidgetIds.SWATCH_GRID);

        final boolean isLandscape = Orientation.isLandscape();
        swatchGrid.setNumColumns(isLandscape ? 6 : 4);

        swatchAdapter = new ColorGridAdapter(context, swatchColors);
        swatchGrid.setAdapter(swatchAdapter);
        swatchGrid.setOnItemClickListener(this);


        // Tabs are added swatches first, so the swatch grid is page 0, the page a ViewPager shows
        // first.
        tabAdapter.addTab(swatchesTabView, ResourceStrings.get("tab_swatches"));
        tabAdapter.addTab(customTabView, ResourceStrings.get("tab_custom"));

        pager.setAdapter(tabAdapter);

        return dialogView;
    }

    @Override
    protected void onBindDialogView(View view) {
        // The parent binds against customTabView rather than the dialog root, so its view lookups
        // run inside the custom tab page.
        super.onBindDialogView(customTabView);
        final int value = getColor();
        int i;
        // The linear search leaves i at the first matching index, or at swatchColors.length when
        // the current color is not a swatch.
        for (i = 0; i < swatchColors.length; i++) if (value == swatchColors[i]) break;

        // add selected color to colors list
        if (i == swatchColors.length) {
            // Grows the array by one with the current color last. With 12 swatches and an
            // unmatched color, i is 12, so a 13-slot array gets the value at index 12 and the 12
            // old colors are copied in front.
            int[] updatedColors = new int[i + 1];
            updatedColors[i] = value;
            System.arraycopy(swatchColors, 0, updatedColors, 0, i);
            swatchColors = updatedColors;
            swatchAdapter.setColors(swatchColors);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Grid items are the Integer colors from ColorGridAdapter; the color is put in the hex
        // field, which onColorPicked confirms once the change listener accepts it.
        showInDialog((Integer) adapterView.getItemAtPosition(position));
        onColorPicked();
    }

}
