/*
 * Collects calculation steps as text in memory and persists them under the calc_history key. Call
 * myStartHistory first to create the buffer and trim stored history, then myAddToHistory for each
 * step, then mySaveToHistory to append the buffer to storage and empty it.
 */
package com.blogspot.obvania.magma_calc;

import android.content.Context;
import android.util.Log;

public class MyHistory {
	private static StringBuilder stringBuilder;
	static private boolean isShowNotification = true;

	public static void myStartHistory() {
		if (stringBuilder == null)
			stringBuilder = new StringBuilder();
		
		// keep only the most recent part of the saved history
		String inHistoryOld = Activity_Magma_Calc.sp.getString("calc_history", "");
		// Example: 4500 stored characters become substring(500, 4500), which keeps the last 4000.
		final int symbolsLimit = 4000;
		int symbolsAmount = inHistoryOld.length();
		if (symbolsAmount > symbolsLimit) {
			inHistoryOld = inHistoryOld.substring(symbolsAmount - symbolsLimit, symbolsAmount);
		}
		Activity_Magma_Calc.se.putString("calc_history", inHistoryOld);
		Activity_Magma_Calc.se.commit();			
	}
	
	/**
	 * Requires myStartHistory to have run, because stringBuilder is appended to without a null
	 * check. Keys 0 and 12 insert line breaks, and unknown keys add no symbol.
	 */
	public static void myAddToHistory(Context context, String newValue, int operationKey) {
		String dataString = "";
		String operationSymbol;
		switch (operationKey) {
		case 0:			operationSymbol = "\n\u2588  ";			break;
		case 1:			operationSymbol = " + ";		break;
		case 2:			operationSymbol = " - ";		break;
		case 3:			operationSymbol = " * ";		break;
		case 4:			operationSymbol = " : ";		break;
		case 10:		operationSymbol = " = ";		break;
		case 11:		operationSymbol = " % ";		break;
		case 12:		operationSymbol = "\u2581\u2581\u2581\u2581\u2581\u2581\n\t";	break;
		default:		operationSymbol = "";			break;
		}
		// Drops the plus after E, so 1.5E+10 is recorded as 1.5E10.
		newValue = newValue.replace("E+", "E");
		dataString = operationSymbol + newValue;
		stringBuilder.append(dataString);
		
		if (isShowNotification)
			MyShowNotification.myShowNotification(context, dataString);
	}
	
	/**
	 * Записывает данные из памяти программы в память устройства.
	 */
	public static void mySaveToHistory() {
		try {
			String inHistoryOld = Activity_Magma_Calc.sp.getString("calc_history", "");
			Activity_Magma_Calc.se.putString("calc_history", inHistoryOld + stringBuilder.toString());
			Activity_Magma_Calc.se.commit();
			// Clearing after the commit keeps the next save from appending the same steps again.
			// If the save throws, the buffer is kept.
			clearHistory();
		} catch (Exception e) {
			Log.e("calc_debug", "mySaveToHistory() error");
		}
	}

	public static void clearHistory() {
		// This guard lets the method run before myStartHistory has created the buffer.
		if (stringBuilder != null) {
			stringBuilder.delete(0, stringBuilder.length());
		}
	}
	
	public static void setShowNotification(boolean isShow) {
		isShowNotification = isShow;		
	}
}
