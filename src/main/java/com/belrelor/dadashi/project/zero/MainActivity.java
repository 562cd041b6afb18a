/*
 * Shows every record as a list of titles and opens the chosen one in Mataleb. onCreate opens the
 * DBAdapter and loads all records. When there are none, it copies the bundled "database" asset
 * over the projectdb file in the app's databases folder and loads again. refreshDisplay wraps the
 * current list in a ProjectAdapter, and a tap passes the Project at that position on under the
 * "matlab" key. The adapter is closed in onDestroy.
 */
package com.belrelor.dadashi.project.zero;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrelor.dadashi.project.database.DBAdapter;
import com.belrelor.dadashi.project.database.Project;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.ashpazkhoone.rangarang.kotlet.R;

public class MainActivity extends ListActivity {

	DBAdapter db;
	List<Project> projectdb;
	ListView lst;
	boolean isAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isAll = true;

		lst = getListView();
		db = new DBAdapter(getBaseContext());
		db.open();
		projectdb = db.getAllProjects();
		refreshDisplay();

		// An empty table is read as the bundled data not yet being in place, which sends control
		// into the asset copy.
		if (projectdb.size() == 0) {
			String destpath = getDatabasePath("projectdb").getParent();
			try {
				CopyDB(getBaseContext().getAssets().open("database"),
						new FileOutputStream(destpath + "/projectdb"));

				Log.i("Project Zero", "db copied");

				projectdb = db.getAllProjects();

				Log.i("Project Zero", projectdb.size() + " = number of titles");

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs even when the copy threw, so the list shows whatever projectdb holds at that
			// point.
			refreshDisplay();
		} else {
			refreshDisplay();
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Project project = projectdb.get(position);
		Intent next = new Intent(this, Mataleb.class);
		next.putExtra("matlab", project);
		startActivity(next);

	}

	// Copies the whole input stream to the output stream and closes both
	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, and each pass writes only the bytes read, so a
		// 1324-byte asset goes out as one 1024-byte chunk and then one of 300.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		inputStream.close();
		outputStream.close();
	}

	public void refreshDisplay() {

		Log.i("Project Zero", projectdb.size() + " = number of titles");
		ArrayAdapter<Project> adapter = new ProjectAdapter(this,projectdb);
		setListAdapter(adapter);

	}

	protected void onResume() {
		super.onResume();

		projectdb = db.getAllProjects();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

}
