/*
 * A dialog preference holding an int between minValue and maxValue. The list row shows prefix,
 * value and suffix in its widget frame. The dialog has a reset button, an edit text and a
 * StepsSeekBar that update each other, and edits are staged in pendingValue. A positive close
 * passes that value to the change listener, and if it is accepted, stores and persists it. An
 * optional display multiplier scales the shown number, and typed numbers are divided back by it.
 */
package com.pelmetix.lib.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmetix.lib.controls.StepRange;
import com.pelmetix.lib.controls.StepsSeekBar;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.lib.utils.AttributeReader;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.utils.ResourceStrings;

import unnamed.LayoutBuilder;
import unnamed.LinearRuleBuilder;

public class SliderPreference extends DialogPreference implements TextWatcher, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * True while onProgressChanged writes the text, so onTextChanged does not parse it back and
	 * move the bar again.
	 */
	private boolean updatingText;
	
	/** Whether the text field currently shows invalid input */
	private boolean errorShown;
	/**
	 * Text colors saved before the field turns red and restored when the error clears.
	 */
	private ColorStateList defaultTextColors;
	
	static {
		ResourceStrings.registerDefault("reset", "Reset");
	}
	
	/**
	 * Obtained in showDialog and checked again when the dialog closes.
	 */
	private PrefManagerHelper prefHelper;
	
	private StepsSeekBar seekBar;
	
	/**
	 * value is the committed value, and the field defaults give a range of 0 to 20 in steps of 1.
	 */
	private int minValue = 0, maxValue = 20, step = 1, value;
	
	/**
	 * Null when the XML default is missing or is neither a string nor an int, and the reset button
	 * is hidden then.
	 */
	private Integer defaultValue;
	
	private boolean hideReset, forcePlus;
	
	/**
	 * Value being edited in the dialog, copied to value only on a positive close that the change
	 * listener accepts.
	 */
	private int pendingValue;
	private TextView prefixView, valueView, suffixView, dialogPrefixView, dialogSuffixView;
	private String prefix, suffix;
	/**
	 * True only when the multiplier differs from 1 by more than 0.00001.
	 */
	private boolean useMultiplier;
	private float displayMultiplier;
	/**
	 * Printf pattern built from decimalPoints, for example "%.2f" for 2, and set only when the
	 * multiplier is in use.
	 */
	private String format;
	/**
	 * Row view reused while it has no parent.
	 */
	private View cachedView;
	/**
	 * Reused on every text change.
	 */
	private ParseResult parseResult = new ParseResult();
	EditText editText;
	
	
	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	public SliderPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	/**
	 * String defaults are read as durations, so "2m" gives 120, and int types are used as they
	 * are. Also sets the defaultValue field that reset uses, while returning 0 when there is none.
	 */
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		TypedValue v = new TypedValue();
		defaultValue = null;
		if(a.getValue(index, v) && (v.type != TypedValue.TYPE_NULL)) {
			if((v.type == TypedValue.TYPE_STRING) && (v.string != null))
				defaultValue = DurationFormat.parseDuration(v.string.toString());
			else if((v.type >= TypedValue.TYPE_FIRST_INT) && (v.type <= TypedValue.TYPE_LAST_INT))
				defaultValue = v.data;
		}
		return defaultValue == null ? 0 : defaultValue.intValue();
	}
	
	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		if(defaultValue == null) defaultValue = 0;
		// Restoring reads the persisted int, with the default as fallback; the result is not
		// clamped.
		this.value =
			restore ? getPersistedInt(((Integer) defaultValue).intValue()) : ((Integer) defaultValue).intValue();
	}
	
	/**
	 * With null attrs the field defaults stay. Example: displayMultiplier 0.5 with decimalPoints 1
	 * shows a value of 5 as "2.5".
	 */
	private void readAttributes(Context ctx, AttributeSet attrs) {
		if(attrs != null) {
			AttributeReader ar = AttrsFactory.create(ctx, attrs);
			minValue = ar.getInt("minValue", minValue);
			maxValue = ar.getInt("maxValue", maxValue);
			step = ar.getInt("step", step);
			prefix = ar.getString("prefix");
			suffix = ar.getString("suffix");
			hideReset = ar.getBoolean("hideReset");
			forcePlus = ar.getBoolean("forcePlus");
			float mul = ar.getFloat("displayMultiplier", 1.0f);
			int decimalPoints = ar.getInt("decimalPoints", 0);
			this.displayMultiplier = mul;
			this.useMultiplier = Math.abs(mul - 1.0f) > 0.00001;
			if(useMultiplier) {
				format = "%." + decimalPoints + "f";
			}
				
			// Does nothing until onCreateView has made the label views.
			updateLabels();
		}
	}
	
	/**
	 * Resets step to 1 and clamps the committed value, while pendingValue is left as it is.
	 */
	public final void setRange(int min, int max) {
		this.minValue = min;
		this.maxValue = max;
		this.step = 1;
		this.value = clamp(value);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		// A cached view that is attached elsewhere is not reused, so a new row is built and its
		// widget frame gets a horizontal prefix, value and suffix layout.
		if((cachedView == null) || (cachedView.getParent() != null)) {
			cachedView = super.onCreateView(parent);
			ViewGroup widgetFrame = (ViewGroup) cachedView.findViewById(android.R.id.widget_frame);
			Context ctx = getContext();
			LinearLayout wf = new LinearLayout(ctx);
			wf.setOrientation(LinearLayout.HORIZONTAL);
			wf.setGravity(Gravity.CENTER);
			
			wf.setLayoutParams(LayoutBuilder.newDefault().build());
			wf.setPadding(5, 5, 5, 5);
			wf.setMinimumWidth(64);
			
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			prefixView = new TextView(ctx);
			prefixView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
			
			valueView = new TextView(ctx);
			valueView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
			
			suffixView = new TextView(ctx);
			suffixView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
			
			wf.addView(prefixView, lp);
			wf.addView(valueView, lp);
			wf.addView(suffixView, lp);
			
			widgetFrame.removeAllViews();
			widgetFrame.addView(wf);
			
			updateLabels();
			
			widgetFrame.setVisibility(View.VISIBLE);
		}
		return cachedView;
	}
	
	@Override
	protected View onCreateDialogView() {
		Context ctx = getContext();
		
		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		
		root.setLayoutParams(LayoutBuilder.newSized(LayoutBuilder.FILL, LayoutBuilder.WRAP).build());
		root.setPadding(10, 5, 10, 5);
		
		LinearLayout textLine = new LinearLayout(ctx);
		textLine.setOrientation(LinearLayout.HORIZONTAL);
		textLine.setGravity(Gravity.CENTER_VERTICAL);
		textLine.setPadding(0, 0, 0, 5);
		
		Button resetButton = new Button(ctx);
		resetButton.setText(ResourceStrings.get("reset"));
		resetButton.setOnClickListener(this);

		// Reset is hidden when hideReset is set or when there is no default to reset to.
		if(hideReset || (defaultValue == null)){
			resetButton.setVisibility(View.GONE);
		}
		
		dialogPrefixView = new TextView(ctx);
		dialogPrefixView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
		
		editText = new EditText(ctx);
		// Apply the medium text appearance while keeping the field's own colors and paint flags
		TextView styled = editText;
		Context styleCtx = ctx == null ? styled.getContext() : ctx;
		ColorStateList textColors = styled.getTextColors();
		ColorStateList hintTextColors = styled.getHintTextColors();
		ColorStateList linkTextColors = styled.getLinkTextColors();
		int paintFlags = styled.getPaintFlags();
		styled.setTextAppearance(styleCtx, android.R.style.TextAppearance_Medium);
		styled.setTextColor(textColors);
		styled.setHintTextColor(hintTextColors);
		styled.setLinkTextColor(linkTextColors);
		styled.setPaintFlags(paintFlags);
		editText.addTextChangedListener(this);
		editText.setMinimumWidth(64);
		// Signed input is allowed only when the range reaches below zero.
		editText.setRawInputType(minValue < 0 ? InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_SIGNED :
				InputType.TYPE_CLASS_NUMBER);
		
		dialogSuffixView = new TextView(ctx);
		dialogSuffixView.setTextAppearance(ctx, android.R.style.TextAppearance_Medium);
		
		textLine.addView(resetButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The weighted empty view takes the spare width, so reset stays left and the text fields
		// sit right.
		textLine.addView(new ImageView(ctx), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		textLine.addView(dialogPrefixView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textLine.addView(editText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textLine.addView(dialogSuffixView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearRuleBuilder lp = LayoutBuilder.newSized(LayoutBuilder.FILL, LayoutBuilder.WRAP);
		
		root.addView(textLine, lp.build());
		
		seekBar = new StepsSeekBar(ctx);
		seekBar.setOnSeekBarChangeListener(this);
		
		lp.margins(0, 10, 0, 10);
		
		root.addView(seekBar, lp.build());
		return root;
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		updateLabels();
	}

	protected void configureSeekBar(StepsSeekBar seekBar) {
		// Gives two ranges: minValue with the configured step, and maxValue with step 0.
		seekBar.setSteps(new StepRange[] {
			new StepRange(minValue, step),
			new StepRange(maxValue, 0)});
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);

		// Runs on every bind, so a setRange call applies the next time the dialog opens.
		configureSeekBar(seekBar);
		
		// Filled only when onCreateDialogView built these views.
		if(dialogPrefixView != null) {
			dialogPrefixView.setText(prefix);
			dialogSuffixView.setText(suffix);
			// This setText runs onTextChanged, which parses the text and stages it in
			// pendingValue.
			editText.setText(formatCurrentValue(true));
			seekBar.setValue(value);
		}
	}
	
	/**
	 * Example with range 0 to 20: 25 becomes 20 and -3 becomes 0.
	 */
	private int clamp(int value) {
		if(value < minValue) value = minValue;
		if(value > maxValue) value = maxValue;
		return value;
	}
	
	private String formatCurrentValue(boolean edit) {
		return formatValue(this.value, edit);  
	}  
	
	protected String formatValue(int value, boolean edit) {
		String val;
		if(useMultiplier) {
			// A null locale means no localization, so the separator is always a dot;
			// parseFloatLocale also accepts a comma.
			val = String.format(null, format, new Object[] {value * displayMultiplier});
		}
		else {
			val = Integer.toString(value);
		}
		// Zero also gets a sign, for example "+0".
		if(forcePlus && (value >= 0)) val = "+" + val;
		return val;
	}
	
	private void  updateLabels() {
		if(prefixView != null) {
			prefixView.setText(prefix);
			suffixView.setText(suffix);
			valueView.setText(formatCurrentValue(false));
		}
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// Keep the soft keyboard hidden for the dialog
		AppContextHolder.post(new HideKeyboardTask(this));
	}
	
	@Override
	protected void showDialog(Bundle state) {
		// pendingValue starts from the committed value, so edits from a cancelled dialog are
		// dropped.
		prefHelper = PrefManagerHelper.forManager(this.getPreferenceManager());
		prefHelper.checkHost();
		pendingValue = value;
		super.showDialog(state);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if(positiveResult) {
			// The listener can veto the change, and then value and the persisted copy stay as they
			// were.
			if(callChangeListener(pendingValue)) {
				value = pendingValue;
				if(shouldPersist()) {
					persistInt(pendingValue);
				}

				// Refreshes the row, and onBindView updates the labels.
				notifyChanged();
			}
		}
		else {
			super.onDialogClosed(positiveResult);
		}
		
		prefHelper.checkHost();
	}
	
	@Override
	public void onClick(View button) {
		// Writing the text parses it, which stages the default in pendingValue; the default is not
		// clamped here.
		if(defaultValue != null) {
			seekBar.setValue(defaultValue.intValue());
			editText.setText(formatValue(defaultValue.intValue(), true));
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar sb, int value, boolean fromUser) {
		// Only user drags count; changes made in code through setValue are ignored.
		if(fromUser) {
			pendingValue = value;
			updatingText = true;
			editText.setText(formatValue(value, true));
			updatingText = false;
			// A dragged value is always in range, so an earlier error color goes.
			if(errorShown) {
				editText.setTextColor(defaultTextColors);
				errorShown = false;
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * Example: "2,5" fails the first parse and gives 2.5 after the comma becomes a dot.
	 */
	private static float parseFloatLocale(String value) {
		try {
			return Float.parseFloat(value);
		}
		catch(NumberFormatException nfe) {
			try {
				value = value.replace(',', '.');
				return Float.parseFloat(value);
			}
			catch(Exception ex) {
				throw new NumberFormatException(value + " cannot be converted to float"); 
			}
		}
	}
	
	/**
	 * Strips one leading "+". Out-of-range input stores the clamped value but is marked invalid,
	 * so with range 0 to 20, "25" gives 20 and invalid. Input that cannot be parsed leaves result
	 * as the caller set it.
	 */
	protected void parseValue(String byText, ParseResult result) {
		try {
			String t = byText.trim();
			if(t.startsWith("+")) t = t.substring(1);
			int val;
			if(useMultiplier) {
				val = Math.round(parseFloatLocale(t) / displayMultiplier);  
			}
			else {
				val = Integer.parseInt(t);
			}
			int clamped = clamp(val);
			
			result.value = clamped;
			result.invalid = clamped != val;
		}
		catch(Exception ex) {
			result.invalid = true;
		}
	}
	
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		if(!updatingText && (sequence != null)) {
			// Preset so that a failed parse leaves no value and an invalid flag.
			parseResult.invalid = true;
			parseResult.value = null;
			parseValue(sequence.toString(), parseResult);

			// The bar follows even a clamped invalid entry, but pendingValue keeps its last valid
			// value.
			if(parseResult.value != null) {
				seekBar.setValue(parseResult.value.intValue());
			}
			
			if(parseResult.invalid) {
				// Colors are saved only on the first switch, so the red color is never stored as
				// the default.
				if(!errorShown) defaultTextColors = editText.getTextColors();
				editText.setTextColor(0xFFFF0000);
				errorShown = true;
			}
			else {
				pendingValue = parseResult.value == null ? 0 : parseResult.value.intValue();
				if(errorShown) {
					editText.setTextColor(defaultTextColors);
					errorShown = false;
				}
			}
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
