/*
 * Loads every row of the category table into memory once, shows the rows as a tappable list, and
 * starts AddExpenseActivity with the tapped Category as an extra. The database is opened and
 * closed inside onCreate. After that, the list and the click handler work only from the in-memory
 * categories list.
 */
package com.elrivo.sayali.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrivo.sayali.R;
import com.elrivo.sayali.common.Constants;
import com.elrivo.sayali.common.DBHelper;
import com.elrivo.sayali.models.Category;

import java.util.ArrayList;

/**
 * Lists the categories to add an expense to; the layout's ListExpenseFragment opens the four lists.
 */
public class HomeActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Filled once in onCreate and handed to the adapter as its backing list, so a list position is
	 * also an index into this list.
	 */
	private ArrayList<Category> categories = new ArrayList<Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		DBHelper dbHelper = new DBHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(Constants.TABLE_CATEGORY, new String[]{Constants.COL_CATEGORY_ID,
				Constants.COL_CATEGORY_IMAGE_NAME, Constants.COL_CATEGORY_TITLE}, null, null, null, null, null);
		// Columns are read by their place in the projection above: id, then image name read as an
		// int, then title.
		while (cursor.moveToNext()) {
			categories.add(new Category(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		dbHelper.close();

		ListView listView = (ListView) findViewById(R.id.listCategories);
		// ArrayAdapter shows each Category through its toString, one line per row.
		listView.setAdapter(new ArrayAdapter<Category>(this, android.R.layout.simple_list_item_1, categories));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AddExpenseActivity.class);
		// This putExtra overload compiles only if Category is Parcelable or Serializable.
		intent.putExtra(Constants.KEY_CATEGORY, categories.get(position));
		startActivity(intent);
	}
}
