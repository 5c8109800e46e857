/*
 * Lists the logged-in user's expenses paid with the mode chosen in a spinner. displayExpenses runs
 * from the view and on every onResume. It queries Expense rows whose ExpensePaymentMode equals the
 * selected text and whose ExpenseUserId equals the LOGIN_USER_ID preference, then refills the list
 * handed to ExpenseAdapter. Tapping a row opens UpdateDeleteActivity with the expense id.
 */
package com.elrivo.sayali.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivo.sayali.R;
import com.elrivo.sayali.adapters.ExpenseAdapter;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Expense;

import java.util.ArrayList;

public class ListByPaymentModeActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
	
	Spinner spinnerModes;
	ListView listView;
	/**
	 * These strings are matched as exact text against what AddExpenseActivity stored from its own
	 * identical array, so changing the spelling in either place stops rows from matching.
	 */
	String[] modes = {"By Cash", "By Cheque", "By Debit Card", "By Credit Card"};
	ArrayList<Expense> expenses = new ArrayList<Expense>();
	ExpenseAdapter expenseAdapter;
	ArrayAdapter<String> modesAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_expenses_by_payment_mode);
		
		spinnerModes = (Spinner) findViewById(R.id.spinnerModes);
		modesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, modes);
		spinnerModes.setAdapter(modesAdapter);
		
		
		
		listView = (ListView) findViewById(R.id.listView);
		expenseAdapter = new ExpenseAdapter(this, expenses);
		listView.setAdapter(expenseAdapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the spinner holds its first item, "By Cash", so that mode is listed
		// at once. Later resumes reload the list so edits show.
		displayExpenses(getCurrentFocus());
	}
	
	public void displayExpenses(View v){
		//clear the previous results so entries are not listed twice 
		expenses.clear();
		
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		//id of the logged in user, saved in the default preferences as LOGIN_USER_ID
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int userId = prefs.getInt("LOGIN_USER_ID", 0);
		String query = "SELECT * FROM Expense WHERE ExpensePaymentMode = ? AND ExpenseUserId = ?";
		// Both values bind as text parameters, for example "By Cheque" and "3".
		Cursor cursor = db.rawQuery(query, new String[] {spinnerModes.getSelectedItem().toString(), String.valueOf(userId)});

		// An empty result reports isAfterLast true, so the loop is skipped and the list stays
		// empty.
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

		// The rows are redrawn from the refilled list, including when it is empty.
		expenseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position follows the order of the list the adapter shows.
		Expense expense = expenses.get(position);
		Intent intent = new Intent(this, UpdateDeleteActivity.class);
		intent.putExtra("ExpenseId", expense.getExpenseId());
		startActivity(intent);
	}
}
