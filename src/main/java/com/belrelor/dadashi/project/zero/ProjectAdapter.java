/*
 * Adapts a list of Project records to list rows that show only each record's title.
 */
package com.belrelor.dadashi.project.zero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrelor.dadashi.project.database.Project;

import java.util.List;

import net.ashpazkhoone.rangarang.kotlet.R;

public class ProjectAdapter extends ArrayAdapter<Project> {
	Context c;
	List<Project> projectdb;

	public ProjectAdapter(Context c, List<Project> projectdb) {
		super(c, R.layout.item, projectdb);
		this.c = c;
		this.projectdb = projectdb;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated on every call and convertView is not used; the row text comes
		// from projectdb at the same position.
		View view = inflater.inflate(R.layout.item, null);

		Project project = projectdb.get(position);

		TextView tvdastan = view.findViewById(R.id.itm_namDastan);
		tvdastan.setText(project.getOnvan());


		return view;

	}
}
