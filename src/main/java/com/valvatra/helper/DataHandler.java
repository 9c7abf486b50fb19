/*
 * Wraps one SQLite database file used as a local store of web content and of saved RSS links. Each
 * method opens the database through getWritableDatabase, which creates the file and runs onCreate
 * on first use. It then either writes one row with replace or reads rows into model objects.
 * Content writes take the server's id as primary key, so storing the same id again overwrites the
 * row. Readers order by id descending, so the highest id comes first. No method here closes the
 * database; callers call close when done.
 */
package com.valvatra.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.Fragment;

import com.valvatra.model.About;
import com.valvatra.model.History;
import com.valvatra.model.News;
import com.valvatra.model.Publication;
import com.valvatra.model.RssItem;
import com.valvatra.pager.ItemFragment;

import java.util.ArrayList;
import java.util.List;

public class DataHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "MyDatabase.db";
	private static Integer x;
	private int tableRowCount;

	public DataHandler(Context context) {
		// Since onUpgrade does nothing, schema changes in onCreate reach only installs where the
		// database file does not yet exist.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs when the file is first created; IF NOT EXISTS makes each statement do nothing for a
	 * table that already exists. Every table has an autoincrement integer id, which callers supply
	 * for content tables and leave to SQLite for favorites.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_TABLE_ITEMS = " CREATE TABLE IF NOT EXISTS items ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " image_url text, " + " name text, " + " price text , "
				+ "description text , " + "ingredient text, "
				+ "sub_type text, " + "model_no text " + "); ";
		String CREATE_TABLE_PUBLICATIONS = " CREATE TABLE IF NOT EXISTS publications ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text ); ";
		String CREATE_TABLE_ABOUT = " CREATE TABLE IF NOT EXISTS about ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text ); ";
		String CREATE_TABLE_HISTORIES = " CREATE TABLE IF NOT EXISTS histories ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text ); ";
		String CREATE_TABLE_NEWS = " CREATE TABLE IF NOT EXISTS news ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text, "
				+ "created text ); ";
		String CREATE_TABLE_RESULTS = " CREATE TABLE IF NOT EXISTS results ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text, "
				+ " attachment text ); ";
		String CREATE_TABLE_ENTRANCES = " CREATE TABLE IF NOT EXISTS entrances ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " body text, "
				+ " attachment text ); ";
		// link is unique, so saving the same RSS item again replaces its row.
		String CREATE_TABLE_FAVORITES = " CREATE TABLE IF NOT EXISTS favorites ( "
				+ " id integer PRIMARY KEY autoincrement, "
				+ " title text, "
				+ " link text UNIQUE ); ";
		// No table references another, so the order of these statements does not matter.
		db.execSQL(CREATE_TABLE_ITEMS);
		db.execSQL(CREATE_TABLE_PUBLICATIONS);
		db.execSQL(CREATE_TABLE_ABOUT);
		db.execSQL(CREATE_TABLE_HISTORIES);
		db.execSQL(CREATE_TABLE_NEWS);
		db.execSQL(CREATE_TABLE_RESULTS);
		db.execSQL(CREATE_TABLE_ENTRANCES);
		db.execSQL(CREATE_TABLE_FAVORITES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Counts rows by loading the whole result into a cursor and reading getCount. The ORDER BY
	 * does not change the number, and an empty table gives 0.
	 */
	public int newsTableCount() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sqlQuery = "SELECT  * FROM news ORDER BY id DESC ;";
		Cursor c = db.rawQuery(sqlQuery, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * Same full-result count as newsTableCount, on the results table.
	 */
	public int resultTableCount() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sqlQuery = "SELECT  * FROM results ORDER BY id DESC ;";
		Cursor c = db.rawQuery(sqlQuery, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * Same full-result count as newsTableCount, on the entrances table.
	 */
	public int entranceTableCount() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sqlQuery = "SELECT  * FROM entrances ORDER BY id DESC ;";
		Cursor c = db.rawQuery(sqlQuery, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * Looks up one news row by id through a bound parameter. When no row matches, the returned
	 * News is new with its fields unset, not null.
	 */
	public News newsSingleRecord(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db
				.rawQuery("SELECT * FROM news WHERE id = ? ; ", new String[] { String.valueOf(id) });
		News news = new News();
		if (c.moveToFirst()) {
			news.setId(c.getString(c.getColumnIndex("id")));
			news.setTitle(c.getString(c.getColumnIndex("title")));
			news.setBody(c.getString(c.getColumnIndex("body")));
			news.setCreated(c.getString(c.getColumnIndex("created")));
		}
		c.close();
		return news;
	}

	/**
	 * Same lookup as newsSingleRecord on histories, which has no created column.
	 */
	public History historySingleRecord(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db
				.rawQuery("SELECT * FROM histories WHERE id = ? ; ", new String[] { String.valueOf(id) });
		History history = new History();
		if (c.moveToFirst()) {
			history.setId(c.getString(c.getColumnIndex("id")));
			history.setTitle(c.getString(c.getColumnIndex("title")));
			history.setBody(c.getString(c.getColumnIndex("body")));
		}
		c.close();
		return history;
	}

	public void addItem(String id, String image_url, String name, String price,
			String description, String ingredient, String sub_type,
			String model_no) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("image_url", image_url);
		insertValues.put("name", name);
		insertValues.put("price", price);
		insertValues.put("description", description);
		insertValues.put("ingredient", ingredient);
		insertValues.put("sub_type", sub_type);
		insertValues.put("model_no", model_no);

		// replace runs INSERT OR REPLACE: a row with the same id is removed and rewritten with all
		// eight columns, so any argument passed as null leaves that column null.
		db.replace("items", null, insertValues);
	}

	/**
	 * Reads every news row, highest id first; an empty table yields an empty list. The do-while
	 * starts only after moveToFirst succeeds, so the first row is read before moveToNext.
	 */
	public ArrayList<News> indexNews() {
		ArrayList<News> list = new ArrayList<News>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sqlQuery = "SELECT  * FROM news ORDER BY id DESC ;";
		Cursor c = db.rawQuery(sqlQuery, null);
		if (c.moveToFirst()) {
			do {
				News news = new News();
				news.setId(c.getString(c.getColumnIndex("id")));
				news.setTitle(c.getString(c.getColumnIndex("title")));
				news.setBody(c.getString(c.getColumnIndex("body")));
				news.setCreated(c.getString(c.getColumnIndex("created")));
				list.add(news);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Takes the single row with the highest id. Example: stored ids 9, 12 and 15 give 15. With no
	 * rows the Publication comes back with its fields unset.
	 */
	public Publication publicationSingleRecord() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM publications ORDER BY id DESC LIMIT 1", null);
		Publication publication = new Publication();
		if (c.moveToFirst()) {
			publication.setId(c.getString(c.getColumnIndex("id")));
			publication.setTitle(c.getString(c.getColumnIndex("title")));
			publication.setBody(c.getString(c.getColumnIndex("body")));
			
		}
		c.close();
		return publication;
	}
	
	/**
	 * Same single-row read as publicationSingleRecord, on the about table.
	 */
	public About aboutSingleRecord() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM about ORDER BY id DESC LIMIT 1", null);
		About about = new About();
		if (c.moveToFirst()) {
			about.setId(c.getString(c.getColumnIndex("id")));
			about.setTitle(c.getString(c.getColumnIndex("title")));
			about.setBody(c.getString(c.getColumnIndex("body")));
			
		}
		c.close();
		return about;
	}
	
	/**
	 * Builds one ItemFragment per news id in the same highest-id-first order as indexNews.
	 * Position 0 here matches position 0 there as long as the table does not change between the
	 * two calls.
	 */
	public List<Fragment> indexNewsIdList() {
		List<Fragment> list = new ArrayList<Fragment>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sqlQuery = "SELECT  * FROM news ORDER BY id DESC ;";
		Cursor c = db.rawQuery(sqlQuery, null);
		if (c.moveToFirst()) {
			do {
				list.add(ItemFragment.newInstance((c.getString(c
						.getColumnIndex("id")))));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Stores or overwrites the publication with this id. Because id is an integer primary key, a
	 * numeric string such as "15" is kept as the integer 15 and sorts numerically in
	 * publicationSingleRecord.
	 */
	public void addPublication(String id, String title, String body) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		db.replace("publications", null, insertValues);
	}

	/**
	 * Same write as addPublication, into histories.
	 */
	public void addHistory(String id, String title, String body) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		db.replace("histories", null, insertValues);
	}

	/**
	 * Same write as addPublication, into about.
	 */
	public void addAbout(String id, String title, String body) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		db.replace("about", null, insertValues);
	}

	/**
	 * Like addPublication, with an extra attachment column, into results.
	 */
	public void addResult(String id, String title, String body,	String attachment) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		insertValues.put("attachment", attachment);

		db.replace("results", null, insertValues);
	}

	/**
	 * Same write as addResult, into entrances.
	 */
	public void addEntrance(String id, String title, String body,	String attachment) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		insertValues.put("attachment", attachment);

		db.replace("entrances", null, insertValues);
	}

	/**
	 * Writes a news row keyed by the given id, including its created text, which indexNews and
	 * newsSingleRecord read back.
	 */
	public void addNews(String id, String title, String body, String created) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("id", id);
		insertValues.put("title", title);
		insertValues.put("body", body);
		insertValues.put("created", created);

		db.replace("news", null, insertValues);
	}

	/**
	 * No id is given, so SQLite assigns the next autoincrement id. If the link already exists, the
	 * UNIQUE constraint makes replace delete the old row and insert a new one with a larger id,
	 * moving that link to the top of indexFavorites. Example: saving A (id 1), B (2), then A again
	 * leaves B (2) and A (3).
	 */
	public void addFavorite(String title, String link) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("title", title);
		insertValues.put("link", link);

		db.replace("favorites", null, insertValues);
	}

	/**
	 * The list is newest first, the last saved item on top.
	 */
	public ArrayList<RssItem> indexFavorites() {
		ArrayList<RssItem> list = new ArrayList<RssItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM favorites ORDER BY id DESC ;", null);
		if (c.moveToFirst()) {
			do {
				RssItem item = new RssItem();
				item.setTitle(c.getString(c.getColumnIndex("title")));
				item.setLink(c.getString(c.getColumnIndex("link")));
				list.add(item);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * A null where clause deletes every favorite. AUTOINCREMENT keeps its counter, so ids assigned
	 * after clearing continue above the old highest instead of restarting at 1.
	 */
	public void clearFavorites() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("favorites", null, null);
	}

}
