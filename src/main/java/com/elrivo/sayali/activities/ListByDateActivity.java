/*
 * Lists the logged-in user's expenses recorded on the date shown in the date label. selectDate
 * opens a picker that writes "day-month-year" text into the label. displayExpenses runs from the
 * view and on every onResume. It looks up Expense rows whose ExpenseDate equals that text and
 * whose ExpenseUserId equals the LOGIN_USER_ID preference. The rows are read into the list handed
 * to ExpenseAdapter, and tapping one opens UpdateDeleteActivity with its id.
 */
package com.elrivo.sayali.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivo.sayali.R;
import com.elrivo.sayali.adapters.ExpenseAdapter;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Expense;

import java.util.ArrayList;
import java.util.Calendar;

public class ListByDateActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	TextView textViewDate;
	Spinner spinnerModes;
	ListView listView;
	ArrayList<Expense> expenses = new ArrayList<Expense>();
	ExpenseAdapter expenseAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_expenses_by_date);
		textViewDate = (TextView) findViewById(R.id.textDate);
		
		listView = (ListView) findViewById(R.id.listView);
		expenseAdapter = new ExpenseAdapter(this, expenses);
		listView.setAdapter(expenseAdapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reloads for the current label so edits made on the opened expense show on return;
		// displayExpenses never reads the View argument.
		displayExpenses(getCurrentFocus());
	}

	// method to select date
	public void selectDate(View v) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog picker = new DatePickerDialog(this, listener, year,
				month, day);
		picker.show();
	}

	// set listener
	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			// The text must keep the same format AddExpenseActivity writes, because the query
			// compares strings. Day 5 with month index 2 gives "5-3-" followed by the year, and
			// "05-03-" would find nothing.
			textViewDate.setText(String.format("%d-%d-%d", day, month + 1, year));
		}
	};


	public void displayExpenses(View v) {
		//If you click the same date, do not let the multiple entries come
		expenses.clear();
		
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase(); // Read only mode

		//id of the logged in user, saved in the default preferences as LOGIN_USER_ID
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int userId = prefs.getInt("LOGIN_USER_ID", 0);
		// SELECT * returns every column, so the getColumnIndex lookups below find all seven names
		// used.
		String query = "SELECT * FROM Expense WHERE ExpenseDate = ? AND ExpenseUserId = ?";
		// Both values bind as text. The date is the label's current text, so before any pick it is
		// whatever the layout set.
		Cursor cursor = db.rawQuery(query, new String[] {textViewDate.getText().toString(), String.valueOf(userId)});

		// An empty result reports isAfterLast true, so the loop is skipped and an empty list is
		// shown.
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Expense expense = new Expense();

				expense.setExpenseId(cursor.getInt(cursor.getColumnIndex("ExpenseId")));
				expense.setCategoryId(cursor.getInt(cursor.getColumnIndex("ExpenseCategoryId")));
				expense.setItemName(cursor.getString(cursor.getColumnIndex("ExpenseItemName")));
				expense.setItemDesc(cursor.getString(cursor.getColumnIndex("ExpenseItemDesc")));
				expense.setDate(cursor.getString(cursor.getColumnIndex("ExpenseDate")));	
				expense.setPaymentMode(cursor.getString(cursor.getColumnIndex("ExpensePaymentMode")));
				expense.setAmount(cursor.getFloat(cursor.getColumnIndex("ExpenseAmount")));
				
				expenses.add(expense);
				cursor.moveToNext();
			}
		}
		cursor.close();

		db.close();
		dbHelper.close();

		expenseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position follows the same list order the adapter shows.
		Expense expense = expenses.get(position);
		Intent intent = new Intent(this, UpdateDeleteActivity.class);
		intent.putExtra("ExpenseId", expense.getExpenseId());
		startActivity(intent);
	}
}
