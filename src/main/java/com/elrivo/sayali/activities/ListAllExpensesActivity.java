/*
 * Shows every expense of the logged-in user in a list and opens UpdateDeleteActivity for the
 * tapped row. The expenses list is handed to ExpenseAdapter in onCreate. readExpensesFromDB clears
 * and refills that list on each onResume, then notifies the adapter, so changes made on the edit
 * screen appear on return. The user filter comes from the LOGIN_USER_ID preference written by
 * LoginActivity.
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
import android.widget.ListView;

import com.elrivo.sayali.R;
import com.elrivo.sayali.adapters.ExpenseAdapter;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Expense;

import java.util.ArrayList;

public class ListAllExpensesActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	private ExpenseAdapter adapter;
	/**
	 * This list is handed to the adapter, and positions in it match list rows, which onItemClick
	 * relies on.
	 */
	ArrayList<Expense> expenses = new ArrayList<Expense>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_all_expenses);
		
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ExpenseAdapter(this, expenses);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is the only load needed.
		readExpensesFromDB();
	}
	
	//create a method to read all the expenses from Database and display in the ListView.
	private void readExpensesFromDB(){
		// Without clearing first, each resume would append the same rows again.
		expenses.clear();
		DBHelper dbHelper = new DBHelper(this); // "this" CONTEXT
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] colNames = {"ExpenseId", "ExpenseAmount", "ExpensePaymentMode", "ExpenseItemDesc", "ExpenseItemName", "ExpenseCategoryId", "ExpenseDate"};
		
		//id of the logged in user, saved in the default preferences as LOGIN_USER_ID
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int userId = prefs.getInt("LOGIN_USER_ID", 0);
		
		// userId is an int, so the concatenated selection holds only digits, for example
		// "ExpenseUserId=3".
		Cursor cursor = db.query("Expense", colNames, "ExpenseUserId="+userId, null, null, null, null);
		//only the entries whose ExpenseUserId equals userId are queried. 
		
		if (!cursor.isAfterLast()) {
			// This is reached only for a non-empty result: an empty cursor reports isAfterLast
			// true at once, so the list stays empty.
			cursor.moveToFirst(); //start the recall pointer of the cursor at the beginning
			while (!cursor.isAfterLast()) {
				Expense expense = new Expense(); //reading all the records 1 by 1 from database
				expense.setExpenseId(cursor.getInt(cursor.getColumnIndex("ExpenseId")));
				expense.setCategoryId(cursor.getInt(cursor.getColumnIndex("ExpenseCategoryId")));
				expense.setItemName(cursor.getString(cursor.getColumnIndex("ExpenseItemName")));
				expense.setItemDesc(cursor.getString(cursor.getColumnIndex("ExpenseItemDesc")));
				expense.setDate(cursor.getString(cursor.getColumnIndex("ExpenseDate")));
				expense.setPaymentMode(cursor.getString(cursor.getColumnIndex("ExpensePaymentMode")));
				expense.setAmount(cursor.getFloat(cursor.getColumnIndex("ExpenseAmount")));
				
				expenses.add(expense); //add expense object in ArrayList 
				
				cursor.moveToNext(); //increment the cursor 
			}
		}
		cursor.close();
		
		db.close();
		dbHelper.close();
		// The rows are redrawn from the refilled list, including when it is empty.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Expense expense = expenses.get(position);
		Intent intent = new Intent(this, UpdateDeleteActivity.class);
		// Only the id is passed; the row's other fields are not sent.
		intent.putExtra("ExpenseId", expense.getExpenseId());
		startActivity(intent);
		
	}
}
