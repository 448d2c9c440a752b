/*
 * Drives the app's main screen: a two-tab view whose first tab shows a looping image slideshow,
 * the mantra text in Hindi or English and an audio player, and whose second tab pages through
 * twelve image, title and text pages. All wiring happens in onCreate, which builds local views and
 * anonymous listeners that share the fields Music, playCount, repeatLimit and page. Playback
 * repeats the track until a count read from the "mantrainter" preference is reached, and the
 * slideshow delay comes from "imageinter"; both are strings parsed with Integer.parseInt each time
 * they are used. onPause and onResume keep playback across pauses through wasPlaying, onDestroy
 * stops the slideshow and the call listener, and the menu and back key start other screens or
 * close this one.
 */
package com.ralnoren.mahamrityunjayamantrahd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SecondActivity extends Activity{
	
	/**
	 * The stop handler replaces this player with a new one, so every listener reads the field when
	 * it runs instead of keeping its own reference; the new player has no completion listener
	 * until play is pressed again.
	 */
	MediaPlayer Music;
	boolean repeat=false;
	/**
	 * Written by onPause and read by onResume to decide whether to restart playback.
	 */
	boolean wasPlaying=false;
	/**
	 * The 1-based number of the page shown on the second tab, kept within 1..12 by the next and
	 * previous handlers.
	 */
	int page=1;
	/**
	 * The number shown in countnumber; set back to 1 by the stop button and by the completion
	 * listener once the limit is passed.
	 */
	int playCount=1;
	int n;
	/**
	 * Parsed from the "mantrainter" preference, default "10"; a value that is not a number makes
	 * parseInt throw.
	 */
	int repeatLimit;
	protected AdView adView;
	/**
	 * Created on the main thread in onCreate, so the slideshow runnable posted to it runs on the
	 * UI thread and may touch views.
	 */
	Handler handler;
	/**
	 * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	PhoneStateListener phoneStateListener;
	
	          @Override
	        	protected void onCreate(Bundle savedInstanceState)
	        	{
	        		super.onCreate(savedInstanceState);
	    
	        		//Requesting to turn the title OFF
	        		requestWindowFeature(Window.FEATURE_NO_TITLE);
	        		//making it full screen
	        		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        		
	        		//Set our view from the "second" layout resource
	        		setContentView(R.layout.second);
	        		
	        		
	        		// A TabHost found with findViewById needs setup() before any tab is added,
	        		// which happens at the end of onCreate.
	        		TabHost th = (TabHost) findViewById(R.id.tabhost);
	        		th.setup();
	        		final ImageButton stopButton=(ImageButton)findViewById(R.id.stop);
	        		final ImageButton playButton=(ImageButton)findViewById(R.id.play);
	        		final ImageButton hindiButton=(ImageButton)findViewById(R.id.hinditxt);
	        		final ImageButton englishButton=(ImageButton)findViewById(R.id.englishtxt);
	        		final ImageButton nextButton=(ImageButton)findViewById(R.id.rightj);
	        		final ImageButton previousButton=(ImageButton)findViewById(R.id.leftj);
	        		
	        		//Adding the Audio file
	        		Music=MediaPlayer.create(SecondActivity.this, R.raw.om);
	        		// Captured by the play and stop handlers; it is blank until play is first
	        		// pressed and again after stop.
	        		final TextView countnumber=(TextView)findViewById(R.id.countnumber);
	        		
	        			////////////////////////////////////////////////////////////////////////
	        			//Google Ad coding Start:
	        		    adView = (AdView)this.findViewById(R.id.ad);
	        			    // An empty request asks for an ad with no targeting; loading starts as
	        			    // soon as it is passed to the banner.
	        			    AdRequest request = new AdRequest();
	        			    adView.loadAd(request);
	        			    adView.setBackgroundColor(Color.BLACK);
	        		///////////////////////////////////////////////////////////////////////
	        		
	        		final ScrollView mainjscroll=(ScrollView)findViewById(R.id.mainjscroll);
	        			// Starts the second tab's page text at its top; the page buttons do the
	        			// same on each click.
	        			mainjscroll.fullScroll(ScrollView.FOCUS_UP);
	        			
	        			  playButton.setBackgroundColor(Color.TRANSPARENT);
	        		stopButton.setBackgroundColor(Color.TRANSPARENT);
	        		stopButton.setBackgroundResource(R.drawable.stop1);
	        		
	        		LinearLayout md=(LinearLayout)findViewById(R.id.media);
	        		md.setBackgroundColor(Color.BLACK);
	        		
	        		RelativeLayout mainback =(RelativeLayout) findViewById(R.id.mainback);
	        		mainback.setBackgroundColor(Color.BLACK);
	        		
	        		///Pausing the music during phone calls
	        			phoneStateListener = new PhoneStateListener() 
	        			{
	        	            // Called with the new call state once the listener is registered with
	        	            // LISTEN_CALL_STATE below.
	        	            @Override
	        	            public void onCallStateChanged(int state, String incomingNumber)
	        	            {
	        	          
	        	               // Ringing and off-hook both pause; once the call is idle playback
	        	               // is not resumed.
	        	               if(state==TelephonyManager.CALL_STATE_RINGING){
	        	            	   Music.pause();
	        	               }
	        	              
	        	               else if (state==TelephonyManager.CALL_STATE_IDLE)
	        	              
	        	               	{
	        	            	   // nothing to do once the call is idle
	        	               }  
	        	          else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
	        	        	 
	        	        	    Music.pause();
	        	          }
	        	          super.onCallStateChanged(state, incomingNumber);
	        	        }         
	        			};

	        			// The null check skips registration when no telephony manager is returned,
	        			// leaving calls without effect on playback.
	        			TelephonyManager mgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
	        			if(mgr != null) 
	        			{
	        				mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	        			}
	        		
	        			////////////////////////////////////////////////////////////////
	        			//Image Changing array
	        			final  int[] slideImages = {
	    	        			R.drawable.shiva1,
	    	        			R.drawable.shiva2,R.drawable.shiva3,R.drawable.shiva4,R.drawable.shiva5,R.drawable.shiva6
	    	        			};
	        				
	        			// Shows slideImages[0] from the end of onCreate and is then changed on
	        			// each slideshow tick.
	        			final ImageView backgroundImageView = (ImageView)findViewById(R.id.front);
	        			
	        			////Image Preference
	        			
	        			handler = new Handler(); 
	        			// The runnable posts itself again at the end of each run, so one instance
	        			// keeps the slideshow going until onDestroy removes it from the handler.
	        			Runnable runnable = new Runnable() 
	        				{
	        		// Index of the next image to show; as a field of the anonymous class it keeps
	        		// its value between runs.
	        		int i = 0;

	        		@Override 
	        		public void run() 
	        		{ 			
	        			//recieve the values in the preference and change the handler
	        			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        			// Read on every tick, so a new "imageinter" value takes effect from the
	        			// next image; the default "3000" gives three seconds per image.
	        			String imagen=pref.getString("imageinter", "3000");
	        			int n=Integer.parseInt(imagen);
	        			
	        			
	        							// With six images, i runs 0,1,2,3,4,5 and the wrap below
	        							// sends it back to 0.
	        							backgroundImageView.setImageResource(slideImages[i]); 
	        							i++;
	        							// Wraps i back to 0 after the sixth image, so the
	        							// slideshow loops through slideImages without end.
	        							if( i > slideImages.length -1)
	        							{
	        								i = 0;
	        							}
	        		// The next image appears after n milliseconds.
	        		handler.postDelayed( this, n ); 
	        		} 
	        		}; 

	        		// A delay of 0 runs the first tick once onCreate has returned; it shows
	        		// slideImages[0], which is already on screen, and moves i to 1.
	        		handler.postDelayed( runnable, 0 ); 
	        		
	        		//Button
	        		playButton.setOnClickListener(new OnClickListener()
	        		{
	        			public void onClick(View v)
	        			{
	        				  // Toggles: a playing track is paused with the play icon restored;
	        				  // otherwise playback starts and the pause icon is shown.
	        				  if(Music.isPlaying())
	        	              {
	        	            	  Music.pause();
	        	                   playButton.setBackgroundResource(R.drawable.play1);
	        	              }
	        				  else{
	        					  
	        					  playButton.setBackgroundResource(R.drawable.pause1);
	        					  Music.start();
	        					  // repeatLimit is set here when playback starts, and the
	        					  // completion listener reads it again each time the track ends.
	        					  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        		    			String Mantrainter=pref.getString("mantrainter", "10");
	        		    			repeatLimit=Integer.parseInt(Mantrainter);
	        		    	
	        		    			// Shows the current count as soon as playback starts, before
	        		    			// the first completion.
	        		    			countnumber.setText("" + playCount);
	        		    			
	        				//repeat the mantra until the configured count is reached
	        				Music.setOnCompletionListener(new OnCompletionListener()
	        				  {
	        					  // The parameter shadows the field, so Music here is the player
	        					  // that just completed, not whatever the field now holds.
	        					  public void onCompletion(MediaPlayer Music)
	        					  {
	        						  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        			    			String Mantrainter=pref.getString("mantrainter", "10");
	        			    			repeatLimit=Integer.parseInt(Mantrainter);
	        						  
	        						  // repeatLimit is read again on every completion, so a changed
	        						  // "mantrainter" setting applies during a run. The track
	        						  // replays while playCount <= repeatLimit; with repeatLimit = 10
	        						  // the counter shows 1 through 11 and the track plays 11 times
	        						  // before playCount resets to 1.
	        						  if(playCount<=repeatLimit)
	        						  {
	        						Music.start();
	        						playCount++;
	        						countnumber.setText("" + playCount);
	        						
	        						  }
	        						  else
	        						  {
	        							  
	        							  // Once the limit is passed the play icon is restored and
	        							  // playCount returns to 1, so the next press starts a
	        							  // fresh round of repeats.
	        							  playButton.setBackgroundResource(R.drawable.play1);
	        							  if(playCount>repeatLimit)
	        							  {
	        								  //reset the counter
	        								  playCount=1;
	        								  
	        							  }
	        									  
	        						  }
	        	                  }
	        				});
	        				  
	        	              }

	        			}
	        			
	        			
	        		});
	        		
	        		

	        		// Stopping ends the round entirely, unlike pause, which keeps the position and
	        		// the count.
	        		stopButton.setOnClickListener(new OnClickListener()
	        		{

	        			public void onClick(View v)
	        			{
	        				Music.stop();
	        				Music.release();
	                playButton.setBackgroundResource(R.drawable.play1);
	        				// A stopped MediaPlayer cannot be started again without being
	        				// prepared, so it is released and a fresh player is created; it gets
	        				// its completion listener the next time play is pressed.
	        				Music=MediaPlayer.create(SecondActivity.this, R.raw.om);
	        				// Clears the counter text so nothing is shown until play is pressed
	        				// again.
	        				countnumber.setText("");
	        				
	     				  // Resetting playCount here makes the next play count from 1 again.
	     				  playCount=1;
	        			}
	        		
	        		});
	        		
	        			// The first tab opens showing the Hindi text.
	        			TextView mantra=(TextView)findViewById(R.id.mantra);
	        			backgroundImageView.setImageResource(slideImages[0]);
	        			mantra.setText(R.string.hindi);
	        			hindiButton.setBackgroundResource(R.drawable.hin);
	        			englishButton.setBackgroundResource(R.drawable.eng);
	        			
	        			///////////////////////Button on click event for Hindi and English text
	        			hindiButton.setOnClickListener(new OnClickListener()
	        			{

	        				public void onClick(View v)
	        					
	        				{
	        					// Hindi text is shown in green at 21sp.
	        					mantra.setText(R.string.hindi);
	        					mantra.setTextSize(TypedValue.COMPLEX_UNIT_SP,21);
	        					mantra.setTextColor(Color.GREEN);
	        					
	        					
	        				}

	        				
	        			});
	        	
	        			
	        			
	        			englishButton.setOnClickListener(new OnClickListener()
	        			{

	        				public void onClick(View v)
	        					
	        				{
	        					
	        					// English text is shown in cyan at 19sp, two points smaller than
	        					// the Hindi text.
	        					mantra.setText(R.string.english);
	        					mantra.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
	        					mantra.setTextColor(Color.CYAN);
	        				}

	        				
	        			});
	        			
	        			/////////////////////////////////////////////
	        			//image and string array for Tab 2
	        			final int[] pageImages={
	        					
	        					R.drawable.s1,R.drawable.s2,R.drawable.s3,R.drawable.s4,R.drawable.s5,R.drawable.s6,
	        					R.drawable.s7,R.drawable.s8,R.drawable.s9,R.drawable.s10,R.drawable.s11,R.drawable.s12
	        			};
	        			// pageImages, pageTitles and pageTexts are parallel: index k of each
	        			// belongs to page k + 1.
	        			final int[] pageTitles={R.string.t1,
	        					R.string.t2,
	        					R.string.t3,
	        					R.string.t4,
	        					R.string.t5,
	        					R.string.t6,
	        					R.string.t7,
	        					R.string.t8,
	        					R.string.t9,
	        					R.string.t10,
	        					R.string.t11,
	        					R.string.t12};
	               final int[] pageTexts={ R.string.m1,
	            		   R.string.m2,
	            		   R.string.m3,
	            		   R.string.m4,
	            		   R.string.m5,
	            		   R.string.m6,
	            		   R.string.m7,
	            		   R.string.m8,
	            		   R.string.m9,
	            		   R.string.m10,
	            		   R.string.m11,
	            		   R.string.m12};
	 
	               //inclusion of images for Jyothish
	               final TextView titlej=(TextView)findViewById(R.id.titlej);
	               titlej.setTextColor(Color.CYAN);
	               final ImageView imagej=(ImageView)findViewById(R.id.imagej);
	               final TextView mainj=(TextView)findViewById(R.id.mainj);
	               mainj.setTextColor(Color.WHITE);
	               
	              
	               mantra.setTextColor(Color.GREEN);
	               nextButton.setBackgroundResource(R.drawable.right);
	               // On page 1 the previous arrow has no drawable; its clicks still arrive but
	               // change nothing, since the handler needs page > 1.
	               previousButton.setBackgroundDrawable(null);
	             
	               
	               //Next page button
	               nextButton.setOnClickListener(new OnClickListener()
	       			{

	       				public void onClick(View v)
	       					
	       				{ 
	       				
	       					// Scrolls the page text back to the top so each new page is read from
	       					// its start.
	       					ScrollView mainjscroll=(ScrollView)findViewById(R.id.mainjscroll);
	       					mainjscroll.fullScroll(ScrollView.FOCUS_UP);
	       					
	       					// page is the 1-based number of the page on screen and stays within
	       					// 1..12; the page shown is index page - 1 of the three arrays, so
	       					// showing index page and then incrementing moves one page on.
	       					if(page<12)
	       					{
	       						previousButton.setBackgroundResource(R.drawable.left);
	       						// From page 1 this shows index 1, the second page, and page
	       						// becomes 2.
	       						imagej.setImageResource(pageImages[page]);	
		       					titlej.setText(pageTitles[page]);
		       					mainj.setText(pageTexts[page]);
		       					page++;
	       						
		       					
	       					}
	       					// On the last page the next arrow is hidden; further clicks still
	       					// arrive but change nothing, since page stays 12.
	       					if(page==12)
	       					{
		       					
		       					nextButton.setBackgroundDrawable(null);
		       					
	       					}
	       					
	       				}

	       				
	       			});
	               
	               //Previous page button
	               
	               previousButton.setOnClickListener(new OnClickListener()
	       			{

	       				public void onClick(View v)
	       					
	       				{
	       					ScrollView mainjscroll=(ScrollView)findViewById(R.id.mainjscroll);
	       					mainjscroll.fullScroll(ScrollView.FOCUS_UP);
	       					
	       			
	       					// Checked before the decrement: leaving page 2 lands on page 1, where
	       					// the previous arrow is hidden.
	       					if(page==2)
	       					{
	       						previousButton.setBackgroundDrawable(null);
	       						
	       					}
	       					
	       					if(page>1)
	       					{
	       						
	       						page--;
	       						// Any step back leaves a page after this one, so the next arrow is
	       						// shown again.
	       						nextButton.setBackgroundResource(R.drawable.right);
		       					
	       						// After page-- the page at index page - 1 is shown; from page = 3
	       						// this shows index 1, the second page.
	       						imagej.setImageResource(pageImages[page-1]);
		       					titlej.setText(pageTitles[page-1]);
		       					mainj.setText(pageTexts[page-1]);
		       					
		
	       					}
	       					
	       					}

	       				
	       			});
	             
	        			//Multiple Tabs
	        		
	        			TabSpec specs = th.newTabSpec("tag1");
	        			// The tab label is empty; only the drawable identifies the tab.
	        			specs.setContent(R.id.tab1);
	        			specs.setIndicator("",getResources().getDrawable(R.drawable.mantraxml));
	        			
	        			th.addTab(specs);

	        			// getChildAt(0) is the tab widget just added, so this line has to follow
	        			// addTab; the same holds for index 1 below.
	        			th.getTabWidget().getChildAt(0).setBackgroundColor(Color.BLACK);
	        			
	        			specs = th.newTabSpec("tag2");
	        			specs.setContent(R.id.tab2);
	        			specs.setIndicator("",getResources().getDrawable(R.drawable.jyothixml));
	        			th.addTab(specs);
	        			th.getTabWidget().getChildAt(1).setBackgroundColor(Color.BLACK);
	        			
	        		//Ends the Main on Create 
	        		}
	          //////////ONPAuse
	          protected void onPause() 
	          {
	          	// Only records whether the track was playing; playback itself is left as it is.
	          	super.onPause();
	          	//remember whether the music was playing
	          	if(Music.isPlaying()){
	          		
	          		wasPlaying=true;
	          		
	          	}
	          	else{
	          		wasPlaying=false;
	          	}
	          	
	          }
	          
	          protected void onResume()
	          {
	          	super.onResume();
	          
	          	// Restarts playback if it was running at pause time; otherwise the play icon is
	          	// restored so the button matches the player.
	          	if(wasPlaying)
	          	{
	          		Music.start();
	          		
	          	
	          	}
	          	else{
	          		ImageButton playButton=(ImageButton)findViewById(R.id.play);
	          		playButton.setBackgroundResource(R.drawable.play1);
	          	}
	          }
	          
	          protected void onDestroy()
	          {
	          	super.onDestroy();
	          	// The slideshow and the call listener would otherwise outlive this screen.
	          	handler.removeCallbacksAndMessages(null);
	          	TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	          	if(mgr != null)
	          	{
	          		// LISTEN_NONE unregisters the listener so calls no longer reach it.
	          		mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	          	}
	          }
	       
	      
	       /**
	        * The back key opens a confirmation dialog and returns true, which consumes the event
	        * so the activity is not finished directly; every other key goes to the default
	        * handling.
	        */
	       public boolean onKeyDown(int keyCode, KeyEvent event)
	       {   
	       	//keyCode contains the number of the button pressed
	       		if(keyCode == KeyEvent.KEYCODE_BACK)
	       		{
	       			AlertDialog alertDialog = new AlertDialog.Builder(
	       					SecondActivity.this).create();
	       					// Set Dialog Title
	       					alertDialog.setTitle("Exit Maha Mrityunjaya Mantra HD?");
	       		
	       					// Set Icon
	       					alertDialog.setIcon(R.drawable.ic_launcher);
	       		
	       					// Set Yes Button

	       					alertDialog.setButton("Yes", new DialogInterface.OnClickListener()
	       					{
	       						public void onClick(DialogInterface dialog, int which)
	       						{
	       							// Stops playback before closing; finish then leads to
	       							// onDestroy, which stops the slideshow and the call listener.
	       							Music.stop();
	       							finish();
	       						}
	       					});
	       					// Set No Button
	       					alertDialog.setButton2("No", new DialogInterface.OnClickListener()
	       					{
	       						public void onClick(DialogInterface dialog, int which)
	       						{
	       		
	       							// Cancelling only closes the dialog and leaves the screen and
	       							// playback as they were.
	       							dialog.cancel();
	       						}
	       					});
	       		
	       					// Show Alert Message
	       					alertDialog.show();
	       			return true;
	       		}
	      
	       		else
	       		{
	       			return super.onKeyDown(keyCode, event);
	       		}
	       		
	       	}
	       
	       /**
	        * Returning true lets the menu inflated from mainmenu be displayed.
	        */
	       public boolean onCreateOptionsMenu(Menu menu) 
	   	{

	   		super.onCreateOptionsMenu(menu);
	           MenuInflater inflater = getMenuInflater();
	           inflater.inflate(R.menu.mainmenu, menu);
	           return true;
	   	}	
	      
	     //// code for menu 
	   	public boolean onOptionsItemSelected(MenuItem item) {
	           // Handle item selection
	           switch (item.getItemId()) {
	           case R.id.settings:
	         	  // The settings and about screens are reached through implicit intents named by
	         	  // action string.
	         	  Intent set=new Intent("com.ralnoren.mahamrityunjayamantrahd.Preferences");
	         	    
	         	    startActivity(set);
	               return true;
	           case R.id.share:
	         	  shareIt();
	               return true;
	           case R.id.rate:
	         	   ratethis();
			   	  return true;
			   	case R.id.about:
		        	Intent i=new Intent("com.ralnoren.mahamrityunjayamantrahd.About");
		        	startActivity(i);
		       	    return true;
	          
	           
	           // An item not matched above falls through to the return below and is reported as
	           // handled.
	           default: 
	               
	           }
	        	   return true;   
	           
	       }
	   	
	   	/**
	   	 * Opens the store listing for this package through whichever app handles market: URIs.
	   	 */
	   	private void ratethis()
	   {

	       Intent intent = new Intent(Intent.ACTION_VIEW);

	       intent.setData(Uri.parse("market://details?id=com.ralnoren.mahamrityunjayamantrahd"));

	       startActivity(intent);

	   }

	   /**
	    * Sends the message as plain text through a chooser, so the user picks the app each time.
	    */
	   private void shareIt()
	   {

	       final Intent sharingIntent = new Intent(Intent.ACTION_SEND);

	       sharingIntent.setType("text/plain");

	       // Add data to the intent, the receiving app will decide
	       // what to do with it.

	       sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Maha Mrityunjaya Mantra HD:");

	       sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please click the link to download\t\t\t\t\t\t\t\t\t\t\n"+"https://play.google.com/store/apps/details?id=com.ralnoren.mahamrityunjayamantrahd");

	       startActivity(Intent.createChooser(sharingIntent, "Share via"));

	   }
	   	
}
