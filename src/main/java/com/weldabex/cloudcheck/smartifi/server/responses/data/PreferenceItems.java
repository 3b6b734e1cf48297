package com.weldabex.cloudcheck.smartifi.server.responses.data;

import com.google.gson.annotations.SerializedName;

/**
 * Response which has preference items
 */
public class PreferenceItems {
	
	@SerializedName("preferenceItems")
	private PreferenceItem[] mPreferenceItems;

	public PreferenceItem[] getPreferenceItemsDTO(){
		return this.mPreferenceItems;
	}
	
	/**
	 * Indicates if has an agent version
	 */
	public boolean hasAgentVersion(){
		boolean firstOccurenceAgentVersion = (mPreferenceItems != null && mPreferenceItems.length > 0) && (mPreferenceItems[0] != null);
		boolean agentVersionIsNotNull = firstOccurenceAgentVersion && (mPreferenceItems[0].getValue() != null) && (mPreferenceItems[0].getValue().length() > 0);
		return firstOccurenceAgentVersion && agentVersionIsNotNull;
	}
	
	/**
	 * This method is only valid if has preference items info on response
	 * @return Agent version. 
	 */
	public String getAgentVersion(){
		return mPreferenceItems[0].getValue();
	}
}
