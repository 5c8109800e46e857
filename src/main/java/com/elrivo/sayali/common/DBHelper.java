/*
 * Opens the app's SQLite file and builds its schema the first time the file is opened. onCreate
 * creates the User, Category and Expense tables and seeds six categories. onUpgrade runs when the
 * stored version is lower than DB_VERSION.
 */
package com.elrivo.sayali.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "expense_managerdb.sqlite";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases instead of
	 * onCreate.
	 */
	private static final int DB_VERSION = 1;
	
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs once, when the database file does not yet exist; the column names here are literals and
	 * must match Constants.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

		//create table for User
		String qry = "CREATE TABLE User ( "
				+ "UserId integer primary key autoincrement, "
				+ "UserName text, "
				+ "UserPassword text);";
		database.execSQL(qry);
		
		//create table for Category
		qry = "CREATE TABLE Category ( "
				+ "CategoryId integer primary key autoincrement, "
				+ "CategoryImageName integer, "
				+ "CategoryTitle text);";
		database.execSQL(qry);
		//default categories to choose from; no screen draws a category image, so it stays 0
		for (String title : new String[]{"Food", "Travel", "Shopping", "Bills", "Health", "Other"}) {
			ContentValues values = new ContentValues();
			values.put("CategoryImageName", 0);
			values.put("CategoryTitle", title);
			database.insert("Category", null, values);
		}
		
		//create table for Expense
		qry = "CREATE TABLE Expense ( "
				+ "ExpenseId integer primary key autoincrement, "
				+ "ExpenseCategoryId integer, "
				+ "ExpenseDate text, "
				+ "ExpenseItemName text, "
				+ "ExpenseItemDesc text, "
				+ "ExpenseAmount float, "
				+ "ExpenseUserId integer, "
				+ "ExpensePaymentMode text);";
		database.execSQL(qry);

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		// Adds the user id column to Expense for databases created without it.
		database.execSQL("ALTER TABLE Expense  ADD COLUMN ExpenseUserId integer;");
	}

}
