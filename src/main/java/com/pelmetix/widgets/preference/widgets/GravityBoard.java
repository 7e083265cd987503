/*
 * A 3x3 grid of plain Views stands for the nine combinations of TOP, CENTER_VERTICAL or BOTTOM
 * with LEFT, CENTER_HORIZONTAL or RIGHT. A click finds the cell's row and column index and ORs the
 * matching entries of ROWS and COLUMNS into the chosen gravity. refresh then hides the rows or
 * columns the mode excludes and paints the one cell whose value equals that gravity. parseMode and
 * parseGravity turn attribute strings into a mode and a gravity, and fit forces the excluded axis
 * to centre, so a gravity set from outside lands in the visible row or column.
 */
package com.pelmetix.widgets.preference.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 3x3 board picking a Gravity: rows are top, centre and bottom, columns left, centre and right.
 * Mode 1 (horizontal) offers only the middle row, mode 2 (vertical) only the middle column, other
 * modes all nine cells.
 */
public class GravityBoard extends LinearLayout implements View.OnClickListener {
    static final int[] ROWS = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
    static final int[] COLUMNS = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
    static final int CELL_IDLE = 0xFF9E9E9E, CELL_CHOSEN = 0xFF2E7D32;
    private int mode = 3, gravity = Gravity.CENTER;

    public GravityBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48dp in pixels: at density 2.0 each cell is 96px square; the 4px margins below are raw
        // pixels and are not scaled.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int r = 0; r < 3; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                View cell = new View(context);
                cell.setOnClickListener(this);
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(4, 4, 4, 4);
                row.addView(cell, lp);
            }
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setGravity(Gravity.CENTER);
    }

    /** Mode from the "mode" attribute: "horizontal" or 1, "vertical" or 2, else 3 (both). */
    public static int parseMode(String mode) {
        if ("horizontal".equals(mode) || "1".equals(mode)) return 1;
        if ("vertical".equals(mode) || "2".equals(mode)) return 2;
        return 3;
    }

    /**
     * Gravity from a string such as "top|left", "center" or a number, fitted to the mode.
     */
    public static int parseGravity(String value, int mode) {
        int g = 0;
        // Parts are trimmed and lower-cased, so " Top | LEFT " gives TOP|LEFT; "start" and "end"
        // map to LEFT and RIGHT. Any other word goes to Integer.decode, which accepts "48" or
        // "0x30" and throws NumberFormatException on unknown text.
        for (String part : value.trim().toLowerCase().split("\\|")) {
            part = part.trim();
            if (part.equals("top")) g |= Gravity.TOP;
            else if (part.equals("bottom")) g |= Gravity.BOTTOM;
            else if (part.equals("left") || part.equals("start")) g |= Gravity.LEFT;
            else if (part.equals("right") || part.equals("end")) g |= Gravity.RIGHT;
            else if (part.equals("center_vertical")) g |= Gravity.CENTER_VERTICAL;
            else if (part.equals("center_horizontal")) g |= Gravity.CENTER_HORIZONTAL;
            else if (part.equals("center")) g |= Gravity.CENTER;
            else g |= Integer.decode(part);
        }
        return fit(g, mode);
    }

    /** Keeps the axis the mode picks; the other is centred, and a missing axis too. */
    static int fit(int g, int mode) {
        // Example: fit(TOP|LEFT, 1) drops TOP and gives CENTER_VERTICAL|LEFT; fit(LEFT, 3) has no
        // vertical bits and also gives CENTER_VERTICAL|LEFT.
        if (mode == 1 || (g & Gravity.VERTICAL_GRAVITY_MASK) == 0) g = (g & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_VERTICAL;
        if (mode == 2 || (g & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) g = (g & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL;
        return g;
    }

    /** Sets the mode. */
    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    /** Sets the chosen gravity. */
    public void setChosenGravity(int gravity) {
        // Fitted to the current mode and not refitted by setMode, so when both change, setMode
        // should come first.
        this.gravity = fit(gravity, mode);
        refresh();
    }

    /** The chosen gravity. */
    public int getChosenGravity() {
        return gravity;
    }

    @Override
    public void onClick(View cell) {
        LinearLayout row = (LinearLayout) cell.getParent();
        // Relies on the three rows being this layout's first children, each holding three cells,
        // as the constructor builds them; the bottom-right cell gives BOTTOM|RIGHT. No fit is
        // needed because hidden cells cannot be clicked.
        gravity = ROWS[indexOfChild(row)] | COLUMNS[row.indexOfChild(cell)];
        refresh();
    }

    private void refresh() {
        for (int r = 0; r < 3; r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            row.setVisibility(mode == 1 && r != 1 ? GONE : VISIBLE);
            for (int c = 0; c < 3; c++) {
                View cell = row.getChildAt(c);
                cell.setVisibility(mode == 2 && c != 1 ? GONE : VISIBLE);
                // Exact equality: a gravity carrying extra bits, such as a decoded number with
                // other flags, highlights no cell.
                boolean chosen = (ROWS[r] | COLUMNS[c]) == gravity;
                cell.setBackgroundColor(chosen ? CELL_CHOSEN : CELL_IDLE);
            }
        }
    }
}
