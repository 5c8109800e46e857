/*
 * Shows one saved expense for editing, chosen by the id passed in the launching intent under
 * KEY_EXPENSE_ID. onCreate reads that row and its category title and fills the form. selectDate,
 * saveExpense, deleteExpense and cancel are click handlers that change the form, or write to the
 * database and close the screen. Each database use opens its own DBHelper and closes cursor,
 * database and helper before returning, so no connection is held between calls. Save and delete
 * read the id again from the intent rather than from the loaded row.
 */
package com.elrivo.sayali.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.sayali.R;
import com.elrivo.sayali.common.Constants;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Category;
import com.elrivo.sayali.models.Expense;

import java.util.Calendar;
import java.util.Locale;

public class UpdateDeleteActivity extends ActionBarActivity {

	TextView textViewCategory;
	TextView textViewDate;
	
	EditText editItemName;
	EditText editItemDesc;
	EditText editAmount;
	
	Spinner spinnerMode;
	
	private ArrayAdapter<String> adapter;
	/**
	 * Order matters: each entry's index is the spinner position onCreate selects for a stored
	 * payment mode, and saveExpense stores the selected entry's text, so the strings written and
	 * the strings compared stay the same.
	 */
	String[] modes = {"By Cash","By Cheque","By Debit Card","By Credit Card"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_delete_expence);
		
		textViewCategory = (TextView) findViewById(R.id.textCategory);
		textViewDate = (TextView) findViewById(R.id.textDate);
		
		editItemName = (EditText) findViewById(R.id.editItemName);
		editItemDesc = (EditText) findViewById(R.id.editItemDesc);
		editAmount = (EditText) findViewById(R.id.editAmount);
		
		spinnerMode = (Spinner) findViewById(R.id.spinnerMode);
		
		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,modes);
		spinnerMode.setAdapter(adapter);

		//get expense id
		int expense_id = getIntent().getIntExtra(Constants.KEY_EXPENSE_ID,0);
		// The id is bound as a parameter; with no extra the default 0 is used, which no row holds
		// because autoincrement ids start at 1, so nothing is loaded.
		String select ="SELECT * FROM "+Constants.TABLE_EXPENSE+" WHERE "+Constants.COL_EXPENSE_ID+" = ?";
		String[] where ={String.format(Locale.US, "%d", expense_id)};
		DBHelper helper = new DBHelper(this);
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(select, where);
		// On an empty result isAfterLast is already true and the block is skipped; otherwise
		// moveToFirst puts the cursor on the single matching row.
		if(!cursor.isAfterLast())
		{
			cursor.moveToFirst();
			
			Expense e = new Expense();
			e.setExpenseId(cursor.getInt(cursor.getColumnIndex(Constants.COL_EXPENSE_ID)));
			e.setDate(cursor.getString(cursor.getColumnIndex(Constants.COL_EXPENSE_DATE)));
			e.setItemName(cursor.getString(cursor.getColumnIndex(Constants.COL_EXPENSE_ITEM_NAME)));
			e.setItemDesc(cursor.getString(cursor.getColumnIndex(Constants.COL_EXPENSE_ITEM_DESC)));
			e.setAmount(cursor.getFloat(cursor.getColumnIndex(Constants.COL_EXPENSE_AMOUNT)));
			e.setPaymentMode(cursor.getString(cursor.getColumnIndex(Constants.COL_EXPENSE_PAYMENT_MODE)));
			e.setCategoryId(cursor.getInt(cursor.getColumnIndex(Constants.COL_EXPENSE_CAT_ID)));
			textViewDate.setText(e.getDate());
			editItemName.setText(e.getItemName());
			editItemDesc.setText(e.getItemDesc());
			// %f always writes six decimals, e.g. 12.5 becomes "12.500000", with a point in every
			// locale so that saveExpense can parse it back.
			editAmount.setText(String.format(Locale.US, "%f", e.getAmount()));
			// Maps the stored mode text back to its index in modes; any other text leaves the
			// spinner on its first entry.
			if(e.getPaymentMode().equals("By Cash"))
				spinnerMode.setSelection(0);
			else if(e.getPaymentMode().equals("By Cheque"))
				spinnerMode.setSelection(1);
			else if(e.getPaymentMode().equals("By Debit Card"))
				spinnerMode.setSelection(2);
			else if(e.getPaymentMode().equals("By Credit Card"))
				spinnerMode.setSelection(3);
			// Runs a second query through a new helper while this cursor is still open.
			String title = findCategory(e.getCategoryId());
			textViewCategory.setText(title);
		}
		cursor.close();
		database.close();
		helper.close();
	}

	/**
	 * Looks up the title for a category id with the same open, query and close steps as onCreate;
	 * returns null when no category row matches, for example a category id of 0.
	 */
	public String findCategory(int cat_id){
		String category = null;
		String select ="SELECT * FROM "+Constants.TABLE_CATEGORY+" WHERE "+Constants.COL_CATEGORY_ID+" = ?";
		String[] where ={String.format(Locale.US, "%d", cat_id)};
		DBHelper helper = new DBHelper(this);
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(select, where);
	
		if(!cursor.isAfterLast())
		{
			cursor.moveToFirst();
			Category cat = new Category();
			cat.setCategoryId(cursor.getInt(cursor.getColumnIndex(Constants.COL_CATEGORY_ID)));
			cat.setCategoryTitle(cursor.getString(cursor.getColumnIndex(Constants.COL_CATEGORY_TITLE)));
			category = cat.getCategoryTitle();
		}
		cursor.close();
		database.close();
		helper.close();
		return category;
	}

	DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker dp, int y, int m, int d) {
			// DatePicker months start at 0, hence m+1; the text is day-month-year without padding,
			// so d=5, m=2 and year y give "5-3-y", and saveExpense stores that text as is.
			textViewDate.setText(String.format("%d-%d-%d", d,(m+1),y));			
		}
	};
	//-----ui events------
	
	public void selectDate(View v){
		// The picker opens on today's date, not on the date already shown for the expense.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, date);
		dialog.show();
	}
	
	public void saveExpense(View v){
		DBHelper helper = new DBHelper(this);
		SQLiteDatabase database = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Only date, name, description, amount and payment mode are written; the category and user
		// id columns keep their stored values.
		values.put(Constants.COL_EXPENSE_DATE,textViewDate.getText().toString());
		values.put(Constants.COL_EXPENSE_ITEM_NAME,editItemName.getText().toString());
		values.put(Constants.COL_EXPENSE_ITEM_DESC,editItemDesc.getText().toString());
		try {
			// The amount is parsed before anything is written, so a bad value stops the whole
			// save; the six-decimal text from onCreate and edited input such as "7" both parse.
			values.put(Constants.COL_EXPENSE_AMOUNT,Float.parseFloat(editAmount.getText().toString()));
		} catch (NumberFormatException e) { //empty or not a number: the row is left as it is
			Toast.makeText(this, "Invalid amount", Toast.LENGTH_SHORT).show();
			database.close();
			helper.close();
			return;
		}
		// The selected item is always one of modes, so a later load finds it in onCreate's
		// comparisons.
		values.put(Constants.COL_EXPENSE_PAYMENT_MODE,spinnerMode.getSelectedItem().toString());
			
		String where = Constants.COL_EXPENSE_ID+"=?";
		// The update targets the id from the intent; if no row has that id, nothing changes and
		// the screen still closes.
		int id = getIntent().getIntExtra(Constants.KEY_EXPENSE_ID,0);
		String[] whereArgs = {String.format(Locale.US, "%d", id)};
		database.update(Constants.TABLE_EXPENSE, values, where, whereArgs);
		
		database.close();
		helper.close();
		// The screen closes only after the database and helper are closed.
		finish();
	}
	
	public void deleteExpense(View v){
		// Deleting waits for the Yes button; No only dismisses the dialog and leaves the screen
		// open.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirmation");
		builder.setMessage("Are you sure you want to delete this Expense?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DBHelper helper = new DBHelper(UpdateDeleteActivity.this);
				SQLiteDatabase database = helper.getWritableDatabase();
				String where = Constants.COL_EXPENSE_ID+" = ?";
				int id = getIntent().getIntExtra(Constants.KEY_EXPENSE_ID,0);
				String[] whereArgs = { String.format(Locale.US, "%d", id) };
				// Removes the row by the intent's id, then closes and finishes, so the screen does
				// not stay open on a deleted expense.
				database.delete(Constants.TABLE_EXPENSE, where, whereArgs);
				
				database.close();
				helper.close();
				finish();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Leaves without writing, so any edits are discarded.
	 */
	public void cancel(View v){
		finish();
	}
}
