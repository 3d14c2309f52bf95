/*
 * Wraps an SQLite file with the tables soal, jawaban, skor, pengaturan and counting. openDB must
 * run first, because it stores the single writable connection in mDb and every other method reads
 * through it. Most single-value lookups catch any failure, print it and return a fixed fallback,
 * so a missing row looks the same as that value. List, count and write methods let exceptions
 * propagate. Answers are tied to a question by id_soal and ranked by urutan: cekurutan maps answer
 * text to a urutan, and the urutan-based lookups map it back to a score or text.
 */
package com.nordefen.kuissurveifamily100;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "surveylima.db";
	/**
	 * Stays null until openDB runs, so any method called before it dereferences null.
	 */
	private SQLiteDatabase mDb = null;

	public Database(Context context) {
		// Version 1 with empty onCreate and onUpgrade, so the tables are never created here;
		// queries fail unless the file already contains them.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createTable(SQLiteDatabase db) {
	}

	public void generateData(SQLiteDatabase db) {
	}

	public void openDB() throws SQLException {
		// Opens the connection once; repeated calls keep the existing connection.
		if (mDb == null) {
			mDb = getWritableDatabase();
		}
	}

	public void deleteAll() {
		mDb.delete("soal", null, null);
		mDb.delete("jawaban", null, null);
	}

	/**
	 * Returns the column named by choice from the soal row with that id. If no row matches,
	 * getString throws on the unpositioned cursor and the fallback "Salah Semua" is returned.
	 */
	public String ambilPilihan(int id, String choice) {
		String i = "Salah Semua";
		try {
			Cursor c = mDb.rawQuery("select " + choice + " from soal where id="
					+ id, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex(choice));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Looks up by id_soal, unlike ambilPilihan and ambilJumlahJawaban, which use the id column;
	 * returns "Error" when nothing matches.
	 */
	public String ambilSoal(int id) {
		String i = "Error";
		try {
			Cursor c = mDb.rawQuery("select soal from soal where id_soal="
					+ id, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("soal"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public String ambilJumlahJawaban(int id) {
		String i = "Salah Semua";
		try {
			Cursor c = mDb.rawQuery("select jmlsoal from soal where id=" + id,
					null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("jmlsoal"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Counts the jawaban rows of one question through getCount, giving 0 when there are none or
	 * the query fails.
	 */
	public int jmljwbn(int id_soal) {
		int jmlbaris = 0;
		try {
			Cursor c = mDb.rawQuery(
					"select jawaban from jawaban where id_soal=" + id_soal,
					null);
			c.moveToFirst();
			jmlbaris = c.getCount();
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jmlbaris;
	}

	public int jmlsoal() {
		int jmlbaris = 0;
		try {
			Cursor c = mDb.rawQuery("select soal from soal", null);
			c.moveToFirst();
			jmlbaris = c.getCount();
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jmlbaris;
	}

	/**
	 * Matches the trimmed text against either jawaban or jawaban_alt. For example, " apel "
	 * becomes "apel", and a row with urutan 3 whose jawaban_alt is "apel" makes the result 3. The
	 * result is 0 when no row matches, because parsing fails and is caught.
	 */
	public int cekurutan(int id_soal, String jawaban) {
		int i = 0;
		try {
			Cursor c = mDb
					.rawQuery(
							"select urutan from jawaban where id_soal="
									+ id_soal
									+ " and (jawaban = ? or jawaban_alt = ?)",
							new String[] { jawaban.trim(), jawaban.trim() });
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("urutan")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public int cekskor(int id_soal, String jawaban) {
		int i = 0;
		try {
			// Orders by skor descending, so when several rows match, the first row holds the
			// highest score. For example, matches scoring 20 and 35 return 35.
			Cursor c = mDb
					.rawQuery(
							"select skor from jawaban where id_soal="
									+ id_soal
									+ " and (jawaban = ? or jawaban_alt = ?) order by skor desc",
							new String[] { jawaban.trim(), jawaban.trim() });
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("skor")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Uses the (id_soal, urutan) pair to find a single answer row and returns 0 when none exists.
	 */
	public int cekskordariurutan(int id_soal, int urutan) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery("select skor from jawaban where id_soal="
					+ id_soal + " and urutan = " + urutan, null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("skor")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Returns the empty string when no row has this id_soal and urutan.
	 */
	public String cekjawaban(int id_soal, int urutan) {
		String i = "";
		try {
			Cursor c = mDb.rawQuery("select jawaban from jawaban where id_soal="
					+ id_soal + " and urutan = " + urutan, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("jawaban"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public String cekjawabanalt(int id_soal, int urutan) {
		String i = "";
		try {
			Cursor c = mDb.rawQuery("select jawaban_alt from jawaban where id_soal="
					+ id_soal + " and urutan = " + urutan, null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("jawaban_alt"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Sizes the array to the cursor count, so an empty table gives an empty array. Each entry is
	 * formatted as "nama : skor", for example "x : 120", best first, with at most 10 entries.
	 */
	public String[] AmbilSkor() {
		Cursor cursor = mDb.rawQuery("select nama, skor from skor order by skor desc limit 10", null);
		String[] results = new String[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			results[i] = cursor.getString(cursor.getColumnIndex("nama"))
					+ " : "
					+ cursor.getString(cursor.getColumnIndex("skor"));
			i++;
		}
		cursor.close();
		return results;
	}

	/**
	 * Picks one random id_soal through order by random() limit 1. The result is 0 when no row
	 * qualifies, because the parse of the missing value is caught.
	 */
	public int AmbilIDSoalSec1(int modusterkecil) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery(
					"select id_soal from soal where jmljwbn=7 or jmljwbn=8 or jmljwbn=6 and modus="+modusterkecil+" order by random() limit 1",
					null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("id_soal")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Restricts the pick to questions with 5 or 6 answers whose modus equals the argument.
	 */
	public int AmbilIDSoalSec2(int modusterkecil) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery(
					"select id_soal from soal where (jmljwbn=5 or jmljwbn=6) and modus="+modusterkecil+" order by random() limit 1",
					null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("id_soal")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Uses the same random pick as AmbilIDSoalSec2, but for questions with 4 or 5 answers.
	 */
	public int AmbilIDSoalSec3(int modusterkecil) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery(
					"select id_soal from soal where (jmljwbn=5 or jmljwbn=4) and modus="+modusterkecil+" order by random() limit 1",
					null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("id_soal")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Reads the column named by the argument from the single pengaturan row with id=1 and returns
	 * " " when that fails.
	 */
	public String cekpengaturan(String pengaturan) {
		String i = " ";
		try {
			Cursor c = mDb.rawQuery("select " + pengaturan
					+ " from pengaturan where id=1", null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex(pengaturan));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public boolean ubahPengaturan(int id, String yangdiubah, int nilaiBaru) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(yangdiubah, nilaiBaru);
		// The result is true only when at least one row with this id was updated.
		int result = mDb.update("pengaturan", contentValues, "id=" + id, null);
		return result > 0;
	}

	public boolean tambahSkor(String nama, int skor) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("nama", nama);
		contentValues.put("skor", skor);
		// insert returns the new row id or -1 on error, so a positive result means the row was
		// stored.
		long result = mDb.insert("skor", null, contentValues);
		return result > 0;
	}

	@Override
	public void close() {
		// Closes only the connection from openDB; if openDB never ran, mDb is null and this
		// throws.
		mDb.close();
	}

	public long insertSoal(int id_soal, String soal, int jmljwbn) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id_soal", id_soal);
		contentValues.put("soal", soal);
		contentValues.put("jmljwbn", jmljwbn);
		return mDb.insert("soal", null, contentValues);
	}

	public long insertjawaban(int id_jawaban, int id_soal, String jawaban,
			String jawaban_alt, int skor, int urutan) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id_jawaban", id_jawaban);
		contentValues.put("id_soal", id_soal);
		contentValues.put("jawaban", jawaban);
		contentValues.put("jawaban_alt", jawaban_alt);
		contentValues.put("skor", skor);
		contentValues.put("urutan", urutan);
		return mDb.insert("jawaban", null, contentValues);
	}

	public int jumlahBarissoal() {

		// Counts every soal row; unlike the lookups, it has no catch, so a closed or null
		// connection throws.
		Cursor cursor = mDb.query("soal", new String[] { "id_soal" }, null,
				null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int jumlahBarisjawaban() {

		Cursor cursor = mDb.query("jawaban", new String[] { "id_soal" }, null,
				null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public String[] jawaban() {
		Cursor cursor = mDb.rawQuery("select jawaban from jawaban",
				null);
		// Collects every jawaban value in whatever order SQLite returns them.
		String[] results = new String[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			results[i] = cursor.getString(cursor.getColumnIndex("jawaban"));
			i++;
		}
		cursor.close();
		return results;
	}

	public String[] jawaban_alt() {
		// Rows whose jawaban_alt is NULL also fail the <>"" test, because a comparison with NULL
		// is never true.
		Cursor cursor = mDb
				.rawQuery(
						"select jawaban_alt from jawaban where jawaban_alt<>\"\"",
						null);
		String[] results = new String[cursor.getCount()];
		int i = 0;
		while (cursor.moveToNext()) {
			results[i] = cursor.getString(cursor.getColumnIndex("jawaban_alt"));
			i++;
		}
		cursor.close();
		return results;
	}

	public boolean ubahcount(int nilaiBaru) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("count", nilaiBaru);
		// counting holds one row with id=1; the update returns false if that row is missing.
		int result = mDb.update("counting", contentValues, "id=1", null);
		return result > 0;
	}

	public String getcount() {
		// Returns the counter as a string and falls back to "0" when the row or table is missing.
		String i = "0";
		try {
			Cursor c = mDb.rawQuery("select count from counting where id=1",
					null);
			c.moveToFirst();
			i = c.getString(c.getColumnIndex("count"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	// modus
	public int getModus(int id_soal) {
		int i = 0;
		try {
			Cursor c = mDb.rawQuery("select modus from soal where id_soal="
					+ id_soal, null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("modus")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Sets modus on every soal row with this id_soal and reports whether any row changed.
	 */
	public boolean ubahModus(int id_soal, int modus) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("modus", modus);
		int result = mDb.update("soal", contentValues, "id_soal=" + id_soal, null);
		return result > 0;
	}

	// cek modus terkecil
	public int modusterkecil() {
		// Returns the smallest modus in soal, or 0 for an empty table. Passing the result to
		// AmbilIDSoalSec1-3 restricts the random pick to questions sharing that lowest modus.
		int i = 0;
		try {
			Cursor c = mDb.rawQuery("select modus from soal ORDER BY modus asc limit 1",
					null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("modus")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	// cek skor terkecil
	public int skorterkecil() {
		// Returns the lowest skor stored, or 0 when the skor table is empty.
		int i = 0;
		try {
			Cursor c = mDb.rawQuery("select skor from skor ORDER BY skor asc limit 1",
					null);
			c.moveToFirst();
			i = Integer.parseInt(c.getString(c.getColumnIndex("skor")));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
