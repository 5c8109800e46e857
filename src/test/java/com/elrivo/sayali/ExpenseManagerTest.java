/*
 * Drives the whole app under Robolectric the way a user would. It launches the login screen,
 * registers and logs in, taps home rows and buttons, types into fields and presses buttons found
 * by their label, then reads the lists and the edit screen to see what was stored. Helpers chain
 * screens by taking the intent the current activity last started and building the next activity
 * from it. Each step must therefore start exactly one screen before the next helper runs. The
 * assertions assume each test begins with no users and no expenses.
 */
package com.elrivo.sayali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivo.sayali.activities.AddExpenseActivity;
import com.elrivo.sayali.activities.HomeActivity;
import com.elrivo.sayali.activities.ListAllExpensesActivity;
import com.elrivo.sayali.activities.ListByCategoryActivity;
import com.elrivo.sayali.activities.ListByDateActivity;
import com.elrivo.sayali.activities.ListByPaymentModeActivity;
import com.elrivo.sayali.activities.LoginActivity;
import com.elrivo.sayali.activities.RegisterActivity;
import com.elrivo.sayali.activities.UpdateDeleteActivity;
import com.elrivo.sayali.common.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each use of the app is started the way a user starts it: from the launcher's login screen,
 * tapping the buttons and rows that the layouts bind.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseManagerTest {

	/**
	 * Robolectric's application, used for the launcher intent, the default preferences and direct
	 * database reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void launcherOpensTheLoginScreen() {
		// Asks the package manager for the real launcher intent, so this fails if the manifest's
		// launcher entry stops pointing at LoginActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(launch().findViewById(R.id.checkboxRememberMe) instanceof CheckBox);
	}

	@Test
	public void registeredUserLogsInToTheHomeScreen() {
		register("ann", "one");
		register("bob", "two");
		// bob is the second user registered, and the test expects his id, 2, to be saved under
		// LOGIN_USER_ID once he logs in.
		next(login("bob", "two", false), HomeActivity.class);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("LOGIN_USER_ID", 0));
		DBHelper helper = new DBHelper(context);
		// Reads the raw stored column for both users, checking that neither plain password appears
		// anywhere in it.
		Cursor stored = helper.getReadableDatabase().rawQuery("select UserPassword from User", null);
		while (stored.moveToNext()) {
			assertFalse(stored.getString(0).contains("one") || stored.getString(0).contains("two"));
		}
		stored.close();
		helper.close();
	}

	@Test
	public void wrongPasswordIsRefused() {
		register("ann", "one");
		LoginActivity login = login("ann", "two", false);
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity is null because the refused login started no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void rememberMeKeepsTheNameOnlyWhenTicked() {
		register("ann", "one");
		// A ticked, successful login makes the next launch prefill the name and tick the box. A
		// later unticked login clears both.
		login("ann", "one", true);
		LoginActivity again = launch();
		assertEquals("ann", text(again, R.id.editUserName));
		assertTrue(((CheckBox) again.findViewById(R.id.checkboxRememberMe)).isChecked());

		login("ann", "one", false);
		again = launch();
		assertEquals("", text(again, R.id.editUserName));
		assertFalse(((CheckBox) again.findViewById(R.id.checkboxRememberMe)).isChecked());
	}

	@Test
	public void homeAddsAnExpenseToTheTappedCategory() {
		HomeActivity home = home("ann");
		ListView categories = (ListView) home.findViewById(R.id.listCategories);
		// Six categories are present although no test inserted any.
		assertEquals(6, categories.getAdapter().getCount());
		// Position 1 is Travel, as the next check shows. Position and id are passed as the same
		// number.
		categories.performItemClick(null, 1, 1);
		AddExpenseActivity add = next(home, AddExpenseActivity.class);
		assertEquals("Travel", text(add, R.id.textCategory));

		// Opens the date dialog that pickDate then answers. The chosen day is expected back as
		// 5-3-2026.
		click(add, "Date");
		pickDate(5, 3, 2026);
		type(add, R.id.editItemName, "taxi");
		type(add, R.id.editItemDesc, "airport");
		type(add, R.id.editAmount, "12.5");
		((Spinner) add.findViewById(R.id.spinnerMode)).setSelection(1);
		click(add, "Save");
		assertTrue(add.isFinishing());

		UpdateDeleteActivity edit = tap(start(ListAllExpensesActivity.class), 0);
		assertEquals("Travel", text(edit, R.id.textCategory));
		assertEquals("5-3-2026", text(edit, R.id.textDate));
		assertEquals("airport", text(edit, R.id.editItemDesc));
		// The amount comes back with six decimals, so 12.5 reads as 12.500000.
		assertEquals("12.500000", text(edit, R.id.editAmount));
		assertEquals("By Cheque", ((Spinner) edit.findViewById(R.id.spinnerMode)).getSelectedItem());
	}

	@Test
	public void cancelledExpenseIsNotStored() {
		HomeActivity home = home("ann");
		((ListView) home.findViewById(R.id.listCategories)).performItemClick(null, 0, 0);
		AddExpenseActivity add = next(home, AddExpenseActivity.class);
		type(add, R.id.editItemName, "lunch");
		click(add, "Save");
		// Saving with a name but no amount is refused with a toast and keeps the screen open. Only
		// Cancel closes it, and the empty list shows that nothing was written.
		assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		click(add, "Cancel");
		assertTrue(add.isFinishing());
		assertEquals(Arrays.asList(), names(start(ListAllExpensesActivity.class)));
	}

	@Test
	public void homeButtonsOpenTheFourLists() {
		HomeActivity home = home("ann");
		int[] buttons = {R.id.buttonListAll, R.id.buttonListByCat, R.id.buttonListByDate, R.id.buttonListByMode};
		Class<?>[] lists = {ListAllExpensesActivity.class, ListByCategoryActivity.class,
				ListByDateActivity.class, ListByPaymentModeActivity.class};
		// Buttons and list screens are paired by index. Each getNextStartedActivity takes the
		// intent the click just queued, so no earlier intent is checked by mistake.
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(lists[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void fullListShowsOnlyTheLoggedInUsersExpenses() {
		// ann's row is added before bob logs in. The list shows only the user who logged in last,
		// with his rows in the order they were added.
		addExpense(home("ann"), 0, "lunch", "1-1-2026", 0);
		HomeActivity bob = home("bob");
		addExpense(bob, 0, "dinner", "1-1-2026", 0);
		addExpense(bob, 1, "bus", "2-1-2026", 1);
		ListAllExpensesActivity list = start(ListAllExpensesActivity.class);
		assertEquals(Arrays.asList("Name: dinner", "Name: bus"), names(list));
		// Tapping row 1 opens bus, so tap positions follow the list order.
		assertEquals("bus", text(tap(list, 1), R.id.editItemName));
	}

	@Test
	public void listByCategoryShowsThePickedCategory() {
		// bob's snack shares category 0 with ann's rows, which checks that the filter also keeps
		// to the logged-in user.
		addExpense(home("bob"), 0, "snack", "1-1-2026", 0);
		HomeActivity home = home("ann");
		addExpense(home, 0, "lunch", "1-1-2026", 0);
		addExpense(home, 1, "bus", "1-1-2026", 0);
		addExpense(home, 0, "dinner", "2-1-2026", 1);
		ListByCategoryActivity list = start(ListByCategoryActivity.class);
		Spinner spinner = (Spinner) list.findViewById(R.id.spinnerCategories);
		// The category spinner offers the same six categories as the home list.
		assertEquals(6, spinner.getAdapter().getCount());
		spinner.setSelection(0);
		click(list, "Show");
		assertEquals(Arrays.asList("Name: lunch", "Name: dinner"), names(list));
		assertEquals("dinner", text(tap(list, 1), R.id.editItemName));
	}

	@Test
	public void listByDateShowsThePickedDate() {
		addExpense(home("bob"), 0, "snack", "5-3-2026", 0);
		HomeActivity home = home("ann");
		addExpense(home, 0, "lunch", "5-3-2026", 0);
		addExpense(home, 1, "bus", "6-3-2026", 0);
		addExpense(home, 2, "shoes", "5-3-2026", 1);
		ListByDateActivity list = start(ListByDateActivity.class);
		// The date is chosen through the same dialog as on the add screen. Its text must equal
		// what addExpense wrote directly into the field.
		click(list, "Date");
		pickDate(5, 3, 2026);
		click(list, "Show");
		assertEquals(Arrays.asList("Name: lunch", "Name: shoes"), names(list));
		assertEquals("shoes", text(tap(list, 1), R.id.editItemName));
	}

	@Test
	public void listByPaymentModeShowsThePickedMode() {
		// bob's row uses mode 3 too, so the result also proves that other users' rows are
		// excluded.
		addExpense(home("bob"), 0, "snack", "1-1-2026", 3);
		HomeActivity home = home("ann");
		addExpense(home, 0, "lunch", "1-1-2026", 0);
		addExpense(home, 1, "bus", "1-1-2026", 3);
		addExpense(home, 2, "shoes", "2-1-2026", 3);
		ListByPaymentModeActivity list = start(ListByPaymentModeActivity.class);
		((Spinner) list.findViewById(R.id.spinnerModes)).setSelection(3);
		click(list, "Show");
		assertEquals(Arrays.asList("Name: bus", "Name: shoes"), names(list));
		assertEquals("shoes", text(tap(list, 1), R.id.editItemName));
	}

	@Test
	public void editingChangesTheRow() {
		Locale.setDefault(new Locale("ar", "EG")); //digits and decimal separator other than 0-9 and "."
		HomeActivity home = home("ann");
		addExpense(home, 0, "lunch", "1-1-2026", 0);
		addExpense(home, 0, "dinner", "1-1-2026", 0);
		UpdateDeleteActivity edit = tap(start(ListAllExpensesActivity.class), 1);
		assertEquals("Food", text(edit, R.id.textCategory));
		// An empty amount is refused here just as on the add screen, and the row stays unchanged.
		type(edit, R.id.editAmount, "");
		click(edit, "Save");
		assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.editItemName, "supper");
		// With the default locale set above, the typed 7 must still be accepted and later shown as
		// 7.000000.
		type(edit, R.id.editAmount, "7");
		((Spinner) edit.findViewById(R.id.spinnerMode)).setSelection(2);
		click(edit, "Save");
		assertTrue(edit.isFinishing());

		ListAllExpensesActivity list = start(ListAllExpensesActivity.class);
		// The edited row keeps its place in the list, and lunch is untouched.
		assertEquals(Arrays.asList("Name: lunch", "Name: supper"), names(list));
		edit = tap(list, 1);
		assertEquals("7.000000", text(edit, R.id.editAmount));
		assertEquals("By Debit Card", ((Spinner) edit.findViewById(R.id.spinnerMode)).getSelectedItem());
	}

	@Test
	public void deleteAsksFirst() {
		HomeActivity home = home("ann");
		addExpense(home, 0, "lunch", "1-1-2026", 0);
		addExpense(home, 0, "dinner", "1-1-2026", 0);
		UpdateDeleteActivity edit = tap(start(ListAllExpensesActivity.class), 0);
		// BUTTON_NEGATIVE dismisses without deleting and leaves the edit screen open. The same
		// activity is then answered with yes, which removes row 0 and finishes it.
		answer(edit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(edit.isFinishing());
		assertEquals(Arrays.asList("Name: lunch", "Name: dinner"), names(start(ListAllExpensesActivity.class)));

		answer(edit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		assertEquals(Arrays.asList("Name: dinner"), names(start(ListAllExpensesActivity.class)));
	}

	/**
	 * Answers the most recent dialog, which must be a DatePickerDialog. updateDate takes
	 * zero-based months, so month 3 is passed as 2, and the screens show it as 3 again, as in
	 * 5-3-2026. Idling the main looper runs the click's posted work before the caller checks
	 * anything.
	 */
	private static void pickDate(int day, int month, int year) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses Delete, then the given button of the AlertDialog that Delete opened.
	 */
	private void answer(UpdateDeleteActivity edit, int button) {
		click(edit, "Delete");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds LoginActivity from the real launcher intent and runs it to the resumed state, so it
	 * reads whatever remember-me state an earlier login saved.
	 */
	private LoginActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * Goes from the login screen to RegisterActivity and saves. The assert fails if saving did not
	 * close the register screen.
	 */
	private void register(String name, String password) {
		LoginActivity login = launch();
		click(login, "Register");
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.editUserName, name);
		type(register, R.id.editPassword, password);
		click(register, "Register");
		assertTrue(register.isFinishing());
	}

	/**
	 * Returns the login activity so callers can read its toast or take the intent it started.
	 * After a refused login that intent is null.
	 */
	private LoginActivity login(String name, String password, boolean remember) {
		LoginActivity login = launch();
		type(login, R.id.editUserName, name);
		type(login, R.id.editPassword, password);
		((CheckBox) login.findViewById(R.id.checkboxRememberMe)).setChecked(remember);
		click(login, "Login");
		return login;
	}

	/**
	 * Every user made this way has the password secret and logs in unticked, which also clears any
	 * remembered name.
	 */
	private HomeActivity home(String name) {
		register(name, "secret");
		return next(login(name, "secret", false), HomeActivity.class);
	}

	/**
	 * Uses the category's list position as both position and id. It writes the date straight into
	 * textDate instead of using the picker, and the amount is always 1. It does not check that
	 * Save succeeded, so a refused save shows up only later in the lists.
	 */
	private static void addExpense(HomeActivity home, int category, String name, String date, int mode) {
		((ListView) home.findViewById(R.id.listCategories)).performItemClick(null, category, category);
		AddExpenseActivity add = next(home, AddExpenseActivity.class);
		type(add, R.id.editItemName, name);
		type(add, R.id.editAmount, "1");
		((TextView) add.findViewById(R.id.textDate)).setText(date);
		((Spinner) add.findViewById(R.id.spinnerMode)).setSelection(mode);
		click(add, "Save");
	}

	/**
	 * Builds a screen without an intent, so it gets no extras. Suited to the list screens.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Takes the intent that from last started, which also removes it from the shadow's queue. It
	 * checks the target class and builds that activity with the intent, so extras such as the
	 * category arrive. If nothing was started, intent is null and getComponent throws.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * All four list screens use the same R.id.listView, which lets this one helper serve each of
	 * them.
	 */
	private static UpdateDeleteActivity tap(Activity list, int position) {
		((ListView) list.findViewById(R.id.listView)).performItemClick(null, position, position);
		return next(list, UpdateDeleteActivity.class);
	}

	/**
	 * Builds each row from the adapter with no recycled view and reads its textItemName. The
	 * result follows adapter order, for example Name: lunch.
	 */
	private static List<String> names(Activity list) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			names.add(((TextView) row.findViewById(R.id.textItemName)).getText().toString());
		}
		return names;
	}

	/**
	 * findViewsWithText matches every view whose text contains the label, ignoring case, and the
	 * first one in tree order is clicked. A label that also appears earlier on the screen would
	 * therefore click the wrong view. If nothing matches, get(0) throws IndexOutOfBoundsException.
	 */
	private static void click(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Sets the text directly, so no key events are sent.
	 */
	private static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
