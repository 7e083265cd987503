/*
 * Shows an integer preference as an inline slider with a formatted value label and, when a default
 * value is declared, a small reset link next to it. Constructors read the range, step and display
 * formatting from XML attributes. onCreateView adds the slider, label and link to the standard
 * preference row, and onBindView connects the slider to the current value each time the row is
 * bound. User changes go from the seek-bar callbacks through handleUserValue, which asks the
 * change listener before clamping, storing and persisting. When the preference is not persistent,
 * the value and range are saved through SavedState instead.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetix.lib.controls.StepRange;
import com.pelmetix.lib.controls.StepsSeekBar;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.ViewUtils;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.utils.ResourceStrings;
import tiny.lib.misc.utils.StringUtils;

import unnamed.LayoutBuilder;
import unnamed.RelativeParamsBuilder;

public class InlineSliderPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Has no initializer, so the value stored by onGetDefaultValue is kept. The Preference
     * constructor calls that method while parsing XML, before this class's field initializers run.
     * Null means no default was declared, and then no reset link is built.
     */
    Integer defaultValue;
    private int minValue;
    private int maxValue;
    private int value;
    private float displayMultiplier = 1f;
    private boolean useMultiplier;
    private int step = 1;
    private String valueFormat;
    private String prefix;
    private String suffix;
    private boolean showPlus;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, progress changes
     * only refresh the label, and the value is committed once when the drag ends.
     */
    private boolean tracking;

    /**
     * The row built by onCreateView; it is handed back again only while it has no parent.
     */
    private View cachedView;

    public InlineSliderPreference(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public InlineSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public InlineSliderPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * Attributes are looked up by plain name, with the current field values as fallbacks, so min
     * and max default to 0 and step to 1. A multiplier within 0.00001 of 1 counts as none.
     * Otherwise the label shows value × multiplier: multiplier 0.01 with decimalPoints 2 gives the
     * format "%.2f", so a value of 150 displays as 1.50.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final AttributeReader attrsReader = AttrsFactory.create(context, attrs);
            minValue = attrsReader.getInt("minValue", minValue);
            maxValue = attrsReader.getInt("maxValue", maxValue);
            step = attrsReader.getInt("step", step);
            prefix = attrsReader.getString("prefix");
            suffix = attrsReader.getString("suffix");
            showPlus = attrsReader.getBoolean("forcePlus");
            final float multiplier = attrsReader.getFloat("displayMultiplier", 1f);
            final int decimalPointsCount = attrsReader.getInt("decimalPoints", 0);
            displayMultiplier = multiplier;
            useMultiplier = Math.abs(multiplier - 1f) > 0.00001;
            if (useMultiplier) {
                valueFormat = "%." + decimalPointsCount + "f";
            }
            notifyChanged();
        }
        // Normalized on both paths, since formatValue concatenates prefix and suffix directly.
        prefix = StringUtils.emptyIfNull(prefix);
        suffix = StringUtils.emptyIfNull(suffix);
    }

    /**
     * Swaps oldView for newView at the same child index and reuses oldView's layout params, so
     * newView takes its place in the parent. Does nothing when oldView is not a direct child.
     */
    private static void replaceView(ViewGroup parent, View oldView, View newView) {
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (parent.getChildAt(i) == oldView) {
                final ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
                parent.removeViewAt(i);
                parent.addView(newView, i, layoutParams);
                break;
            }
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        final View baseView;
        // A detached cached row is reused as it is. A row still attached elsewhere forces a fresh
        // build, since a view can have only one parent.
        if (cachedView != null && cachedView.getParent() == null)
            return cachedView;
        final View result = baseView = super.onCreateView(parent);
        final TextView label = (TextView) baseView.findViewById(android.R.id.title);
        // The parent of the summary view is where the slider widgets go.
        final View originalHolder = baseView.findViewById(android.R.id.summary);
        final ViewGroup holder = (ViewGroup) originalHolder.getParent();
        final RelativeLayout newHolder;
        final Context context = parent.getContext();
        final boolean useNewHolder;
        final int minWidthSp = 64;
        //noinspection ConstantConditions
        if (holder instanceof RelativeLayout) {
            newHolder = (RelativeLayout) holder;
            useNewHolder = false;
        } else {
            newHolder = new RelativeLayout(context);
            useNewHolder = true;
        }

        // 64sp converted to pixels. The value label is fixed at exactly this width, so the slider
        // to its left keeps the same right edge whatever the text length.
        final int minWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minWidthSp, AppContextHolder.get().getDisplayMetrics());
        final TextView valueText = new TextView(context);
        valueText.setId(android.R.id.text2);
        ViewUtils.copyTextStyle(label, valueText);
        valueText.setDuplicateParentStateEnabled(true);
        // Placeholder only; onBindView replaces it with the formatted value.
        valueText.setText("100%");
        valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        valueText.setMinWidth(minWidthPx);
        valueText.setMaxWidth(minWidthPx);
        valueText.setMaxLines(1);

        final RelativeParamsBuilder valueTextParams = LayoutBuilder.relative(minWidthPx, LayoutBuilder.WRAP_CONTENT);
        //noinspection ConstantConditions
        if (useNewHolder) {
            if (defaultValue != null)
                valueTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            else
                valueTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            valueTextParams.addRule(RelativeLayout.ALIGN_BOTTOM, android.R.id.text1);
            //noinspection ConstantConditions
            if (defaultValue == null) {
                valueTextParams.addRule(RelativeLayout.ALIGN_TOP, android.R.id.text1);
            }
        }
        valueTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        newHolder.addView(valueText, valueTextParams.build());

        //noinspection ConstantConditions
        if (defaultValue != null) {
            final TextView resetText = new TextView(context);
            resetText.setId(android.R.id.toggle);
            resetText.setDuplicateParentStateEnabled(true);
            final String resetLabel = ResourceStrings.get("reset").toLowerCase();
            final SpannableString spanString = new SpannableString(resetLabel);
            spanString.setSpan(new ColoredClickableSpan(), 0, spanString.length(), 0);
            resetText.setText(spanString);
            resetText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            resetText.setTextSize(12);
            resetText.setOnClickListener(resetClickListener);
            resetText.setSingleLine();
            resetText.setMinHeight(ViewUtils.dpToPx(24));

            final RelativeParamsBuilder resetTextParams = LayoutBuilder.relative(minWidthPx, LayoutBuilder.MATCH_PARENT);
            // In a new holder the value label is moved below the link; in an existing one the link
            // is placed above the label. Either way the link shares the label's left edge and the
            // parent's right edge, so both stack in one column.
            if (useNewHolder) {
                final RelativeLayout.LayoutParams valueLayoutParams = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
                valueLayoutParams.addRule(RelativeLayout.BELOW, android.R.id.toggle);
                valueText.setLayoutParams(valueLayoutParams);
                resetTextParams.height(LayoutBuilder.WRAP_CONTENT);
            } else {
                resetTextParams.addRule(RelativeLayout.ABOVE, android.R.id.text2);
            }
            resetTextParams.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.text2);
            resetTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            newHolder.addView(resetText, resetTextParams.build());
        }

        // onBindView looks the slider up by the id text1, and the label and link rules refer to it
        // by that id.
        final StepsSeekBar sliderView = new StepsSeekBar(context);
        sliderView.setId(android.R.id.text1);

        final RelativeParamsBuilder sliderParams = LayoutBuilder.relative(LayoutBuilder.WRAP_CONTENT, LayoutBuilder.WRAP_CONTENT);
        //noinspection ConstantConditions
        if (useNewHolder) {
            sliderParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            sliderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            sliderParams.addRule(RelativeLayout.BELOW, android.R.id.title);
            sliderParams.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.title);
        }
        sliderParams.addRule(RelativeLayout.LEFT_OF, android.R.id.text2);
        sliderParams.margins(0, 4, 4, 4);

        newHolder.addView(sliderView, sliderParams.build());

        //noinspection ConstantConditions
        if (useNewHolder)
            replaceView(holder, originalHolder, newHolder);

        cachedView = result;
        return result;
    }

    /**
     * Overridable hook that gives the seek bar its step ranges. The default passes two StepRange
     * entries built from (minValue, step) and (maxValue, 0). onBindView calls it before setting
     * the value.
     */
    protected void configureSteps(final StepsSeekBar seekBar) {
        final StepRange range0 = new StepRange(minValue, step);
        final StepRange range1 = new StepRange(maxValue, 0);
        seekBar.setSteps(new StepRange[]{range0, range1});
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        final StepsSeekBar seekBar = (StepsSeekBar) view.findViewById(android.R.id.text1);
        seekBar.setOnSeekBarChangeListener(this);
        configureSteps(seekBar);
        seekBar.setValue(value);
        // Bounds are read back from the seek bar after configuring it, so clampAndSet clamps to
        // whatever range configureSteps produced.
        minValue = seekBar.getMinValue();
        maxValue = seekBar.getMaxValue();
        seekBar.setEnabled(isEnabled());
        final TextView valueText = (TextView) view.findViewById(android.R.id.text2);
        // The label is stored as the seek bar's tag so onProgressChanged can update it without
        // searching the row.
        seekBar.setTag(valueText);
        valueText.setText(formatValue(value));
    }

    /**
     * Builds the label as optional plus sign, then prefix, number and suffix. With prefix "$",
     * showPlus on and no multiplier, 5 gives "+$5" and -5 gives "$-5". Zero counts as
     * non-negative, so it also gets the plus.
     */
    protected String formatValue(int value) {
        String result;
        //noinspection ConstantConditions
        if (useMultiplier) {
            result = prefix + String.format(valueFormat, value * displayMultiplier);
        } else {
            result = prefix + Integer.toString(value);
        }
        if (showPlus && value >= 0)
            result = "+" + result;

        return result + suffix;
    }

    @Override
    public CharSequence getSummary() {
        return null;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersisted, Object defaultObj) {
        // Restoring reads the persisted int, falling back to the current value; otherwise the
        // default from onGetDefaultValue is applied. setValue skips an unchanged value, so a
        // default equal to the current field is not persisted.
        final int theValue;
        if (restorePersisted)
            theValue = getPersistedInt(value);
        else
            theValue = (Integer) defaultObj;
        setValue(theValue, false);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Accepts an integer-typed value as it is, or a string parsed with
        // DurationFormat.parseDuration. A missing or null value leaves defaultValue null and
        // returns 0, so onSetInitialValue can unbox the result.
        TypedValue v = new TypedValue();
        defaultValue = null;
        //noinspection StatementWithEmptyBody
        if (!a.getValue(index, v) || v.type == TypedValue.TYPE_NULL) {
        } else if (v.type == TypedValue.TYPE_STRING) {
            if (v.string != null)
                defaultValue = DurationFormat.parseDuration(v.string.toString());
        } else if (v.type >= TypedValue.TYPE_FIRST_INT && v.type <= TypedValue.TYPE_LAST_INT) {
            defaultValue = v.data;
        }

        return defaultValue != null ? defaultValue : 0;
    }

    /**
     * Stores the value only when it differs from the current one, persisting it when shouldPersist
     * allows. notifyChanged is optional because callers driven by the slider already show the new
     * position.
     */
    private void setValue(int theValue, boolean notifyChanged) {
        if (theValue == value)
            return;

        value = theValue;
        if (shouldPersist())
            persistInt(theValue);
        if (notifyChanged)
            notifyChanged();
    }

    /**
     * Pins the value to [minValue, maxValue] before storing it; with a range of 0..100, 130
     * becomes 100 and -4 becomes 0.
     */
    final void clampAndSet(int theValue, boolean notifyChanged) {
        if (theValue < minValue)
            theValue = minValue;
        if (theValue > maxValue)
            theValue = maxValue;
        setValue(theValue, notifyChanged);
    }

    /** Redeclared so that SliderClickListener can reach it. */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    /**
     * Commits the seek bar's position. If the change listener vetoes it, the seek bar is moved
     * back to the stored value. An accepted value is clamped and stored without notifyChanged,
     * because the slider already shows it. A position equal to the stored value is ignored.
     */
    private void handleUserValue(StepsSeekBar seekBar) {
        final int value = seekBar.getValue();
        // no change
        if (value == this.value)
            return;

        if (callChangeListener(value))
            clampAndSet(value, false);
        else
            seekBar.setValue(this.value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is refreshed on every progress change, including changes mid-drag and changes
        // made by code.
        final TextView sliderValue = (TextView) seekBar.getTag();
        if (sliderValue != null)
            sliderValue.setText(formatValue(progress));
        // Values are committed here only for user changes made outside a touch drag; a drag is
        // committed once in onStopTrackingTouch.
        if (fromUser && !tracking) {
            handleUserValue((StepsSeekBar) seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        final StepsSeekBar stepsSeekBar = (StepsSeekBar) seekBar;
        // The final position is committed only if it differs from the stored value.
        if (stepsSeekBar.getValue() != value)
            handleUserValue(stepsSeekBar);
    }

    private View.OnClickListener resetClickListener = new SliderClickListener(this);

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference reloads its value from storage, so only the base state is kept.
        // Otherwise the value and range go into SavedState.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.value = value;
        myState.maxValue = maxValue;
        myState.minValue = minValue;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Exact-class check: any other state did not come from this class's onSaveInstanceState
        // and goes straight to the base class.
        if (!state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        value = myState.value;
        maxValue = myState.maxValue;
        minValue = myState.minValue;
        // notifyChanged has the row rebound, so the slider picks up the restored value and range.
        notifyChanged();
    }

    /**
     * The parcel layout is value, maxValue, minValue after the base state. The reading constructor
     * and writeToParcel must keep the same order.
     */
    static class SavedState extends BaseSavedState {
        int value;
        int maxValue;
        int minValue;

        public SavedState(Parcel source) {
            super(source);

            value = source.readInt();
            maxValue = source.readInt();
            minValue = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeInt(value);
            dest.writeInt(maxValue);
            dest.writeInt(minValue);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Parcelable requires a public static CREATOR, which the framework uses to rebuild
         * SavedState from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new SliderSavedStateCreator();
    }
}
