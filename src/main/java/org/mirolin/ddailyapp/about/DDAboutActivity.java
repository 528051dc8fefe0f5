/*
 * Shows the About screen, which contains the app version inside formatted text with clickable web
 * links. A toolbar back arrow closes the screen.
 */
package org.mirolin.ddailyapp.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.generic.DDBaseActivity;

public class DDAboutActivity extends DDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);

        String version;
        try
        {
            // If the package lookup fails, version falls back to an empty string, so the format
            // call below still gets an argument.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        // The layout must be set before findViewById, or the lookups that follow return null.
        setContentView(R.layout.about_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.Lyellow));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        ScrollView sv = (ScrollView) findViewById(R.id.avMainScroll);
        TextView tv = (TextView)sv.findViewById(R.id.avTextView);
        // about_main is a format string, and the version name fills its placeholder.
        tv.setText(String.format(getResources().getString(R.string.about_main), version));
        // Linkify scans the text already in the view, so it has to run after setText.
        Linkify.addLinks(tv, Linkify.WEB_URLS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId())
        {
            // home is the toolbar navigation icon set above; finish returns to the previous
            // screen, and other items go to the base class.
            case android.R.id.home:
                finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

}
