/*
 * Local score screen: it reads the stored score strings from the database, closes it and shows
 * them in a list through an ArrayAdapter. With one to five entries it also takes the digits of the
 * first and last entry into max and min.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

public class Skor extends Activity {
    private int min, max;
    private Database database = new Database(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        database.openDB();
        Button skor = (Button) findViewById(R.id.skor);
        Typeface fonts = Typeface.createFromAsset( getAssets(), "advert.ttf");
        skor.setTypeface(fonts);
  
        Button kembali = (Button) findViewById(R.id.kembali);
        Typeface fonts3 = Typeface.createFromAsset( getAssets(), "poetsenone.ttf");
        kembali.setTypeface(fonts3);
    	String[]  pro = database.AmbilSkor();
    	// Closed right after reading; nothing else on this screen uses the database.
    	database.close();
    	ListView lv ;
    	lv=(ListView)findViewById(R.id.list_view);
    	getWindow().setSoftInputMode(
    			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item_, R.id.txtlistv, pro);
    	lv.setAdapter(adapter);
         
        // first entry is the highest score, last entry the lowest
        if (pro.length > 0 && pro.length <= 5){
        	// Keeps only digits, dots and commas, so "Budi 1200" becomes "1200"; parseInt throws
        	// if a dot or comma remains or nothing is left.
        	String m = pro[0].replaceAll("[^0-9.,]+", "");
        	max = Integer.parseInt(m);
        	String s="0";

        	// Each case picks the last entry, pro[pro.length - 1]; with a single entry s stays "0"
        	// and min becomes 0.
        	switch (pro.length) {
        	case 2:	  s = pro[1].replaceAll("[^0-9.,]+", "");
        	break;
        	case 3: s = pro[2].replaceAll("[^0-9.,]+", "");
        	break;
        	case 4: s = pro[3].replaceAll("[^0-9.,]+", "");
        	break;
        	case 5: s = pro[4].replaceAll("[^0-9.,]+", "");
        	break;
        	}
        	
        	min = Integer.valueOf(s);
        }
    }        
    @Override
    public void onBackPressed() {
       finish();
    }
    
    /**
     * Takes a View as a click handler does and finishes, like onBackPressed.
     */
    public void kembali(View v) {
    	finish();
    }
}
