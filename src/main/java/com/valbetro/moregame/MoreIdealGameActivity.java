/*
 * MoreGame stores the current game's name and the store name in static fields, then starts this
 * activity, which reads them in onCreate. onCreate splits each more_games item into a shown name
 * and a package, leaves out the item whose name equals the current game, and fills both lists
 * together. Because both lists share one order, a tapped row's position indexes the package list
 * directly.
 */
package com.valbetro.moregame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.valbetro.SevenStars2.R;

import java.util.ArrayList;

/**
 * Lists the maker's other games from the more_games array ("Name:package" items). A tap opens
 * the game's page in the store named by the from-apps name.
 */
public class MoreIdealGameActivity extends Activity {
	/**
	 * Static so they reach the new activity without going through the Intent; they stay set until
	 * changed and apply to every later instance.
	 */
	private static String m_SelfGameName = null;
	private static String m_FromAppsName = null;

	private ArrayList<String> mNames = new ArrayList<String>();
	private ArrayList<String> mPackages = new ArrayList<String>();

	public static void SetSelfGameName(String name) {
		m_SelfGameName = name;
	}

	public static void SetFromAppsName(String name) {
		m_FromAppsName = name;
	}

	public static void MoreGame(Activity activity, String selfName, String fromAppsName) {
		SetSelfGameName(selfName);
		SetFromAppsName(fromAppsName);
		activity.startActivity(new Intent(activity, MoreIdealGameActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		for (String item : getResources().getStringArray(R.array.more_games)) {
			// Each item needs a ':'; for "Defence3D:com.idealDim.Defence3D" the name is Defence3D
			// and the package com.idealDim.Defence3D. Only the first ':' splits, so the package
			// part may contain further colons.
			int sep = item.indexOf(':');
			String name = item.substring(0, sep);
			if (name.equals(m_SelfGameName)) {
				continue;
			}
			mNames.add(name);
			mPackages.add(item.substring(sep + 1));
		}

		ListView listView = findViewById(R.id.listViewGame);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches mPackages because names and packages are added together and the
				// skipped item goes into neither.
				OpenGamePage(mPackages.get(position));
			}
		});

		Button btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// An unknown from-apps name opens nothing.
	private void OpenGamePage(String packageName) {
		String url = null;
		// Compared with equals on the literal, so a null store name matches neither branch and the
		// method returns.
		if ("google".equals(m_FromAppsName)) {
			url = "https://play.google.com/store/apps/details?id=" + packageName;
		} else if ("amazon".equals(m_FromAppsName)) {
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
		}
		if (url == null) {
			return;
		}
		// Failure to start a viewer, such as no app handling the address, is caught and printed so
		// the list stays open.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
