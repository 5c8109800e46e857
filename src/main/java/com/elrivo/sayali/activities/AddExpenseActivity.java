/*
 * Collects one expense for the category passed in the KEY_CATEGORY extra and inserts it as a row
 * of the Expense table. onCreate wires the fields and shows the category title. selectDate fills
 * the date text through the picker listener. saveExpense reads every field, the payment mode and
 * the LOGIN_USER_ID preference set by LoginActivity, then closes the screen. The date text and the
 * mode strings are stored exactly as shown, so the list screens that filter on them must produce
 * the same text.
 */
package com.elrivo.sayali.activities;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.sayali.R;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Category;

import java.util.Calendar;

public class AddExpenseActivity extends ActionBarActivity{
	EditText editItemName, editItemDesc, editAmount;
	Spinner spinnerMode;
	TextView textViewCategory, textViewDate; 
	private ArrayAdapter<String> adapter;
	/**
	 * Each entry is stored verbatim as ExpensePaymentMode. ListByPaymentModeActivity queries with
	 * its own copy of these strings, so both arrays must keep the same spelling.
	 */
	String[] modes = {"By Cash", "By Cheque", "By Debit Card", "By Credit Card"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_expense);
		
		textViewCategory = (TextView) findViewById(R.id.textCategory);
		textViewDate = (TextView) findViewById(R.id.textDate);
		editItemName = (EditText) findViewById(R.id.editItemName);
		editItemDesc = (EditText) findViewById(R.id.editItemDesc);
		editAmount = (EditText) findViewById(R.id.editAmount);
		
		spinnerMode = (Spinner) findViewById(R.id.spinnerMode);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, modes);
		spinnerMode.setAdapter(adapter);
		
		Intent intent = getIntent();
		// The caller must put a Category under KEY_CATEGORY; without it, category is null and
		// getCategoryTitle fails on the next use.
		Category category = intent.getParcelableExtra("KEY_CATEGORY");
		
		textViewCategory.setText(category.getCategoryTitle()); // show the title of the selected Category
	}
	
	public void selectDate(View v){
		//get system date and initialise your date picker with it
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// The dialog opens on today's date and reports the user's choice to listener, not back to
		// this method.
		DatePickerDialog dpDialog = new DatePickerDialog(this, listener, year, month, day);
		dpDialog.show();
	}
	
	//set listener
	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker counts months from 0, hence month+1. There is no zero padding, so day 5
			// with month index 2 gives text starting "5-3-". ListByDateActivity builds the same
			// format, which lets its equality query match.
			textViewDate.setText(String.format("%d-%d-%d", day, month+1, year));
		}
	};
	
	public void saveExpense(View v){
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//get an intent and retrieve the Category object from that intent
		Intent intent = getIntent();
		Category category = intent.getParcelableExtra("KEY_CATEGORY");
		//create an empty ContentValues and fill it column by column
		ContentValues values = new ContentValues();
		values.put("ExpenseCategoryId", category.getCategoryId());
		// Whatever the date label shows is saved, including its starting text when no date was
		// picked.
		values.put("ExpenseDate", textViewDate.getText().toString());
		values.put("ExpenseItemName", editItemName.getText().toString());
		values.put("ExpenseItemDesc", editItemDesc.getText().toString());
		//put in values under respective coloumn names and respective data types in appropriate methods of put function.
		
		float amt;
		try {
			amt = Float.parseFloat(editAmount.getText().toString());
		} catch (NumberFormatException e) { //empty or not a number: nothing is saved, the screen stays open
			Toast.makeText(this, "Invalid amount", Toast.LENGTH_SHORT).show();
			db.close();
			dbHelper.close();
			return;
		}
		// This line is reached only after a successful parse, so a stored row always has a numeric
		// amount; for example, "12.5" is saved as 12.5.
		values.put("ExpenseAmount", amt);
		values.put("ExpensePaymentMode", spinnerMode.getSelectedItem().toString());
		//get ID of the current user, stored at login.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The value is 0 when no login has stored an id yet.
		int userId = prefs.getInt("LOGIN_USER_ID", 0);
		
		values.put("ExpenseUserId", userId); //ID of the current user stored at login.
		
		db.insert("Expense", null, values);
		db.close(); //Always open and close DB connection. 
		dbHelper.close();
		
		//Close the Activity
		finish(); // Do not display the activity, Go back to the previous activity.
	}
	
	public void cancel(View v){
		//Go back to the previous Activity
		finish(); //Close the current Activity and go back to the previous Acitivity.
	}
}
