package com.ma.route.activity;

public class Utilities
{

	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	@ param milliseconds
	@ return
	*/
	public String milliSecondsToTimer(long milliseconds)
	{
		// E.g. 3,725,000 ms is 1 h 2 min 5 s, giving "1:02:05", and 125,000 ms gives "2:05".
		// Minutes are zero-padded only when hours are shown.
		String finalTimerString = "";
		String secondsString = "";
		
		//Convert total duration into time
		
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000*60 *60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		
		//Add hours if there
		if (hours > 0)
		{
			finalTimerString = hours+":"+(minutes < 10 ? "0" : "");
		}
		
		//Prepending 0 to seconds if it is one digit
		
		if(seconds < 10)
		{
			secondsString = "0"+seconds;
		}
		
		else
		{
			secondsString = ""+seconds;
		}
		
		finalTimerString+=minutes+":"+secondsString;
				
		return finalTimerString;
		
	}
	
	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */
	
public int getProgressPercentage(long currentDuration, long totalDuration)
{
	// Both values are cut to whole seconds first: 30,500 of 120,000 ms gives 30/120, so 25. A
	// total under 1000 ms makes the divisor 0.
	double percentage=0;
	
	long currentSeconds=(int) (currentDuration/1000);
	long totalSeconds=(int) (totalDuration/1000);
	
	//calculating percentage
	
	percentage=(((double)currentSeconds)/totalSeconds)*100;
	
	//return percentage
	
	return (int) percentage;
	
	
}

/**
 * Function to change progress to timer
 * @param progress      - 
 * @param totalDuration
 * returns current duration in milliseconds
 */
public int progressToTimer(int progress, int totalDuration)
{
	// The total is cut to whole seconds first: 50% of 125,400 ms is 62.5 s, truncated to 62, so it
	// returns 62,000.
	int currentDuration = 0;
	totalDuration = totalDuration / 1000;
	currentDuration = (int) ((((double)progress) / 100) * totalDuration);
	
	// return current duration in milliseconds
	
	return currentDuration * 1000;
	
}
	
}
