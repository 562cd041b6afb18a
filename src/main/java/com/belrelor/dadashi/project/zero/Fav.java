package com.belrelor.dadashi.project.zero;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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

/**
 * Lists only records found by findFavProjects. isAll stays false, so onResume reloads favourites
 * rather than every record.
 */
public class Fav extends ListActivity {

    DBAdapter db;
    List<Project> projectdb;
    ListView lst;
    boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav);
        isAll = false;

        lst = getListView();
        db = new DBAdapter(getBaseContext());
        db.open();

        projectdb = db.findFavProjects();

        // No favourites and no records at all means the bundled database is not yet in place, so
        // the "database" asset is copied over the projectdb file under the app's databases folder.
        if (projectdb.size() == 0 && db.getAllProjects().size() == 0) {
            String destpath = getDatabasePath("projectdb").getParent();
            try {
                CopyDB(getBaseContext().getAssets().open("database"),
                        new FileOutputStream(destpath + "/projectdb"));

                Log.i("Project Zero", "db copied");

                // After the copy this screen shows every record, not favourites. The next onResume
                // narrows it back to favourites.
                projectdb = db.getAllProjects();
                refreshDisplay();

                Log.i("Project Zero", projectdb.size()
                        + " = number of titles");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            refreshDisplay();
        }

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // position indexes projectdb, so projectdb must be the same list handed to the adapter in
        // refreshDisplay.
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
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the length
        // bytes actually read.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }

    public void refreshDisplay() {

        Log.i("Project Zero", projectdb.size() + " = number of titles");
        // A new adapter is built on every refresh, so the rows follow whatever list projectdb
        // holds at that moment.
        ArrayAdapter<Project> adapter = new ProjectAdapter(this,projectdb);

        setListAdapter(adapter);

    }

    protected void onResume() {
        super.onResume();
        // Re-runs the query on every return, so a favourite flag changed in Mataleb shows up here.
        if (isAll) {

            projectdb = db.getAllProjects();

        } else {
            projectdb = db.findFavProjects();

        }
        refreshDisplay();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

}
