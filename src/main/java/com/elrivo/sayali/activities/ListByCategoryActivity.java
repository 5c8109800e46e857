/*
 * Lists the logged-in user's expenses for one category picked in a spinner. onCreate loads every
 * Category row into the spinner. showExpenses, run from the view, queries Expense by the selected
 * category id and the LOGIN_USER_ID preference, then refills the list handed to ExpenseAdapter.
 * onResume adds nothing, so the list changes only when showExpenses runs again. Tapping a row
 * opens UpdateDeleteActivity with its id.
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
import com.elrivo.sayali.models.Category;
import com.elrivo.sayali.models.Expense;

import java.util.ArrayList;
import java.util.Locale;

public class ListByCategoryActivity extends ActionBarActivity  implements AdapterView.OnItemClickListener{
	
	Spinner spinnerCategories;
	private ArrayAdapter<Category> adapter;
	/**
	 * readCategoriesFromDB fills this list in place, and the spinner shows each Category's
	 * toString() text.
	 */
	private ArrayList<Category> categories = new ArrayList<Category>();
	
	private ListView listView; //only one listview in this activity
	private ExpenseAdapter expenseAdapter;
	ArrayList<Expense> expenses = new ArrayList<Expense>();
	boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_expenses_by_category);
		
		spinnerCategories = (Spinner) findViewById(R.id.spinnerCategories);
		adapter = new ArrayAdapter<Category>(this, android.R.layout.simple_list_item_1, categories);
		spinnerCategories.setAdapter(adapter);
		//Read categories from Database and populate the Spinner
		readCategoriesFromDB();
		
		listView = (ListView) findViewById(R.id.listView);
		expenseAdapter = new ExpenseAdapter(this, expenses);
		listView.setAdapter(expenseAdapter);
		
		listView.setOnItemClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showExpenses(final View v){
		expenses.clear();
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase(); //Read only mode
		
		String[] colNames = {"ExpenseId", "ExpenseAmount", "ExpensePaymentMode", "ExpenseItemDesc", "ExpenseItemName", "ExpenseCategoryId", "ExpenseDate"};
		
		// A selected item is expected here; with no categories this is null, and getCategoryId
		// fails below.
		Category category = (Category) spinnerCategories.getSelectedItem();
		
		//id of the logged in user, saved in the default preferences as LOGIN_USER_ID
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int userId = prefs.getInt("LOGIN_USER_ID", 0);
		//select only the logged in user's expenses of the category chosen in the spinner
		Cursor cursor = db.query("Expense", colNames, "ExpenseCategoryId=? and ExpenseUserId=?", new String[]{ String.format(Locale.US, "%d", category.getCategoryId()), String.valueOf(userId) }, null, null, null);
		
		// An empty cursor reports isAfterLast true, which skips the loop and leaves the list
		// empty.
		if(!cursor.isAfterLast()){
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
		
		// This call is needed after the in-place refill so the ListView redraws from the new
		// contents.
		expenseAdapter.notifyDataSetChanged();
	}

	private void readCategoriesFromDB() {
		categories.clear();
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] colName = {"CategoryId", "CategoryTitle", "CategoryImageName"};
		// The query has no selection, so every category is offered whichever user is logged in.
		Cursor cursor = db.query("Category", colName, null, null, null, null, null);
		
		if(!cursor.isAfterLast()){
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Category category = new Category();
				category.setCategoryId(cursor.getInt(cursor.getColumnIndex("CategoryId")));
				category.setImageName(cursor.getInt(cursor.getColumnIndex("CategoryImageName")));
				category.setCategoryTitle(cursor.getString(cursor.getColumnIndex("CategoryTitle")));
				categories.add(category);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		dbHelper.close();
		//the data has changed, so refresh the spinner adapter
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list the adapter shows, so it picks the tapped expense.
		Expense expense = expenses.get(position);
		Intent intent = new Intent(this, UpdateDeleteActivity.class);
		intent.putExtra("ExpenseId", expense.getExpenseId());
		startActivity(intent);
	}
}
