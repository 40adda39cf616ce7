/*
 * Contract for a printer source: choose a device, open it from an Intent, get its PrinterInstance,
 * close it.
 */
package com.zenvevo.tpvmoney.lite.utils;

import escpos.PrinterInstance;

import android.content.Intent;

public interface IPrinterOpertion {
	public PrinterInstance getPrinter();
	public void open(Intent data);
	public void close();
	public void chooseDevice();
}
