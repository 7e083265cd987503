/*
 * ListView for the group dialog that, on every size change, applies layout params built by
 * BoxRuleBuilder from the new width and height.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.widget.ListView;

import unnamed.BoxRuleBuilder;

final class GroupListView extends ListView {
	final DialogPreferenceGroup group;

	public GroupListView(DialogPreferenceGroup group, Context context) {
		super(context);
		this.group = group;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		setLayoutParams(BoxRuleBuilder.sized(w, h).build());
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
