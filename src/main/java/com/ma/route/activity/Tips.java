/*
 * A lazily created singleton that returns a random entry of StartApplication.tips, or "no tips
 * found" when that list is empty.
 */
package com.ma.route.activity;

public class Tips
{
	private static Tips tips=null;
	private Tips(){}
	
	public static Tips getInstance(){
		if(tips==null){
			tips=new Tips();
		}
		return tips;
	}
	public String getTips()
	{
		// returns a random tip
		
		return StartApplication.tips.size()!=0 ? StartApplication.tips.get((int)(Math.random() * StartApplication.tips.size())).getTips() : "no tips found";
		
	}

}
