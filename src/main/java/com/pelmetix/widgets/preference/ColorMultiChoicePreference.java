/*
 * Keeps the committed colours in value and a working copy in selectedColors while the dialog is
 * open. onPrepareDialogBuilder copies value into the working set and shows a ListView fed by a
 * ColorMultiChoiceAdapter. Each item click toggles a colour in the working set, and onDialogClosed
 * commits it once the change listener accepts the formatted string. format and parse convert
 * between the ordered set and the persisted text.
 */
package com.pelmetix.widgets.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmetix.lib.utils.AttrsFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import tiny.lib.misc.app.ViewHolderBase;

/**
 * Picks several colours of android:entries (an int-array) in a checked list. The value is persisted
 * as the chosen colours in hex, comma separated, e.g. "#FFFF0000,#FF00FF00". The lib attribute
 * "icon" is drawn over each colour.
 */
public class ColorMultiChoicePreference extends DialogPreference implements AdapterView.OnItemClickListener {
    int[] colors;
    /** Context the item rows are inflated with. */
    Context dialogContext;
    Set<Integer> selectedColors = new LinkedHashSet<Integer>();
    int iconRes;
    private Set<Integer> value = new LinkedHashSet<Integer>();
    private ColorMultiChoiceAdapter adapter;

    public ColorMultiChoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // colors comes from the framework attribute entries, and icon from the library's own
        // attribute set.
        colors = AttrsFactory.createFramework(context, attrs).getIntArray("entries");
        iconRes = AttrsFactory.create(context, attrs).getResourceId("icon");
    }

    /** The colour as shown: fully opaque. */
    static int toDisplayColor(int color) {
        // For example, 0x00FF0000 becomes 0xFFFF0000.
        return color | 0xFF000000;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        dialogContext = builder.getContext();
        // A copy, so cancelling leaves value untouched.
        selectedColors = new LinkedHashSet<Integer>(value);
        adapter = new ColorMultiChoiceAdapter(this);
        ListView list = new ListView(dialogContext);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        builder.setView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The set holds colours, not positions, so a colour listed twice in entries counts as one
        // choice.
        Integer color = colors[position];
        if (!selectedColors.remove(color)) selectedColors.add(color);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult && callChangeListener(format(selectedColors))) setValue(selectedColors);
    }

    private void setValue(Set<Integer> chosen) {
        value = new LinkedHashSet<Integer>(chosen);
        persistString(format(value));
        notifyChanged();
    }

    private static String format(Set<Integer> chosen) {
        StringBuilder sb = new StringBuilder();
        // Java's formatter prints an Integer's hex as unsigned, so 0xFFFF0000 gives "#FFFF0000";
        // the LinkedHashSet keeps the chosen order.
        for (Integer c : chosen) sb.append(sb.length() > 0 ? "," : "").append(String.format("#%08X", c));
        return sb.toString();
    }

    private static Set<Integer> parse(String text) {
        Set<Integer> result = new LinkedHashSet<Integer>();
        // Blank parts are skipped; Color.parseColor takes #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise.
        if (text != null) for (String part : text.split(",")) if (part.trim().length() > 0) result.add(Color.parseColor(part.trim()));
        return result;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default is read as text in the same format as the persisted value.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // A missing persisted string or a null default gives an empty set.
        value = parse(restoreValue ? getPersistedString(null) : (String) defaultValue);
    }

    /** One row: the colour and its check mark. */
    public static class Holder extends ViewHolderBase {
        final ImageView colorImage;
        final CheckBox check;

        public Holder(View view) {
            super(view);
            // Row layouts must use the framework ids icon and checkbox.
            colorImage = (ImageView) findView(android.R.id.icon);
            check = (CheckBox) findView(android.R.id.checkbox);
        }

        void setChecked(boolean checked) {
            check.setChecked(checked);
        }
    }
}
