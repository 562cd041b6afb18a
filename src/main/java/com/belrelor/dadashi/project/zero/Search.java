/*
 * Searches records as the user types and lists the matches. After every edit, the text is passed
 * to findProjects together with a column name chosen by the checked radio button. refreshDisplay
 * then rebuilds the list through ProjectAdapter. onResume runs the same query again, so returning
 * from Mataleb shows current results, and a tap opens the chosen Project in Mataleb.
 */
package com.belrelor.dadashi.project.zero;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belrelor.dadashi.project.database.DBAdapter;
import com.belrelor.dadashi.project.database.Project;

import java.util.List;

import net.ashpazkhoone.rangarang.kotlet.R;

public class Search extends ListActivity {

	DBAdapter db;
	EditText ed;
	List<Project> projectdb;
	ListView lst;
	RadioButton rdbesm, rdbmavad, rdbtarz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		db = new DBAdapter(getBaseContext());
		db.open();
		lst = getListView();
		ed = findViewById(R.id.editText1);
		rdbesm = findViewById(R.id.RadioButton01);
		rdbmavad = findViewById(R.id.radio0);
		rdbtarz = findViewById(R.id.radio1);

		ed.addTextChangedListener(new TextWatcher() {


			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				// The three checks run in order and each checked button overwrites projectdb, so
				// if more than one were checked the last would win; with none checked, projectdb
				// keeps its previous list.
				if (rdbesm.isChecked()) {

					// The whole field is sent, not just the changed part, so deleting one letter
					// re-queries with the shorter text.
					projectdb = db.findProjects(ed.getText().toString(),
							"onvan");
				}
				if (rdbmavad.isChecked()) {

					projectdb = db.findProjects(ed.getText().toString(),
							"nevisande");
				}
				if (rdbtarz.isChecked()) {

					projectdb = db.findProjects(ed.getText().toString(),
							"matn");
				}

				refreshDisplay();

			}
		});



	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Project project = projectdb.get(position);
		Intent next = new Intent(this, Mataleb.class);
		next.putExtra("matlab", project);
		startActivity(next);

	}

	public void refreshDisplay() {

		Log.i("Project Zero", projectdb.size() + " = number of titles");
		ArrayAdapter<Project> adapter = new ProjectAdapter(this,projectdb);

		setListAdapter(adapter);

	}

	protected void onResume() {
		super.onResume();
		if (rdbesm.isChecked()) {

			projectdb = db.findProjects(ed.getText().toString(), "onvan");
		}
		if (rdbmavad.isChecked()) {

			projectdb = db.findProjects(ed.getText().toString(), "nevisande");
		}
		if (rdbtarz.isChecked()) {

			projectdb = db.findProjects(ed.getText().toString(), "matn");
		}

		refreshDisplay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

}
