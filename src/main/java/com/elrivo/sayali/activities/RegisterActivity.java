/*
 * Registration screen: registerUser writes one new User row holding the typed name and the
 * salt-and-hash text from PasswordHash, then finishes back to the screen that opened it.
 */
package com.elrivo.sayali.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

import com.elrivo.sayali.R;
import com.elrivo.sayali.common.Constants;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.common.PasswordHash;

public class RegisterActivity extends ActionBarActivity {

	EditText editName, editPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		editName = (EditText) findViewById(R.id.editUserName);
		editPassword = (EditText) findViewById(R.id.editPassword);
	}

	/**
	 * The (View) signature lets the Register button call this. The name goes in as typed. Each
	 * call runs create, so even equal passwords get a fresh salt and different stored text.
	 */
	public void registerUser(View v){
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Constants.COL_USER_NAME, editName.getText().toString());
		values.put(Constants.COL_USER_PASSWORD, PasswordHash.create(editPassword.getText().toString()));
		db.insert(Constants.TABLE_USER, null, values);
		db.close();
		dbHelper.close();
		finish(); //go back to the login screen
	}
}
