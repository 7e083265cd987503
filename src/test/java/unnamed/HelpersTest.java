/*
 * Covers three helpers. Prefs reads and writes the default shared preferences under keys named by
 * string resources, falling back to a resource default. The layout builders give the parent
 * layout's params type with gravity, margins, weight and relative rules applied. Logger.report
 * starts a send intent from the application, which needs the new-task flag because the application
 * is not an activity.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlelin.cardgames.upwardanddownward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void prefsUseResourceKeysAndDefaults() {
		Application app = RuntimeEnvironment.getApplication();
		Prefs p = Prefs.getInstance();
		// Nothing is stored yet, so the resource default comes back.
		assertEquals("0", p.getString(R.string.pref_complexity_key, R.string.pref_complexity_def));
		p.putColor(R.string.pref_start_color_key, 0xff8eeff6);
		assertEquals(0xff8eeff6, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_start_color", 0));
		// Written straight to the preferences, so the next read shows that Prefs does not answer
		// from a copy of its own.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_complexity", "1").commit();
		assertEquals("1", p.getString(R.string.pref_complexity_key, R.string.pref_complexity_def));
	}

	@Test
	public void buildersGiveTheParentsParams() {
		LinearRuleBuilder lr = LayoutBuilder.newSized(LayoutBuilder.FILL, LayoutBuilder.WRAP);
		// The first params keep a zero top margin after the builder changes, so each build returns
		// a new object.
		FrameLayout.LayoutParams first = lr.build();
		lr.gravity(Gravity.FILL);
		lr.margins(0, 10, 0, 10);
		FrameLayout.LayoutParams second = lr.build();
		assertEquals(0, first.topMargin);
		assertEquals(10, second.topMargin);
		assertEquals(Gravity.FILL, second.gravity);

		LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) LayoutBuilder.create().setGravity(Gravity.CENTER_VERTICAL).build();
		assertEquals(Gravity.CENTER_VERTICAL, box.gravity);
		LinearParams lp = LayoutParamsFactory.linear(LayoutBuilder.WRAP_CONTENT, LayoutBuilder.MATCH_PARENT);
		lp.expand();
		lp.center();
		assertEquals(1f, lp.build().weight, 0f);
		assertEquals(Gravity.CENTER, lp.build().gravity);

		RelativeParamsBuilder rb = LayoutBuilder.relative(5, LayoutBuilder.WRAP_CONTENT);
		rb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Relative rules store RelativeLayout.TRUE for a rule with no anchor and the anchor id
		// otherwise, indexed by rule.
		rb.addRule(RelativeLayout.LEFT_OF, android.R.id.text2);
		int[] rules = rb.build().getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(android.R.id.text2, rules[RelativeLayout.LEFT_OF]);
	}

	@Test
	public void reportSendsTheMessage() {
		Application app = RuntimeEnvironment.getApplication();
		Logger.report(app, "Feedback Message", null);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Feedback Message", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
