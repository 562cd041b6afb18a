/*
 * Serves as the home screen: image buttons open the full list, search, settings and favourites
 * screens, show an about dialog, open store pages, and share the app's own package file. Store
 * links go through openStore, which shows a short message when no app can take a bazaar: intent.
 * The back key does not leave directly; it opens a dialog whose three buttons stay, open the store
 * page, or finish the activity.
 */
package com.belrelor.dadashi.project.zero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

import net.ashpazkhoone.rangarang.kotlet.R;

public class Start extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		ImageButton fehr = findViewById(R.id.imageButton1);
		fehr.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent next = new Intent(Start.this, MainActivity.class);
				startActivity(next);

			}

		});
		ImageButton jost = findViewById(R.id.ImageButton01);
		jost.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Only the Intent's package comes from the base context; startActivity is still
				// the activity's own method.
				Intent next = new Intent(getBaseContext(), Search.class);
				startActivity(next);

			}

		});
		ImageButton tanzim = findViewById(R.id.ImageButton02);
		tanzim.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent next = new Intent(Start.this, Setting.class);
				startActivity(next);

			}

		});
		ImageButton fav = findViewById(R.id.imageButton2);
		fav.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent next = new Intent(Start.this, Fav.class);
				startActivity(next);

			}

		});
		ImageButton darb = findViewById(R.id.ImageButton03);
		darb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// A new Dialog is built on each tap and filled from the about layout.
				final Dialog about = new Dialog(Start.this);
				about.setContentView(R.layout.about);
				about.setTitle("درباره رنگارنگ");
				about.show();

			}

		});

		ImageButton nazar = findViewById(R.id.ImageButton06);
		nazar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Opens the store page through a bazaar: URI. When no installed app handles that
				// scheme, openStore says so.
				Intent browserIntent = new Intent(
						Intent.ACTION_EDIT,
						Uri.parse("bazaar://details?id=net.ashpazkhoone.rangarang.kotlet"));
				openStore(browserIntent);

			}

		});
		ImageButton saier = findViewById(R.id.ImageButton04);
		saier.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Same route as the rate button, but with ACTION_VIEW on a collection page of the
				// store.
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("bazaar://collection?slug=by_author&aid=ashpazkhoone-rangarang-2015"));
				openStore(browserIntent);
			}

		});
		ImageButton eshterak = findViewById(R.id.ImageButton05);
		eshterak.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					// The installed package file is found through publicSourceDir and offered as
					// an EXTRA_STREAM file URI with the package-archive MIME type.
					PackageManager pm = getPackageManager();
					ApplicationInfo ai = pm.getApplicationInfo(
							getPackageName(), 0);
					File srcFile = new File(ai.publicSourceDir);

					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.setType("application/vnd.android.package-archive");
					share.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(srcFile));

					startActivity(Intent.createChooser(share, "اشتراک رنگارنگ ..."));
				} catch (Exception e) {
					// Any exception from the package lookup or from starting the chooser is
					// logged, and the tap has no other effect.
					Log.e("ShareApp", "share failed", e);
				}
				}

		});

	}

	// Starts a bazaar: intent, or tells the user that the store app it needs is not installed.
	void openStore(Intent browserIntent) {
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "برنامه بازار نصب نیست", Toast.LENGTH_SHORT).show();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is taken over; returning true keeps the system from handling it, and
		// every other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			final AlertDialog.Builder altdlg = new AlertDialog.Builder(Start.this)
					.setMessage("آیا خارج می شوید؟")
					.setPositiveButton(
							"خیر",
							new DialogInterface.OnClickListener() {

								// Empty handler: the dialog closes by itself and the activity
								// stays open.
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setNeutralButton(
							"نظر به رنگارنگ",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									Intent browserIntent = new Intent(
											Intent.ACTION_EDIT,
											Uri.parse("bazaar://details?id=net.ashpazkhoone.rangarang.kotlet"));
									openStore(browserIntent);

								}

							})
					.setNegativeButton("بله",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// finish is the only path in this method that closes the
									// screen.
									finish();

								}

							});
			altdlg.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
