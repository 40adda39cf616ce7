// Stand-in for the Bluetooth printer SDK's port (port.BluetoothPort) that escpos.PrinterInstance writes to:
// the streams of a connected framework android.bluetooth.BluetoothSocket.
package port;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothPort {
    public InputStream inputStream;
    public OutputStream outputStream;
    public int readLength;
    private final BluetoothSocket socket;

    public BluetoothPort(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    public void close() throws IOException {
        inputStream = null;
        outputStream = null;
        socket.close();
    }
}
