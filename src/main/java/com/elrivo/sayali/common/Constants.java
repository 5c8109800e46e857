/*
 * Holds, as string constants, the SQLite table and column names and the keys for passing values
 * between screens. The table and column strings must match the literals in DBHelper's CREATE TABLE
 * statements, because queries build their SQL from these constants.
 */
package com.elrivo.sayali.common;

public class Constants {

	//-------USER
	public static final String TABLE_USER = "User";
	/**
	 * Column names for User; they must equal the names written in DBHelper.onCreate.
	 */
	public static final String COL_USER_ID = "UserId";
	public static final String COL_USER_NAME = "UserName";
	public static final String COL_USER_PASSWORD = "UserPassword";
	
	//-------CATEGORY
	public static final String TABLE_CATEGORY = "Category";
	public static final String COL_CATEGORY_ID = "CategoryId";
	public static final String COL_CATEGORY_IMAGE_NAME = "CategoryImageName";
	public static final String COL_CATEGORY_TITLE = "CategoryTitle";
	
	
	//------EXPENSE---
	public static final String TABLE_EXPENSE = "Expense";
	public static final String COL_EXPENSE_ID = "ExpenseId";
	/**
	 * Holds the CategoryId of the category an expense belongs to.
	 */
	public static final String COL_EXPENSE_CAT_ID = "ExpenseCategoryId";
	public static final String COL_EXPENSE_DATE = "ExpenseDate";
	public static final String COL_EXPENSE_ITEM_NAME = "ExpenseItemName";
	public static final String COL_EXPENSE_ITEM_DESC =  "ExpenseItemDesc";
	public static final String COL_EXPENSE_AMOUNT = "ExpenseAmount";
	public static final String COL_EXPENSE_USER_ID = "ExpenseUserId";
	public static final String COL_EXPENSE_PAYMENT_MODE = "ExpensePaymentMode";
	
	
	//----Strings----
	public static final String KEY_CATEGORY = "KEY_CATEGORY";
	/**
	 * Same text as COL_EXPENSE_CAT_ID; as an intent key it need not match any column.
	 */
	public static final String KEY_EXPENSE_CAT_ID = "ExpenseCategoryId";
	/**
	 * Intent extra key carrying an expense id; UpdateDeleteActivity reads it with a default of 0.
	 */
	public static final String KEY_EXPENSE_ID = "ExpenseId";

	/**
	 * Key names for login status, logged-in user id and user name values.
	 */
	public static final String KEY_LOGIN_STATUS = "LOGIN_STATUS";
	public static final String KEY_LOGIN_USER_ID = "LOGIN_USER_ID";
	public static final String KEY_LOGIN_NAME = "LOGIN_NAME";
	

	
}
