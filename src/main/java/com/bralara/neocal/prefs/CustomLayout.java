/*
 * Builds a multiple-choice ListView of every Category, checks each row from the stored comma list,
 * and rewrites the whole list on every click. onCreate reads the key extra before loading, and
 * save uses the same key. Rows and the saved string both follow enum order, so row i always stands
 * for categories[i].
 */
package com.bralara.neocal.prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.bralara.neocal.layout.Category;
import com.bralara.neocal.lite.R;

import java.util.Arrays;
import java.util.List;

/**
 * The custom layout editor: a checkable list of the keypad page categories. Each change saves the
 * comma list that LayoutConfig reads, with "-" before an excluded category, under the preference
 * key passed in the "key" extra.
 */
public class CustomLayout extends AppCompatActivity {
	private final Category[] categories = Category.values();
	private ListView list;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		key = getIntent().getStringExtra("key");
		setTitle(getIntent().getCharSequenceExtra("title"));
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<>(this, R.layout.custom_layout_item, R.id.label, categories));
		list.setOnItemClickListener((parent, view, position, id) -> {
			// A layout needs a page: the last checked one stays checked.
			if (list.getCheckedItemCount() == 0) {
				list.setItemChecked(position, true);
			}
			save();
		});
		setContentView(list);

		// With nothing stored, every category is included.
		String stored = PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
		List<String> included = stored == null ? null : Arrays.asList(stored.split(","));
		for (int i = 0; i < categories.length; i++) {
			// A category is checked only if its exact name appears, and a "-" token never equals a
			// bare name. For a stored "A,-B", A is checked and B is not.
			list.setItemChecked(i, included == null || included.contains(categories[i].name()));
		}
	}

	private void save() {
		StringBuilder layout = new StringBuilder();
		for (int i = 0; i < categories.length; i++) {
			// Every category is written, not just the included ones: checked rows appear plain and
			// unchecked rows get a "-" prefix, so the string always names all categories.
			layout.append(i > 0 ? "," : "").append(list.isItemChecked(i) ? "" : "-").append(categories[i].name());
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString(key, layout.toString()).apply();
	}
}
