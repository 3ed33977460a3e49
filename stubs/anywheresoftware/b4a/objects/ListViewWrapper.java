// Stand-in for the B4A runtime's ListViewWrapper: two-line items with an optional bitmap. Each
// item's lines are styled like the list's template labels.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	/**
	 * Only the two template labels are kept here, whereas the B4A class also has an ItemHeight, so
	 * these rows take their natural height.
	 */
	public static class TwoLinesLayout {
		public TextView Label, SecondLabel;

		TwoLinesLayout(Context context) {
			Label = new TextView(context);
			SecondLabel = new TextView(context);
		}
	}

	private static class Item {
		CharSequence first, second;
		Bitmap bitmap;
		TwoLinesLayout style;
	}

	private final ArrayList<Item> items = new ArrayList<Item>();
	private TwoLinesLayout twoLines, twoLinesAndBitmap;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).first;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = items.get(position);
			Context c = parent.getContext();
			LinearLayout row = new LinearLayout(c);
			if (item.bitmap != null) {
				ImageView image = new ImageView(c);
				image.setImageBitmap(item.bitmap);
				row.addView(image, new LinearLayout.LayoutParams(48, 48));
			}
			LinearLayout lines = new LinearLayout(c);
			lines.setOrientation(LinearLayout.VERTICAL);
			lines.addView(line(c, item.first, item.style.Label));
			lines.addView(line(c, item.second, item.style.SecondLabel));
			row.addView(lines);
			return row;
		}

		// Copies only the template label's text size and colors, whereas B4A also applies settings
		// such as its gravity and typeface.
		private TextView line(Context c, CharSequence text, TextView style) {
			TextView t = new TextView(c);
			t.setText(text);
			t.setTextSize(0, style.getTextSize());
			t.setTextColor(style.getTextColors());
			return t;
		}
	};

	@Override
	public void setObject(ListView list) {
		super.setObject(list);
		twoLines = new TwoLinesLayout(list.getContext());
		twoLinesAndBitmap = new TwoLinesLayout(list.getContext());
		list.setAdapter(adapter);
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public TwoLinesLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	private void add(CharSequence first, CharSequence second, Bitmap bitmap, TwoLinesLayout style) {
		Item item = new Item();
		item.first = first;
		item.second = second;
		item.bitmap = bitmap;
		item.style = style;
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void AddTwoLines(CharSequence first, CharSequence second) {
		add(first, second, null, twoLines);
	}

	public void AddTwoLinesAndBitmap(CharSequence first, CharSequence second, Bitmap bitmap) {
		add(first, second, bitmap, twoLinesAndBitmap);
	}

	/** The item's first line. */
	public Object GetItem(int position) {
		return items.get(position).first;
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
