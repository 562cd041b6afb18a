/*
 * Shows one record passed in under the "matlab" extra: its image, title, two text bodies and a
 * favourite icon. Text size and keep-screen-on come from the "setting" preferences that Setting
 * writes. Share sends the record as plain text through a chooser. Tapping the favourite icon only
 * flips the flag on the in-memory Project; onPause writes it back with updateProject and closes
 * the DBAdapter, and onResume opens it again.
 */
package com.belrelor.dadashi.project.zero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelor.dadashi.project.database.DBAdapter;
import com.belrelor.dadashi.project.database.Project;

import net.ashpazkhoone.rangarang.kotlet.R;

public class Mataleb extends Activity {

	DBAdapter db;

	int size;
	SharedPreferences sh;
	boolean roshan;

	Context c;
	Project project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mataleb);

		sh = getSharedPreferences("setting", MODE_PRIVATE);
		// Defaults of 20 and true apply until Setting has saved its values, and both keys must
		// match the ones Setting writes.
		size = sh.getInt("size?", 20);
		roshan = sh.getBoolean("roshan?", true);

		c = getBaseContext();
		db = new DBAdapter(c);
		db.open();

		project = (Project) this.getIntent().getExtras().get("matlab");

		Log.i("Project Zero", "title gotten:" + project.getOnvan());

		ImageView img_ax = findViewById(R.id.imageView2);
		TextView matn = findViewById(R.id.show_matn);
		TextView onvan = findViewById(R.id.show_name);
		TextView mavad = findViewById(R.id.TextView01);
		ImageView share = findViewById(R.id.show_share);
		final ImageView favo = findViewById(R.id.show_fav);

		// The drawable is looked up by the name held in the record, and getIdentifier gives 0 when
		// no drawable has that name.
		int picID = c.getResources().getIdentifier(project.getTasvir(),
				"drawable", c.getPackageName());
		img_ax.setImageResource(picID);

		matn.setTextSize(size);
		mavad.setTextSize(size);

		if (roshan) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			Log.i("Project Zero", "screen on");
		}

		matn.setText(project.getMatn());
		mavad.setText(project.getNevisande());
		matn.setMovementMethod(new ScrollingMovementMethod());

		onvan.setText(project.getOnvan());

		if (project.getFav() == 1) {
			favo.setImageResource(R.drawable.itm_isfav);
		}

		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Puts the title first, then each body under a fixed heading, with blank lines
				// between the blocks.
				String text = project.getOnvan() + "\n\n" + "مواد لازم"
						+ "\n\n" + project.getNevisande() + "\n\n" + "طرز تهیه"
						+ "\n\n" + project.getMatn();

				sharingIntent
						.putExtra(android.content.Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(sharingIntent,
						"اشتراک دستور آشپزی رنگارنگ"));
			}
		});

		favo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// 0 means not a favourite; any other value counts as one and is set back to 0,
				// while the icon at load time shows favourite only for exactly 1.
				if (project.getFav() == 0) {
					project.setFav(1);
					favo.setImageResource(R.drawable.itm_isfav);
				} else {
					project.setFav(0);
					favo.setImageResource(R.drawable.itm_nofav);
				}
			}
		});

	}

	protected void onPause() {
		super.onPause();

		db.updateProject(project);

		db.close();
	}

	protected void onResume() {
		super.onResume();

		db.open();

	}

}
