package com.zenvevo.tpvmoney.lite.utils;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import escpos.PrinterInstance;
import port.BluetoothPort;

/**
 * Connects to a paired Bluetooth printer over the serial-port profile (RFCOMM) and gives a
 * PrinterInstance writing to it. open() blocks while connecting, so it is run off the UI thread.
 */
public class BluetoothPrinterOperation implements IPrinterOpertion {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private BluetoothPort port;
    private volatile PrinterInstance printer;

    public BluetoothPrinterOperation(Context context) {
        this.context = context;
    }

    private BluetoothAdapter adapter() {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Override
    public PrinterInstance getPrinter() {
        return printer;
    }

    // Connects to the device whose address is in the "device_address" extra; on failure getPrinter() stays null
    @Override
    public void open(Intent data) {
        BluetoothDevice device = adapter().getRemoteDevice(data.getStringExtra(EXTRA_DEVICE_ADDRESS));
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            port = new BluetoothPort(socket);
            PrinterInstance instance = new PrinterInstance();
            instance.connection = port;
            printer = instance;
        } catch (IOException e) {
            printer = null;
        }
    }

    @Override
    public void close() {
        printer = null;
        if (port != null) {
            try {
                port.close();
            } catch (IOException ignored) {
            }
            port = null;
        }
    }

    // Lists the paired devices by name; picking one opens it
    @Override
    public void chooseDevice() {
        final ArrayList<BluetoothDevice> devices = new ArrayList<>(adapter().getBondedDevices());
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle("Imprimante")
                .setItems(names, (dialog, which) -> {
                    final Intent data = new Intent().putExtra(EXTRA_DEVICE_ADDRESS, devices.get(which).getAddress());
                    new Thread(() -> open(data)).start();
                })
                .show();
    }
}
