/*
 * Checks a typed user name and password against the User table. On a match, it stores the user's
 * id under LOGIN_USER_ID in the default preferences, which every expense screen reads, then
 * replaces itself with HomeActivity. The remember-me box decides whether LOGIN_STATUS and
 * LOGIN_NAME keep the name for the next onCreate or are cleared. registerUser only opens
 * RegisterActivity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elrivo.sayali.R;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.common.PasswordHash;

public class LoginActivity extends ActionBarActivity {
	
	EditText editName, editPassword;
	CheckBox checkBoxRememberMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		editName = (EditText) findViewById(R.id.editUserName);
		editPassword = (EditText) findViewById(R.id.editPassword);
		checkBoxRememberMe = (CheckBox) findViewById(R.id.checkboxRememberMe);
		//show what loginUser saved: the box's state and, when it was ticked, the user name
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		checkBoxRememberMe.setChecked(prefs.getBoolean("LOGIN_STATUS", false));
		editName.setText(prefs.getString("LOGIN_NAME", ""));
	}
	
	public void loginUser(View v){
		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Several rows may share a user name; all of them are fetched and checked in turn.
		String query = "select * from User where UserName =?";
		Cursor cursor = db.rawQuery(query, new String[]{editName.getText().toString()});
		// On an empty result this returns false and leaves isAfterLast true, so the loop below is
		// skipped and the else branch runs.
		cursor.moveToFirst(); //cursor is positioned at the first row of results
		//skip the rows whose salted hash does not match the typed password
		while (!cursor.isAfterLast() && !PasswordHash.matches(editPassword.getText().toString(), cursor.getString(cursor.getColumnIndex("UserPassword")))) {
			cursor.moveToNext();
		}
		if (!cursor.isAfterLast()) {
			//user found 
			int userId = cursor.getInt(cursor.getColumnIndex("UserId")); //read UserId value by using the column index 
			//Now saving the userId in SharedPreferences for other objects 
			//PreferenceManager is used to save preferences.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("LOGIN_USER_ID", userId);
			//keep the login status and name only if the checkbox is checked
			if (checkBoxRememberMe.isChecked()) {
				editor.putBoolean("LOGIN_STATUS", true);
				editor.putString("LOGIN_NAME", editName.getText().toString());
			} else {
				editor.putBoolean("LOGIN_STATUS", false);
				editor.putString("LOGIN_NAME", "");
			}
			// commit writes synchronously, so the id is stored before HomeActivity starts reading
			// it.
			editor.commit();
			//Open HomeActivity
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			// finish keeps LoginActivity off the back stack, so Back from HomeActivity does not
			// return here.
			finish();
		} else { // user not found 
			Toast.makeText(this, "Invalid user name or password", Toast.LENGTH_SHORT).show(); //login was not succesfully done, see this fact
		}
		cursor.close();
		db.close();
		dbHelper.close();
	}
	public void registerUser(View v){
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}
	
}
