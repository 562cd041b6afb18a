/*
 * Opens the "projectdb" SQLite database through SQLiteOpenHelper and maps rows of its project
 * table to Project objects. The table is created on first use. open() must run before any read or
 * write, because all of them go through the database field that open() sets. Every read funnels
 * into query(), which selects the six columns in id order and closes its cursor before it returns.
 * Only the fav column is ever written back.
 */
package com.belrelor.dadashi.project.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipes in the "projectdb" database. The bundled asset "database" has the same table and
 * its user_version equals DATABASE_VERSION.
 */
public class DBAdapter extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "projectdb";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "project";

	/**
	 * Null until open() runs; query and updateProject both dereference it.
	 */
	SQLiteDatabase database;

	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file has no tables yet; fav defaults to 0, so new rows start
		// as not favourite.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, onvan TEXT,"
				+ " nevisande TEXT, matn TEXT, tasvir TEXT, fav INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		database = getWritableDatabase();
	}

	public List<Project> getAllProjects() {
		return query(null, null);
	}

	public List<Project> findFavProjects() {
		return query("fav = 1", null);
	}

	// column is one of the names that Search passes: onvan, nevisande or matn
	public List<Project> findProjects(String text, String column) {
		// The text is wrapped in % signs so it matches anywhere in the column: "ab" becomes the
		// pattern %ab%, and an empty text matches every non-null value.
		return query(column + " LIKE ?", new String[] { "%" + text + "%" });
	}

	public void updateProject(Project project) {
		ContentValues values = new ContentValues();
		values.put("fav", project.getFav());
		// Writes only fav and matches by id; if no row has that id, nothing changes.
		database.update(TABLE, values, "id = ?",
				new String[] { String.valueOf(project.getId()) });
	}

	private List<Project> query(String selection, String[] args) {
		List<Project> projects = new ArrayList<Project>();
		// This column order fixes the indexes 0 to 5 that are read below.
		Cursor cursor = database.query(TABLE, new String[] { "id", "onvan",
				"nevisande", "matn", "tasvir", "fav" }, selection, args, null,
				null, "id");
		while (cursor.moveToNext()) {
			projects.add(new Project(cursor.getLong(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor
							.getString(4), cursor.getInt(5)));
		}
		cursor.close();
		return projects;
	}

}
