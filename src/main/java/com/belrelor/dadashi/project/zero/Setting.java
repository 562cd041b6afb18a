/*
 * Lets the user change the text size and the keep-screen-on switch that Mataleb reads. Both values
 * load from the "setting" preferences with defaults of 20 and true. They change only in fields
 * while the screen is open and are written back in onPause under the same keys Mataleb uses. The
 * sample text shows each size as it changes.
 */
package com.belrelor.dadashi.project.zero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import net.ashpazkhoone.rangarang.kotlet.R;

public class Setting extends Activity {
	int size;
	TextView matnnemone;
	boolean roshan;
	SharedPreferences sh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		final ImageView nursafe = findViewById(R.id.imageView2);
		ImageView mosbat = findViewById(R.id.imageView4);
		ImageView manfi = findViewById(R.id.imageView3);
		matnnemone = findViewById(R.id.textView2);

		sh = getSharedPreferences("setting", MODE_PRIVATE);
		size = sh.getInt("size?", 20);
		roshan = sh.getBoolean("roshan?", true);
		Log.i("Project Zero", "size =" + size + "roshan =" + roshan);

		matnnemone.setTextSize(size);

		if (!roshan) {
			nursafe.setImageResource(R.drawable.sett_nuroff);
		}

		mosbat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// No upper limit is applied here, unlike the minus button.
				size++;
				Log.i("Project Zero", "size =" + size);

				matnnemone.setTextSize(size);

			}
		});

		manfi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Each tap subtracts 1, down to 1, so the text never reaches zero and vanishes.
				if (size > 1) {
					size--;
				}
				Log.i("Project Zero", "size =" + size);

				matnnemone.setTextSize(size);

			}
		});

		nursafe.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The icon is swapped along with the flag so the button shows the state that
				// onPause will save.
				if (roshan) {
					roshan = false;
					nursafe.setImageResource(R.drawable.sett_nuroff);
					Log.i("Project Zero", "screen off");
				} else {
					roshan = true;
					nursafe.setImageResource(R.drawable.sett_nuron);
					Log.i("Project Zero", "screen on");
				}

			}
		});

	}

	protected void onPause() {
		super.onPause();

		SharedPreferences.Editor ed = sh.edit();
		ed.putInt("size?", size);
		ed.putBoolean("roshan?", roshan);
		Log.i("Project Zero", "size =" + size + "roshan =" + roshan);
		// commit stores both values in one synchronous write.
		ed.commit();

	}

	public class cOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

}
