/*
 * Drives the app under Robolectric from the Start screen the way a user would: it taps buttons and
 * follows each started Intent into a fully built activity. tap, follow and pick turn a click into
 * the next activity's controller, titles reads the rows a list adapter shows, and chosen unwraps a
 * share chooser. Within one test, screens share state through the database and the saved settings,
 * which are written when a screen pauses. The tests expect the bundled recipes in id order.
 */
package com.belrelor.dadashi.project.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrelor.dadashi.project.database.DBAdapter;
import com.belrelor.dadashi.project.database.Project;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ashpazkhoone.rangarang.kotlet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, started from Start as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Expected in id order, because DBAdapter.query sorts by id.
	 */
	static final List<String> TITLES = Arrays.asList("کتلت گوشت", "کتلت مرغ",
			"کتلت سیب زمینی", "کتلت عدس");
	/**
	 * Toast text expected when no activity can handle a store Intent.
	 */
	static final String NO_STORE = "برنامه بازار نصب نیست";
	/**
	 * The URI that every rate action must open.
	 */
	static final String RATE = "bazaar://details?id=net.ashpazkhoone.rangarang.kotlet";

	Start start;

	@Before
	public void launch() {
		// setupActivity drives Start through create, start and resume, so its views exist before
		// each test.
		start = Robolectric.setupActivity(Start.class);
	}

	/** Taps a view of from and starts, as Android would, the activity that the tap asked for. */
	static <T extends Activity> ActivityController<T> tap(Activity from, int id) {
		from.findViewById(id).performClick();
		return follow(from);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> follow(Activity from) {
		// Takes the latest recorded Intent off the queue, so each Intent can be followed only
		// once; if nothing was started, next is null and the call fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// The cast is unchecked, so a wrong T only surfaces where the result is used.
			Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
			// Building with the same Intent lets the new screen read its extras; setup drives it
			// to resumed.
			return Robolectric.buildActivity(screen, next).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static List<String> titles(ListActivity screen) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, and each row is expected to
			// be a TextView.
			titles.add(((TextView) adapter.getView(i, null, list)).getText().toString());
		}
		return titles;
	}

	static ActivityController<Mataleb> pick(ListActivity screen, int position) {
		ListView list = screen.getListView();
		// The id passed equals the position; the click fires the list's item listener, which is
		// expected to start Mataleb.
		list.performItemClick(null, position, position);
		return follow(screen);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int picture(Activity screen, int id) {
		// getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
		// compared with R.drawable values.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static Intent chosen(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		// Shares go through a chooser; the real Intent sits in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void assertRate(Intent intent) {
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals(Uri.parse(RATE), intent.getData());
	}

	@Test
	public void homeScreenIsTheLauncherWithEightButtons() {
		// The manifest's launcher Intent must point at Start.
		Intent launcher = start.getPackageManager().getLaunchIntentForPackage(start.getPackageName());
		assertEquals(Start.class.getName(), launcher.getComponent().getClassName());
		for (int id : new int[] { R.id.imageButton1, R.id.ImageButton01, R.id.imageButton2,
				R.id.ImageButton02, R.id.ImageButton03, R.id.ImageButton06, R.id.ImageButton04,
				R.id.ImageButton05 }) {
			assertTrue(((ImageView) start.findViewById(id)).getDrawable() != null);
		}
	}

	@Test
	public void aboutOpensItsDialog() {
		start.findViewById(R.id.ImageButton03).performClick();
		ShadowDialog about = shadowOf(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("درباره رنگارنگ", about.getTitle().toString());
	}

	@Test
	public void storeButtonsStartTheirIntents() {
		start.findViewById(R.id.ImageButton06).performClick();
		assertRate(shadowOf(start).getNextStartedActivity());

		start.findViewById(R.id.ImageButton04).performClick();
		Intent apps = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals("bazaar://collection?slug=by_author&aid=ashpazkhoone-rangarang-2015",
				apps.getDataString());

		// With checkActivities on, startActivity throws when no activity matches, so the same
		// clicks now take the path that shows the toast.
		shadowOf(start.getApplication()).checkActivities(true);
		for (int id : new int[] { R.id.ImageButton06, R.id.ImageButton04 }) {
			start.findViewById(id).performClick();
			assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
			// Reset so that the next assertion sees only the toast from the next click.
			ShadowToast.reset();
		}
		// The exit dialog's neutral button also rates, and must fall back to the same toast.
		back().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Dialog clicks post their work to the main looper; idling runs that work before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareTheAppSendsThePackageFile() throws Exception {
		start.findViewById(R.id.ImageButton05).performClick();
		Intent send = chosen(start);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String file = start.getPackageManager().getApplicationInfo(start.getPackageName(), 0).publicSourceDir;
		assertEquals(Uri.fromFile(new File(file)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	AlertDialog back() {
		// onKeyDown must report the back key as handled; the dialog it shows is then the latest
		// one.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		// Positive keeps the app open, neutral rates and stays, and only negative finishes Start.
		back().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(start.isFinishing());

		back().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertRate(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());

		back().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}

	@Test
	public void listShowsTheBundledRecipesAndOpensOne() {
		ListActivity list = JobsTest.<MainActivity> tap(start, R.id.imageButton1).get();
		assertEquals(TITLES, titles(list));

		// Position 1 is the second row, so this opens the second title in TITLES.
		Mataleb recipe = pick(list, 1).get();
		Project chicken = (Project) recipe.getIntent().getSerializableExtra("matlab");
		assertEquals("کتلت مرغ", text(recipe, R.id.show_name));
		assertEquals(chicken.getNevisande(), text(recipe, R.id.TextView01));
		assertEquals(chicken.getMatn(), text(recipe, R.id.show_matn));
		assertEquals(R.drawable.kotlet_morgh, picture(recipe, R.id.imageView2));
		// With no saved setting, the recipe text is 20 and the screen is kept on.
		assertEquals(20f, ((TextView) recipe.findViewById(R.id.show_matn)).getTextSize(), 0.01);
		assertTrue((recipe.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void shareARecipeSendsItsText() {
		ListActivity list = JobsTest.<MainActivity> tap(start, R.id.imageButton1).get();
		Mataleb recipe = pick(list, 0).get();
		recipe.findViewById(R.id.show_share).performClick();
		Intent send = chosen(recipe);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text is the title, a heading, the author field, a second heading, then the
		// body.
		assertTrue(text.startsWith("کتلت گوشت\n\nمواد لازم\n\n" + text(recipe, R.id.TextView01)
				+ "\n\nطرز تهیه\n\n"));
		assertTrue(text.endsWith(text(recipe, R.id.show_matn)));
	}

	@Test
	public void favouriteIsSavedOnPauseAndListedInFav() {
		ListActivity list = JobsTest.<MainActivity> tap(start, R.id.imageButton1).get();
		// A separate helper opens the same database file. Renaming row 4 here shows that each list
		// re-queries when it opens, since the new title appears at index 3.
		DBAdapter stored = new DBAdapter(start);
		stored.getWritableDatabase().execSQL("UPDATE project SET onvan = ? WHERE id = 4",
				new Object[] { "کتلت عدس و بلغور" });
		stored.close();
		// No recipe is a favourite yet.
		assertEquals(0, titles(JobsTest.<Fav> tap(start, R.id.imageButton2).get()).size());
		assertEquals("کتلت عدس و بلغور",
				titles(JobsTest.<MainActivity> tap(start, R.id.imageButton1).get()).get(3));

		ActivityController<Mataleb> recipe = pick(list, 2);
		recipe.get().findViewById(R.id.show_fav).performClick();
		assertEquals(R.drawable.itm_isfav, picture(recipe.get(), R.id.show_fav));
		// Pausing the recipe is what saves the favourite, so Fav, opened next, lists it.
		recipe.pause().stop();

		ActivityController<Fav> fav = tap(start, R.id.imageButton2);
		assertEquals(Arrays.asList("کتلت سیب زمینی"), titles(fav.get()));

		ActivityController<Mataleb> again = pick(fav.get(), 0);
		assertEquals(R.drawable.itm_isfav, picture(again.get(), R.id.show_fav));
		again.get().findViewById(R.id.show_fav).performClick();
		assertEquals(R.drawable.itm_nofav, picture(again.get(), R.id.show_fav));
		// Fav pauses before the recipe saves, so resuming Fav re-reads the database and finds the
		// unfavourite.
		fav.pause();
		again.pause().stop();
		fav.resume();
		assertEquals(0, titles(fav.get()).size());
	}

	@Test
	public void searchMatchesTheCheckedColumn() {
		tap(start, R.id.imageButton1);
		Search search = JobsTest.<Search> tap(start, R.id.ImageButton01).get();
		// With an empty field, Search lists every recipe.
		assertEquals(TITLES, titles(search));
		EditText field = search.findViewById(R.id.editText1);

		// Setting the text refilters at once, with no submit; at first the title column is
		// searched.
		field.setText("سیب زمینی");
		assertEquals(Arrays.asList("کتلت سیب زمینی"), titles(search));
		field.setText("سیر");
		assertEquals(0, titles(search).size());

		((RadioButton) search.findViewById(R.id.radio0)).setChecked(true);
		// The same word matched no title, but it matches one recipe once radio0 switches the
		// column.
		field.setText("سیر");
		assertEquals(Arrays.asList("کتلت عدس"), titles(search));

		((RadioButton) search.findViewById(R.id.radio1)).setChecked(true);
		field.setText("بغلتانید");
		assertEquals(Arrays.asList("کتلت مرغ"), titles(search));
		// A result row opens the recipe it shows.
		assertEquals("کتلت مرغ", text(pick(search, 0).get(), R.id.show_name));

		field.setText("پیتزا");
		assertEquals(0, titles(search).size());
	}

	@Test
	public void settingsAreSavedOnPauseAndReadByTheRecipe() {
		ActivityController<Setting> setting = tap(start, R.id.ImageButton02);
		Setting screen = setting.get();
		screen.findViewById(R.id.imageView4).performClick();
		screen.findViewById(R.id.imageView4).performClick();
		screen.findViewById(R.id.imageView3).performClick();
		// After these three taps the sample text ends at size 21.
		assertEquals(21f, ((TextView) screen.findViewById(R.id.textView2)).getTextSize(), 0.01);
		screen.findViewById(R.id.imageView2).performClick();
		assertEquals(R.drawable.sett_nuroff, picture(screen, R.id.imageView2));
		// Pausing saves the settings, so the recipe opened next reads size 21 with keep-screen-on
		// cleared.
		setting.pause().stop();

		ListActivity list = JobsTest.<MainActivity> tap(start, R.id.imageButton1).get();
		Mataleb recipe = pick(list, 0).get();
		assertEquals(21f, ((TextView) recipe.findViewById(R.id.show_matn)).getTextSize(), 0.01);
		assertEquals(0, recipe.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Setting reopened = JobsTest.<Setting> tap(start, R.id.ImageButton02).get();
		assertEquals(R.drawable.sett_nuroff, picture(reopened, R.id.imageView2));
		// Each tap flips the keep-screen-on choice, so the icon returns to on.
		reopened.findViewById(R.id.imageView2).performClick();
		assertEquals(R.drawable.sett_nuron, picture(reopened, R.id.imageView2));
	}
}
