package com.ralnoren.mahamrityunjayamantrahd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class FirstActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//Requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//making it full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		//Set our view from the "first" layout resource
		setContentView(R.layout.first);
		
		//Method of Thread for time delay 
		Thread firsttimer = new Thread()
		{
			// Runs off the main thread so the 800 ms sleep does not block the splash screen.
			public void run()
			{
		
				try{
				int delay=800;
				sleep(delay);
				//go to the second activity screen now
		        Intent secondIntent = new Intent("com.ralnoren.mahamrityunjayamantrahd.SecondActivity"); 
		        startActivity(secondIntent);
			   } 
			 
		            catch(InterruptedException e)
		            {
		            	e.printStackTrace();
		            } 
			
				finally
		            {
		            // In finally, so the splash closes even when the sleep is interrupted and the
		            // second screen never starts; Back then never returns to it.
		            finish();
			    	}
			
		         } 
			//ends the run method
		};//ends the thread
		
		// Start the first thread
		firsttimer.start();
	
	}
	
}
