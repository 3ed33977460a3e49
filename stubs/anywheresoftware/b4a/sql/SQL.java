// Stand-in for the B4A runtime's SQL library, over Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String file, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new File(dir, file).getPath(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor ExecQuery(String query) {
		return ExecQuery2(query, null);
	}

	public Cursor ExecQuery2(String query, String[] args) {
		return db.rawQuery(query, args);
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	public void ExecNonQuery2(String statement, List args) {
		db.execSQL(statement, args.getObject().toArray());
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return object.getCount();
		}

		public void setPosition(int position) {
			object.moveToPosition(position);
		}

		public String GetString(String column) {
			return object.getString(object.getColumnIndexOrThrow(column));
		}

		public double GetDouble(String column) {
			return object.getDouble(object.getColumnIndexOrThrow(column));
		}

		public void Close() {
			object.close();
		}
	}
}
