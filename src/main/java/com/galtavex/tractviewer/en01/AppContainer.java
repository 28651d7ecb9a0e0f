/*
 * Holds the current tract selection and a restart flag as plain mutable state, reached through
 * SysApp.getInstance().getContainer() instead of intent extras. The tract list stores the tract
 * number and page count here before it opens the viewer. The preferences screen sets the restart
 * flag, which the main menu and the tract list read and clear in onResume.
 */
package com.galtavex.tractviewer.en01;

public class AppContainer {
	
	private String 		fTractNumber;
	private String 		fLastTractNumber;
	private int 		fPageCount;
	private int 		fCurrentPageNumber;
	private Boolean 	fIsRestartCurrentActivity = false;
	
	public void setTractNumber (String pValue) {
		this.fTractNumber = pValue;
	}
	
	public String getTractNumber () {
		
		// A null value, whether it was never set or set to null, is replaced by an empty string
		// and saved. This getter therefore never returns null.
		if (fTractNumber == null) {
			
			fTractNumber = "";
		}
		
		return fTractNumber;
	}
	
	
	// ---------------------------------------------------------------------------------------------------------------------
	
	
	public String getLastTractNumber() {
		
		// Applies the same null-to-empty-string rule as getTractNumber.
		if (fLastTractNumber == null) {
			
			fLastTractNumber = "";
		}
		
		return fLastTractNumber;
	}
	
	
	public void setLastTractNumber(String pValue) {
		this.fLastTractNumber = pValue;
	}

	
	
	public int getPageCount() {
		return fPageCount;
	}


	public void setPageCount(int pPageCount) {
		this.fPageCount = pPageCount;
	}


	public int getCurrentPageNumber() {
		return fCurrentPageNumber;
	}


	public void setCurrentPageNumber(int pCurrentPageNumber) {
		this.fCurrentPageNumber = pCurrentPageNumber;
	}

	
	// ---------------------------------------------------------------------------------------------------------------------
	
	public Boolean getIsRestartCurrentActivity() {
		
		return fIsRestartCurrentActivity;
	}
	
	
	public void setIsRestartCurrentActivity (Boolean pValue) {
		
		this.fIsRestartCurrentActivity = pValue;
	}
	
}
