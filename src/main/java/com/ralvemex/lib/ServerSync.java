/*
 * Static store of device, user, game and channel IDs used to build user strings. Device and user
 * IDs are recomputed from Build fields on every get. Game and channel IDs stay "0" until their
 * setters are called.
 */
package com.ralvemex.lib;

import android.os.Build;

import java.util.UUID;

public class ServerSync
{
	static private String m_deviceID    = "0";
	static private String m_userID      = "0";
	static private String m_gameID      = "0";
	static private String m_channelID   = "0";
	
	
	static private void _refreshDeviceID()
	{
		m_deviceID = ServerSync.getUniquePsuedoID();
	}
	
	static private void _refreshUserIDForChannel()
	{
		m_userID = ServerSync.getUniquePsuedoID();
	}
	
	//login check for the channel account; always true here
	static public boolean checkLoginForChannel()
	{
		return true;
	}
	
	//login with the channel account; does nothing here
	static public void loginForChannel()
	{
		
	}
	
	public static String getUserID() 
	{
		boolean checkLoginStatus = checkLoginForChannel();
		if(checkLoginStatus)
		{
			_refreshUserIDForChannel();
		}
		String resultUserID = "";
		// checkLoginForChannel always returns true, so m_userID was just replaced by the pseudo ID
		// and the else branch gives "channel_pseudoId", for example "0_<32 hex chars>" with the
		// default channel.
		if(m_userID==null || m_userID=="" || m_userID=="0")
		{
			resultUserID = getChannelID() + "_" + getDeviceID();
		}
		else
		{
			resultUserID = getChannelID() + "_" + m_userID;
		}
		return resultUserID;
	}
	
	public static String getDeviceID()
	{
		_refreshDeviceID();
		return m_deviceID;
	}
	
	public static String getGameID() 
	{
		return m_gameID;
	}
	
	public static String getChannelID() 
	{
		return m_channelID;
	}
	
	
	public static void setGameID(String gameID)
	{
		m_gameID = gameID;
	}
	
	public static void setChannelID(String channelID) 
	{
		m_channelID = channelID;
	}
	
	
	public static String getUniqueUserStringWithItemID(String itemID)
	{
		// With the defaults this gives "0:0:0_<id>;itemID;". Colons separate channel, game and
		// user, and semicolons close the item part.
		return getChannelID() + ":" + getGameID() + ":" + getUserID() + ";" + itemID + ";";
	}
	
	public static String getUniquePsuedoID() 
	{
	    // Each appended digit is a Build string's length mod 10, so a BOARD of "msm8974" (length
	    // 7) contributes "7".
	    String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 digits
	    String serial = null;
	    try 
	    {
	        // SERIAL is read by reflection. If the field is missing or the read fails, the catch
	        // branch uses the fixed text "serial" instead.
	        serial = Build.class.getField("SERIAL").get(null).toString();
	        //go ahead with serialString
	        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().replace("-","");
	    }
	    catch (Exception exception)
	    {
	        //fall back on a fixed serial
	    	serial = "serial";
	        // The two int hashCodes become the most and least significant bits of the UUID.
	        // Removing the dashes leaves 32 hex characters, the same on each call for the same
	        // device.
	        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().replace("-","");
	    }
	}
}
